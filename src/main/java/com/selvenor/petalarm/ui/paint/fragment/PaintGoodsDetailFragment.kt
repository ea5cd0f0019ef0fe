/*
 * Shows the goods detail layout; it adds no behaviour to BaseFragment.
 */
package com.selvenor.petalarm.ui.paint.fragment

import com.selvenor.petalarm.R

import module.base.BaseFragment

class PaintGoodsDetailFragment : BaseFragment() {

    override fun getContentViewId(): Int = R.layout.fragment_paint_goods_detail
}
