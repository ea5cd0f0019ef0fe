/*
 * Search screen for social content, with four result pages (posts, Q&A, topics and users) in a
 * ViewPager that a custom tab layout drives, above a panel of history and hot-keyword chips. Text
 * submitted from the keyboard or a tapped chip goes through resetKeyword. That method trims it,
 * passes it to the fragment of the current page, records it in history and hides the chip panel.
 * Switching pages re-applies a non-empty field to the newly shown page. History is one JSON string
 * array under a single preference key, newest first and free of duplicates.
 */
package com.selvenor.petalarm.ui.social

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.fragment.PostListFragment
import com.selvenor.petalarm.ui.social.fragment.QAListFragment
import com.selvenor.petalarm.ui.social.fragment.TopicListFragment
import com.selvenor.petalarm.ui.social.fragment.UserListFragment
import com.selvenor.petalarm.widget.ViewPager1Delegate

import kotlinx.android.synthetic.main.activity_social_search.*

import module.base.BaseActivity
import module.base.BaseFragment
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.InputUtil
import module.util.SharedPreferencesUtil
import module.util.TextUtil
import module.widget.MyPagerAdapter
import module.widget.MyRVAdapter

class SearchActivity : BaseActivity() {

    @OnClick(R.id.tvClose)
    fun onClick(view: View) {
        when(view.id) {
            R.id.tvClose -> finish()
        }
    }

    /**
     * Insertion order here sets the page indices 0 to 3, which must match mTitles and the when in
     * resetKeyword.
     */
    private val mFragments = mutableListOf<BaseFragment>()
    /**
     * Last accepted trimmed keyword. Only resetKeyword sets it, and search reads it.
     */
    private var keyword = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_social_search
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The toolbar back arrow is removed, so tvClose is the only control on this screen that
        // closes it.
        toolbar.navigationIcon = null
        // Each fragment is cast back to its concrete type after the chained put calls, so
        // resetKeyword can later set its keyword property directly.
        postListFragment = PostListFragment().put("url", "interact/feedList").put("search", true) as PostListFragment
        mFragments.add(postListFragment)
        qaListFragment = QAListFragment().put(
            "url",
            "interact/asklist"
        ).put("search", true) as QAListFragment
        mFragments.add(qaListFragment)
        topicSquareListFragment = TopicListFragment().put("type", 0).put("search", true) as TopicListFragment
        mFragments.add(topicSquareListFragment)
        userListFragment = UserListFragment().put("url", "interact/askList").put("search", true) as UserListFragment
        mFragments.add(userListFragment)

        // One title per fragment, in the same order, for both the pager adapter and the tab views
        // built below.
        val mTitles = mutableListOf<CharSequence>(
            getString(R.string.string_post),
            getString(R.string.string_hhy),
            getString(R.string.string_topic),
            getString(R.string.string_user)
        )
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        vpList.adapter = mVpAdapter
        vpList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Re-run the current search on the newly selected page
                if (!TextUtil.isEmpty(etSearch.text.toString().trim())) {
                    resetKeyword()
                }

            }
        })

        tabLayout.apply {
            // Existing children are dropped, so the tab count equals the title count and each tab
            // index lines up with a pager page.
            removeAllViews()
            mTitles.forEach {
                addView(TextView(context).apply {
                    text = it
                    gravity = Gravity.CENTER
                    compoundDrawablePadding = 0
                    setPadding(0, 0, 0, 0)
                })
            }
            configTabLayoutConfig {
                tabIndicator.indicatorWidth = 12f.dp2px()
                tabIndicator.indicatorHeight = 12f.dp2px()
                tabIndicator.indicatorDrawable = this@SearchActivity.mContext.getDrawable(R.drawable.icon_tab_indicator_1)
            }
        }
        tabLayout.configTabLayoutConfig {
            onSelectViewChange = { _, _, _, _ -> }
            // A tab selection moves the pager to the first selected index, which in turn fires
            // onPageSelected above.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                vpList.currentItem = selectIndexList.first()
            }
        }
        ViewPager1Delegate(vpList, tabLayout)
        // The Search, Send or Done IME actions, or an Enter key-down from a hardware keyboard,
        // hide the keyboard and run the search. Returning true consumes the event; any other
        // action returns false and keeps its default handling.
        etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null &&
                KeyEvent.KEYCODE_ENTER == event.keyCode &&
                KeyEvent.ACTION_DOWN == event.action
            ) {
                InputUtil.hideInputManager(mContext, findViewById(R.id.etSearch))
                resetKeyword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Both chip lists use TagViewHolder, so tapping a history chip or a hot chip searches in
        // the same way.
        mListAdapterHistory = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<String> {
                return TagViewHolder(parent)
            }

        }
        rvListHistory.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            addItemDecoration(SpaceDecoration(12f.dp2px()))
            addItemDecoration(SpacingItemDecoration(0, 15f.dp2px()))
            // ChipsLayoutManager wraps the variable-width chips into rows instead of a single
            // column.
            layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
            adapter = mListAdapterHistory
        }
        ivClearHistory.setOnClickListener {
            // This overwrites the stored array. The chips are then reloaded through getHistories,
            // so the screen shows whatever storage now parses to.
            SharedPreferencesUtil.put(SEARCH_KEYWORD, "")
            getDataHistory()
        }
        getDataHistory()

        mListAdapterHot = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<String> {
                return TagViewHolder(parent)
            }

        }
        rvListHot.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            addItemDecoration(SpaceDecoration(12f.dp2px()))
            addItemDecoration(SpacingItemDecoration(0, 15f.dp2px()))
            layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
            adapter = mListAdapterHot
        }

        iv_refresh_history.setOnClickListener {
        }
    }

    /**
     * This replaces the whole history list with a fresh read from preferences, not an incremental
     * update.
     */
    private fun getDataHistory() {
        mListAdapterHistory.clear()
        mListAdapterHistory.addAll(getHistories())
        mListAdapterHistory.notifyDataSetChanged()
    }

    /**
     * Requests ten hot keywords, runs the call on the IO scheduler, maps errors and shows a
     * loading dialog. Entries with empty keywords are dropped before the list is replaced.
     */
    private fun getHotSearch() {
        getApi().socialHotSearch(10.toString())
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog())
            .subscribe({ response ->
                val dataSource = mutableListOf<String>()
                response.forEach {
                    if (!TextUtil.isEmpty(it.keywords)) {
                        dataSource.add(it.keywords)
                    }
                }
                mListAdapterHot.clear()
                mListAdapterHot.addAll(dataSource)
                mListAdapterHot.notifyDataSetChanged()
                // The hot section is hidden whenever no usable keyword came back.
                rlHot.visibility = if (mListAdapterHot.count > 0) View.VISIBLE else View.GONE
            }) {
                // A failure is only logged, and the hot list and its visibility stay as they were.
                it.printStackTrace()
                it.message
            }
    }

    /**
     * This only records history. The results change because resetKeyword assigns the keyword to
     * the current page's fragment before calling this.
     */
    private fun search() {
        addHistory(keyword)
    }

    companion object {
        private const val SEARCH_KEYWORD = "social_search_keyword"
    }

    /**
     * Uses move-to-front order with no length cap. For example, history [b, a] becomes [a, b] when
     * a is searched, and [c, a, b] after a new search for c. Empty keywords are ignored.
     */
    private fun addHistory(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        val searches: MutableList<String> = getHistories()
        if (searches.contains(keyword)) {
            searches.remove(keyword)
        }
        searches.add(0, keyword)
        SharedPreferencesUtil.put(SEARCH_KEYWORD, JSON.toJSONString(searches))
    }

    /**
     * Any read or parse failure is swallowed and gives an empty list, so callers never have to
     * handle an exception or a null.
     */
    private fun getHistories(): MutableList<String> {
        val histories: MutableList<String> = mutableListOf()
        try {
            val savedString: String? = SharedPreferencesUtil.get(SEARCH_KEYWORD, "")
            val searchEntities: List<String> = JSONObject
                .parseObject(
                    savedString,
                    object : TypeReference<List<String>>() {}
                )
            histories.addAll(searchEntities)
        } catch (e: Exception) {
        }
        return histories
    }

    private lateinit var mVpAdapter: MyPagerAdapter
    private lateinit var mListAdapterHot: MyRVAdapter<String>
    private lateinit var mListAdapterHistory: MyRVAdapter<String>

    /**
     * If the field is blank, a toast is shown and nothing else changes: no fragment update, no
     * history entry, and the panel stays visible.
     */
    private fun resetKeyword() {
        keyword = etSearch.text.toString().trim()
        if (TextUtil.isEmpty(keyword)) {
            "请输入关键字".myToast()
            return
        }
        // Only the page showing now receives the keyword. For example, on page 2 only the topic
        // list is updated, and other pages pick it up later through onPageSelected.
        when (vpList.currentItem) {
            0 -> {
                postListFragment.keyword = keyword
            }
            1 -> {
                qaListFragment.keyword = keyword
            }
            2 -> {
                topicSquareListFragment.keyword = keyword
            }
            3 -> {
                userListFragment.keyword = keyword
            }
        }
        search()
        // The chip panel is hidden after a successful search, and nothing in this class makes it
        // visible again.
        findViewById<RelativeLayout>(R.id.rlSearch).visibility = View.GONE
    }

    /**
     * An inner class, so it can reach etSearch and resetKeyword of the enclosing activity.
     */
    inner class TagViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_social_search_tag) {
        /**
         * The root of item_rv_social_search_tag must be a TextView, or this cast throws.
         */
        private val tvText = itemView as TextView

        override fun setData(position: Int, data: String) {
            tvText.text = data
        }

        override fun onItemClick(position: Int) {
            // Copies the chip text into the field and moves the cursor to the end, then searches
            // exactly as if the text had been typed and submitted.
            etSearch.setText(tvText.text.toString())
            etSearch.setSelection(etSearch.length())
            resetKeyword()
        }
    }

    // 帖子列表
    private lateinit var postListFragment: PostListFragment
    // 问答
    private lateinit var qaListFragment: QAListFragment
    // 广场列表
    private lateinit var topicSquareListFragment: TopicListFragment
    // 用户列表
    private lateinit var userListFragment: UserListFragment
}
