/*
 * Displays a full-screen list of strings, where subclasses decide which rows are checked and what
 * a row tap does. The constructor inflates and binds the layout, sizes a header view, and fills a
 * MyRVAdapter once with the given items. On each bind, a row asks isChecked whether to show a
 * check drawable on its right. A row tap is forwarded to itemClick, and tapping the header or
 * footer dismisses the dialog.
 */
package com.selvenor.petalarm.ui.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R

import module.util.DimenUtil
import module.util.ResUtil
import module.util.ViewUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

abstract class ChooseDialog(context: Context, topHeight: Int, items: MutableList<String>) :
    DialogWrapperKotlin(context) {
    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    @BindView(com.selvenor.petalarm.R.id.vHeader)
    lateinit var vHeader: View

    private var listAdapter: MyRVAdapter<String>

    init {
        val mDialogView =
            View.inflate(context, com.selvenor.petalarm.R.layout.dialog_choose, null)
        ButterKnife.bind(this, mDialogView)
        contentView(mDialogView).width(1.0f).height(1.0f).dimAmount(0f)
            .animations(com.selvenor.petalarm.R.style.dialog_anim_fade)
        // The header pushes the list down to topHeight measured from the screen top, less the
        // status bar. For example, a topHeight of 300px with a 60px status bar gives a 240px
        // header.
        vHeader.layoutParams.height = topHeight - DimenUtil.getStatusBarHeight(context)

        // Every view type gets an ItemViewHolder.
        listAdapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)
        }
        listAdapter.addAll(items)
        rvList.setBackgroundColor(Color.WHITE)
        rvList.addItemDecoration(
            LinearItemDecoration(
                ResUtil.getColor(
                    context,
                    com.selvenor.petalarm.R.color.divider_default
                )
            )
        )
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = listAdapter
    }

    @OnClick(
        com.selvenor.petalarm.R.id.vFooter,
        com.selvenor.petalarm.R.id.vHeader
    )
    fun onClick(view: View) {
        when (view.id) {
            com.selvenor.petalarm.R.id.vFooter, com.selvenor.petalarm.R.id.vHeader -> dismiss()
        }
    }

    abstract fun isChecked(position: Int): Boolean
    abstract fun itemClick(position: Int)

    inner class ItemViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, com.selvenor.petalarm.R.layout.item_rv_dialog_choose_pet) {

        // The row layout's root view is cast straight to TextView, so that layout's root must be a
        // TextView.
        private val tvName: TextView = itemView as TextView

        override fun setData(position: Int, data: String) {
            tvName.text = data
            val nowDrawable: Drawable?
            if (isChecked(adapterPosition)) {
                nowDrawable =
                    ResUtil.getDrawable(
                        context,
                        com.selvenor.petalarm.R.drawable.ic_check
                    )
            } else {
                nowDrawable = null
            }
            // This is called on every bind, with null when unchecked, so each rebind sets the
            // right-hand drawable anew.
            ViewUtil.setDrawableRight(tvName, nowDrawable)
        }

        override fun onItemClick(position: Int) {
            itemClick(position)
        }
    }
}
