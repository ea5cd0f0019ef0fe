/*
 * Supplies one TextView cell per string in numbers to a list-based adapter view, reusing
 * convertView when one is given. Every cell gets the titleZhuse2 text colour. Position 3 also gets
 * smaller text and a calendar icon at its start, and position 15 becomes white text on a zhuse
 * background. updateItem swaps one label in place and redraws.
 */
package com.selvenor.petalarm.ui.account.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.ViewBgUtils

import module.ext.dp2px

/**
 * numbers is held by reference, so updateItem also changes the caller's list.
 */
class NumberAdapter(private val context: Context, private val numbers: ArrayList<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return numbers.size
    }

    override fun getItem(position: Int): Any {
        return numbers[position]
    }

    /**
     * Ids are simply the positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_amount_number, parent, false)
        val tvNum = view.findViewById<TextView>(R.id.tv_num)
        tvNum.text = numbers[position]
        tvNum.setTextColor(ColorManager.titleZhuse2)

        when (position) {
            3 -> {
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tvNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_calendar, 0, 0, 0)
                tvNum.compoundDrawablePadding = dp2px(2f)
            }

            15   -> {
                val color = ColorManager.zhuse
                tvNum.setTextColor(Color.WHITE)
                tvNum.setBackgroundColor(color)
                // Replaces the plain background set just above with one in the same colour where
                // only the last radius argument, 12 dp, is nonzero.
                ViewBgUtils.setViewBackgroundWithColorAndRadius(tvNum, color, 0f, 0f, 0f, dp2px(12f).toFloat())
            }
        }
        return view
    }

    fun updateItem(position: Int, newData: String) {
        // Out-of-range positions are ignored silently, e.g. 20 on a 16-item list changes nothing.
        if (position in 0 until numbers.size) {
            numbers[position] = newData
            notifyDataSetChanged()
        }
    }
}
