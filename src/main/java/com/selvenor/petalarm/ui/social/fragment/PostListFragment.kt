/*
 * Shows a paged list of posts loaded from the endpoint named by the "url" argument. It uses the
 * follow-post call when that url contains "followpostList" and the general post call otherwise,
 * with search, topic and other-user filters taken from the arguments and from keyword. For feed
 * urls, a cached list from the app-wide SharedViewModel can be shown before the first network
 * page, and the first page that comes back is then skipped. Event bus messages update follow
 * state, remove shielded posts or authors, or reload the list. Row clicks open detail or edit
 * screens for a result, and onActivityResult patches the row saved in itemPosition.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.SharedViewModel
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.PostQaEditActivity
import com.selvenor.petalarm.ui.social.holder.PostViewHolder
import module.base.App
import module.base.BaseListFragment
import module.bean.FollowChangeBean
import module.bean.PostBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.LinearItemDecoration
import module.ext.myToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class PostListFragment : BaseListFragment<PostBean>() {
    private var isMine: Boolean = false
    private var isOtherProfile: Boolean = false
    private var isFollow = false
    private var isSearch = false
    /**
     * Setting a different keyword starts a refresh straight away, and the refresh reads keyword
     * again in getData. Setting the same value is ignored, so it does not reload.
     */
    var keyword = ""
        set(value) {
            if (value == field) {
                return
            }
            field = value
            rvList.setRefreshing(true, true)
        }

    /**
     * Set from the base class's mListAdapter in initDataLazy. Every method that touches the list
     * returns early or does nothing while it is still null.
     */
    var myListAdapter: RecyclerArrayAdapter<PostBean>? = null

    private val sharedViewModel: SharedViewModel by lazy {
        (requireActivity().application as App).sharedViewModel
    }
    /**
     * True only between showing the cached feed list and the first network result, which is then
     * dropped.
     */
    private var hasLoadPreData = false

    /**
     * For each follow change, sets is_follow on every loaded post whose author id matches. Posts
     * by the same author are all updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        if (myListAdapter == null) {
            return
        }
        for (bean in list) {
            for (i in 0 until myListAdapter!!.count) {
                val item: PostBean = myListAdapter!!.getItem(i)
                if (bean.id == item.user_info.id) {
                    item.user_info.is_follow = bean.isFollow
                }
            }
        }
        if (myListAdapter != null) {
            myListAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (myListAdapter == null) {
            return
        }
        // Messages are a fixed prefix followed by a numeric id. For example,
        // "event_bus_shield_interest42" removes posts whose info.id is 42. parseInt throws if the
        // suffix is not an integer.
        if(msg.startsWith("event_bus_shield_interest")){
            val substring = msg.substring("event_bus_shield_interest".length)
            val id = Integer.parseInt(substring)
            // walk backwards so removals don't shift the items still to visit
            for (i in myListAdapter!!.allData.size - 1 downTo 0) {
                val item = myListAdapter!!.allData[i]
                if (item is PostBean){
                    if (id == item.info.id) {
                        myListAdapter!!.remove(i)
                    }
                }
            }
            if (myListAdapter != null) {
                myListAdapter!!.notifyDataSetChanged()
            }
        }else if(msg.startsWith("event_bus_shield_people")){
            val substring = msg.substring("event_bus_shield_people".length)
            val id = Integer.parseInt(substring)
            for (i in myListAdapter!!.allData.size - 1 downTo 0) {
                val item = myListAdapter!!.allData[i]
                if (item is PostBean){
                    if (id == item.user_info.id) {
                        myListAdapter!!.remove(i)
                    }
                }
            }
            if (myListAdapter != null) {
                myListAdapter!!.notifyDataSetChanged()
            }
        }else if(msg.startsWith("event_bus_user_info_change")){
            getData(true)
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): PostViewHolder {
        val vh = object : PostViewHolder(parent, isMine, isOtherProfile) {
            override fun onItemClick(position: Int) {
                // The row's data position is saved before launching, because onActivityResult only
                // gets the request code and must know which row to patch or remove.
                itemPosition = dataPosition
                this@PostListFragment.startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        PostDetailActivity::class.java,
                        arrayOf("key_id" to mData!!.info.id)
                    ),
                    30
                )
            }

            // The edit screen gets the whole post as a fastjson string and uses request code 40,
            // which triggers a full refresh on success.
            override fun edit() {
                itemPosition = dataPosition
                this@PostListFragment.startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        PostQaEditActivity::class.java,
                        arrayOf("bean" to JSON.toJSONString(mData!!), "isPost" to true)
                    ),
                    40
                )
            }

            // Making a post private or deleting it removes the row at once, without a reload.
            override fun editPrivate() {
                if (myListAdapter != null) {
                    myListAdapter!!.remove(dataPosition)
                    myListAdapter!!.notifyItemRemoved(dataPosition)
                }
            }

            override fun deletePosition(position: Int) {
                if (myListAdapter != null) {
                    myListAdapter!!.remove(dataPosition)
                    myListAdapter!!.notifyItemRemoved(dataPosition)
                }
            }
        }
        // Follow controls are turned off for lists whose url starts with "other". Both `!!` here
        // need a "url" argument to be present.
        vh.hasFollow = !arguments!!.getString("url")!!.startsWith("other")
        activity?.let {
            vh.setActivity(it)
        }
        return vh
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Each flag keeps its field default when the argument or the whole bundle is missing.
        isMine = arguments?.getBoolean("isMine", isMine) ?: isMine
        isOtherProfile =
            arguments?.getBoolean(PostListFragment.IS_OTHER_PROFILE, isOtherProfile) ?: isOtherProfile

        isSearch = arguments?.getBoolean("search", isSearch) ?: isSearch

        val url = arguments?.getString("url")

        isFollow = url?.contains("followpostList") ?: false

        arguments?.let {
            // A topic id of 0 means no topic filter, and getData then leaves out "topicid".
            topicid = it.getInt(PostListFragment.TOPICID, 0)
        }
    }

    private var isShowTopic = false
    private var topicid = 0

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            setBackgroundColor(getColorById(R.color.color_page_default))
            addItemDecoration(
                LinearItemDecoration()
                    .lineWidth(10f.dp2px())
                    .showStart(false)
            )
            if (isSearch) {
                emptyView.findViewById<TextView>(R.id.tvEmptyView).textSize = 16f
                setEmptyView("输入关键词查找动态")
            } else {
                setEmptyView("暂时没有动态哟~")
            }

            isDrawingCacheEnabled = false
            //去除波浪效果
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        // Must run before any load or event uses myListAdapter.
        myListAdapter = mListAdapter
        val url = arguments?.getString("url", "") ?: ""

        // Only feed lists watch the shared cache. A cached list is applied while isPreData is
        // still true, which lasts until the first non-profile page-one response clears it.
        if (url.contains("interact/feedList")) {
            sharedViewModel.postList.observe(viewLifecycleOwner) {
                if (it != null && isPreData) {
                    setAdapter(it)
                    rvList.setRefreshing(false)
                    hasLoadPreData = true
                }
            }
        }
    }

    private var isPreData: Boolean = true
    private var lastId = 0

    override fun getData(isRefresh: Boolean) {
        // A refresh resets paging and scrolls to the top, so setAdapter clears the old rows when
        // page is 1.
        if (isRefresh) {
            lastId = 0
            page = 1
            rvList.scrollToPosition(0)
        }

        // In search mode an empty keyword clears the rows and sends no request. The empty-view
        // text switches between a prompt and a no-results message.
        if (isSearch) {
            if (TextUtils.isEmpty(keyword)) {
                setEmptyView(getString(R.string.string_put_in_key_word))
                myListAdapter?.run {
                    clear()
                    notifyDataSetChanged()
                }
                return
            }
            setEmptyView(getString(R.string.string_search_empty_found_post))
        }

        val params = mutableMapOf<String, String>()

        val url = arguments?.getString("url", "") ?: ""
        val user_id = arguments?.getInt("key_user_id", 0) ?: 0
        // The default is 1 when arguments exist and 0 when the bundle is null. The value is sent
        // only together with otherid.
        val type = arguments?.getInt("type", 1) ?: 0
        if (user_id != 0) {
            params["otherid"] = user_id.toString()
            params["type"] = type.toString()
        }
        if (!TextUtils.isEmpty(keyword)) {
            params["keywords"] = keyword
        }
        if (topicid != 0) {
            params["topicid"] = topicid.toString()
        }

        // The follow endpoint gets only url, page and a fixed 1. Keyword, topic and user params
        // are not sent on this path.
        if (isFollow) {
            getApi().followPostList(url, page, 1)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    // Runs on both success and error, so the refresh spinner always stops.
                    rvList.setRefreshing(false)
                }
                .subscribe({ setAdapter(it) }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    // Pausing load-more after an error keeps the list from asking for the next
                    // page again straight away.
                    myListAdapter?.pauseMore()
                })
        } else {
            getApi().postList(url, page, params)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    rvList.setRefreshing(false)
                }
                .subscribe({
                    // Page one of every non-profile list is stored in the shared cache. isPreData
                    // is cleared first, so the observer no longer applies later cache updates.
                    if (page == 1 && !isOtherProfile) {
                        isPreData = false
                        sharedViewModel.setPostList(it)
                    }
                    // the cached list was already shown, skip this first result
                    if (hasLoadPreData) {
                        hasLoadPreData = false
                        return@subscribe
                    }
                    setAdapter(it)
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    myListAdapter?.pauseMore()
                })
        }
    }

    /**
     * Appends a page to the list. Clearing happens whenever lastId is 0 or page is 1, which covers
     * a refresh. lastId records the info.id of the last row. Fewer than 10 items ends load-more;
     * for example, a page of 7 calls stopMore. page is incremented after every applied page,
     * including an empty one.
     */
    private fun setAdapter(it: List<PostBean>) {
        myListAdapter?.apply {
            if (lastId == 0) {
                clear()
            }
            if (page == 1) {
                clear()
            }
            if (it.isNotEmpty()) {
                addAll(it)
                lastId = getItem(count - 1).info.id
            }
            if (it.size < 10) {
                stopMore()
            }
            notifyDataSetChanged()
            ++page
        }
    }

    /**
     * Only changes the text of the empty view's tvEmptyView; whether that view is visible is up to
     * the list view.
     */
    private fun setEmptyView(msg: String) {
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }

    companion object {
        const val SHOWTOPIC = "show_topic"
        const val TOPICID = "show_topic"
        const val IS_OTHER_PROFILE = "isOtherProfile"
    }

    /**
     * -1 until a row is clicked or edited, and set again on each launch.
     */
    private var itemPosition = -1
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                30 -> {
                    if (data == null) return
                    val delete = data.getBooleanExtra("delete", false)
                    // A detail screen that deleted the post removes the row. Otherwise its deltas
                    // are added to the counters.
                    if (delete) {
                        myListAdapter?.remove(itemPosition)
                        myListAdapter?.notifyItemRemoved(itemPosition)
                    } else {
                        myListAdapter?.getItem(itemPosition)!!
                            .info.comment_num += data.getIntExtra("count", 0)
                        // The sign sets the flag and the value is added to the count. For example,
                        // -1 clears is_favorite and lowers favorite_num by 1, and 0 changes
                        // neither.
                        val favoriteCount = data.getIntExtra("favorite_count", 0)
                        if (favoriteCount > 0) {
                            myListAdapter?.getItem(itemPosition)!!.info.is_favorite = true
                        } else if (favoriteCount < 0) {
                            myListAdapter?.getItem(itemPosition)!!.info.is_favorite = false
                        }
                        myListAdapter?.getItem(itemPosition)!!
                            .info.favorite_num += favoriteCount
                        myListAdapter?.notifyItemChanged(itemPosition)
                    }
                }
                40 -> {
                    // After an edit the list is reloaded, not patched.
                    rvList.setRefreshing(true, true)
                }
            }
        }
    }

    /**
     * Returns true so that this fragment gets event bus messages, which both onMsgReceived
     * handlers depend on.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
