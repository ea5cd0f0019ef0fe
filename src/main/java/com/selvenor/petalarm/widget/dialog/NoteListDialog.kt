/*
 * Shows a popup anchored to a view that lists daily records, one row per entry with the pet name,
 * the note type name and the type icon, plus an add-note action. The init block inflates the
 * layout, loads the constructor list into the adapter once and sets the list height from the entry
 * count. A caller then picks the placement with showAs, which chooses above or below the anchor
 * and the horizontal alignment. It also shows the matching triangle indicator and points its tip
 * the same way. Tapping add notifies the listener registered through setClickListener and closes
 * the popup.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.TriangleIndicator

import module.bean.DailyRecordListBeanNew
import module.ext.dp2px
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin
import module.widget.dialog.DialogWrapperKotlin.Direction.BOTTOM_CENTER
import module.widget.dialog.DialogWrapperKotlin.Direction.BOTTOM_LEFT
import module.widget.dialog.DialogWrapperKotlin.Direction.BOTTOM_RIGHT
import module.widget.dialog.DialogWrapperKotlin.Direction.TOP_CENTER
import module.widget.dialog.DialogWrapperKotlin.Direction.TOP_LEFT
import module.widget.dialog.DialogWrapperKotlin.Direction.TOP_RIGHT

class NoteListDialog(
    val context: Context,
    val view: View,
    val position: Int,
    val list: List<DailyRecordListBeanNew>
) :
    DialogWrapperKotlin(context) {
    var rvList: RecyclerView? = null
    var tvAddNote: TextView? = null
    /**
     * Built in init from the constructor list and attached to rvList there.
     */
    var listAdapter: RecyclerArrayAdapter<DailyRecordListBeanNew>
    var onAddClickListener: OnAddClickListener? = null
    var upIndicator: TriangleIndicator? = null
    var downIndicator: TriangleIndicator? = null

    init {
        val v = View.inflate(context, R.layout.dialog_note_list, null)
        rvList = v.findViewById(com.torvivan.keepPet.R.id.rvList)
        tvAddNote = v.findViewById(R.id.tvAddNote)
        upIndicator = v.findViewById(R.id.upIndicator)
        downIndicator = v.findViewById(R.id.downIndicator)

        contentView(v).width(1.0f).height(1.0f)

        listAdapter = object : RecyclerArrayAdapter<DailyRecordListBeanNew>(context) {
            override fun OnCreateViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): BaseViewHolder<DailyRecordListBeanNew> {
                return ListViewHolder(parent)
            }
        }
        // Entries are added before the adapter is attached to the RecyclerView.
        rvList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            listAdapter.addAll(list)
            it.adapter = listAdapter
        }
        //设置日程长度
        rvList?.layoutParams = rvList?.layoutParams?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // With 5 entries the list wraps its content; from 8 entries on, the height is fixed at
            // 250dp converted to pixels, so longer lists scroll inside the popup instead of
            // growing it.
            if (list.size >= 8) {
                height = 250f.dp2px()
            }
        }
        // The listener runs before dismiss; with no listener set, the tap only closes the popup.
        tvAddNote?.setOnClickListener {
            onAddClickListener?.onAdd()
            dismiss()
        }
    }

    //设置指示器尖角位置
    enum class IndicatorPosition {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Casts layoutParams to LinearLayout.LayoutParams, so the indicator must sit in a LinearLayout
     * or the cast throws. Each branch clears the opposite margin, so calling it again with another
     * position leaves no stale margin. Assigning layoutParams back applies the change.
     */
    fun TriangleIndicator.setIndicatorPosition(position: IndicatorPosition) {
        val params = layoutParams as LinearLayout.LayoutParams
        when (position) {
            IndicatorPosition.LEFT -> {
                params.gravity = Gravity.START
                params.marginStart = resources.getDimensionPixelSize(R.dimen.dp_10)
                params.marginEnd = 0
            }

            IndicatorPosition.CENTER -> {
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.marginStart = 0
                params.marginEnd = 0
            }

            IndicatorPosition.RIGHT -> {
                params.gravity = Gravity.END
                params.marginStart = 0
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.dp_10)
            }
        }
        layoutParams = params
    }

    //设置弹窗是否在上方以及对齐位置
    fun showAs(row: Int, col: Int) {
        // Row 0 drops the popup below the anchor with the upward indicator; any other row opens it
        // above with the downward one.
        if (row == 0) {
            upIndicator?.visibility = View.VISIBLE
            downIndicator?.visibility = View.GONE
            // Columns below 3 align left, column 3 centres, and higher columns align right; for
            // example col 5 gives a RIGHT indicator and BOTTOM_RIGHT placement.
            if (col < 3){
                upIndicator?.setIndicatorPosition(IndicatorPosition.LEFT)
                showAsDropDown(view, BOTTOM_LEFT, 0f)
            }else if (col == 3){
                upIndicator?.setIndicatorPosition(IndicatorPosition.CENTER)
                showAsDropDown(view, BOTTOM_CENTER, 0f)
            }else{
                upIndicator?.setIndicatorPosition(IndicatorPosition.RIGHT)
                showAsDropDown(view, BOTTOM_RIGHT, 0f)
            }
        } else {
            upIndicator?.visibility = View.GONE
            downIndicator?.visibility = View.VISIBLE
            // The down indicator's direction is set to DOWN on every call.
            downIndicator?.direction = TriangleIndicator.Direction.DOWN
            if (col < 3){
                downIndicator?.setIndicatorPosition(IndicatorPosition.LEFT)
                showAsUpTop(view, TOP_LEFT, 0f)
            }else if (col == 3){
                downIndicator?.setIndicatorPosition(IndicatorPosition.CENTER)
                showAsUpTop(view, TOP_CENTER, 0f)
            }else{
                downIndicator?.setIndicatorPosition(IndicatorPosition.RIGHT)
                showAsUpTop(view, TOP_RIGHT, 0f)
            }
        }
    }

    /**
     * Must be called before the add row is tapped for the tap to reach the caller.
     */
    fun setClickListener(listener: OnAddClickListener) {
        this.onAddClickListener = listener
    }

    interface OnAddClickListener {
        fun onAdd()
    }


    /**
     * Inner so the row can read the dialog's context for the string resource.
     */
    inner class ListViewHolder(parent: ViewGroup?) :
        BaseViewHolder<DailyRecordListBeanNew>(
            parent, R.layout.item_rv_note_list
        ) {
        private val ivNote: ImageView = itemView.findViewById(R.id.iv_note)
        private val tvNote: TextView = itemView.findViewById(R.id.tv_note)
        override fun setData(data: DailyRecordListBeanNew?) {
            // The text is the string resource followed by pet_name and note_type_name; a null data
            // makes Kotlin's string concatenation append the word null for each part.
            tvNote.text =
                context.getString(R.string.string_gei) + data?.pet_name + data?.note_type_name
            ImageManager.load(data?.note_type_icon, ivNote)
        }
    }


}
