/*
 * Shows a paged list of account entries for one pet and one entry type, using the pet_id and type
 * extras and AccountMainActivity.getType(). Paging relies on the inherited page counter. A refresh
 * resets it to 1, page 1 clears the adapter, a short page stops further loading, and each success
 * advances the counter. Each row fills its views from an AccountDetailBean and holds a nested
 * three-column grid of square images. The image side length is computed once in initData from the
 * screen width, and every image holder reads it.
 */
package com.selvenor.petalarm.ui.account

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.AccountDetailBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.viewLargeImage
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DataUtil
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

class AccountListActivity : BaseListActivity<AccountDetailBean>() {
    private val TAG = AccountListActivity::class.java.simpleName
    /**
     * Both stay 0 if the intent lacks the extra, because the current value is passed as the
     * default.
     */
    private var pet_id: Int = 0
    private var type: Int = 0
    private val span = 3
    private val imageGap = dp2px(10f)
    /**
     * Set in initData, so it must run before any ImageViewHolder is created, since those read it
     * for their height.
     */
    private var imageLength: Int = 0
    private val imageRadius: Int = dp2px(5f)

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle(intent.getStringExtra("nickname") + "账单")
        pet_id = intent.getIntExtra("pet_id", pet_id)
        type = intent.getIntExtra("type", type)

        // Example: 1080px screen, 40px list_padding, dp2px(42f)=126 and imageGap=30 give maxWidth
        // 874, and imageLength (874-60)/3 = 271 after integer division.
        var maxWidth = DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2 - dp2px(42f)
        imageLength = (maxWidth - imageGap * (span - 1)) / span

        var rv = rvList
        (rv.layoutParams as LinearLayout.LayoutParams).topMargin = dp2px(1f)
        rv.setBackgroundColor(Color.WHITE)
    }

    override fun getData(isRefresh: Boolean) {
        Log.e(TAG, "账本-明细-某类型-列表 --------- ")
        if (isRefresh) page = 1

        getApi().accountTypedList(pet_id,type, AccountMainActivity.getType(),page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({

                var adapter = mListAdapter
                // Page 1 means a refresh or the first load, so old rows are cleared before the new
                // ones are added.
                if (page == 1) {
                    adapter.clear()
                }
                var listSize = 0
                it?.books?.let { list ->
                    listSize = list.size
                    if (list.isNotEmpty())
                        adapter.addAll(list)
                }
                // Fewer than 10 entries, including a null or empty list, is treated as the last
                // page, and load-more stops.
                if (listSize < 10) {
                    adapter.stopMore()
                }
                // page advances only on success, so after an error pauseMore lets a retry request
                // the same page again.
                page++

                adapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
                mListAdapter.pauseMore()
            })
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<AccountDetailBean>(parent, R.layout.item_rv_account_list) {

        private val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        private val tvRemark = itemView.findViewById<TextView>(R.id.tvRemark)
        private val tvCost = itemView.findViewById<TextView>(R.id.tvCost)

        private val rlListImage = itemView.findViewById<View>(R.id.rlListImage)
        private val rvListImage = itemView.findViewById<RecyclerView>(R.id.rvListImage)
        private val listAdapter: MyRVAdapter<String>

        init {
            // onItemClick is also reached through performClick from ImageTouchListener when the
            // image grid is tapped.
            itemView.setOnClickListener { onItemClick() }
            rvListImage.setOnTouchListener(ImageTouchListener(this))

            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener {
                DialogUtil.showMsgDialog(
                    mContext,
                    "是否删除该记录？",
                    getString(R.string.btn_cancel),
                    getString(R.string.btn_delete),
                    { dialog, which ->
                        dialog.dismiss()
                    })
                true
            }

            // Each row owns its own image adapter, and setData refills it whenever the holder is
            // rebound to another entry.
            listAdapter = ListImageAdapter(this)
            rvListImage.addItemDecoration(
                LinearItemDecoration()
                    .lineWidth(imageGap)
            )
            rvListImage.layoutManager = GridLayoutManager(
                mContext,
                span
            )
            rvListImage.adapter = listAdapter
        }

        override fun setData(data: AccountDetailBean) {
            ImageManager.load(data.note_type_icon,ivIcon)
            tvName.text = data.note_type_name
            tvTime.text = data.bookkeeping_date
            tvRemark.text = data.description
            tvCost.text = DataUtil.getMoney(data.amount)

            listAdapter.run {
                clear()
                addAll(data.images)
                notifyDataSetChanged()
            }
            // A row without images hides the whole grid container, not just the RecyclerView.
            rlListImage.visibility = if (listAdapter.size == 0) View.GONE else View.VISIBLE
        }

        fun onItemClick() {
        }

        /** Taps on the image grid open the row, as taps on the row do; the grid keeps the touch. */
        inner class ImageTouchListener(private val holder: ListViewHolder) : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    holder.itemView.performClick()
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still runs its
                // own touch handling for scrolling and image taps.
                return false
            }
        }

        /** The row's images, one square ImageViewHolder each. */
        inner class ListImageAdapter(private val holder: ListViewHolder) : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                // ImageViewHolder is an inner class, so it is created through the row holder,
                // whose adapter it later reads.
                return holder.ImageViewHolder(parent)
            }
        }

        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
            private val ivImage = itemView as ImageView

            init {
                // Only the height is set here; the grid span sizes the width, and together they
                // give square cells.
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                // Loads at imageLength by imageLength with corner radius imageRadius, matching the
                // cell size set in init.
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }

            override fun onItemClick(position: Int) {
                // Opens the full-size viewer on this row's images, starting at the tapped
                // position.
                viewLargeImage(
                    this@AccountListActivity,
                    listAdapter.allData,
                    position
                )
            }
        }
    }

}
