/*
 * Shows a paged list of mall messages, with pages fetched from mallMsgList using lastId as a
 * cursor. A refresh resets the cursor and replaces the list, while later loads append to it. Each
 * row shows a date header only when its day differs from the row above. Tapping a row opens the
 * order detail for that message's order_id.
 */
package com.selvenor.petalarm.ui.mall.msg

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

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
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

import org.jetbrains.anko.startActivity

class CourierMsgListActivity : BaseListActivity<MallMsgBean>() {

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("物流消息")
        // Puts a 10dp gap between rows, and also before the first row.
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(10f)).showStart(true))
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无通知"
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<MallMsgBean>(parent, R.layout.item_rv_mall_courier_msg) {

        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val tvStatus: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvStatus)
        private val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.clItem)
        fun onClick(view: View) {
            when (view.id) {
                R.id.clItem -> {
                    // The item is read back from the adapter by dataPosition, and its
                    // info.order_id is passed under the "key_id" extra.
                    startActivity<OrderDetailActivity>("key_id" to mListAdapter.getItem(dataPosition).info.order_id)
                }
            }
        }

        override fun setData(data: MallMsgBean) {
            tvTime.run {

                // The current and previous rows are parsed with the same pattern. The first row
                // always shows a header. For example, if two consecutive messages fall on the same
                // day, the second one's header is GONE, and if they fall on different days, it is
                // VISIBLE.
                val time = TimeUtil.string2Long("yyyy-MM-dd HH:mm:ss", data.information.created_at)
                // Only show the date header when the day changes from the previous item
                visibility = if (dataPosition == 0) View.VISIBLE else {
                    val lastItem = mListAdapter.getItem(dataPosition - 1)
                    val lastTime = TimeUtil.string2Long("yyyy-MM-dd HH:mm:ss", lastItem.information.created_at)
                    if (TimeUtil.isSameDay(time, lastTime)) View.GONE else View.VISIBLE
                }
                // The header text is formatted to day precision only, which matches the same-day
                // grouping above.
                text = TimeUtil.long2String("yyyy年MM月dd日", time)
            }
            tvStatus.text = data.information.title

            ImageManager.load(data.info.image, ivAvatar)
            tvContent.text = data.information.content
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.common_toolbar_list_primary
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // A cursor of 0 also tells the success handler to clear the old items before adding
            // the new ones.
            lastId = 0
        }

        getApi().mallMsgList(5, lastId).compose(ioScheduler()).compose(ErrorTransformer())
                .doFinally {
                    rvList.setRefreshing(false)
                }
                .subscribe({ data ->
                    val msgList = data
                    if (lastId == 0) {
                        mListAdapter.clear()
                    }
                    if (msgList != null && msgList.isNotEmpty()) {
                        mListAdapter.addAll(msgList)
                        // The next cursor is the information.id of the last item now in the
                        // adapter, not just the last item of this response.
                        lastId = mListAdapter.getItem(mListAdapter.count - 1).information.id
                    }
                    // A response with fewer than 10 messages is taken as the last page, and
                    // load-more stops.
                    if (msgList.size < 10) {
                        mListAdapter.stopMore()
                    }
                    mListAdapter.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    val message = it.message
                    if (message != null) {
                        myToast(message)
                    }
                    // Load-more is paused rather than stopped after an error, so the user can
                    // trigger the load again.
                    mListAdapter.pauseMore()
                })
    }

    /**
     * Holds the paging cursor, where 0 means start from the beginning.
     */
    private var lastId = 0
}
