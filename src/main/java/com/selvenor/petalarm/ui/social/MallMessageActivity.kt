/*
 * Lists the user's mall messages of one type, page by page, in a refreshable list, with a VIP
 * banner that only non-VIP users see. The base list activity calls getData, which sends the type
 * and a lastId cursor to mallMineMsgList. The cursor is reset on refresh and advanced to the last
 * loaded item's information id, and a page with fewer than 10 items ends loading more. Tapping a
 * row opens that message's order detail, and tapping the banner opens VipActivity.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.order.OrderDetailActivity
import com.selvenor.petalarm.ui.vip.VipActivity

import module.base.BaseListActivity
import module.bean.MallMsgBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.isVip
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

import org.jetbrains.anko.startActivity

class MallMessageActivity : BaseListActivity<MallMsgBean>(), View.OnClickListener {

    /**
     * This is the paging cursor: 0 asks for the first page, and after a non-empty page it holds
     * information.id of the adapter's last item.
     */
    private var lastId = 0

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    private var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "type" extra becomes an empty string, and that value is sent with every list
        // request.
        type = if (intent.getStringExtra("type") != null) intent.getStringExtra("type")!! else ""

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mall_message
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("消息中心")

        rvList.run {
            // The cast needs rvList's parent to be a LinearLayout, or it throws
            // ClassCastException.
            val lp =
                getLayoutParams() as LinearLayout.LayoutParams
            lp.topMargin = dp2px(5f)
            addItemDecoration(
                LinearItemDecoration(getColorById(R.color.divider_default))
                    .paddingHorizontal(getDimensionById(R.dimen.list_padding))
            )

            (emptyView.findViewById<View>(R.id.tvEmptyView) as TextView).text = "暂时没有消息哟~"
        }

        // The banner is hidden for VIP users, but its click listener is set in both cases.
        if (isVip()) {
            findViewById<RelativeLayout>(R.id.relative_vip).visibility = View.GONE
        } else findViewById<RelativeLayout>(R.id.relative_vip).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.relative_vip).setOnClickListener(this)
    }

    /**
     * 会员点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.relative_vip -> startActivity<VipActivity>()
        }
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh resets the cursor, so the request asks for the first page and the response
        // replaces the list.
        if (isRefresh)
            lastId = 0
        getApi().mallMineMsgList(type, lastId)
            .compose(ioScheduler())
            .compose(ErrorTransformer<List<MallMsgBean>>())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                Log.e("json-->", it.toString())
                mListAdapter.run {

                    // Only a first-page response clears old rows. If that page is empty, lastId
                    // stays 0 and the next load clears again.
                    if (lastId == 0) clear()

                    if (it != null && it.isNotEmpty()) {
                        addAll(it)
                        // For example, if the last of 10 appended items has information.id 57, the
                        // next request sends lastId 57.
                        lastId = getItem(count - 1).information.id
                    }

                    // The list assumes a page size of 10, so 4 items means this was the last page
                    // and loading more stops.
                    if (it.size < 10) stopMore()

                    notifyDataSetChanged()
                }
            }, { e ->
                e.printStackTrace()
                e.message?.let { myToast(it) }
                // On failure the loaded rows stay, and loading more is paused rather than stopped.
                mListAdapter.pauseMore()
            })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This shows the refreshing state again when the running activity gets a new intent, and
        // type keeps the value read in onCreate.
        rvList.setRefreshing(true, true)
    }

    /**
     * 列表ViewHolder
     */
    inner class ListViewHolder constructor(parent: ViewGroup) : BaseViewHolder<MallMsgBean>(
        parent,
        R.layout.item_rv_msg_mine
    ) {
        private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

        override fun setData(data: MallMsgBean) {

            // The image and content come from info, while the title comes from information.
            ImageManager.load(data.info.image, ivAvatar)
            tvContent.text = data.info.title
            tvTitle.text = data.information.title

        }

        init {
            itemView.setOnClickListener {
                // The item is looked up by dataPosition at click time, so the holder opens the row
                // it is showing now after being reused.
                val item = mListAdapter.getItem(dataPosition)
                startActivity<OrderDetailActivity>("key_id" to  item.information.link_id)
            }
        }
    }
}
