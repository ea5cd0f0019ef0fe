/*
 * Shows four order-status shortcuts in a grid, each with an icon, a label and an optional count
 * badge. The adapter is built with the four labels when the fragment object is created, before
 * initData runs. initData attaches it to the RecyclerView and requests per-status counts, storing
 * them in numberBeanList. The view holder reads that list by cell position, and a click on a cell
 * or on the "read all" link opens OrderActivity with a type value.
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
import com.selvenor.petalarm.ui.mall.order.OrderActivity

import module.base.BaseFragment
import module.bean.OrderNumBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.MyRVAdapter

import org.jetbrains.anko.startActivity

class UserOrderFragment : BaseFragment() {

    /**
     * Stays null until the count request succeeds. It is indexed by cell position, so the server's
     * order must match itemTexts.
     */
    private var numberBeanList: List<OrderNumBean>? = null

    companion object {
        /**
         * itemTexts and itemIcons are parallel lists, so one position selects a label and its
         * icon; changing one list means changing the other.
         */
        private val itemTexts = listOf("待付款", "待收货", "待发货", "待评价")
        private val itemIcons = listOf(
            R.drawable.icon_order_un_pay,
            R.drawable.icon_order_un_receive,
            R.drawable.icon_order_un_deliver,
            R.drawable.icon_order_un_evaluated
        )
    }

    override fun getContentViewId() = R.layout.fragment_user_order

    override fun initData(contentView: View?, savedInstanceState: Bundle?) {
        super.initData(contentView, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvListOrder)
            .apply {
                layoutManager = GridLayoutManager(mContext,4)
                adapter = mListAdapterOrder
            }


        getApi()
            .orderNumList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({

                this@UserOrderFragment.numberBeanList = it
                // An empty reply skips the refresh, so the cells keep showing no badges.
                if (it.isNotEmpty()) {
                    mListAdapterOrder.notifyDataSetChanged()
                }

            }, {
                it.printStackTrace()
                it.message?.myToast()
            })

        requireView().findViewById<TextView>(R.id.tvReadAll).setOnClickListener {
            mContext.startActivity<OrderActivity>("type" to 0)
        }
    }


    private val mListAdapterOrder = object : MyRVAdapter<Any>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderViewHolder(parent)
    }.apply {
        // The labels only set the item count at four; setData ignores the item and reads
        // everything by position.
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
            // The badge appears only when a count exists and is non-zero; for example, num 3 shows
            // "3", while null or 0 leaves the badge as it was.
            if (numberBeanList?.get(position)?.num != null && numberBeanList?.get(position)?.num != 0) {
                tvCount.visibility = View.VISIBLE
                tvCount.text = numberBeanList?.get(position)?.num.toString()
            }
        }

        override fun onItemClick(position: Int) {
            // Each cell opens the orders tab of its own label (OrderActivity's tabs list 待发货
            // before 待收货). The "read all" link uses type 0.
            mContext.startActivity<OrderActivity>("type" to listOf(1, 3, 2, 4)[position])
        }
    }
}
