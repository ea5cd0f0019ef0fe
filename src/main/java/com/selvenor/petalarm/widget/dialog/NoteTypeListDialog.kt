/*
 * Builds a full-size popup holding a vertical list of string rows and exposes an AddListener meant
 * to receive a selected code string. The layout is inflated and the adapter is created, filled and
 * attached inside init. addAll is called only there, with mList's contents at construction time.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.petalarm.R

import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class NoteTypeListDialog(val activity: Activity) :
    DialogWrapperKotlin(activity) {
    /**
     * Read once in init when the adapter is filled.
     */
    val mList: MutableList<String> = ArrayList()
    var rvList: RecyclerView? = null
    var listAdapter: MyRVAdapter<String>
    private var addListener: AddListener? = null

    init {
        val v = View.inflate(activity, R.layout.dialog_select_record_type_list, null)
        rvList = v.findViewById(com.torvivan.keepPet.R.id.rvList)

        contentView(v)?.width(1.0f)?.height(1.0f)

        listAdapter = object : MyRVAdapter<String>() {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): MyBaseViewHolder<String> {
                return ListViewHolder(parent)
            }
        }
        // The layout manager and entries are set before the adapter is attached.
        rvList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            listAdapter.addAll(mList)
            it.adapter = listAdapter
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setAddListener(listener: AddListener) {
        this.addListener = listener
    }

    interface AddListener {
        fun select(code: String)
    }


    /**
     * Row view holder that looks up tvNoteType in item_rv_note_type_list.
     */
    inner class ListViewHolder(parent: ViewGroup?) :
        MyRVAdapter.MyBaseViewHolder<String>(
            parent, R.layout.item_rv_note_type_list
        ) {
        private val tvType: TextView = itemView.findViewById(R.id.tvNoteType)
        override fun setData(position: Int, data: String?) {
        }
    }


}
