/*
 * Lets the user pick a search keyword and hands it back to the calling screen. Every way to search
 * ends in search(): a keyboard search, done, send or enter key, the search button, or a tap on a
 * hot or history tag. search() saves the keyword to history, returns it as the "keyword" extra
 * with RESULT_OK and closes the screen. initData builds two chip-style tag lists, one with hot
 * tags loaded from the server and one with history tags read from shared preferences. History is
 * kept in the companion as a JSON array of strings, newest first.
 */
package com.selvenor.petalarm.ui.mall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.torvivan.keepPet.R
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.decoration.SpaceDecoration

import kotlinx.android.synthetic.main.activity_mall_search.*

import module.base.BaseActivity
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.InputUtil
import module.util.SharedPreferencesUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

//搜索
class SearchActivity : BaseActivity() {

    /**
     * Last submitted keyword, already trimmed; it is set only in search().
     */
    private var keyword = ""

    @OnClick(R.id.btnSearch)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSearch -> {
                search();
            }
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only a key-down enter counts, so one press of a hardware enter key does not search
        // twice; returning true consumes the action, and the keyboard is hidden before the screen
        // closes.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)) {
                InputUtil.hideInputManager(mContext,etSearch)
                search();
                true
            } else false
        }

        // The adapters must be built here before getDataHot and getDataHistory run, because both
        // fill the lateinit adapters declared below.
        mListAdapterHot = object:MyRVAdapter<String>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String>
                    = TagViewHolder(parent)
        }
        rvListHot.isNestedScrollingEnabled = false
        rvListHot.setHasFixedSize(true)
        rvListHot.addItemDecoration(SpaceDecoration(dp2px(12f)))
        rvListHot.addItemDecoration(SpacingItemDecoration(0,dp2px(15f)))
        rvListHot.layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
        rvListHot.adapter = mListAdapterHot
        getDataHot()

        mListAdapterHistory = object:MyRVAdapter<String>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String>
                    = TagViewHolder(parent)
        }
        rvListHistory.isNestedScrollingEnabled = false
        rvListHistory.setHasFixedSize(true)
        rvListHistory.addItemDecoration(SpaceDecoration(dp2px(12f)))
        rvListHistory.addItemDecoration(SpacingItemDecoration(0,dp2px(15f)))
        rvListHistory.layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
        rvListHistory.adapter = mListAdapterHistory
        getDataHistory()

        rvList.addItemDecoration(LinearItemDecoration(getColorById(com.selvenor.petalarm.R.color.divider_default)))
    }

    private fun getDataHot(){
        getApi()
                .searchHotList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    mListAdapterHot.clear()
                    // A null reply or a missing hot_search leaves the list empty, which hides the
                    // hot section below; a failed request hides it as well.
                    it?.hot_search?.apply {
                        mListAdapterHot.addAll(this)
                    }
                    mListAdapterHot.notifyDataSetChanged()
                    rlHot.visibility = if (mListAdapterHot.getCount() > 0) View.VISIBLE else View.GONE
                },{
                    it.printStackTrace()
                    rlHot.visibility = View.GONE
                })
    }

    private fun getDataHistory(){
        mListAdapterHistory.clear()
        // History is shown in stored order, so the most recent keyword comes first.
        mListAdapterHistory.addAll(getHistories())
        mListAdapterHistory.notifyDataSetChanged()
        rlHistory.visibility = if (mListAdapterHistory.getCount() > 0) View.VISIBLE else View.GONE
    }

    private fun search() {
        // An empty or blank entry is still returned to the caller as an empty keyword, but
        // addHistory skips it, so history gains no blank tag.
        keyword = etSearch.text.toString().trim()
        addHistory(keyword)
        setResult(Activity.RESULT_OK,Intent().putExtra("keyword", keyword))
        finish()
    }

    override fun getContentViewId(): Int = com.selvenor.petalarm.R.layout.activity_mall_search

    private lateinit var mListAdapterHot:MyRVAdapter<String>
    private lateinit var mListAdapterHistory:MyRVAdapter<String>

    inner class TagViewHolder(parent:ViewGroup): MyRVAdapter.MyBaseViewHolder<String>(parent,com.selvenor.petalarm.R.layout.item_rv_mall_search_tag) {

        private val tvText:TextView = itemView as TextView

        override fun setData(position: Int, data: String?) {
            tvText.text = data
        }

        override fun onItemClick(position: Int) {
            etSearch.apply {
                // The tag's text must be in the field before search() runs, since search reads the
                // keyword from etSearch; the cursor is moved to the end.
                setText(tvText.text.toString())
                setSelection(length())
            }
            search()
        }

    }

    companion object {

        private const val PAGE_NORMAL = 0
        private const val PAGE_INPUT = 1
        private const val PAGE_RESULT = 2

        private const val KEY = "search_keyword"
        /**
         * A repeated keyword moves to the front instead of being stored twice, e.g. history [a, b,
         * c] plus b gives [b, a, c]; the list is never trimmed, and the whole array is rewritten
         * on each call.
         */
        fun addHistory(keyword:String){
            if (TextUtils.isEmpty(keyword)) return
            val histories = getHistories()
            if (histories.contains(keyword))
                histories.remove(keyword)
            histories.add(0,keyword)
            SharedPreferencesUtil.put(KEY,JSON.toJSONString(histories))
        }

        private fun getHistories():MutableList<String>{
            val list = mutableListOf<String>()
            try {
                // The parsed array is copied into a new mutable list so that addHistory can remove
                // and insert entries before saving.
                list.addAll(JSONObject.parseObject<MutableList<String>>(SharedPreferencesUtil.get(KEY, ""),object : TypeReference<MutableList<String>>(){}))
            }catch (e:Exception){
                // missing or malformed history: keep the empty list
            }
            return list
        }

    }

}
