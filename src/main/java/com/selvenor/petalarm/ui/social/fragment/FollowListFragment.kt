/*
 * Shows a list of followed posts made of a title row, an empty-state row and post rows. Before a
 * post row opens the detail screen (request 30) or the edit screen (request 40), it stores its
 * adapter position in itemPosition. onActivityResult then uses that position to remove the row,
 * add to its comment count, or refresh the list. Event-bus messages arrive on the main thread and
 * either update follow status or drop shielded posts and authors from the loaded rows.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.PostQaEditActivity
import com.selvenor.petalarm.ui.social.holder.FollowViewHolder
import module.base.BaseListFragment
import module.bean.FollowChangeBean
import module.bean.PostBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.widget.LinearItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 关注帖子列表页面
 */
class FollowListFragment : BaseListFragment<ItemType>() {

    /**
     * Opts into the event bus, which both onMsgReceived handlers depend on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Paging state; getData puts both values back to their start on a refresh.
     */
    private var isFirstFollow = false
    private var lastId = 0
    /**
     * Adapter position of the post last opened for detail or edit, read back in onActivityResult;
     * it stays -1 until a post row is clicked or edited.
     */
    private var itemPosition = -1
    private var isMine = false

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Taken from the argument of the same name, keeping false when there are no arguments or
        // no such key; every post holder receives it.
        isMine = arguments?.getBoolean("isMine", isMine) ?: isMine
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.run {
            // Focus stays on the list itself rather than moving to child views inside rows.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setBackgroundColor(getColorById(R.color.color_page_default))
            // Draws a 1dp divider between rows and, because of showStart, also before the first
            // row.
            addItemDecoration(
                LinearItemDecoration().lineWidth(1f.dp2px())
                    .showStart(true)
            )
            this@FollowListFragment.setEmptyView("暂时没有动态哟~")
        }
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh resets the cursor to 0, clears the first-follow flag and scrolls to the top; a
        // non-refresh call changes nothing here.
        if (isRefresh) {
            lastId = 0
            isFirstFollow = false
            rvList.scrollToPosition(0)
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        // View type 0 is the title row, 3 is the empty-state row, and every other type becomes a
        // post row.
        return when (viewType) {
            0 -> {
                TitleViewHolder(parent)
            }
            3 -> {
                EmptyViewHolder(parent)
            }
            else -> {
                object : FollowViewHolder(parent, isMine) {
                    override fun onItemClick(position: Int) {
                        // The position is saved before the detail screen opens so that result 30
                        // acts on this same row; mData must not be null here.
                        itemPosition = dataPosition
                        startActivityForResult(
                            AnkoInternals.createIntent(
                                requireActivity(),
                                PostDetailActivity::class.java,
                                arrayOf("key_id" to mData!!.info.id)
                            ),
                            30
                        )
                    }

                    override fun edit() {
                        itemPosition = dataPosition
                        startActivityForResult(
                            AnkoInternals.createIntent(
                                requireActivity(),
                                PostQaEditActivity::class.java,
                                arrayOf<Pair<String, Any?>>("bean" to JSON.toJSONString(mData!!), "isPost" to true)
                            ),
                            40
                        )
                    }

                    override fun editPrivate() {
                        // Making a post private drops it from the list at once, with no result
                        // screen involved.
                        mListAdapter.run {
                            remove(dataPosition)
                            notifyItemRemoved(dataPosition)
                        }
                    }

                }.apply {
                    // Requires a url argument, or this throws; rows show follow state unless the
                    // url starts with other, e.g. a url of otherList gives hasFollow false.
                    hasFollow = !arguments!!.getString("url")!!.startsWith("other")
                    this@FollowListFragment.activity?.let { setActivity(it) }
                }
            }
        }
    }

    private fun setEmptyView(msg: String) {
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }

    inner class TitleViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_follow_title) {

        @BindView(R.id.tvTitleFollow)
        lateinit var tvTitle: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(data: ItemType) {
            // The title text travels in the item's data; a null value clears the text.
            tvTitle.text = data.data as CharSequence?
        }

    }

    inner class EmptyViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_empty_view) {
        private var tvTip: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTip)

        init {
            // The empty row fills the list's measured height minus 90dp, e.g. 1000px minus 180px
            // at 2x density leaves 820px.
            itemView.layoutParams.height = rvList.measuredHeight - 90f.dp2px()
        }

        override fun setData(data: ItemType?) {
            tvTip.text = "当前暂无关注动态"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        // Every change is checked against every loaded row, and the adapter is redrawn once at the
        // end. Following an author changes no post's favorite count.
        list.forEach {
            if (mListAdapter.count > 0) {
                for (i in 0 until mListAdapter.count) {
                    val itemType = mListAdapter.getItem(i) as ItemType
                    // Only type 1 rows carry a PostBean, so title and empty rows are skipped.
                    if (itemType.type == 1) {
                        val data = itemType.data as PostBean
                        if (it.id == data.user_info.id) {
                            data.user_info.setIs_follow(it.isFollow)
                        }
                    }
                }
            }
        }
        mListAdapter.notifyDataSetChanged()
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        // The message is a prefix followed by a decimal id, e.g. event_bus_shield_interest42
        // removes every loaded post whose info.id is 42; a suffix that is not a number makes toInt
        // throw.
        if (msg.startsWith("event_bus_shield_interest")) {
            val id = msg.substring("event_bus_shield_interest".length)
            val interestId = id.toInt()
            if (mListAdapter.allData.size > 0) {
                // walk backwards so removals don't shift the indices still to visit
                for (i in mListAdapter.allData.size - 1 downTo 0) {
                    val itemType = mListAdapter.allData[i] as ItemType
                    val data = itemType.data
                    if (data is PostBean && interestId == data.info.id) {
                        mListAdapter.remove(i)
                    }
                }
            }
            mListAdapter.notifyDataSetChanged()
        } else if (msg.startsWith("event_bus_shield_people")) {
            val uid = msg.substring("event_bus_shield_people".length)
            val interestUid = uid.toInt()
            if (mListAdapter.allData.size > 0) {
                // walk backwards so removals don't shift the indices still to visit
                for (i in mListAdapter.allData.size - 1 downTo 0) {
                    val itemType = mListAdapter.allData[i] as ItemType
                    val data = itemType.data
                    if (data is PostBean && interestUid == data.user_info.id) {
                        mListAdapter.remove(i)
                    }

                }
            }
            mListAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave the list unchanged, and a null result Intent for request 30 does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                30 -> data?.run {
                    // A delete flag from the detail screen removes the row saved in itemPosition.
                    if (getBooleanExtra("delete", false)) {
                        mListAdapter.run {
                            remove(itemPosition)
                            notifyItemRemoved(itemPosition)
                        }
                    } else {
                        val itemType = mListAdapter.getItem(itemPosition) as ItemType
                        val postBean = itemType.data as PostBean
                        // Otherwise the returned count is added to the current comment count, e.g.
                        // 5 comments plus a count of 2 shows 7; a missing extra adds 0.
                        postBean.info.comment_num += getIntExtra("count", 0)
                        mListAdapter.notifyItemChanged(itemPosition)
                    }
                }
                // After an edit, the whole list is set refreshing instead of only the one row
                // being updated.
                40 -> rvList.setRefreshing(true, true)
            }
        }
    }

}
