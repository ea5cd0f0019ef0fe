/*
 * Shows a paged list of question posts loaded from a URL given in the fragment arguments, either
 * for one user, as a plain ask list, or as a keyword search. getData builds the request parameters
 * from the arguments and the current keyword, loads one page at a time into the adapter, and
 * advances page after each success. Tapping an item records its position and opens
 * PostDetailActivity for a result, and onActivityResult then removes or updates that row.
 * Event-bus messages with a shield prefix drop matching posts by post id or by author id.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.holder.QAViewHolder

import module.base.BaseListFragment
import module.bean.PostBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.LinearItemDecoration
import module.ext.myToast

import org.jetbrains.anko.internals.AnkoInternals

class QAListFragment: BaseListFragment<PostBean>() {

    /**
     * Id of the last post in the adapter; 0 means nothing has been loaded since the last refresh.
     */
    private var lastId: Int = 0
    private var isSearch = false
    /**
     * Setting a different keyword starts a refresh of the list, while assigning the same value
     * does nothing, so repeated assignments don't reload.
     */
    var keyword = ""
        set(value) {
            if(value == field){
                return
            }
            field = value
            rvList.setRefreshing(true, true)
        }

    /**
     * Adapter position of the item last opened, read back in onActivityResult.
     */
    private var itemPosition = -1

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if(msg.startsWith("event_bus_shield_interest")){
            // The text after the prefix is parsed as the id, so "event_bus_shield_interest42"
            // gives 42; a non-numeric suffix makes toInt throw.
            var index = msg.substring("event_bus_shield_interest".length).toInt()
            // Walk backwards so removals don't shift items that are still to be checked
            for(i in mListAdapter.allData.size - 1 downTo 0){
                val postBean = mListAdapter.allData[i]
                if(postBean is PostBean){
                    // This branch matches on the post's own id, while the people branch below
                    // matches on the author's id.
                    if(index == (postBean.info.id)){
                        mListAdapter.remove(i)
                    }
                }
            }
            mListAdapter.notifyDataSetChanged()
        }else if(msg.startsWith("event_bus_shield_people")){
            var index = msg.substring("event_bus_shield_people".length).toInt()
            for(i in mListAdapter.allData.size - 1 downTo 0){
                val postBean = mListAdapter.allData[i]
                if(postBean is PostBean){
                    if(index == (postBean.user_info.id)){
                        mListAdapter.remove(i)
                    }
                }
            }
            mListAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): QAViewHolder {
        return object : QAViewHolder(parent) {
            override fun onItemClick(position: Int) {
                itemPosition = this.dataPosition
                // Passes the tapped post's id under key_id; request code 30 is checked again in
                // onActivityResult.
                val intent = AnkoInternals.createIntent(requireActivity(), PostDetailActivity::class.java, arrayOf("key_id" to mData!!.info.id))
                this@QAListFragment.startActivityForResult(intent, 30)
            }
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        setTitle("我的问答")
        // If the arguments or the flag are missing, isSearch stays false.
        isSearch = arguments?.getBoolean("search", isSearch)?:isSearch
        rvList.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        rvList.setBackgroundColor(getColorById(R.color.color_page_default))
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(10f)))
        if(isSearch){
            rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).setTextSize(16f)
            setEmptyView("输入关键词查找问答")
        }else{
            setEmptyView("暂时没有问答哟~")
        }
    }

    override fun initLazy(): Boolean {
        return false
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh resets paging to page 1 and lastId to 0 and scrolls to the top before
        // requesting.
        if(isRefresh){
            page = 1
            lastId = 0
            rvList.scrollToPosition(0)
        }

        if(isSearch){
            // In search mode an empty keyword clears the list and shows a prompt instead of
            // sending a request.
            if(TextUtils.isEmpty(keyword)){
                setEmptyView(getString(R.string.string_put_in_key_word))
                mListAdapter.clear()
                mListAdapter.notifyDataSetChanged()
                return
            }
            setEmptyView(getString(R.string.string_search_empty_found_answer))
        }

        val params = mutableMapOf<String,String>()
        val baseUrl = arguments!!.getString("url", "")
        val userId = arguments!!.getInt("key_user_id", 0)
        // The URL chooses the parameters: a someonepost URL asks for the given user's posts with
        // type 2, and an asklist URL adds the keyword only when one is set. Any other URL sends no
        // extra parameters.
        when {
            baseUrl.contains("someonepost") -> {
                params["otherid"] = "$userId"
                params["type"] = "2"
            }
            baseUrl.contains("asklist") ->{
                if(!TextUtils.isEmpty(keyword)){
                    params["keywords"] = keyword
                }
            }
        }

        // Runs on the io scheduler with errors mapped by ErrorTransformer, and doFinally stops the
        // refresh indicator on both success and failure.
        getApi().postList(baseUrl, page, params)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.setRefreshing(false) }
                .subscribe({ dataset ->
                    mListAdapter.apply {
                        if (lastId == 0)
                            clear()
                        // The first page replaces the current contents instead of being appended
                        // to them.
                        if (page == 1) {
                            clear()
                        }
                        if (dataset != null && dataset.isNotEmpty()) {
                            addAll(dataset)
                            // Records the id of the last item after appending.
                            lastId = getItem(count - 1).info.id
                        }
                        // A page with fewer than 10 items, for example 7, is taken as the last one
                        // and stops further loading.
                        if (dataset.size < 10) stopMore()
                        notifyDataSetChanged()
                        // Advanced after each success, so the next call asks for the following
                        // page.
                        page += 1
                    }
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    // On failure page is not advanced, so a retry asks for the same page again.
                    mListAdapter.pauseMore()
                })
    }

    private fun setEmptyView(msg: String){
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 30, set in onItemClick, are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 30 && data != null) {
            val isDelete = data.getBooleanExtra("delete", false)
            if(isDelete){
                // With the delete flag the opened row is removed. Otherwise the returned count is
                // added to the row's comment number, so 3 comments plus a count of 2 shows 5.
                mListAdapter.remove(itemPosition)
                mListAdapter.notifyItemRemoved(itemPosition)
            } else {
                val infoBean = mListAdapter.getItem(itemPosition).info
                infoBean.comment_num += data.getIntExtra("count", 0)
                mListAdapter.notifyItemChanged(itemPosition)
            }
        }
    }

}
