/*
 * Lists the user's favorited classes page by page, using the base list fragment's adapter, page
 * counter and pull-to-refresh list. Each response is either a list, which ends paging, or a map. A
 * map is converted into a StudyListBean and appended, and the first page replaces any earlier
 * rows.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.holder.StudyInfoViewHolder

import module.base.BaseListFragment
import module.bean.StudyListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.LinearItemDecoration
import module.ext.myToast

class CollectListFragment : BaseListFragment<StudyListBean.ResultsBean>() {

    override fun onCreateVH(parent: ViewGroup, viewType: Int): StudyInfoViewHolder = StudyInfoViewHolder(parent)

    private var lastId = 0

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        setTitle("我的收藏")
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(5f)).showStart(true))
        rvList.getEmptyView().findViewById<TextView>(R.id.tvEmptyView).text = "暂时没有收藏哟~"
    }

    override fun getData(isRefresh: Boolean) {
        getApi()
                .favoriteClassesList(page)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.isRefreshing = false }
                .subscribe({
                    // an empty result comes back as a list, a page of results as an object
                    if (it is List<*>) {
                        // No more pages are requested after a list result, and page is left
                        // unchanged.
                        mListAdapter.stopMore()
                    } else if (it is Map<*, *>) {
                        try {
                            // The untyped map is turned back into a JSON tree and parsed into the
                            // typed bean, because the response can be either a list or an object.
                            val body: StudyListBean = Gson().fromJson(Gson().toJsonTree(it), StudyListBean::class.java)
                            // Only page 1 clears the old rows; later pages append to them.
                            if (page == 1) mListAdapter.clear()
                            if (body != null && !body.results.isNullOrEmpty())
                                mListAdapter.addAll(body.results)
                            mListAdapter.notifyDataSetChanged()
                            page++
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    // An error pauses load-more rather than stopping it, and page stays unchanged
                    // for a retry.
                    mListAdapter.pauseMore()
                })
    }
}
