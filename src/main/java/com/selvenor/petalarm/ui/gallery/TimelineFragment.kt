/*
 * Shows a vertical list of timeline entries, each labelled with its year and month. The host
 * pushes the full content through setData and learns of row taps through callback, which receives
 * the tapped adapter position. initData builds the adapter, so setData must not run before it.
 */
package com.selvenor.petalarm.ui.gallery

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import module.base.BaseFragment
import module.bean.GalleryTimelineListBean
import module.widget.MyRVAdapter

class TimelineFragment : BaseFragment() {
    private lateinit var mListAdapter: MyRVAdapter<GalleryTimelineListBean.TimelineBean>
    override fun getContentViewId() = R.layout.fragment_gallery_timeline
    override fun initStatusBar() {
        // Makes the status bar transparent over the view with id vToken, then runs the base setup.
        StatusBarUtil.setTransparentForImageViewInFragment(mContext as Activity?, view?.findViewById(R.id.vToken))
        super.initStatusBar()
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)

        mListAdapter = object : MyRVAdapter<GalleryTimelineListBean.TimelineBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }

        (this.view?.findViewById<RecyclerView>(R.id.rvList) as RecyclerView).let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mListAdapter
        }

    }

    /**
     * Replaces the whole content; calling this before initData throws, because mListAdapter is
     * lateinit.
     */
    fun setData(list: List<GalleryTimelineListBean.TimelineBean>) {
        mListAdapter.clear()
        mListAdapter.addAll(list)
        mListAdapter.notifyDataSetChanged()

    }

    /**
     * While this is null, taps are ignored.
     */
    var callback: ((pos: Int) -> Unit)? = null

    inner class ListViewHolder(parent: ViewGroup?) :
        MyRVAdapter.MyBaseViewHolder<GalleryTimelineListBean.TimelineBean>(parent, R.layout.item_rv_gallery_timeline) {
        private val tvTime = itemView.findViewById<TextView>(R.id.tvTime)

        init {
            itemView.setOnClickListener {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                // changing.
                callback?.invoke(adapterPosition)
            }
        }

        override fun setData(position: Int, data: GalleryTimelineListBean.TimelineBean) {
            // Writes the year followed by 年 and the month followed by 月, with no zero padding.
            tvTime.text = "${data.year}年${data.month}月"
        }
    }
}
