/*
 * Hosts two child fragments, a type list and a food list, in their own containers. Both receive
 * the same `petType`, taken from the arguments with a default of 1.
 */
package com.selvenor.petalarm.ui.breed.fragment

import android.os.Bundle
import android.view.View

import com.selvenor.petalarm.R

import module.base.BaseFragment

class BreedFoodFragment : BaseFragment() {

    override fun initDataLazy(view: View?, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)

        val petType = arguments?.getInt("petType", 1)?:1
        // Because the child fragment manager is used, both children are tied to this fragment.
        // Using `replace` means that rerunning this swaps the children instead of stacking them.
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.flFoodType, BreedTypeListFragment().put("petType", petType))
        ft.replace(R.id.flFoodList, BreedFoodListFragment().put("petType", petType))
        ft.commit()
    }
    override fun getContentViewId() = R.layout.fragment_food_breed
}
