/*
 * Shows a paged list of topics whose endpoint and screen title are chosen from the TYPE carried by
 * the launching intent. The keyboard search box reloads from page 1 with the typed keyword. The
 * base list class calls getData for refresh and for load-more. Both go through getTopitList, which
 * requests the current page from url, replaces or appends rows and advances page. Follow changes
 * posted on the event bus flip the follow flag of the matching row so its button redraws.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import kotlinx.android.synthetic.main.activity_topic_square_list.*
import module.base.BaseListActivity
import module.bean.TopicFollowChangeBean
import module.bean.TopicListBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.InputUtil
import module.util.ResUtil
import module.util.image.ImageManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class TopicListSquareActivity : BaseListActivity<TopicListBean>() {
    private var lastId = 0
    private lateinit var type:TYPE
    /**
     * Default endpoint, replaced in initData by the branch for the chosen TYPE.
     */
    private var url = "interact/topicList"
    companion object {
        fun starts(context: Activity, type: TYPE) {
            // The enum travels as a Serializable extra under "type" and is read back in initData.
            context.startActivity<TopicListSquareActivity>("type" to type)
        }
    }
    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<TopicListBean> {
        return ListViewHolder(parent)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_topic_square_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Precondition: the intent must carry a TYPE under "type", as starts sets it; without it
        // this cast throws.
        type = intent.getSerializableExtra("type") as TYPE
        when(type){
            TYPE.COMMON -> {
                title = "话题广场"
                url = "interact/topicList"
            }
            TYPE.HOT -> {
                title = "热门话题"
                url = "interact/hotTopicList"
            }
            TYPE.RECOMMEND -> {
                title = "推荐话题"
                url = "interact/recommendTopicList"
            }
        }

        rvList.run {
            setBackgroundColor(Color.WHITE)
            layoutManager= LinearLayoutManager(mContext)
            adapter = mListAdapter
        }

        //设置搜索监听
        etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                // Done, search or send actions, or an Enter key-down, all count as a search.
                // Returning true consumes the event, and false lets other keys through.
                InputUtil.hideInputManager(mContext,etSearch)
                search(etSearch.text.toString().trim())
                true
            } else {
                false
            }
        }
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh)  lastId = 0

        // Refresh and load-more both reuse the current search text, so paging stays filtered by
        // the same keyword.
        getTopitList(isRefresh, false,etSearch.text.toString().trim())
    }
    private fun getTopitList(
        isRefresh: Boolean,
        isSearch:Boolean = false,
        key: String = "",
    ) {
        if (isRefresh)  lastId = 0

        val params = mutableMapOf<String, String>()
        params["keywords"] = key.trim()
        // The page counter starts over on refresh and advances after each success. A refresh
        // requests page 1 and leaves page at 2, so the next load-more asks for page 2.
        if (isRefresh) page = 1
        getApi().topicList(url, page, params["keywords"]!!)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                // Only a refresh drops old rows; load-more appends.
                if (isRefresh) mListAdapter.clear()
                mListAdapter.addAll(it)
                // Fewer than 10 rows is treated as the last page, and load-more is stopped.
                if (it.size < 10) mListAdapter.stopMore()
                page++
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                // On failure, load-more is paused rather than stopped, and a toast appears only
                // when the error has a message.
                mListAdapter.pauseMore()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    private fun search(keyword:String){
        getTopitList(true,true,keyword)
    }

    override fun useEventBus() = true
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(bean: TopicFollowChangeBean) {
        // bean.pos indexes the adapter directly. The row is only flipped when its id matches
        // topicid, so a position now holding another topic is left alone.
        val data = mListAdapter.getItem(bean.pos) as TopicListBean
        if(data.id.toInt() != bean.topicid)   return
        // 0 becomes 1, and any other value becomes 0.
        data.is_follow = if (data.is_follow == 0) 1 else 0
        mListAdapter.notifyItemChanged(bean.pos, data)
    }

    inner class ListViewHolder(parent: ViewGroup): BaseViewHolder<TopicListBean>(parent, R.layout.item_rv_topic) {
        private val ivAvatar         : ImageView            = itemView!!.findViewById(R.id.ivAvatar)
        private val tvTitle          : TextView             = itemView!!.findViewById(R.id.tvTitle)
        private val tvContent        : TextView             = itemView!!.findViewById(R.id.tvDes)
        private val tvFollow         : TextView             = itemView!!.findViewById(R.id.tvFollow)
        private val ivHot            : ImageView            = itemView!!.findViewById(R.id.ivHot)

        init {
            itemView.setOnClickListener {
                // The holder's current position is looked up at click time, so the opened topic
                // matches the row shown.
                TopicSquareActivity.starts(mContext, mListAdapter.getItem(position) as TopicListBean)
            }
        }

        override fun setData(data: TopicListBean?) {
            tvContent.text = data?.description
            ImageManager.loadRound(data?.avatar, ivAvatar)
            tvTitle.text = data?.name
            // The listener is replaced on every bind so it captures this row's data and position.
            tvFollow.setOnClickListener {
                data?.let { toggleTopicFollow(mContext, dataPosition, it) }
            }

            // Any value other than 0, including null data, gets the grey "followed" style.
            if (data?.is_follow == 0) {
                tvFollow.background = getDrawableById(R.drawable.shape_rect_stroke_1dp_red)
                tvFollow.setTextColor(ResUtil.getColor(context, R.color.colorPrimary))
                tvFollow.text = "+ 关注"
            }else{
                tvFollow.background = getDrawableById(R.drawable.shape_rect_stroke_1dp_gary)
                tvFollow.setTextColor(ResUtil.getColor(context, R.color.color_bcb9bd))
                tvFollow.text = "√ 关注"
            }
        }
    }

    /**
     * Each constant maps to its own title and endpoint in initData.
     */
    enum class TYPE{
        COMMON, RECOMMEND, HOT
    }
}
