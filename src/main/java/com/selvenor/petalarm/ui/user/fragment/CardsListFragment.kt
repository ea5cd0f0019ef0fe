/*
 * Shows the user's cards as a two-column image grid from getCards and opens a shared
 * PendantsDialog, created with 2, for the tapped card. initDataLazy sets spacing, padding and the
 * adapter, and getData then replaces the adapter's contents with each response. A response of
 * fewer than ten items stops load-more, and the dialog is switched to VIP when the "event_bus_vip"
 * message arrives.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.dialog.PendantsDialog
import module.base.BaseListFragment
import module.bean.UserPersonalizeListBean.CardsBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ResUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

class CardsListFragment : BaseListFragment<CardsBean>() {
    /**
     * Created on the first tap and then reused, so onMsgReceived only affects it once a card has
     * been opened.
     */
    private var openDialog: PendantsDialog? = null
    private val imageGap = dp2px(7f).toInt()

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
        rvList.layoutManager = GridLayoutManager(rvList.context, 2)
        val px = ResUtil.getDimen(mContext, R.dimen.list_padding)
        rvList.setPadding(px, px, px, px)
        rvList.adapter = mListAdapter
    }

    override fun getData(isRefresh: Boolean) {
        getApi().getCards()
            .compose(ioScheduler())
            .compose(ErrorTransformer<List<CardsBean>>())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ t ->
                mListAdapter.clear()
                // The adapter was just cleared, so the grid shows only this response and never
                // builds up across pages.
                if (t != null) {
                    mListAdapter.addAll(t)
                }
                // Fewer than 10 items is taken as the last page: 7 cards calls stopMore, while
                // exactly 10 does not.
                if (t.size < 10){
                    mListAdapter.stopMore()
                }
                page++
                mListAdapter.notifyDataSetChanged()
            }, { it: Throwable ->
                it.printStackTrace()
                it.message?.myToast()
                // Errors keep the current items and pause load-more after showing the message as a
                // toast, if there is one.
                mListAdapter.pauseMore()
            })
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CardsBean>(parent, R.layout.item_rv_image_cards) {
        private val with = getImageLength(2)
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)

        override fun setData(data: CardsBean?) {
            super.setData(data)
            val layoutParams = itemView.layoutParams
            layoutParams.width = with
            // Keep a 168:100 width-to-height ratio
            layoutParams.height = layoutParams.width * 100 / 168
            ImageManager.load(data?.img, ivImage)
            itemView.setOnClickListener {
                if (openDialog == null){
                    // The 2 passed here matches the grid's column count, while the backs screen
                    // passes 3.
                    openDialog = PendantsDialog(mContext,2)
                }
                openDialog?.setUrl(data!!.img)
                openDialog?.setId(data!!.id.toString())
                openDialog?.updateUI()
                openDialog?.show()
            }
        }

        /**
         * Example: a 1080 px screen, 30 px list_padding and a 21 px gap give (1080 - 60 - 21) / 2
         * = 499 px, then a height of 499 * 100 / 168 = 297 px with integer division.
         */
        fun getImageLength(span: Int): Int {
            val px = ResUtil.getDimen(context, R.dimen.list_padding)
            return (DimenUtil.getScreenWidth(context) - px * 2 - (span - 1) * imageGap) / 2
        }
    }

    override fun onMsgReceived(msg: String) {
        if (msg.equals("event_bus_vip")){
            openDialog?.upDateVip(true)
        }
    }

    override fun useEventBus() = true

    override fun hasMore() = false

    override fun hasNoMore() = false
}
