/*
 * Shows a full-screen dialog that lists the strings it was given, one row per string, and reports
 * the tapped string to selectListener. The rows are handed to the adapter once in init, and the
 * dialog offers no method to refresh them. The listener can be set either through the public
 * selectListener property or through setMonthSelectListener, since both write the same field.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R

import module.widget.dialog.DialogWrapperKotlin

class SelectMonthListDialog(val context: Context, val list: List<String>) : DialogWrapperKotlin(context) {


    /**
     * A tap made while this is null only dismisses the dialog.
     */
    var selectListener: OnDialogItemSelectListener? = null

    var rvList: RecyclerView? = null


    lateinit var listAdapter: RecyclerArrayAdapter<String>

    init {
        val view = View.inflate(context, R.layout.dialog_select_month_list, null)
        // Resolved from com.torvivan.keepPet.R. If the layout has no such view, rvList stays null
        // and nothing is listed.
        rvList = view.findViewById(com.torvivan.keepPet.R.id.rvList)
        contentView(view).width(1f).height(1f)

        listAdapter =
            object : RecyclerArrayAdapter<String>(context) {
                override fun OnCreateViewHolder(
                    parent: ViewGroup?,
                    viewType: Int
                ): BaseViewHolder<String> {
                    return ListViewHolder(parent)
                }
            }


        // The layout manager, the rows and the adapter are attached only when the view was found,
        // so a missing view leaves the dialog blank without throwing.
        rvList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            listAdapter.addAll(list)
            it.adapter = listAdapter
        }
    }



    inner class ListViewHolder(parent: ViewGroup?) :
        BaseViewHolder<String>(parent, R.layout.item_rv_month_list) {

        private val tvMonth: TextView = itemView.findViewById(R.id.tv_month)

        override fun setData(data: String?) {
            // A null string is shown as empty text.
            tvMonth.text = data


            itemView.setOnClickListener {
                // The dialog is dismissed before the callback runs, which is the reverse of the
                // order used in PetVarietyListDialog.
                dismiss()
                selectListener?.onItemSelectListener(data!!)
            }

        }
    }


    fun setMonthSelectListener(listener: OnDialogItemSelectListener) {
        this.selectListener = listener
    }


    interface OnDialogItemSelectListener {
        fun onItemSelectListener(item: String)
    }

}
