/*
 * Shows the current user's followers as a paged list that a keyword typed into the toolbar can
 * filter. getData sends the stored user id, the keyword and the page number to fanList and fills
 * mListAdapter. ListViewHolder draws each row, and its follow button calls toggleFollow. Follow
 * changes that arrive through EventBus rewrite the relation of the matching rows, and isSearch
 * decides whether the menu shows the search icon.
 */
package com.selvenor.petalarm.ui.social

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.button.FollowButton

import kotlinx.android.synthetic.main.activity_fans_list.*

import module.base.BaseListActivity
import module.bean.FollowBean
import module.bean.FollowChangeBean
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.InputUtil
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.ext.myToast

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MyFanListActivity : BaseListActivity<FollowBean>() {

    /**
     * True while the search bar is open; onCreateOptionsMenu then inflates no menu, which hides
     * the search icon.
     */
    private var isSearch = false
    /**
     * Sent with every request; empty means the list is not filtered.
     */
    private var keyword = ""

    /**
     * Data position of the row last tapped to open a profile.
     */
    private var itemPosition: Int = -1

    /**
     * Runs on the main thread because it edits adapter rows. For each change, the first row whose
     * user id matches gets relation 2 if followed, else 1; return@forEach then moves on to the
     * next change instead of leaving the method. For example, a change with id 7 and isFollow true
     * sets that row's relation to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        list.forEach { itemBean ->
            for (i in 0 until mListAdapter.count) {
                mListAdapter.getItem(i).apply {
                    if (itemBean.id == user_info.id) {
                        relation = if (itemBean.isFollow) 2 else 1
                        return@forEach
                    }
                }
            }
        }
        // A single redraw after all the changes are applied.
        mListAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!isSearch) {
            menuInflater.inflate(R.menu.menu_1, menu)
            val item = menu.findItem(R.id.item_1)
            item.setActionView(R.layout.toolbar_action_view_image)
            val image = item.actionView.findViewById<ImageView>(R.id.image)
            image.setImageResource(R.drawable.icon_search_white_light)
            // Shows the search bar in place of the title and back arrow; invalidateOptionsMenu
            // reruns onCreateOptionsMenu, which now skips the icon.
            image.setOnClickListener {
                rlSearch.visibility = View.VISIBLE
                ivBack.visibility = View.GONE
                toolbarTitle.visibility = View.GONE
                isSearch = true
                invalidateOptionsMenu()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }


    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<FollowBean>(parent, R.layout.item_rv_social_follow) {

        private val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val btnFollow: FollowButton = itemView.findViewById(com.torvivan.keepPet.R.id.btnFollow)

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // dataPosition indexes the adapter's data, so it is the index getItem needs.
                itemPosition = dataPosition
                val item = mListAdapter.getItem(dataPosition)
                startActivity<UserProfileActivity>("key_user_id" to item.user_info.id)
            }
        }

        private fun isFollow(bean: FollowBean): Boolean {
            // Relation 2 means followed, the same value onMsgReceived writes.
            return bean.relation == 2
        }

        @OnClick(com.torvivan.keepPet.R.id.btnFollow)
        fun onClick(view: View) {
            val item = mListAdapter.getItem(dataPosition)
            when (view.id) {
                com.torvivan.keepPet.R.id.btnFollow -> {
                    // Passes the row's user id and whether that user is followed now.
                    toggleFollow(mContext, item.user_info.id, isFollow(item))
                }
            }
        }

        override fun setData(data: FollowBean) {
            ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)
            tvName.text = data.user_info.nickname
            btnFollow.updateState(data.relation)
        }

    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fans_list
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        toolbar.navigationIcon = null
        title = "我的粉丝"

        rvList.addItemDecoration(LinearItemDecoration(
                getColorById(R.color.color_page_default)).paddingHorizontal(getDimensionById(R.dimen.list_padding)))
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂时没有粉丝哟~"

        // Closes search, clears the keyword and reloads, so the list is unfiltered again.
        btnCancel.setOnClickListener {
            isSearch = false
            rlSearch.visibility = View.GONE
            toolbarTitle.visibility = View.VISIBLE
            ivBack.visibility = View.VISIBLE
            invalidateOptionsMenu()
            etSearch.setText("")
            keyword = ""
            refresh()
        }

        // Accepts IME send, done or search, or a hardware Enter key-down; returning action
        // consumes only those events.
        etSearch.setOnEditorActionListener { _, actionId, event ->
            val action = actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.keyCode
                    && KeyEvent.ACTION_DOWN == event.action
            if (action) {
                InputUtil.hideInputManager(mContext, etSearch)
                keyword = etSearch.text.trim().toString()
                refresh()
            }
            action
        }

        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh restarts at page 1.
        if (isRefresh) page = 1
        // The user id comes from preferences, or 0 if it is absent.
        getApi().fanList(SharedPreferencesUtil.get("key_user_id", 0), keyword, page)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.setRefreshing(false) }
                .subscribe({ list ->
                    if (page == 1) mListAdapter.clear()
                    // The first page replaces the old rows, which are cleared just above; later
                    // pages are appended.
                    if (null != list && list.isNotEmpty())
                        mListAdapter.addAll(list)
                    // Fewer than 10 results marks the last page and stops load-more; for example,
                    // 7 results on page 3 end the paging.
                    if (list.size < 10) {
                        mListAdapter.stopMore()
                    }
                    // Advanced only on success, so the next load asks for the following page.
                    page++
                    mListAdapter.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    // page is left unchanged, so the next load requests the same page again.
                    mListAdapter.pauseMore()
                })
    }

}
