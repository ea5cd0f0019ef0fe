/*
 * Shows a bottom sheet listing the repeat type options from ConfigExt.repeatTypeList() and reports
 * the choice as a (repeatType, frequency) pair through itemListener. Tapping a row other than the
 * last stores that row index in mRepeatType, notifies and closes. Tapping the last row opens
 * PlanRepeatTypeDiyDialog instead, and its result overwrites both fields before the same
 * notify-and-close. The confirm button reports the current pair unchanged. The check mark is
 * derived from the same two fields, so every path that changes them refreshes the adapter.
 */
package com.selvenor.petalarm.ui.plan.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.ext.ConfigExt
import module.ext.dp2px
import module.util.ViewUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

/**
 * 提醒重复类型选项
 */
class PlanRepeatTypeDialog(
    val context: Context, var mRepeatType: Int = 1,
    var mFrequency: Int = 1
) : DialogWrapperKotlin(context) {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.tvCancel)
    lateinit var tvCancel: TextView

    @BindView(R.id.tvConfirm)
    lateinit var tvConfirm: TextView

    @BindView(R.id.rlTitle)
    lateinit var rlTitle: RelativeLayout

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    /**
     * Assigned in init before rvList uses it; both the holder and the click logic read its size to
     * find the last row.
     */
    var listAdapter: MyRVAdapter<String>

    /**
     * Null when no listener is set, in which case choices only close the dialog; setListener
     * replaces any earlier value.
     */
    var itemListener: ((Int, Int) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.common_list, null
        )
        ButterKnife.bind(this, view)

        // Full width at the bottom of the screen, with the bottom slide animation style.
        contentView(view).width(1f).height(0.0f)
            .gravity(Gravity.BOTTOM)
            .animations(R.style.dialog_anim_bottom)

        listAdapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply { addAll(ConfigExt.repeatTypeList()) }

        rvList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            addItemDecoration(
                LinearItemDecoration()
                    .lineWidth(dp2px(12f))
            )
            listAdapter.notifyDataSetChanged()
        }

        // The shared list layout's title row and buttons are made visible for this dialog.
        rlTitle.visibility = View.VISIBLE
        tvCancel.visibility = View.VISIBLE
        tvConfirm.visibility = View.VISIBLE

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // Reports the pair passed to the constructor or set earlier, without reading any row.
            itemListener?.invoke(mRepeatType, mFrequency)
            dismiss()
        }
        tvTitle.text = context.getString(R.string.string_plan_again)
    }

    inner class ListViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(
            parent, R.layout.item_rv_common_text
        ) {

        /**
         * The item layout's root must be a TextView, otherwise this cast throws.
         */
        private val tvText = itemView as TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(position: Int, data: String) {
            tvText.text = data

            // With mFrequency 1, the check goes on the row whose index equals mRepeatType, e.g.
            // mRepeatType 2 marks row 2. With any other frequency, only the last, custom row is
            // checked, whatever mRepeatType holds.
            if (mFrequency == 1) ViewUtil.setDrawableRight(
                tvText,
                if (mRepeatType == position) (context as BaseActivity).getDrawableById(
                    R.drawable.ic_check
                ) else null
            ) else {
                ViewUtil.setDrawableRight(
                    tvText,
                    if (position == listAdapter.size - 1) (context as BaseActivity).getDrawableById(
                        R.drawable.ic_check
                    ) else null
                )
            }
        }

        override fun onItemClick(position: Int) {
            if (position == listAdapter.dataList.size - 1) {
                // The custom dialog reports its own pair; this dialog copies it, forwards it to
                // its listener, refreshes and closes.
                PlanRepeatTypeDiyDialog(context as BaseActivity, 0).apply {
                    setListener { repeatType, frequency ->
                        this@PlanRepeatTypeDialog.mRepeatType = repeatType
                        this@PlanRepeatTypeDialog.mFrequency = frequency
                        this@PlanRepeatTypeDialog.itemListener?.invoke(
                            this@PlanRepeatTypeDialog.mRepeatType,
                            this@PlanRepeatTypeDialog.mFrequency
                        )
                        // closes this repeat type dialog
                        listAdapter.notifyDataSetChanged()
                        this@PlanRepeatTypeDialog.dismiss()
                    }
                    show()
                }
            } else {
                // The row index itself becomes the repeat type, so the order of repeatTypeList()
                // must match the repeat type values. mFrequency is left as it was.
                mRepeatType = position
                itemListener?.invoke(mRepeatType, mFrequency)
                listAdapter.notifyDataSetChanged()
                dismiss()
            }
        }
    }

    /**
     * Stores the callback that receives (repeatType, frequency) from the confirm button, a row tap
     * or the custom dialog.
     */
    fun setListener(listener: (Int, Int) -> Unit) {
        itemListener = listener
    }
}
