/*
 * Shows a full-screen dialog with a fixed list of three record display options, each made of a
 * title and a drawable. Tapping an option passes its title to selectTypeListener. The rows come
 * from mList, which is built when the dialog is created, and they are put into the adapter once in
 * init. The dialog stays open after a tap, so closing it is left to the caller.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.petalarm.R

import module.bean.SelectRecordTypeBean
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class SelectRecordTypeDialog(val activity: Activity)
    : DialogWrapperKotlin(activity) {


    /**
     * Set only through setSelectTypeListener. A tap made before that does nothing.
     */
    private var selectTypeListener: SelectTypeListener? = null

    var rvList: RecyclerView? = null

    /**
     * The order here is the row order on screen. The title is the exact string the listener
     * receives, so callers must compare against these literals.
     */
    val mList = ArrayList<SelectRecordTypeBean>().apply {
        add(SelectRecordTypeBean("日历模式", R.drawable.frame_day))
        add(SelectRecordTypeBean("月历模式", R.drawable.frame_month))
        add(SelectRecordTypeBean("查看全部", R.drawable.frame_all))
    }


    lateinit var listAdapter: MyRVAdapter<SelectRecordTypeBean>

    init {
        val mDialogView = View.inflate(activity, R.layout.dialog_select_record_type_list, null)
        // Resolved from com.torvivan.keepPet.R. If the view is missing, rvList stays null and no
        // rows appear.
        rvList = mDialogView.findViewById(com.torvivan.keepPet.R.id.rvList)


        contentView(mDialogView).width(1f).height(1f)

        listAdapter =
            object : MyRVAdapter<SelectRecordTypeBean>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): MyRVAdapter.MyBaseViewHolder<SelectRecordTypeBean> {
                    return ListViewHolder(parent)
                }
            }


        // Rows and the adapter are attached only when the view was found.
        rvList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            listAdapter.addAll(mList)
            it.adapter = listAdapter
        }
    }



    fun setSelectTypeListener(selectTypeListener: SelectTypeListener) {
        this.selectTypeListener = selectTypeListener
    }

    interface SelectListener {
        fun select(type: String)
    }

    inner class ListViewHolder(parent: ViewGroup?) :
        MyRVAdapter.MyBaseViewHolder<SelectRecordTypeBean>(
            parent,
            R.layout.item_rv_select_record_list
        ) {

        private val tvType: TextView = itemView.findViewById(R.id.textview_select_record)
        private val mImageView: ImageView = itemView.findViewById(R.id.imagv_select_record)

        override fun setData(position: Int, data: SelectRecordTypeBean?) {
            tvType.text = data?.title

            // data is non-null for every row here because all rows come from mList, which holds no
            // nulls.
            mImageView.setImageResource(data!!.rescources)

            itemView.setOnClickListener {
                // Passes the row title as the string argument, not the row position.
                selectTypeListener?.select(data.title)
            }

        }
    }


    /**
     * Receives the title of the tapped row, which is always one of the three strings in mList.
     */
    interface SelectTypeListener {
        fun select(code: String)
    }

}
