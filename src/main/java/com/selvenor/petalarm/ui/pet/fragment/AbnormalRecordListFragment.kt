/*
 * Shows a paged list of abnormal-event records for one pet and opens an editor for adding or
 * changing them. initDataLazy reads the pet id, sizes images and styles the list, then getData
 * fetches pages from the API into mListAdapter. The inner ListViewHolder binds each record and
 * routes taps, including taps on its banner and nested list, to the editor. The editor is started
 * with request code 30, and onActivityResult reloads the list when it returns RESULT_OK. refresh
 * switches the pet and reloads from page one.
 */
package com.selvenor.petalarm.ui.pet.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.bigkoo.convenientbanner.ConvenientBanner
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.pet.AbnormalEditActivity
import com.selvenor.petalarm.widget.HorizontalStackTransformerWithRotation

import module.base.BaseListFragment
import module.bean.AbnormalRecordBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.BannerHolder
import module.widget.LinearItemDecoration

class AbnormalRecordListFragment : BaseListFragment<AbnormalRecordBean>() {

    /**
     * Stays -1 only when the fragment has no arguments; a Bundle without "key_id" yields 0 from
     * getInt instead.
     */
    private var pet_id: Int = -1

    private val imageSpan = 3
    private val imageGap = dp2px(10f)
    internal val imageRadius = dp2px(10f)
    internal var imageLength: Int = 0

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<AbnormalRecordBean> {
        return ListViewHolder(parent)
    }

    override fun initDataLazy(view: View, arg: Bundle?) {
        super.initDataLazy(view, arg)

        pet_id = arguments?.getInt("key_id") ?: pet_id
        // Splits the width left after list padding, a fixed 42dp margin and four gaps into three;
        // e.g. width 1080, padding 24, margin 126, gaps 4×30=120 gives (1080-48-126-120)/3 = 262.
        imageLength = (DimenUtil.getScreenWidth(mContext) -
                2 * getDimensionById(R.dimen.list_padding) - dp2px(21f * 2) -
                (imageSpan + 1) * imageGap) / 3

        rvList.setBackgroundColor(Color.WHITE)

        val padding = dp2px(16f)
        rvList.addItemDecoration(
                LinearItemDecoration(getColorById(R.color.color_f5f5f5)).lineWidthH(dp2px(1f)).showStart(false)
                        .showEnd(true)
                        .paddingLeft(padding).paddingRight(padding))

        // A dead pet gets no add menu and a different empty-view text; refresh repeats this same
        // check when the pet changes.
        if (PetModel.getPetBeanById(pet_id, PetModel.petList).is_death == 1) {
            setHasOptionsMenu(false)
            rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "您的宠物已去宠星了，无法添加~"
        } else {
            setHasOptionsMenu(true)
            rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无数据"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_1, menu)
        val menuItem = menu.findItem(R.id.item_1)
        menuItem.setActionView(R.layout.toolbar_action_view_image)
        val imageView = menuItem.actionView.findViewById<ImageView>(R.id.image)
        imageView.setImageResource(R.drawable.ic_add)
        imageView.setOnClickListener {
            // Passes 0 as the record id, while item taps pass the record's own id; 30 is the
            // request code onActivityResult checks.
            AbnormalEditActivity.start(mThis, pet_id, 0, 30)
        }
    }

    fun refresh(mpet_id: Int) {
        pet_id = mpet_id
        if (PetModel.getPetBeanById(pet_id, PetModel.petList).is_death == 1) {
            setHasOptionsMenu(false)
            rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "您的宠物已去宠星了，无法添加~"
        } else {
            setHasOptionsMenu(true)
            rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无数据"
        }
        // Reloads from page 1 so the previous pet's rows are cleared.
        getData(true)
    }

    override fun getData(isRefresh: Boolean) {
        // page always holds the next page to request; a refresh resets it so the success path
        // clears the old rows.
        if (isRefresh) page = 1

        getApi().abnormalRecordList(pet_id, page).compose(ioScheduler()).compose(ErrorTransformer())
                .doFinally { rvList.isRefreshing = false }
                .subscribe({

                    // Clearing only on page 1 lets later pages append to what is already shown.
                    if (page == 1) {
                        mListAdapter.clear()
                    }

                    if (it != null) {
                        mListAdapter.addAll(it)
                    }

                    // A page with fewer than 10 items ends load-more; e.g. 8 items on page 1 stops
                    // paging and leaves page at 2.
                    if (it.size < 10) {
                        mListAdapter.stopMore()
                    }

                    // Advanced only on success, so after an error the same page is asked for
                    // again.
                    page++
                    mListAdapter.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    // Pauses rather than stops load-more, so the user can retry the failed page.
                    mListAdapter.pauseMore()
                }
                )
    }


    /**
     * Inner class so it can reach the fragment's pet_id, mThis and mListAdapter.
     */
    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<AbnormalRecordBean>(parent,
            R.layout.item_rv_pet_common_list) {
        private val ivIcon: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivIcon)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val tvRemark: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvRemark)
        private val rvList: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvList)
        private val banner: ConvenientBanner<String> = itemView.findViewById(R.id.banner)

        // Tapping a banner image opens the record like tapping the item itself
        private val bannerHolder = object : BannerHolder<String>() {
            override fun onItemClick(position: Int, data: String) {
                this@ListViewHolder.onItemClick()
            }
        }

        init {
            ButterKnife.bind(this, itemView)

            itemView.setOnClickListener {
                onItemClick()
            }
            // Forward touches on the nested list to the item view so the whole row stays clickable
            rvList.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return itemView.onTouchEvent(event)
                }
            })

            // Set once per holder, not per bind, since the banner view is reused across records.
            banner.setPageTransformer(HorizontalStackTransformerWithRotation(banner.getViewPager()))
        }

        override fun setData(data: AbnormalRecordBean) {
            ImageManager.load(data.note_type_icon, ivIcon)
            tvName.text = data.note_type_name
            // happen_at is in seconds, so it is scaled to milliseconds before formatting.
            tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", data.happen_at * 1000L)
            val info = data.info
            if (TextUtils.isEmpty(info)) {
                tvRemark!!.visibility = View.VISIBLE
                tvRemark!!.text = "你没有添加备注呢~~~"
            } else {
                tvRemark!!.visibility = View.VISIBLE
                tvRemark!!.text = info
            }

            // The banner is hidden for records without images, so a reused holder does not keep
            // the previous record's pictures.
            if (data.images.isNotEmpty()) {
                bannerHolder.setView(banner)
                bannerHolder.setData(data.images)
                banner.visibility = View.VISIBLE
            } else {
                banner.visibility = View.GONE
            }
        }

        internal fun onItemClick() {
            // Reads the record from the adapter at the current dataPosition, so the id matches
            // whatever is bound now.
            AbnormalEditActivity.start(mThis, pet_id, mListAdapter.getItem(dataPosition).id, 30)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the editor started with code 30 sets the list to
        // refreshing; other results leave it as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            rvList.setRefreshing(true, true)
        }
    }

}
