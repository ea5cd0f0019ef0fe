/*
 * Shows a paged topic list, either as a plain topic square or, when the "search" argument is true,
 * as search results driven by keyword. Setting keyword starts a refresh. getData then resets
 * paging on refresh, and in search mode with no keyword it just empties the list. Otherwise it
 * fetches the current page from the "url" argument. Each success replaces or extends the adapter,
 * advances page and stops load-more once a batch comes back short, while an OK result for request
 * code 30 with a "delete" extra removes the row at itemPosition.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.holder.TopicViewHolder

import java.util.LinkedHashMap

import module.base.BaseListFragment
import module.bean.TopicListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.LinearItemDecoration

/**
 * 话题广场
 */
class TopicSquareListFragment : BaseListFragment<TopicListBean>() {
    override fun onCreateVH(parent: ViewGroup, viewType: Int): TopicViewHolder = object : TopicViewHolder(parent, false) {}
    /**
     * Assigning the same keyword is ignored, so only a real change starts a refresh.
     */
    var keyword = ""
        set(value) {
            if (value == field) return
            field = value
            rvList.setRefreshing(true, true)
        }
    /**
     * Zero marks that the next response is a first page, which makes the success handler clear the
     * adapter before adding. After each non-empty batch it holds the last item's id parsed as an
     * int.
     */
    private var lastId = 0
    private var isSearch: Boolean = false
    private var itemPosition: Int = -1
    val topicList: MutableList<TopicListBean> = mutableListOf()

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        isSearch = arguments?.getBoolean("search", isSearch) ?: isSearch
        setTitle("话题广场")
        rvList.apply {
            // Item child views cannot take focus while this is set.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setBackgroundColor(getColorById(R.color.color_page_default))
            addItemDecoration(LinearItemDecoration().lineWidth(dp2px(5f)).showStart(true))
        }
        setEmptyView("暂时没有话题哟~")
    }

    override fun getData(isRefresh: Boolean) {

        // A refresh starts again from page 1 with lastId 0 and jumps back to the top.
        if(isRefresh){
            lastId = 0
            page = 1
            rvList.scrollToPosition(0)
        }

        //没有搜索关键字，清空列表
        if (isSearch) {
            // In search mode an empty keyword never reaches the network: the list is cleared and
            // the empty view asks for input.
            if (keyword.isEmpty()) {
                //清空列表
                setEmptyView(getString(R.string.string_put_in_key_word))
                mListAdapter.clear()
                mListAdapter.notifyDataSetChanged()
                return
            } else {
                setEmptyView(getString(R.string.string_search_empty_found_topic))
            }
        }
        val params = LinkedHashMap<String, String>()
        // Both the arguments bundle and its "url" string are required, because each !! throws when
        // the value is absent.
        val bundle = arguments!!
        val userId = bundle.getInt("key_user_id", 0)
        if(userId != 0)params["user_id"] = userId.toString()
        if(keyword.isNotEmpty())params["keywords"] = keyword

        getApi().topicList(bundle.getString("url")!!, page, keyword)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                with(mListAdapter) {
                    //请求第一页时清空列表
                    if(lastId == 0)clear()
                    it?.let {list ->

                        if(list.isNotEmpty()){
                            addAll(list)
                            val id = getItem(count - 1).id
                            lastId = Integer.parseInt(id)
                        }
                    }


                    // A batch of fewer than 10 items, for example 7, is treated as the last page,
                    // so load-more stops.
                    if (it.size < 10) {
                        //已经加载完成
                        stopMore()
                    }
                    // page advances after every success, so later load-more calls ask for page 2,
                    // 3 and so on.
                    page++
                    notifyDataSetChanged()
                }
            }, {
                // On failure any message is toasted and load-more is paused rather than stopped,
                // so the same page can be tried again.
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
                mListAdapter.pauseMore()
            })


    }

    override fun initLazy() = false
    private fun setEmptyView(msg: String) {
        val emptyView = rvList.emptyView
        val textView = emptyView.findViewById<TextView>(R.id.tvEmptyView)
        textView.text = msg
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 30 that carries delete=true removes a row.
        if(resultCode == Activity.RESULT_OK && requestCode == 30){
            val delete = data?.getBooleanExtra("delete", false) ?: false
            if(delete){
                mListAdapter.remove(itemPosition)
                mListAdapter.notifyItemRemoved(itemPosition)
            }
        }
    }
}
