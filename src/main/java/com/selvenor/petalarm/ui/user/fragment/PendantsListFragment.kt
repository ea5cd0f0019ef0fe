/*
 * Shows the pendants in a 3-column grid fetched by a single request, with the user's avatar drawn
 * as a circle over every cell and a check mark on the cell whose id equals pendantId. The avatar
 * URL and pendantId come from the fragment arguments after the list is set up. Tapping a cell
 * feeds that cell's image and id into one shared PendantsDialog and shows it. When the dialog
 * reports success, pendantId is updated, the host activity gets RESULT_OK and the grid is redrawn
 * so the check mark moves. A VIP event-bus message is passed on to the dialog, and the dialog is
 * dismissed when the fragment is destroyed.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.PendantsActivity
import com.selvenor.petalarm.ui.user.dialog.PendantsDialog

import module.base.BaseListFragment
import module.bean.UserPersonalizeListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.ResUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

class PendantsListFragment : BaseListFragment<UserPersonalizeListBean.PendantsBean>() {
    /**
     * Id of the worn pendant, compared with each item's id in setData. It stays 0 until the
     * arguments are read, and the dialog callback overwrites it.
     */
    var pendantId = 0
    private var avatar = ""
    /**
     * The same pixel value is used as the decoration width and in getImageLength, so the cell size
     * leaves room for exactly this gap.
     */
    private val imageGap = dp2px(22f)
    /**
     * Created on the first tap and reused for every later tap, so the listener passed at creation
     * is the only one it ever has.
     */
    private var openDialog: PendantsDialog? = null

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.apply {
            addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            layoutManager = GridLayoutManager(context, 3)
            val padding = ResUtil.getDimen(mContext, R.dimen.list_padding)
            // Equal padding on all four sides; getImageLength subtracts this padding twice from
            // the screen width.
            setPadding(padding, padding, padding, padding)
            adapter = mListAdapter
        }
        // A missing argument gives an empty avatar URL and a pendantId of 0.
        avatar = arguments?.getString("avatar", "").orEmpty()
        pendantId = arguments?.getInt("pendant_id", 0) ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getData(isRefresh: Boolean) {
        // There is no page parameter; each success clears the adapter and replaces its whole
        // contents.
        getApi().getPendants().compose(ioScheduler()).compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                mListAdapter.clear()
                if (it != null) {
                    mListAdapter.addAll(it)
                }

                // A result of fewer than 10 items stops load-more.
                if (it.size < 10) {
                    mListAdapter.stopMore()
                }
                page++
                mListAdapter.notifyDataSetChanged()

                // Registered again on every load. It sets isCheck on the tapped position only and
                // clears it on every other position.
                mListAdapter.setOnItemClickListener { pos ->
                    for (i in 0 until mListAdapter.count) {
                        it[i].isCheck = pos == i
                    }
                    mListAdapter.notifyDataSetChanged()
                }
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
                mListAdapter.pauseMore()
            })
    }

    /**
     * Does nothing if no item has been tapped yet, because the dialog is only created on the first
     * tap.
     */
    override fun onMsgReceived(msg: String) {
        when (msg) {
            "event_bus_vip" -> {
                openDialog?.upDateVip(true)
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    @Suppress("DEPRECATION")
    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<UserPersonalizeListBean.PendantsBean>(
            parent, R.layout.item_rv_image_pendants
        ) {

        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvVip = itemView.findViewById<TextView>(R.id.tvVip)
        private val rlVip = itemView.findViewById<RelativeLayout>(R.id.rlVip)
        private val ivCheck = itemView.findViewById<ImageView>(R.id.iv_check)

        @SuppressLint("SetTextI18n")
        override fun setData(data: UserPersonalizeListBean.PendantsBean?) {
            super.setData(data)
            //设置尺寸
            itemView.layoutParams.apply {
                // The cell is square and is resized on every bind.
                width = getImageLength(3)
                height = getImageLength(3)
            }
            ImageManager.load(data?.img, ivImage)
            ImageManager.loadCircleImage(avatar, ivAvatar)

            itemView.setOnClickListener {

                //点击设置按钮的回调
                if (openDialog == null){
                    // The callback refers to fragment state only, not to the tapped item, so it
                    // stays correct when the dialog is reused for other items.
                    openDialog = PendantsDialog(mContext,1, object: PendantsDialog.OnSettingListener {
                        override fun onSetSuccess(id: String,pendantUrl:String) {
                            // id must be a decimal integer string, because toInt throws
                            // NumberFormatException otherwise.
                            pendantId = (id.toInt())
                            // Either host (PendantsActivity or IndividuationActivity); only
                            // PendantsActivity shows the pendant. RESULT_OK tells the caller it changed.
                            (activity as? PendantsActivity)?.reSetPendant(pendantUrl)
                            activity?.setResult(Activity.RESULT_OK)
                            // Redraws every cell so the old pendant loses its check mark and the
                            // new one gains it.
                            mListAdapter.notifyDataSetChanged()
                        }
                    })
                }

                //传入图片地址
                openDialog?.setUrl(data!!.img)
                //传入选中挂件的id
                openDialog?.setId(data!!.id.toString())

                openDialog?.updateUI()
                openDialog?.show()
            }

            //已穿戴的挂件显示选中标记
            if (data != null && data.id == pendantId){
                rlVip.visibility= View.GONE
                ivCheck.visibility= View.VISIBLE
            }else{
                ivCheck.visibility= View.GONE
                rlVip.visibility= View.VISIBLE
            }
            //付费状态显示
            if (data != null && data.state == 1){
                tvVip.text = getString(R.string.string_vip)
            }else{
                tvVip.text = getString(R.string.string_free)
            }
        }

        /**
         * For span 3 with a screen width of 1080, a padding of 30 and an imageGap of 66, the
         * result is (1080 - 60 - 132) / 3 = 296. Any span other than 2 or 3 gives 0.
         */
        fun getImageLength(span: Int): Int {
            return when (span) {
                2, 3 -> {
                    val padding = ResUtil.getDimen(context, R.dimen.list_padding)
                    (DimenUtil.getScreenWidth(context) - padding * 2 - imageGap * (span - 1)) / 3
                }
                else -> {
                    0
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so its window is not left showing after the fragment goes away.
        openDialog?.dismiss()
    }
}
