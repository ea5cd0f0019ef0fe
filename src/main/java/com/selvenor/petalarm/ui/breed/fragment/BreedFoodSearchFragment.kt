/*
 * Reuses the paged food grid for keyword search and keeps earlier keywords as tappable chips.
 * search sets searchKey, reloads page one without the food type filter, records the keyword and
 * redraws the chips. Keywords are kept in SharedPreferences as a JSON array, newest first and
 * without duplicates, and the companion object reads and writes that array. Tapping a chip copies
 * its text into the edit field of the hosting BreedEatActivityNew and runs the same search.
 */
package com.selvenor.petalarm.ui.breed.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.breed.BreedEatActivityNew

import module.ext.dp2px
import module.util.DimenUtil
import module.util.SharedPreferencesUtil
import module.widget.MyRVAdapter

class BreedFoodSearchFragment : BreedFoodListFragment() {

    /**
     * Assigned in initData. search can run before that, so it checks isInitialized first.
     */
    private lateinit var mListAdapterHistory: MyRVAdapter<String>

    /**
     * Only stores the key; nothing is fetched until refresh or search runs.
     */
    fun setSearchContent(searchContent: String) {
        this.searchKey = searchContent
    }

    fun setPetType1(type: Int) {
        this.petType = type
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        // No type column shares the row here, so the 108dp term is dropped. With dp2px(12f)=36 on
        // a 1080 px screen, each cell is (1080 - 72) / 3 = 336 px. This runs after the superclass
        // has set its own width, so it replaces that value.
        itemWidth = (DimenUtil.getScreenWidth(mContext) - dp2px(12f) * 2) / 3
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        mListAdapterHistory = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
                return TagViewHolder(parent)
            }
        }
        // This local rvList is the history list and shadows the base class's results list within
        // this method.
        val rvList: RecyclerView = requireView().findViewById(R.id.rvListHistory)
        rvList.isNestedScrollingEnabled = false
        rvList.setHasFixedSize(true)
        rvList.addItemDecoration(SpaceDecoration(dp2px(12f)))
        rvList.addItemDecoration(SpacingItemDecoration(0, dp2px(15f)))
        rvList.layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
        rvList.adapter = mListAdapterHistory
        getDataHistory()
        // Deleting overwrites the stored array and reloads it, which leaves the history list empty
        // and hidden.
        requireView().findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            clearHistory()
            getDataHistory()
        }
    }

    private fun getDataHistory() {
        mListAdapterHistory.clear()
        mListAdapterHistory.addAll(getHistories())
        mListAdapterHistory.notifyDataSetChanged()
        // An empty history hides the list entirely instead of showing an empty area.
        requireView().findViewById<RecyclerView>(R.id.rvListHistory).visibility =
            if (mListAdapterHistory.count > 0) View.VISIBLE else View.GONE
    }

    fun search(keyword: String) {
        // The results list is made visible once a search runs.
        rvList.visibility = View.VISIBLE
        this.searchKey = keyword
        refresh()
        // The keyword is recorded as soon as the search starts, whatever the request's outcome.
        addHistory(keyword)
        if (::mListAdapterHistory.isInitialized) getDataHistory()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_breed_food_search
    }

    override val isSearch: Boolean
        get() {
            return true
        }

    inner class TagViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_social_search_tag) {

        private val tvText = itemView as TextView

        override fun setData(position: Int, data: String) {
            tvText.text = data
        }

        override fun onItemClick(position: Int) {
            // Casts the host to BreedEatActivityNew to fill its field, then puts the cursor after
            // the text before searching.
            val editTextView = (activity as BreedEatActivityNew).editTextView
            editTextView.setText(tvText.text.toString())
            editTextView.setSelection(editTextView.length())
            search(tvText.text.toString())
        }
    }

    companion object {

        private const val KEY = "search_keyword_food"

        /**
         * Empty keywords are skipped. An existing entry is moved to the front so only one copy
         * remains: stored [a, b, c] plus b gives [b, a, c]. The list has no size limit.
         */
        fun addHistory(keyword: String) {
            if (!TextUtils.isEmpty(keyword)) {
                val histories = getHistories()
                if (histories.contains(keyword)) {
                    histories.remove(keyword)
                }
                histories.add(0, keyword)
                SharedPreferencesUtil.put(KEY, JSON.toJSONString(histories))
            }
        }

        /**
         * Returns a fresh mutable list. Any exception while reading or parsing is swallowed, so
         * the caller still gets a list, empty if nothing could be read.
         */
        private fun getHistories(): MutableList<String> {
            val list = ArrayList<String>()
            try {
                list.addAll(
                    JSONObject.parseObject(
                        SharedPreferencesUtil.get(KEY, ""),
                        object : TypeReference<List<String>>() {})
                )
            } catch (ignored: Exception) {
            }
            return list
        }

        private fun clearHistory() {
            // Overwrites the stored value with an empty string rather than removing the key.
            SharedPreferencesUtil.put(KEY, "")
        }
    }
}
