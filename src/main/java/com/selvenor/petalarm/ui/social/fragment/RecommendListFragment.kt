/*
 * Shows a feed of recommended posts, paged by the id of the last post loaded, along with a
 * horizontal strip of recommended users built by HeaderView. On a pull-to-refresh, getData reloads
 * the posts and stores the recommended users in recomist, which HeaderView copies into its own
 * adapter each time it binds. EventBus messages keep both lists in step: follow changes update
 * post authors and drop followed users from the header, and shield messages remove matching posts.
 * Post clicks and edits record itemPosition before opening another screen, so onActivityResult can
 * remove or update that same row when the screen returns.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.luck.picture.lib.tools.ScreenUtils
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.PostQaEditActivity
import com.selvenor.petalarm.ui.social.holder.PostViewHolder
import com.selvenor.petalarm.ui.social.toggleFollow
import com.selvenor.petalarm.ui.user.UserProfileActivity
import module.base.BaseListFragment
import module.bean.FollowChangeBean
import module.bean.PostBean
import module.bean.RecommendedUserBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 推荐动态列表Fragment
 */
class RecommendListFragment : BaseListFragment<PostBean>() {

    /**
     * Read from the "isMine" argument in initData and passed to every PostViewHolder created in
     * onCreateVH.
     */
    private var isMine: Boolean = false
    /**
     * Id of the last post in the adapter, sent as the paging cursor; 0 means the next load
     * replaces the list instead of appending to it.
     */
    private var lastId: Int = 0
    /**
     * Data position of the post whose detail or edit screen was opened last; onActivityResult
     * reads it, so it must be set before startActivityForResult.
     */
    private var itemPosition: Int = -1
    private val headerView = HeaderView()
    /**
     * Recommended users from the last refresh; the header adapter holds its own copy, so removals
     * are applied to both.
     */
    private val recomist : MutableList<RecommendedUserBean> = mutableListOf()

    /**
     * 状态改变的监听方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        // Each change is applied to every post by the same author, so all of one user's posts get
        // the new follow flag.
        list.forEach { followChangeBean ->
            for (i in 0 until mListAdapter.count) {
                val bean = mListAdapter.getItem(i)
                if (followChangeBean.id == bean.user_info.id) {
                    bean.user_info.is_follow = followChangeBean.isFollow
                }
            }
            // Only the first matching user is removed, and the loop breaks right after, because
            // the range was fixed at the old size: with 3 users and a match at 0, continuing would
            // reach index 2 of a 2-item list.
            for (i in 0 until recomist.size) {
                if (followChangeBean.id.toString() == recomist[i].id) {
                    recomist.removeAt(i)
                    // The header adapter exists only once the header view is created; until then
                    // its first bind copies the shortened recomist.
                    try {
                        headerView.mListAdapterHeader.allData.removeAt(i)
                        headerView.mListAdapterHeader.notifyDataSetChanged()
                    } catch (e: UninitializedPropertyAccessException) {
                    }
                    break
                }
            }
        }
        // One full redraw after all changes, since follow flags may have changed on any number of
        // rows.
        mListAdapter.notifyDataSetChanged()
    }


    /**
     * 接收事件
     */
    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        when {
            // The message is the prefix followed by a numeric id, e.g.
            // "event_bus_shield_interest42" gives 42; toInt throws if the rest is not an integer.
            msg.startsWith("event_bus_shield_interest") -> {
                //屏蔽兴趣：移除对应动态
                val content = msg.substring("event_bus_shield_interest".length)
                val contentId = content.toInt()
                // Walking backwards keeps the indices of unchecked items valid while matches are
                // removed; a forward loop would skip the item that slides into a removed slot.
                // Every post whose info.id matches is removed.
                for (i in (mListAdapter.allData.size - 1) downTo 0) {
                    if (mListAdapter.allData[i] is PostBean) {
                        val data = mListAdapter.allData[i] as PostBean
                        if (contentId == data.info.id){
                            mListAdapter.remove(i)
                        }
                    }
                }
                mListAdapter.notifyDataSetChanged()
            }
            // Same scheme as above, but matched on the author's user_info.id, so every post by
            // that user is removed.
            msg.startsWith("event_bus_shield_people") -> {
                //屏蔽人
                val content = msg.substring("event_bus_shield_people".length)
                val contentId = content.toInt()
                for (i in (mListAdapter.allData.size - 1) downTo 0) {
                    if (mListAdapter.allData[i] is PostBean) {
                        val data = mListAdapter.allData[i] as PostBean
                        if (contentId == data.user_info.id){
                            mListAdapter.remove(i)
                        }
                    }
                }
                mListAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): PostViewHolder {
        // The anonymous subclass lets the holder's callbacks reach the fragment's adapter and
        // itemPosition.
        val viewHolder = object : PostViewHolder(parent, isMine) {
            override fun onItemClick(position: Int) {
                itemPosition = dataPosition
                // Request code 30 marks the detail screen in onActivityResult; the post id is sent
                // as "key_id".
                this@RecommendListFragment.startActivityForResult(
                        AnkoInternals.createIntent(requireActivity(), PostDetailActivity::class.java,
                                arrayOf("key_id" to mData!!.info.id)), 30)
            }

            override fun edit() {
                itemPosition = dataPosition
                // Request code 40 marks the edit screen; the post goes as a JSON string under
                // "bean" with "isPost" true.
                this@RecommendListFragment.startActivityForResult(
                        AnkoInternals.createIntent(requireActivity(), PostQaEditActivity::class.java,
                                arrayOf("bean" to JSON.toJSONString(mData!!), "isPost" to true)), 40)
            }

            override fun editPrivate() {
                // Removes the row at once, without waiting for onActivityResult.
                mListAdapter.remove(dataPosition)
                mListAdapter.notifyItemRemoved(dataPosition)
            }
        }
        viewHolder.run {
            //传入的url以other开头（其他用户的动态）时不显示关注按钮
            hasFollow = !arguments!!.getString("url")!!.startsWith("other")
            this@RecommendListFragment.activity?.let { setActivity(it) }
        }
        return viewHolder
    }

    /**
     * 从参数读取isMine
     */
    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        arguments?.run {
            // isMine stays false when the key is absent.
            isMine = getBoolean("isMine", isMine)
        }
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)

        rvList.run {
            // Children of the list cannot take focus, and the list gets the default page
            // background with 1dp dividers between rows.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setBackgroundColor(getColorById(R.color.color_page_default))
            addItemDecoration(LinearItemDecoration()
                    .lineWidth(dp2px(1f)))
        }
        setEmptyView("暂时没有动态哟~")
    }

    /**
     * Header item whose onCreateView builds the horizontal user list; mListAdapterHeader stays
     * uninitialized until then, which is why onMsgReceived catches
     * UninitializedPropertyAccessException.
     */
    inner class HeaderView : RecyclerArrayAdapter.ItemView {
        lateinit var rvListHeader: RecyclerView
        lateinit var mListAdapterHeader: MyRVAdapter<RecommendedUserBean>

        override fun onCreateView(parent: ViewGroup): View {
            val headerView = inflater.inflate(R.layout.item_rv_header_recommend_list, parent, false) as LinearLayout

            rvListHeader = headerView.findViewById(com.torvivan.keepPet.R.id.rvList)
            mListAdapterHeader = object : MyRVAdapter<RecommendedUserBean>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<RecommendedUserBean> {
                    return RecommendedUserViewHolder(parent)
                }
            }
            rvListHeader.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            rvListHeader.adapter = mListAdapterHeader

            return headerView
        }

        override fun onBindView(headerView: View?) {
            // Clearing before adding makes each bind show recomist exactly as it is at that
            // moment, so users loaded by a refresh appear on the next bind.
            mListAdapterHeader.clear()
            mListAdapterHeader.addAll(recomist)
            mListAdapterHeader.notifyDataSetChanged()
        }


        inner class RecommendedUserViewHolder(parent: ViewGroup)
            : MyRVAdapter.MyBaseViewHolder<RecommendedUserBean>(parent, R.layout.item_rv_header_recommend){
            private val avatar: ImageView
            private val nickname: TextView
            private val badge: ImageView
            private val follow: TextView
            private val tvTag: TextView
            private val container:ConstraintLayout
            init {
                avatar = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
                nickname = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
                badge = itemView.findViewById(R.id.ivBadge)
                follow = itemView.findViewById(com.torvivan.keepPet.R.id.tvFollow)
                tvTag = itemView.findViewById(R.id.tvTag)
                container = itemView.findViewById(R.id.container)

                //修改宽度
                val layoutParams: ViewGroup.LayoutParams? = container.layoutParams
                // Sizes each card so about 3.2 fit across the screen minus 40dp: on a 1080px
                // screen at density 3, (1080 − 120) / 3.2 gives 300px.
                layoutParams?.width = ((ScreenUtils.getScreenWidth(context) - dp2px(40f)) / 3.2).toInt()
                container.layoutParams = layoutParams
            }

            override fun setData(position: Int, data: RecommendedUserBean) {
                ImageManager.loadCircleImage(data.avatar, avatar)
                nickname.text = data.nickname
                tvTag.text = data.name

                // Level 0 hides the badge; any other level shows it.
                badge.visibility = if (data.level == 0) View.GONE else View.VISIBLE

                avatar.setOnClickListener {
                    this@RecommendListFragment.activity?.let {
                        // The user id is held as a string and converted with toInt for
                        // "key_user_id", which throws if it is not numeric.
                        AnkoInternals.internalStartActivity(it, UserProfileActivity::class.java,
                                arrayOf("key_user_id" to data.id.toInt()))
                    }
                }
                follow.setOnClickListener {
                    toggleFollow(mContext, data.id.toInt(), false)
                }
            }
        }

    }

    override fun getData(isRefresh: Boolean) {
        // A refresh resets the cursor and reloads the users as well as the first page; the two
        // requests run independently, so their results can arrive in either order.
        if (isRefresh) {
            lastId = 0
            rvList.scrollToPosition(0)
            getApi().recommendList(0)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .subscribe({ recommendedUserBeans ->
                        recomist.clear()
                        recomist.addAll(recommendedUserBeans)
                    }, {
                        it.printStackTrace()
                    })
        }
        // Runs for both refresh and load-more; doFinally clears the refresh indicator on success
        // and on error alike.
        getApi().recommendPostList(lastId, mutableMapOf())
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.setRefreshing(false) }
                .subscribe({ postList: List<PostBean>? ->
                    mListAdapter.run {
                        // A cursor of 0 means a refresh, so the old posts are replaced.
                        if (lastId == 0) clear()
                        if (postList != null && !postList.isEmpty()) {
                            addAll(postList)
                            // The next cursor is the id of the last post now held, e.g. after
                            // posts with ids 90 down to 81 the next request sends 81.
                            lastId = getItem(count - 1).info.id
                        }
                        // A response with fewer than 10 posts stops further load-more calls.
                        if (postList!!.size < 10) stopMore()
                        notifyDataSetChanged()
                    }

                }, {
                    it.printStackTrace()
                    // On error, load-more is paused rather than stopped, so more posts can still
                    // be requested later.
                    mListAdapter.pauseMore()
                })
    }

    private fun setEmptyView(msg: String) {
        // The list's empty view must contain a tvEmptyView text view.
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }

    /**
     * 详情页、编辑页返回后的数据处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; cancelled screens leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            30 -> {
                //从详情页返回
                if (null == data) return
                // A true "delete" extra removes the row; otherwise "count" is added to the comment
                // count, e.g. 5 comments plus a count of 2 gives 7.
                if (data.getBooleanExtra("delete", false)) {//是否已删除
                    mListAdapter.run {
                        remove(itemPosition)
                        notifyItemRemoved(itemPosition)
                    }
                } else {
                    val info = (mListAdapter.getItem(itemPosition)).info
                    info.comment_num += data.getIntExtra("count", 0)
                    mListAdapter.notifyItemChanged(itemPosition)
                }
            }
            // After an edit, the whole list is reloaded through a refresh rather than patched in
            // place.
            40 -> {
                //编辑后刷新
                rvList.setRefreshing(true, true)
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
