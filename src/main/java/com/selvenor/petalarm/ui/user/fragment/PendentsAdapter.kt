package com.selvenor.petalarm.ui.user.fragment

import android.view.ViewGroup

import com.selvenor.petalarm.ui.user.hold.PendantsImageViewHolder

import module.bean.UserPersonalizeListBean
import module.widget.MyRVAdapter

/**
 * The pendants preview grid of IndividuationFragment; a tap opens PendantsDialog to apply one.
 */
class PendentsAdapter : MyRVAdapter<UserPersonalizeListBean.PendantsBean>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PendantsImageViewHolder(parent)
}
