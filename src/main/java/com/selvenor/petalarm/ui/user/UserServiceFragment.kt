/*
 * Shows three service shortcuts in a four-column grid, so the fourth column stays empty. The
 * adapter is filled with the labels when the fragment object is created, and initData attaches it
 * to the RecyclerView. Each cell takes its icon and text by position from two parallel lists. A
 * click is routed by matching the cell's label text, which opens an activity or shows a toast.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.CustomerServiceActivity
import com.selvenor.petalarm.ui.mall.address.AddressListActivity
import com.selvenor.petalarm.ui.share_account.ShareAccountActivity

import module.base.BaseFragment
import module.ext.myToast
import module.widget.MyRVAdapter

import org.jetbrains.anko.startActivity

class UserServiceFragment : BaseFragment() {

    companion object {
        private val itemTexts = listOf("共享账号", "收货地址", "联系我们")
        private val itemIcons = listOf(
            R.drawable.icon_mine_service_share_account,
            R.drawable.icon_mine_service_address,
            R.drawable.icon_mine_service_contract_us
        )
    }

    override fun getContentViewId() = R.layout.fragment_user_service

    override fun initData(contentView: View?, savedInstanceState: Bundle?) {
        super.initData(contentView, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvListService)
            .apply {
                layoutManager = GridLayoutManager(mContext,4)
                adapter = mListAdapterOrder
            }
    }


    /**
     * It reuses the order grid's item layout, but setData never touches the count view.
     */
    private val mListAdapterOrder = object : MyRVAdapter<Any>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderViewHolder(parent)
    }.apply {
        addAll(itemTexts)
    }

    inner class OrderViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<Any>(
        parent, R.layout.item_rv_mine_order
    ) {

        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val tvCount: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvCount)

        override fun setData(position: Int, data: Any) {
            ivImage.setImageResource(itemIcons[position])
            tvName.setText(itemTexts[position])
        }

        override fun onItemClick(position: Int) {
            // Dispatch matches the label text itself, so renaming an entry in itemTexts needs the
            // same change here. A label with no branch does nothing when tapped. Of the current
            // labels, "共享账号" and "收货地址" open screens, and "联系我们" only shows a toast.
            when(itemTexts[position]){
                "共享账号" -> requireActivity().startActivity<ShareAccountActivity>()
                "收货地址" -> requireActivity().startActivity<AddressListActivity>()
                "意见反馈" -> requireActivity().startActivity<CustomerServiceActivity>()
                "联系我们" -> "待完善".myToast()
            }

        }
    }

}
