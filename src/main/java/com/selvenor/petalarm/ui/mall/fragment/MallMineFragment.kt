/*
 * Mall "mine" page that hides the toolbar's navigation icon, titles itself "我的" and opens the
 * address list when the address entry is tapped.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.torvivan.keepPet.R
import com.selvenor.petalarm.ui.mall.address.AddressListActivity

import module.base.BaseFragment

import org.jetbrains.anko.startActivity

class MallMineFragment : BaseFragment() {
    /**
     * The layout is named through the fully qualified `R` because the imported `R`, which supplies
     * `tvAddress`, is from another package.
     */
    override fun getContentViewId() = com.selvenor.petalarm.R.layout.fragment_mall_mine

    @OnClick(R.id.tvAddress)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvAddress -> {
                requireActivity().startActivity<AddressListActivity>()
            }
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        toolbar.navigationIcon = null
        setTitle("我的")
    }
}
