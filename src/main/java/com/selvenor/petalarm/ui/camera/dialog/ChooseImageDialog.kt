/*
 * Bottom-sheet dialog that shows four pages of image grids in a swipeable pager, linked to a
 * radio-button tab row. Paging and tabs stay in step through two listeners: a page change checks
 * the matching tab, and a tab check moves the pager to that page. Tapping a grid cell reports the
 * page index and item position through onChooseCallback, and the clear button fires
 * onClearCallback. Both callbacks are nullable fields that the owner assigns after construction.
 */
package com.selvenor.petalarm.ui.camera.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.ext.dp2px
import module.widget.MyRVAdapter
import module.widget.MyViewPager
import module.widget.dialog.DialogWrapperKotlin

class ChooseImageDialog(context: Context) : DialogWrapperKotlin(context) {
    private val viewList = arrayListOf<View>()

    @BindView(com.torvivan.keepPet.R.id.vpList)
    lateinit var vpList: MyViewPager

    @BindView(com.torvivan.keepPet.R.id.tabs)
    lateinit var tabs: RadioGroup

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_camera_choose_image, null)
        ButterKnife.bind(this, view)
        // The height is 50dp plus 3.5 rows of 60dp, so 50 + 210 = 260dp, converted to pixels. That
        // shows three full grid rows with half of a fourth visible.
        contentView(view)
                .width(1f)
                .height((50f.dp2px() + 60f.dp2px() * 3.5).toFloat())
                .dimAmount(0f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)

        // There are four pages, one per entry in tabIdList, and they are matched by index. The
        // page list and the tab id list must keep the same length, or the lookup in onPageSelected
        // goes out of range.
        viewList += inflater.inflate(R.layout.common_list, null)
        viewList += inflater.inflate(R.layout.common_list, null)
        viewList += inflater.inflate(R.layout.common_list, null)
        viewList += inflater.inflate(R.layout.common_list, null)

        vpList.adapter = MyViewPager.MyPagerAdapter(viewList)
        // With four pages the limit is 3, so every page stays attached and none is destroyed while
        // swiping.
        vpList.offscreenPageLimit = viewList.size - 1
        vpList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabs.check(tabIdList[position])
            }
        })
        // The checked tab is found in tabIdList by a linear search. An id that is not in the list
        // leaves the current page unchanged.
        tabs.setOnCheckedChangeListener { group, checkedId ->
            for (i in tabIdList.indices) {
                if (tabIdList[i] == checkedId) {
                    vpList.setCurrentItem(i, true)
                    break
                }
            }
        }


        for (i in viewList.indices) {
            initData(i)
        }


        // This runs last, after the listeners and adapters are in place, so checking the first tab
        // also moves the pager to page 0.
        tabs.check(tabIdList[0])
    }

    var onChooseCallback: ((Int, Int) -> Unit)? = null
    var onClearCallback: (() -> Unit)? = null

    @OnClick(R.id.btnClear)
    fun onClick(v: View) {
        when (v.id) {
            com.torvivan.keepPet.R.id.btnClear -> {
                if (onClearCallback != null) onClearCallback!!.invoke()
            }
        }
    }

    private fun initData(index: Int) {
        viewList[index].findViewById<RecyclerView>(R.id.rvList).let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, span)
            rv.adapter = object : MyRVAdapter<Int>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                    return object : ImageViewHolder(parent) {
                        override fun onItemClick(position: Int) {
                            // The callback receives the page index captured when this grid was
                            // built, plus the tapped item's position within that page.
                            onChooseCallback?.invoke(index, position)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val span = 4
        /**
         * The order of these ids sets the page order, so index i here is page i of viewList.
         */
        private val tabIdList = listOf(R.id.rbText, R.id.rbAction, R.id.rbEmoji, R.id.rbItem)
    }

    open inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<Int>(parent, R.layout.item_rv_camera_choose_image) {
        private val ivImage: ImageView = itemView as ImageView

        override fun setData(position: Int, data: Int) {
            ivImage.setImageResource(data)
        }
    }
}
