/*
 * Shows a filter panel of tag rows (hot searches, brands, then one row per goods category) and
 * reports the chosen keyword, brand and category pair through callback. setData builds one Bean
 * per row, and each row's list starts with an empty placeholder at index 0. A selection value of 0
 * therefore means nothing is picked, and a value of n points at list[n]. Each ListViewHolder hosts
 * a nested chips RecyclerView of TagViewHolders, which read and write the shared indexList and
 * catIndex and then rebind the whole outer list. setData must run before OK, Reset or a tag tap,
 * because those paths index into indexList and the adapter rows.
 */
package com.selvenor.petalarm.ui.mall.goods

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.torvivan.keepPet.R
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.decoration.SpaceDecoration

import kotlinx.android.synthetic.main.fragment_mall_goods_filter.*

import module.base.BaseFragment
import module.bean.MallSearchOptionBean
import module.ext.dp2px
import module.util.DimenUtil
import module.widget.MyRVAdapter

class FilterFragment : BaseFragment() {

    companion object {
        private const val INDEX_CAT = 2
    }

    /**
     * One filter row holds a title, a category id (left at 0 for the hot search and brand rows)
     * and its tags, with the placeholder first.
     */
    class Bean(var title: String = "") {
        var id = 0
        var list: MutableList<SubBean> = ArrayList()

        class SubBean(var name: String = "", var id: Int = 0)
    }

    // Selected tag (1-based, 0 = none) for hot search, brand and category rows
    private val indexList = ArrayList<Int>()
    // Adapter position of the category row holding the selected tag
    private var catIndex = -1

    @OnClick(R.id.btnReset, R.id.btnOk)
    fun onClick(view: View) {
        // OK sends the current selections with clear=false. Reset first zeroes every slot and
        // catIndex, so the callback gets an empty keyword and zero ids with clear=true.
        when (view.id) {
            R.id.btnOk -> {
                resetFilter(false)
            }
            R.id.btnReset -> {
                catIndex = -1

                for (i in 0..indexList.size - 1) {
                    indexList.set(i, 0)
                }
                resetFilter(true)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_mall_goods_filter
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    /**
     * The callback receives (clear, keyword, brandId, catIdLv1, catIdLv2). The keyword is "" and
     * the ids are 0 when the placeholder is selected.
     */
    var callback: ((clear: Boolean, keyword: String, brandId: Int, catIdLv1: String, catIdLv2: Int) -> Unit)? =
        null


    private var tagTextColor = 0
    private var tagTextColorChecked = 0

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        tagTextColor = getColorById(R.color.text_default)
        tagTextColorChecked = getColorById(R.color.colorPrimaryMall)

        mListAdapter = object : MyRVAdapter<Bean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        rvList.let {
            val layoutParams = it.layoutParams as LinearLayout.LayoutParams
            // This pushes the list below the status bar, and the cast requires rvList to sit
            // inside a LinearLayout.
            layoutParams.topMargin = DimenUtil.getStatusBarHeight(mContext)
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mListAdapter
        }
    }

    /**
     * Each argument reads list[indexList[k]], so a slot holding 0 yields the placeholder's "" or
     * 0. The catIndex > 0 test works because category rows start at adapter position 2 and
     * catIndex is -1 when no category is chosen. For example, hot search ["A","B"] gives
     * [("",0),("A",1),("B",2)], and tapping B stores 2 so the keyword becomes "B".
     */
    private fun resetFilter(clear: Boolean) {
        callback?.invoke(
            clear,
            mListAdapter.getItem(0).list[indexList[0]].name,
            mListAdapter.getItem(1).list[indexList[1]].id,
            "${if (catIndex > 0) mListAdapter.getItem(catIndex).id else 0}",
            if (catIndex > 0) mListAdapter.getItem(catIndex).list[indexList[INDEX_CAT]].id else 0
        )

    }


    fun isEmpty() = mListAdapter.count == 0

    fun setData(data: MallSearchOptionBean) {
        mListAdapter.clear()
        var bean = Bean("热门搜索")
        bean.list.add(Bean.SubBean("", 0))
        var i = 0
        data.hot_search.forEach {
            // Hot search tags get ids 1..n through the pre-increment, but only their names reach
            // the callback.
            bean.list.add(Bean.SubBean(it, ++i))
        }
        mListAdapter.add(bean)
        bean = Bean("品牌")
        bean.list.add(Bean.SubBean("", 0))
        data.brands.forEach {
            bean.list.add(Bean.SubBean(it.name, it.id))
        }
        mListAdapter.add(bean)
        for (data in data.goods_cats) {
            bean = Bean(data.title)
            bean.id = data.id
            bean.list.add(Bean.SubBean("", 0))
            data.child.forEach {
                bean.list.add(Bean.SubBean(it.title, it.id))
            }
            mListAdapter.add(bean)
        }

        // There are three slots (hot search, brand, category), and every new data set resets them
        // all to the placeholder.
        indexList.clear()
        for (i in 0..2) {
            indexList.add(0)
        }
        mListAdapter.notifyDataSetChanged()
    }

    fun clearHotSearch() {
        // This guard is needed because indexList stays empty until setData has run.
        if (indexList.isNotEmpty()) {
            indexList[0] = 0
            refresh()
        }
    }

    fun refresh() {
        mListAdapter.notifyDataSetChanged()
    }

    private lateinit var mListAdapter: MyRVAdapter<Bean>

    inner class ListViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<Bean>(
            parent,
            R.layout.item_rv_mall_goods_filter
        ) {

        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tagContainer: RecyclerView = itemView.findViewById(R.id.tagContainer)
        private val listAdapter: MyRVAdapter<Bean.SubBean>

        init {
            listAdapter = object : MyRVAdapter<Bean.SubBean>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
                    return TagViewHolder(parent)
                }
            }
            tagContainer.let {
                it.addItemDecoration(SpaceDecoration(dp2px(10f)))
                it.addItemDecoration(SpacingItemDecoration(0, dp2px(10f)))
                it.layoutManager =
                    ChipsLayoutManager.newBuilder(this@FilterFragment.mContext).build()
                it.adapter = listAdapter
            }
        }

        override fun setData(position: Int, data: Bean) {
            tvTitle.text = data.title
            listAdapter.let {
                it.clear()
                // The loop starts at 1 to skip the placeholder, so tag position p maps to
                // list[p+1]. A row holding only the placeholder shows no tags.
                for (i in 1..data.list.size - 1) {
                    it.add(data.list[i])
                }
                it.notifyDataSetChanged()
            }
        }

        fun getIndex() = adapterPosition


        inner class TagViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<Bean.SubBean>(
                parent,
                R.layout.item_rv_mall_goods_filter_tag
            ) {
            private val tvText: TextView = itemView as TextView
            override fun setData(position: Int, data: Bean.SubBean) {
                // Rows 0 and 1 each own a slot. All category rows share slot INDEX_CAT, so a
                // category tag is checked only in the row whose position equals catIndex.
                val checked = if (getIndex() >= 0 && getIndex() <= 1) {
                    indexList[getIndex()] == position + 1
                } else {
                    catIndex == getIndex() && indexList[INDEX_CAT] == position + 1
                }
                tvText.background = if (checked) {
                    // mutate() gives this tag its own drawable state, so changes to it are not
                    // shared with other views using the same resource.
                    getDrawableById(R.drawable.shape_rect_r12dp_stroke_w1dp_primarymall)
                        .mutate()
                } else {
                    getDrawableById(R.drawable.shape_rect_r12dp_solid_e8e8e8).mutate()
                }
                tvText.setTextColor(if (checked) tagTextColorChecked else tagTextColor)
                tvText.text = data.name
            }

            override fun onItemClick(position: Int) {
                if (getIndex() >= 0 && getIndex() <= 1) {
                    indexList[getIndex()] = position + 1
                } else {
                    catIndex = getIndex()
                    indexList[INDEX_CAT] = position + 1
                }
                // This notifies the outer adapter rather than only this row, so the previously
                // selected tag in another category row loses its highlight.
                mListAdapter.notifyDataSetChanged()
            }
        }
    }


}
