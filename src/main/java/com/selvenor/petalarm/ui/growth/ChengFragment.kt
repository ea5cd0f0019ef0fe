/*
 * Shows a weight figure and its unit in two text views inflated from fragment_cheng, and callers
 * push strings in through the two setters, which write straight into those views.
 */
package com.selvenor.petalarm.ui.growth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selvenor.petalarm.R

class ChengFragment : Fragment() {

    private var tvWeight: TextView?=null
    private var tvWeightUnit: TextView?=null

    /**
     * Before onCreateView has run, the view reference is null, so the string is dropped rather
     * than stored and does not appear later.
     */
    fun setWeight(weight: String) {
        tvWeight?.text=weight
        tvWeight?.invalidate()
    }

    fun setWeightUnit(weightUnit: String) {
        tvWeightUnit?.text=weightUnit
        tvWeightUnit?.invalidate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        val view=inflater.inflate(R.layout.fragment_cheng, container, false)
        tvWeight = view.findViewById(R.id.tvWeight)
        tvWeightUnit = view.findViewById(R.id.tvWeightUnit)
        return view
    }

}
