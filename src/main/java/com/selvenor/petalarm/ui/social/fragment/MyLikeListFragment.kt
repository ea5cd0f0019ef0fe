/*
 * Shows a paged list of posts liked by the user id in the arguments, picking the holder for each
 * row from the post's info.type. getData reads the arguments on each call, requests a page from
 * likeList, replaces the list while lastId is 0, records the id of the last loaded post, stops
 * load-more on a short page and moves page forward. Tapping a row in either holder opens
 * PostDetailActivity for that post with request code 30.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.holder.BasePostViewHolder
import com.selvenor.petalarm.ui.social.holder.LikeViewHolder
import com.selvenor.petalarm.ui.social.holder.PostViewHolder
import module.base.BaseListFragment
import module.bean.PostBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.LinearItemDecoration
import module.ext.myToast
import org.jetbrains.anko.internals.AnkoInternals

class MyLikeListFragment : BaseListFragment<PostBean>() {
    private var lastId = 0
    private var isOtherProfile = false
    /**
     * The view type is the post's info.type; onCreateVH maps 1 to PostViewHolder and any other
     * value to LikeViewHolder.
     */
    override fun getViewTypeCustom(position: Int): Int {
        val item =
            mListAdapter.getItem(position) as PostBean
        return item.info.type
    }

    override fun onCreateVH(
        parent: ViewGroup,
        viewType: Int
    ): BasePostViewHolder {
        return if (viewType == 1) {
            object :
                PostViewHolder(parent, otherProfile = isOtherProfile) {
                override fun onItemClick(position: Int) {
                    // mData is the post bound to this holder; 30 is the request code that comes
                    // back in onActivityResult.
                    this@MyLikeListFragment.startActivityForResult(
                        AnkoInternals.createIntent(
                            this@MyLikeListFragment.requireActivity(),
                            PostDetailActivity::class.java,
                            arrayOf("key_id" to mData!!.info.id)
                        ), 30
                    )
                }
            }
        } else {
            object : LikeViewHolder(parent) {
                override fun onItemClick(position: Int) {
                    this@MyLikeListFragment.startActivityForResult(
                        AnkoInternals.createIntent(
                            this@MyLikeListFragment.requireActivity(),
                            PostDetailActivity::class.java,
                            arrayOf("key_id" to mData!!.info.id)
                        ), 30
                    )
                }
            }
        }
    }

    override fun initData(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.initData(view, savedInstanceState)
        // Rows are spaced 5dp apart, with a gap before the first row too.
        rvList.addItemDecoration(
            LinearItemDecoration().lineWidth(dp2px(5f))
                .showStart(true)
        )
        val emptyView = rvList.emptyView
        val tvEmptyView = emptyView.findViewById<TextView>(
            R.id.tvEmptyView
        )
        tvEmptyView.text = "暂时没有赞哟~"
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // lastId 0 makes the next successful response replace the list instead of adding to
            // it.
            lastId = 0
            page = 1
        }
        val userId =
            arguments?.getInt("key_user_id", 0) ?: 0
        isOtherProfile =
            arguments?.getBoolean("isOtherProfile", false) ?: false
        getApi().likeList(
            userId,
            page
        )
            .compose(ioScheduler())
            .compose(ErrorTransformer<List<PostBean>>())
            .doFinally { rvList.isRefreshing = false }
            .subscribe({ t: List<PostBean>? ->
                if (lastId == 0) {
                    mListAdapter.clear()
                }
                if (t != null && t.isNotEmpty()) {
                    mListAdapter.addAll(t)
                    // Takes the last row of the whole adapter, not just of this page.
                    lastId = mListAdapter.getItem(mListAdapter.count - 1).info.id
                }
                // Fewer than 10 posts means no more pages, so load-more is stopped.
                if (t!!.size < 10) {
                    mListAdapter.stopMore()
                }
                // Page advances only on success; on error it stays and load-more is paused, so a
                // retry asks for the same page.
                page++
                mListAdapter.notifyDataSetChanged()
            }) { t: Throwable ->
                t.printStackTrace()
                t.message?.myToast()
                mListAdapter.pauseMore()
            }
    }
}
