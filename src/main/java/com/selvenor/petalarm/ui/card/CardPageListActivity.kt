/*
 * Pages through the user's saved card photos from the server, shows each one as a rounded image,
 * and lets the user preview, highlight or delete a photo. getData requests the current page,
 * clears the adapter only for page 1, appends the results and advances page; on an error it pauses
 * load-more. Taps and long presses set selectPosition, which setData reads to draw the highlight
 * stroke, so each change is followed by a full rebind. A successful delete starts a refresh
 * through the list's refresh listener.
 */
package com.selvenor.petalarm.ui.card

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.relativeLayout.ThemeColorRelativeLayout
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import module.base.BaseListActivity
import module.bean.CardPageBean
import module.common.dialog.BottomListDialog
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi

class CardPageListActivity : BaseListActivity<CardPageBean>() {

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = getString(R.string.string_card_page)
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh restarts at page 1. Otherwise page already holds the next page, because it is
        // advanced after each success.
        if (isRefresh) {
            page = 1
        }
        getApi().getCardPageList(page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // This runs after both success and error, so the refresh spinner always stops.
                rvList.setRefreshing(false)
            }.subscribe({ pageList ->

                if (page == 1) {
                    // Only page 1 replaces the contents. After a refresh, page 1 is cleared and
                    // filled and page becomes 2; the next load-more requests page 2 and appends
                    // it.
                    mListAdapter.clear()
                }
                pageList?.let { mListAdapter.addAll(it) }
                // a page with fewer than 10 items is the last one
                if (pageList.size < 10) {
                    mListAdapter.stopMore()
                }

                page += 1
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
                // Pausing instead of stopping leaves load-more able to resume after a failed
                // request.
                mListAdapter.pauseMore()
            })
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<CardPageBean>(parent, R.layout.item_rv_card_page) {
        private val ivCardPhoto: ImageView = itemView.findViewById(R.id.ivCardPhoto)
        private val rootView: ThemeColorRelativeLayout = itemView.findViewById(R.id.root_view)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while a row is being removed or rebound, and this
                // check stops getItem from being called with it.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                CardPreviewDialog(mContext, (mListAdapter.getItem(adapterPosition) as CardPageBean).photourl).show()

                // Remembering the row lets setData draw its border. The full rebind also clears
                // the border from the row that was selected before.
                selectPosition = adapterPosition
                mListAdapter.notifyDataSetChanged()
            }
            itemView.setOnLongClickListener {
                // The pressed row is highlighted before the delete menu opens.
                selectPosition = adapterPosition
                mListAdapter.notifyDataSetChanged()

                BottomListDialog(context, listOf(mContext.getString(R.string.btn_delete)))
                    .setOnItemClickListener { dialog, position ->
                        dialog.dismiss()
                        if (position == 0) {
                            // The position is checked again when the choice is made, because the
                            // list may have changed while the dialog was open.
                            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnItemClickListener
                            deleteCard((mListAdapter.getItem(adapterPosition) as CardPageBean).id)
                        }
                    }.show()
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                true
            }
        }

        override fun setData(data: CardPageBean) {
            // The selected row gets a 2dp stroke in ColorManager.zhuse. Every other row gets a
            // transparent stroke, so a recycled view cannot keep an old highlight.
            if (selectPosition == adapterPosition) {
                rootView.setStokeColor(dp2px(2f), ColorManager.zhuse)
            } else {
                rootView.setStokeColor(dp2px(2f), Color.TRANSPARENT)
            }
            // All four corners are rounded with a 20dp radius and no margin.
            Glide.with(mContext)
                .load(data.photourl)
                .transform(
                    RoundedCornersTransformation(
                        dp2px(20f),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                ).into(ivCardPhoto)
        }
    }


    private fun deleteCard(id: Int) {
        getApi().deleteCardPagePhoto(id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // The second argument asks for the refresh listener to be called, so the list is
                // reloaded rather than the row being removed locally.
                rvList.setRefreshing(true, true)
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }

    /**
     * -1 matches no adapter position, so no row is highlighted until the first tap or long press.
     */
    private var selectPosition = -1
}
