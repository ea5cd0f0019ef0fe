/*
 * Shows DayBean time entries in a vertical RecyclerView, one row per entry, with a connecting line
 * under every row except the last. The list is handed to the adapter once, during construction.
 * Rows come from the inner ListViewHolder, which reads the adapter's size to find the last row.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvivan.keepPet.R
import com.selvenor.petalarm.ui.gallery.NewGalleryListActivity
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class AlbumTimeLineDialog(
    context: Context,
    val list: MutableList<NewGalleryListActivity.DayBean>
) : DialogWrapperKotlin(context) {

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    /**
     * Assigned in init before any row is created. The holders read its size to place the last row.
     */
    lateinit var listAdapter: MyRVAdapter<NewGalleryListActivity.DayBean>

    init {
        val view = View.inflate(context, com.selvenor.petalarm.R.layout.dialog_album_time_line, null)

        ButterKnife.bind(this, view)
        contentView(view)
            .width(0f)
            .height(0f)
            .canceledOnTouchOutside(true)

        // Only onCreateViewHolder is overridden, so every row uses ListViewHolder.
        listAdapter = object : MyRVAdapter<NewGalleryListActivity.DayBean>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): MyBaseViewHolder<NewGalleryListActivity.DayBean> {
                return ListViewHolder(parent)
            }
        }

        // Entries are added before the adapter is attached, so the first layout already sees them
        // all.
        listAdapter.addAll(list)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = listAdapter
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Declared inner so setData can reach the enclosing dialog's listAdapter.
     */
    inner class ListViewHolder(parent: ViewGroup):MyRVAdapter.MyBaseViewHolder<NewGalleryListActivity.DayBean>(parent, com.selvenor.petalarm.R.layout.item_rv_time_line) {

        @BindView(com.selvenor.petalarm.R.id.tvTimeLine)
        lateinit var tvTime:TextView

        @BindView(com.selvenor.petalarm.R.id.llLine)
        lateinit var llLine: ThemeColorLinearLayout

        init {
            ButterKnife.bind(this,itemView)
        }

        /**
         * A null bean leaves the time text empty. The line rule depends only on position: with 3
         * entries, position 2 hides llLine while positions 0 and 1 show it. Both branches set
         * visibility because holders are reused, and a holder from the last row would otherwise
         * keep its line hidden.
         */
        override fun setData(position: Int, bean: NewGalleryListActivity.DayBean?) {
            tvTime.text = bean?.time
            // 最后一项不显示连接线
            if(position == listAdapter.size - 1) {
                llLine.visibility = View.GONE
            } else {
                llLine.visibility = View.VISIBLE
            }
        }
    }
}
