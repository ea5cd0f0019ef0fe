/*
 * Shows a four-column grid of types fetched for one pet and hands the tapped type to whoever set
 * callback. initData reads the pet id from the fragment arguments and wires item clicks. getData
 * then sends that id in the request, and each successful load replaces the whole list.
 */
package com.selvenor.petalarm.ui.daily_record.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.selvenor.petalarm.widget.ColorManager

import module.base.BaseListFragment
import module.bean.TypeBean
import module.common.viewholder.TypeViewHolder
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer

class FilterFragment : BaseListFragment<TypeBean>() {
    private var pet_id = 0
    /**
     * Stays null until a host assigns it; until then, taps on items do nothing.
     */
    var callback: ((TypeBean) -> Unit)? = null
    override fun onCreateVH(parent: ViewGroup, viewType: Int) = TypeViewHolder(parent)

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Falls back to the current value (0 at first) when there are no arguments or no "key_id"
        // entry; getData sends this id, so it must be set before a load.
        pet_id = arguments?.getInt("key_id", pet_id) ?: pet_id
        mListAdapter.setOnItemClickListener {
            callback?.invoke(mListAdapter.getItem(it))
        }
        rvList.setBackgroundColor(ColorManager.beijingse)
        rvList.layoutManager = GridLayoutManager(mContext, 4)
    }

    override fun getData(isRefresh: Boolean) {
        getApi().myUsedTypeList(pet_id, 4)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ list ->
                mListAdapter.clear()
                mListAdapter.addAll(list)
                // Each load replaces the list wholesale, so load-more is stopped after the single
                // response.
                mListAdapter.stopMore()
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                // On failure the items already shown stay in place and load-more is paused.
                mListAdapter.pauseMore()
            })
    }

    override fun initLazy() = false

    override fun hasNoMore() = false
}
