/*
 * Shows a bottom-anchored dialog with a four-column grid of types fetched from the server for the
 * given kind, and returns the chosen one through OnItemClickListener. init inflates the layout,
 * binds rvList, attaches the adapter and starts the request. getData then refills the adapter in
 * this order: used, not used, then the custom entry. A tap in ListViewHolder first dismisses the
 * dialog. It then opens the custom type list for the entry with id 0, or reports any other item to
 * the listener.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.type.CustomizeTypeListActivityNew

import module.bean.TypeBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.image.ImageManager
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

import org.jetbrains.anko.startActivity

/**
 * Bottom grid of the record/plan/account types of the given kind (typeList(type): 1 plan, 2
 * account, 4 daily record): the user's types first, then the others. Tapping a type reports it and
 * closes the dialog; the custom entry (id 0) opens the custom type list instead.
 */
class IconListDialog(val activity: Activity, val type: Int, val listener: OnItemClickListener) :
    DialogWrapperKotlin(activity) {

    /** Bound by IconListDialog_ViewBinding. */
    lateinit var rvList: RecyclerView

    /**
     * Holds the TypeBean items, and every position uses the same holder type.
     */
    private val listAdapter = object : MyRVAdapter<TypeBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<TypeBean> {
            return ListViewHolder(parent)
        }
    }

    init {
        val view = View.inflate(activity, R.layout.dialog_icon_list, null)
        // This must come before rvList is used below, because rvList is lateinit and only this
        // binding sets it.
        ButterKnife.bind(this, view)
        // findViewById may return null, so the close click is attached only when the layout
        // contains ivClose.
        view.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
        contentView(view).width(1f).gravity(Gravity.BOTTOM).animations(R.style.dialog_anim_bottom)
        rvList.layoutManager = GridLayoutManager(activity, 4)
        rvList.adapter = listAdapter
        getData()
    }

    private fun getData() {
        getApi().typeList(type)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(activity))
            .subscribe({
                // Each success clears the adapter and refills it, so a repeated call replaces the
                // grid instead of appending to it.
                listAdapter.clear()
                // Null groups are skipped. For example, used = [A, B], not_used = null and
                // custom_icon = C gives the grid A, B, C.
                it.used?.let { used -> listAdapter.addAll(used) }
                it.not_used?.let { notUsed -> listAdapter.addAll(notUsed) }
                // custom_icon is a single item added after both lists, so it always sits last.
                it.custom_icon?.let { custom -> listAdapter.add(custom) }
                listAdapter.notifyDataSetChanged()
            }, {
                // On failure the grid keeps its current items, and the error message is shown as a
                // toast if there is one.
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    inner class ListViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<TypeBean>(parent, R.layout.item_rv_icon_list) {

        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)

        override fun setData(position: Int, data: TypeBean) {
            ImageManager.load(data.icon, ivIcon)
            // The shown name is chosen for the current language from the three name fields.
            tvName.text = LanguageUtils.getLocalizedString(data.name, data.nameft, data.nameen)
        }

        override fun onItemClick(position: Int) {
            val bean = listAdapter.getItem(position)
            // dismiss runs in both branches, so the dialog closes before the next screen opens or
            // the listener runs.
            dismiss()
            // Id 0 marks the custom entry, which opens CustomizeTypeListActivityNew with the same
            // type and never reaches the listener.
            if (bean.id == 0) {
                activity.startActivity<CustomizeTypeListActivityNew>("type" to type)
            } else {
                listener.onItemClick(bean)
            }
        }
    }

    /**
     * Receives the chosen type; it is never called for the entry with id 0.
     */
    interface OnItemClickListener {
        fun onItemClick(bean: TypeBean)
    }
}
