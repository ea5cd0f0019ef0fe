package com.selvenor.petalarm.ui.social

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.MessageCenterSystemMessageBean
import module.common.viewholder.ItemType
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer

import org.jetbrains.anko.startActivity

class MessageCenterActivity : BaseListActivity<ItemType>(),View.OnClickListener {


    companion object {
        /**
         * View type tag for every item added from the system message list.
         */
        private const val TYPE_LIST = 3
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_message_center
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<RelativeLayout>(R.id.realtive_messagecenter_favorite).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relative_messagecenter_comment).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relative_messagecenter_fans).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relative_messagecenter_shopping_message).setOnClickListener(this)
    }

    /**
     * 按钮点击事件
     */
    override fun onClick(v: View?) {
        // Each tile opens a list filtered by type code. Shopping combines codes 5 and 6 as the
        // semicolon-joined "5;6".
        when (v!!.id) {
            //喜欢和赞
            R.id.realtive_messagecenter_favorite -> startActivity<MsgListActivity>("type" to "2")
            //评论
            R.id.relative_messagecenter_comment -> startActivity<MsgListActivity>("type" to "3")
            //粉丝
            R.id.relative_messagecenter_fans -> startActivity<MsgListActivity>("type" to "1")
            //购物消息
            R.id.relative_messagecenter_shopping_message -> startActivity<MallMessageActivity>("type" to "5;6")
        }
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh)
            // Refresh restarts paging at page 1.
            page = 1
        // Page size is 10. The types "1;2;3;5;6" match the codes whose unread counts are shown
        // below.
        getApi().systemtMsgList(page, 10, "1;2;3;5;6")
            .compose(ioScheduler())
            .compose(ErrorTransformer<MessageCenterSystemMessageBean>())
            .subscribe({
                Log.e("json--》", it.toString())
                it?.let {
                    // Unread badges are updated from every page's response, not only the first.
                    setNumberTip(it)
                    mListAdapter.run {
                        // Page 1 replaces the list contents.
                        if (page == 1) clear()
                        if (page == 1) {
                            rvList.showEmpty()
                        } else {
                            rvList.showRecycler()
                        }
                        var count = 0
                        for (bean in it.information) {
                            count++
                            add(ItemType(TYPE_LIST, bean))
                        }
                        // Fewer than 10 items (the page size) means this was the last page.
                        if (count < 10) {
                            stopMore()
                        }
                        // The page advances after every successful response, even an empty one.
                        page++
                        notifyDataSetChanged()
                    }
                }
            }, { e ->
                e.printStackTrace()
                e.message?.let { e.message }
            })
    }

    /**
     * 设置未读消息数
     */
    fun setNumberTip(bean: MessageCenterSystemMessageBean) {

        // The badges use the same codes as onClick: 2 for likes, 3 for comments, 1 for fans. A
        // zero count hides the badge.
        if (bean.info_count.`get_$2`() != 0) {
            findViewById<RelativeLayout>(R.id.relative_favorite).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textview_favorite_number_tip).text =
                bean.info_count.`get_$2`().toString()
        } else
            findViewById<RelativeLayout>(R.id.relative_favorite).visibility = View.GONE

        if (bean.info_count.`get_$3`() != 0) {
            findViewById<RelativeLayout>(R.id.relative_comment_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textview_comment_number_tip).text =
                bean.info_count.`get_$3`().toString()
        } else
            findViewById<RelativeLayout>(R.id.relative_comment_tip).visibility = View.GONE

        if (bean.info_count.`get_$1`() != 0) {
            findViewById<RelativeLayout>(R.id.relative_fans_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textview_fans_number_tip).text =
                bean.info_count.`get_$1`().toString()
        } else
            findViewById<RelativeLayout>(R.id.relative_fans_tip).visibility = View.GONE

        // The shopping badge sums codes 5 and 6. For example, 2 + 3 shows "5"; it is hidden only
        // when both are zero.
        if (bean.info_count.`get_$5`() != 0 || bean.info_count.`get_$6`() != 0) {
            findViewById<RelativeLayout>(R.id.relative_shopping_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textview_shopping_number_tip).text =
                (bean.info_count.`get_$5`() + bean.info_count.`get_$6`()).toString()
        } else
            findViewById<RelativeLayout>(R.id.relative_shopping_tip).visibility = View.GONE
    }

    inner class ListViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_message_center_list) {
        private val tvTitle: TextView
        private val tvContent: TextView
        private val tvTime: TextView

        init {
            tvTitle =
                itemView.findViewById<View>(R.id.textview_systemcenter_message_title) as TextView
            tvContent =
                itemView.findViewById<View>(R.id.textview_systemcenter_message_content) as TextView
            tvTime = itemView.findViewById<View>(R.id.textview_systemcenter_message_time) as TextView
        }

        override fun setData(bean: ItemType) {
            // Safe cast only because getData adds nothing but InformationBean items under
            // TYPE_LIST.
            val informationBean = bean.data as MessageCenterSystemMessageBean.InformationBean
            tvTitle.text = informationBean.title
            tvContent.text = informationBean.content
            tvTime.text = informationBean.created_at
        }
    }

}
