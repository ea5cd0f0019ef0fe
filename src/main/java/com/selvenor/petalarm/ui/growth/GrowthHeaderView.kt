/*
 * Builds a list header holding a two-page ViewPager2, where page 0 shows the current weight and
 * page 1 the weight chart. The header keeps references to both page fragments and forwards the
 * unit type, records, weight and unit strings to them. Only the unit type is also remembered here
 * for fragments made later. Until onCreateView runs, both fragment references are null, so the
 * other setters have no effect.
 */
package com.selvenor.petalarm.ui.growth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import module.bean.GrowthBean

class GrowthHeaderView(private val context: Context, layoutInflater: LayoutInflater, private val fragmentActivity: FragmentActivity) :
        RecyclerArrayAdapter.ItemView {

    private var viewPager: ViewPager2? = null
    private var inflater: LayoutInflater? = null
    private var chengFragment: ChengFragment? = null
    private var lineFragment: LineFragment? = null

    init {
        this.inflater = layoutInflater
    }

    private var unitType =0
    /**
     * The value is stored here, passed on to the chart fragment that exists now, and given to any made later.
     */
    fun setUnitType(unitType:Int){
        this.unitType=unitType
        lineFragment?.setUnitType(unitType)
    }

    fun setDataList(dataList: List<GrowthBean>) {
        lineFragment?.setDataList(dataList)
    }

    fun setWeight(weight:String){
        chengFragment?.setWeight(weight)
    }

    fun setWeightUnit(weightUnit:String){
        chengFragment?.setWeightUnit(weightUnit)
        lineFragment?.setWeightUnit(weightUnit)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val view: View? = inflater?.inflate(R.layout.item_rv_header_growth_list, parent, false)

        //初始化ui
        viewPager = view?.findViewById(R.id.viewPager)

        // Each call makes fresh page fragments and replaces the held ones, so values passed to the
        // setters before this call reached only the previous instances.
        chengFragment= ChengFragment()
        lineFragment= LineFragment()
        lineFragment?.setUnitType(unitType)
        viewPager?.adapter = MyViewPagerAdapter(fragmentActivity)

        return view
    }

    override fun onBindView(headerView: View) {

    }

    private inner class MyViewPagerAdapter(fragmentActivity: FragmentActivity) :
            FragmentStateAdapter(fragmentActivity) {
        /**
         * Position 0 gets the held weight fragment and every other position the held chart
         * fragment; a new empty fragment is made only when no instance is held.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment: Fragment
            if (position == 0) {
                fragment = if (chengFragment == null) {
                    ChengFragment()
                } else{
                    chengFragment!!
                }
            } else{
                fragment = if (lineFragment == null) {
                    LineFragment()
                } else{
                    lineFragment!!
                }
            }
            return fragment
        }

        override fun getItemCount(): Int {
            return 2
        }

    }

}
