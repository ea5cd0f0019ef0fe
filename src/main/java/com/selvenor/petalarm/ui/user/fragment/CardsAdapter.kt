package com.selvenor.petalarm.ui.user.fragment

import android.view.ViewGroup

import com.selvenor.petalarm.ui.user.hold.CardsImageViewHolder

import module.bean.UserPersonalizeListBean
import module.widget.MyRVAdapter

/**
 * The cards preview grid of IndividuationFragment; a tap opens PendantsDialog to apply one.
 */
class CardsAdapter : MyRVAdapter<UserPersonalizeListBean.CardsBean>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardsImageViewHolder(parent)
}
