package com.selvenor.petalarm.ui.user.fragment

import android.view.ViewGroup

import com.selvenor.petalarm.ui.user.hold.BacksImageViewHolder

import module.bean.UserPersonalizeListBean
import module.widget.MyRVAdapter

/**
 * The backs preview grid of IndividuationFragment; a tap opens PendantsDialog to apply one.
 */
class BacksAdapter : MyRVAdapter<UserPersonalizeListBean.BacksBean>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BacksImageViewHolder(parent)
}
