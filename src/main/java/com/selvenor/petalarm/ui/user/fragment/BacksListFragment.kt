/*
 * Shows the user's backs as a three-column image grid and opens a shared PendantsDialog for the
 * tapped item. initDataLazy sets up the grid, spacing and padding, then getData fills mListAdapter
 * from the getPersonalize response, using only its backs list. Each successful load clears the
 * adapter and refills it, so the list is replaced rather than appended. The dialog is created on
 * the first tap and reused after that, and onMsgReceived switches it to VIP when the
 * "event_bus_vip" message arrives.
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
import module.bean.UserPersonalizeListBean
import module.bean.UserPersonalizeListBean.BacksBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ResUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

class BacksListFragment : BaseListFragment<BacksBean>() {
    /**
     * Stays null until the first item tap; after that, the one dialog is reused for every later
     * tap and for VIP updates.
     */
    private var openDialog: PendantsDialog? = null
    private val imageGap = dp2px(7f).toInt()

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        // The decoration uses the same imageGap value that getImageLength subtracts for each gap
        // between columns.
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
        rvList.layoutManager = GridLayoutManager(rvList.context, 3)
        val px = ResUtil.getDimen(mContext, R.dimen.list_padding)
        rvList.setPadding(px, px, px, px)
        rvList.adapter = mListAdapter
    }

    /**
     * isRefresh is not read, so every call fetches the whole personalize response and shows only
     * its backs; doFinally stops the refresh spinner after either success or error.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().getPersonalize()
            .compose(ioScheduler())
            .compose(ErrorTransformer<UserPersonalizeListBean>())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ t ->
                mListAdapter.clear()
                if (t != null) {
                    mListAdapter.addAll(t.backs)
                }
                mListAdapter.notifyDataSetChanged()
            }, { it: Throwable ->
                it.printStackTrace()
                it.message?.myToast()
                // On failure the message, if any, is shown as a toast and load-more is paused,
                // while the items already in the adapter stay in place.
                mListAdapter.pauseMore()
            })
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<BacksBean>(parent, R.layout.item_rv_image) {
        private val with = getImageLength(3)
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val ivVideo: ImageView = itemView.findViewById(R.id.ivVideoPlay)

        override fun setData(data: BacksBean?) {
            super.setData(data)
            ivVideo.visibility = View.GONE
            val layoutParams = itemView.layoutParams
            layoutParams.width = with
            // Keep a 168:100 width-to-height ratio
            layoutParams.height = layoutParams.width * 100 / 168
            ImageManager.load(data?.img, ivImage)
            itemView.setOnClickListener {
                if (openDialog == null) {
                    openDialog = PendantsDialog(mContext, 3)
                }
                openDialog?.setUrl(data!!.img)
                openDialog?.setId(data!!.id.toString())
                openDialog?.updateUI()
                openDialog?.show()
            }
        }

        /**
         * Example: a 1080 px screen, 30 px list_padding and a 21 px gap with span 3 give (1080 -
         * 60 - 42) / 3 = 326 px, and setData then sets the height to 326 * 100 / 168 = 194 px.
         */
        fun getImageLength(span: Int): Int {
            val px = ResUtil.getDimen(context, R.dimen.list_padding)
            return (DimenUtil.getScreenWidth(context) - px * 2 - (span - 1) * imageGap) / 3
        }
    }

    override fun onMsgReceived(msg: String) {
        if (msg.equals("event_bus_vip")) {
            openDialog?.upDateVip(true)
        }
    }

    override fun useEventBus() = true

    override fun hasMore() = false

    override fun hasNoMore() = false
}
