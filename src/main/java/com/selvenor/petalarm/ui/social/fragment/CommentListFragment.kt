/*
 * Lists a user's comments from an endpoint whose URL comes from the fragment arguments, paging
 * through the base list fragment's adapter. A refresh resets the page and the last-seen id, and a
 * short page ends load-more.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.selvenor.petalarm.ui.social.holder.MyCommentViewHolder

import module.base.BaseListFragment
import module.bean.PostBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.LinearItemDecoration
import module.ext.myToast

/*
 * 评论列表
 */
class CommentListFragment : BaseListFragment<PostBean>() {

    override fun onCreateVH(parent: ViewGroup, viewType: Int): MyCommentViewHolder = MyCommentViewHolder(parent)

    private var lastId = 0

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        setTitle("我的评论")
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(5f)))
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            lastId = 0
            page = 1
        }

        // The url argument is required; without it this line throws.
        val url = arguments!!.getString("url")!!
        val params = LinkedHashMap<String, String>()
        val userId = arguments?.getInt("key_user_id", 0) ?: 0
        // another user's comments are requested only when a user id was passed
        if (userId != 0) params["otherid"] = userId.toString()
        params["type"] = "0"
        getApi()
                .userCommentList(url, page, params)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.isRefreshing = false }
                .subscribe({
                    // Rows are cleared on the first page, or while no item id has been recorded
                    // yet.
                    if (lastId == 0 || page == 1)
                        mListAdapter.clear()

                    if (it != null && it.isNotEmpty()) {
                        mListAdapter.addAll(it)
                        // The last row's info.id is kept only to decide whether to clear rows on
                        // the next response.
                        lastId = mListAdapter.getItem(mListAdapter.count - 1).info.id
                    }

                    // A page with fewer than 10 items counts as the last one: 7 items stop
                    // load-more, while exactly 10 requests another page.
                    if (it.size < 10) mListAdapter.stopMore()

                    // page advances even after an empty or short page.
                    page++
                    mListAdapter.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    mListAdapter.pauseMore()
                })
    }
}
