/*
 * Lists users matching a search keyword, page by page, and each row can open that user's profile
 * or toggle following them. A keyword change starts a refresh. getData empties the list when
 * search mode has no keyword, and otherwise asks searchUserList for the current page, then
 * replaces or appends the results. The fragment listens on EventBus, and a follow-change broadcast
 * naming any listed user triggers a full reload so relation states come back fresh. Each row
 * holder reads its bean from the adapter by position at click time.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.toggleFollow
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.button.FollowButton

import java.util.ArrayList

import module.bean.FollowChangeBean
import module.bean.SearchUserInfoBean
import module.base.BaseListFragment
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 搜索用户
 */
class UserListFragment : BaseListFragment<SearchUserInfoBean>() {

    /**
     * Returning true registers this fragment with EventBus, which onMsgReceived depends on.
     */
    override fun useEventBus(): Boolean = true
    private var isSearch = false

    /**
     * A same-value assignment does nothing, while any new keyword refreshes the list.
     */
    var keyword:String = ""
        set(value) {
            if(value == field)return
            field = value
            rvList.setRefreshing(true,true)
        }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        isSearch = arguments?.getBoolean("search",isSearch)?:isSearch
        rvList.apply {
            addItemDecoration(LinearItemDecoration(getColorById(R.color.white)).paddingHorizontal(dp2px(8f)))
        }

        // In search mode the empty view starts as a 16 sp prompt to enter a keyword; otherwise it
        // reads as a no-users-found message.
        if(isSearch) {
            rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).setTextSize(16f)
            setEmptyView(getString(R.string.string_put_in_key_word))
        }else setEmptyView(getString(R.string.string_search_empty_found_user))
    }

    /**
     * Runs on the main thread because it touches the adapter and the recycler view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list:ArrayList<FollowChangeBean>){
        // Changes are checked against every listed user. The first id match starts a reload and
        // returns at once, since the reload covers any other changes. With no match only a redraw
        // happens.
        list.forEach { change ->
            if(mListAdapter.count > 0){
                for (i in 0 until mListAdapter.count){
                    val item = mListAdapter.getItem(i)
                    if(change.id == item.id){
                        rvList.setRefreshing(true,true)
                        mListAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }

        }
        mListAdapter.notifyDataSetChanged()
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int) = ListViewHolder(parent)

    override fun getData(isRefresh: Boolean) {
        // A refresh resets to page 1 and scrolls back to the top.
        if(isRefresh){
            page = 1
            rvList.scrollToPosition(0)
        }
        //没有搜索关键字，清空列表
        if (isSearch) {
            // An empty keyword in search mode clears the list without sending a request.
            if (keyword.isEmpty()) {
                //清空列表
                setEmptyView(getString(R.string.string_put_in_key_word))
                mListAdapter.clear()
                mListAdapter.notifyDataSetChanged()
                return
            }else setEmptyView(getString(R.string.string_search_empty_found_user))
        }
        getApi().searchUserList(keyword,page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                with(mListAdapter) {
                    // page is still 1 on the first response after a refresh, so old rows are
                    // dropped before new ones are added.
                    if (page == 1) clear()
                    if (!it.isNullOrEmpty()) {
                        this.addAll(it)
                    }
                    // Fewer than 10 results means no further page, so load-more stops, although
                    // page still advances.
                    if (it.size < 10) {
                        //已经加载完成
                        this.stopMore()
                    }
                    page += 1
                    notifyDataSetChanged()
                }
            }, {
                it.printStackTrace()
                // Errors only pause load-more, so the same page can be requested again.
                mListAdapter.pauseMore()
            })
    }

    private fun setEmptyView(msg: String) {
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }


    override fun initLazy() = false

    inner class ListViewHolder(parent: ViewGroup): BaseViewHolder<SearchUserInfoBean>(parent,R.layout.item_rv_social_follow){
        private val ivAvatar:ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName:TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val btnFollow:FollowButton = itemView.findViewById(com.torvivan.keepPet.R.id.btnFollow)

        init {
            ButterKnife.bind(this,itemView)
            // Tapping the row opens UserProfileActivity with this user's id under key_user_id, for
            // a result under request code 30.
            itemView.setOnClickListener {
                startActivityForResult(
                    AnkoInternals.createIntent(requireActivity(), UserProfileActivity::class.java,
                        arrayOf<Pair<String, Any?>>("key_user_id" to getData()?.id)),
                    30
                )
            }
        }

        @OnClick(com.torvivan.keepPet.R.id.btnFollow)
        fun onClick(view: View){
            val data = getData()
            when(view.id){
                // Passes the user's id, or 0 if there is none, along with whether they are
                // followed now.
                com.torvivan.keepPet.R.id.btnFollow -> toggleFollow(mContext, data?.id?:0,isFollow(data))
            }
        }

        /**
         * Looks the bean up by dataPosition, so it reflects the adapter contents at the moment of
         * the click.
         */
        private fun getData() = mListAdapter.getItem(dataPosition)

        override fun setData(data: SearchUserInfoBean) {
            ImageManager.loadCircleImage(data.avatar, ivAvatar)
            tvName.text = data.nickname
            btnFollow.updateState(data.relation)
        }

        /**
         * Relation values 1 and 2 count as followed; 0 or 3, for example, do not.
         */
        private fun isFollow(bean: SearchUserInfoBean) = bean.relation in 1..2
    }
}
