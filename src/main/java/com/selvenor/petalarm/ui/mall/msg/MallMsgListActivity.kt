/*
 * Shows the mall message list as a refreshable, pageable list. getData fetches each page from the
 * API, using lastId (the id of the last loaded message) as the cursor. A refresh resets that
 * cursor, so the next response replaces the list instead of extending it. Each row shows the
 * message image and content, and tapping a row opens OrderDetailActivity with that message's link
 * id.
 */
package com.selvenor.petalarm.ui.mall.msg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.order.OrderDetailActivity

import module.base.BaseListActivity
import module.bean.MallMsgBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

import org.jetbrains.anko.startActivity

class MallMsgListActivity : BaseListActivity<MallMsgBean>() {

    private var type = ""

    /**
     * Paging cursor: 0 means the next response is a first page, otherwise it holds the
     * information.id of the last item in the adapter.
     */
    private var lastId = 0


    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder{
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("消息中心")
        val rvList = rvList
        // The cast requires rvList to sit inside a LinearLayout, otherwise it throws
        // ClassCastException.
        val lp = rvList.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = dp2px(5f)

        rvList.addItemDecoration(LinearItemDecoration(getColorById(R.color.divider_default))
                .paddingHorizontal(getDimensionById(R.dimen.list_padding)))
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂时没有消息哟~"
    }


    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // Resetting the cursor here is what makes the success callback below clear the old
            // rows.
            lastId = 0
        }
        getApi().mallMsgList(5,lastId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.isRefreshing = false }
                .subscribe({
                    val adapter = mListAdapter
                    // The cursor is still 0 only on a refresh or the very first load, so earlier
                    // rows are dropped before the new page is added.
                    if (lastId == 0) {
                        adapter.clear()
                    }
                    if (it!= null && !it.isEmpty()) {
                        adapter.addAll(it)
                        // The cursor comes from the adapter's last row rather than from the
                        // response, e.g. with 12 rows loaded it takes item 11's information.id.
                        lastId = adapter.getItem(adapter.count - 1).information.id
                    }
                    // A short page ends paging, e.g. a response of 7 items calls stopMore, while
                    // 10 or more leaves load-more active.
                    if (it.size < 10) {
                        adapter.stopMore()
                    }
                    adapter.notifyDataSetChanged()
                }, {
                    // On failure the list stays as it was, the error text is toasted if present,
                    // and pauseMore lets the user retry loading more.
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    mListAdapter.pauseMore()
                })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A re-delivered intent restarts the list through a refresh, which resets the cursor in
        // getData.
        rvList.setRefreshing(true,true)
    }

    override fun getContentViewId() =R.layout.common_toolbar_list_primary

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<MallMsgBean>(parent, R.layout.item_rv_mall_msg) {

        private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

        init {
            itemView.setOnClickListener {
                // The item is looked up by dataPosition at click time, so the click follows
                // whatever row the holder is currently bound to.
                val item = mListAdapter.getItem(dataPosition)
                startActivity<OrderDetailActivity>("key_id" to item.information.link_id)
            }
        }

        override fun setData(data: MallMsgBean) {
            ImageManager.load(data.info.image, ivAvatar)
            tvContent.text = data.information.content
        }
    }
}
