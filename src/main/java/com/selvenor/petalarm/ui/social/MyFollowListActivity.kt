/*
 * Shows a paged, searchable list of the users the current user follows, and keeps each row's
 * follow state in step with change events. initData wires the search field and the cancel and back
 * buttons. A search or a cancel sets keyword and then calls refresh, and getData loads pages from
 * followList with that keyword for the user id stored in preferences. isSearch is shared between
 * the toolbar menu and the search bar: toggling it and then calling invalidateOptionsMenu rebuilds
 * the menu with or without the search icon. onMsgReceived edits the relation of loaded rows in
 * place, and ListViewHolder shows that relation on its button and passes it to toggleFollow.
 */
package com.selvenor.petalarm.ui.social

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.button.FollowButton
import com.selvenor.petalarm.widget.button.ThemeColorButton

import module.base.BaseListActivity
import module.bean.FollowBean
import module.bean.FollowChangeBean
import module.common.viewholder.ItemType
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.InputUtil
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.ext.myToast

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class MyFollowListActivity : BaseListActivity<ItemType>() {
    /**
     * True while the search bar replaces the title; onCreateOptionsMenu reads it to decide whether
     * to add the search icon.
     */
    private var isSearch = false
    private var lastId = 0
    private var itemPosition = -1
    /**
     * Sent with every followList request; the cancel button resets it to empty.
     */
    private var keyword = ""
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The icon is added only outside search mode. After the click below sets isSearch and
        // invalidates the menu, the rebuilt menu has no search icon until cancel clears the flag.
        if (!isSearch) {
            menuInflater.inflate(R.menu.menu_1, menu)
            val item = menu.findItem(R.id.item_1)
            item.setActionView(R.layout.toolbar_action_view_image)
            val image = item.actionView.findViewById<ImageView>(R.id.image)
            image.setImageResource(R.drawable.icon_search_white_light)
            image.setOnClickListener {
                findViewById<LinearLayout>(R.id.rlSearch).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
                findViewById<TextView>(R.id.toolbarTitle).visibility = View.GONE
                isSearch = true
                invalidateOptionsMenu()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs on the main thread because it changes adapter items and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        // For each changed user, this scans the loaded rows in order and stops at the first row
        // with the same user id. Every row's data is cast to FollowBean, so the adapter must hold
        // only follow rows here.
        for (bean in list) {
            val size = mListAdapter.count
            if (size > 0) {
                for (i in 0 until size) {
                    val data = mListAdapter.getItem(i).data as FollowBean
                    if (bean.id == data.user_info.id) {
                        // relation shifts by 2 only when it is on the other side of 1, so a
                        // repeated event does not shift it twice. A follow turns 0 into 2, an
                        // unfollow turns 2 into 0, and a second follow event for a row already at
                        // 2 leaves it alone.
                        if (bean.isFollow && data.relation < 1) {
                            data.relation += 2
                        } else if (!bean.isFollow && data.relation >= 1) {
                            data.relation -= 2
                        }
                        break
                    }
                }
            }
        }
        // The list is refreshed once, after all changes are applied.
        mListAdapter.notifyDataSetChanged()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Type 0 gets a title row, type 3 an empty-text row, and any other type gets a user row.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> = when (viewType) {
        0 -> TitleViewHolder(parent)
        3 -> EmptyViewHolder(parent)
        else -> {
            ListViewHolder(parent)
        }
    }

    override fun getContentViewId() = R.layout.activity_fans_list
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        toolbar.navigationIcon = null
        title = "我的关注"
        rvList.addItemDecoration(
            LinearItemDecoration(
                getColorById(R.color.divider_default)
            ).paddingHorizontal(getDimensionById(R.dimen.list_padding))
        )
        val emptyView = rvList.emptyView
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂时没有关注的人哟~"
        // Leaving search undoes the click handler in onCreateOptionsMenu, then clears the text and
        // keyword before refresh, so the next load is not filtered.
        findViewById<ThemeColorButton>(R.id.btnCancel).setOnClickListener {
            isSearch = false
            findViewById<LinearLayout>(R.id.rlSearch).visibility = View.GONE
            findViewById<TextView>(R.id.toolbarTitle).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            invalidateOptionsMenu()
            findViewById<EditText>(R.id.etSearch).setText("")
            keyword = ""
            refresh()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Searches on send, done, search or an Enter key-down. Returning true consumes the event;
        // returning false leaves other actions to the editor.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN
            ) {
                InputUtil.hideInputManager(mContext, findViewById<EditText>(R.id.etSearch))
                // Trimmed so surrounding spaces are not sent as part of the query.
                keyword = findViewById<EditText>(R.id.etSearch).text.trim().toString()
                refresh()
                true
            } else {
                false
            }
        }
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh restarts paging at page 1, and the success handler then clears the old rows
        // before adding the new ones.
        if (isRefresh) {
            page = 1
            lastId = 0
        }
        getApi().followList(SharedPreferencesUtil.get("key_user_id", 0), keyword, page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ its ->
                val adapter = mListAdapter
                if (page == 1) {
                    adapter.clear()
                }
                if (its.isNotEmpty()) {
                    for (it in its) {
                        adapter.add(ItemType(1, it))
                    }
                    lastId = (adapter.getItem(adapter.count - 1).data as FollowBean).id
                }
                // A page with fewer than 10 items ends load-more. With 10 items paging goes on to
                // the next page; with 7 it stops.
                if (its.size < 10) {
                    adapter.stopMore()
                }
                // Advanced only after a successful load, so a failed page is requested again with
                // the same number.
                page++
                adapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                // Pauses load-more instead of stopping it, so the same page can be tried again.
                mListAdapter.pauseMore()
            })
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_social_follow) {
        private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
        private val btnFollow = itemView.findViewById<FollowButton>(com.torvivan.keepPet.R.id.btnFollow)

        init {
            // Creates the generated binding, which attaches a debounced click listener to
            // btnFollow that calls onClick.
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                itemPosition = dataPosition
                // The item is read at click time through dataPosition, so the row's current data
                // is used rather than data captured when the holder was created.
                val data = mListAdapter.getItem(dataPosition).data as FollowBean
                AnkoInternals.internalStartActivity(
                    this@MyFollowListActivity,
                    UserProfileActivity::class.java,
                    arrayOf("key_user_id" to data.user_info.id)
                )
            }
        }

        override fun setData(data: ItemType) {
            val bean = data.data as FollowBean
            ImageManager.loadCircleImage(bean.user_info.avatar, ivAvatar)
            tvName.text = bean.user_info.nickname
            // The button's look follows relation, which onMsgReceived may have changed since the
            // last bind.
            btnFollow.updateState(bean.relation)
        }

        /**
         * Looks up the bean by the holder's current dataPosition, then passes the user id and the
         * current follow state to toggleFollow.
         */
        @OnClick(com.torvivan.keepPet.R.id.btnFollow)
        fun onClick(view: View) {
            val bean = mListAdapter.getItem(dataPosition).data as FollowBean
            when (view.id) {
                com.torvivan.keepPet.R.id.btnFollow -> toggleFollow(mContext, bean.user_info.id, isFollow(bean))
                else -> {
                }
            }
        }

        /**
         * A relation of 1 or 2 counts as followed; 0, or -1 after an unfollow event from 1, does
         * not.
         */
        private fun isFollow(bean: FollowBean): Boolean {
            return bean.relation == 1 || bean.relation == 2
        }
    }

    /**
     * Writes the item's data as text into the layout's root view, which is cast to TextView; the
     * cast fails if that root is any other view type.
     */
    inner class TitleViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_social_follow_title) {
        private val tvText = itemView as TextView
        override fun setData(data: ItemType) {
            tvText.text = data.data.toString()
        }
    }

    inner class EmptyViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_easyrecyclerview_empty) {
        private val tvText = itemView as TextView
        override fun setData(data: ItemType) {
            tvText.text = data.data.toString()
        }
    }
}
