/*
 * Shows food items for one pet type in a two-column grid, loading them page by page from
 * getFoodList. getData works on the page counter and mListAdapter from BaseListFragment: page 1
 * replaces the list, later pages append, and a short page ends load-more. Each cell is a
 * FoodInfoViewHolder sized to half the usable width. Tapping a cell serializes the item to JSON
 * and opens FoodDetailActivity, which parses it back from the "bean" extra.
 */
package com.selvenor.petalarm.ui.food

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils

import module.base.BaseListFragment
import module.bean.FoodListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.image.ImageManager

import org.jetbrains.anko.internals.AnkoInternals

class FoodListFragment : BaseListFragment<FoodListBean>() {

    override fun onCreateVH(parent: ViewGroup, viewType: Int): FoodInfoViewHolder {
        return FoodInfoViewHolder(parent)
    }

    override fun initDataLazy(root: View, savedInstanceState: Bundle?) {
        super.initDataLazy(root, savedInstanceState)
        // The 12dp side padding here must match the padding subtracted in FoodInfoViewHolder's
        // width calculation.
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        rvList.setPadding(dp2px(12f), 0, dp2px(12f), 0)
    }

    override fun getData(isRefresh: Boolean) {
        // petType falls back to 0 when the arguments or the key are missing. doFinally clears the
        // refresh spinner after both success and error.
        getApi().getFoodList(arguments?.getInt("petType", 0) ?: 0, page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ list ->
                val adapter = mListAdapter
                // On the first page the old items are cleared, so a refresh replaces the list
                // instead of appending to it.
                if (page == 1) {
                    adapter.clear()
                }
                if (!list.isNullOrEmpty()) {
                    adapter.addAll(list)
                }
                // A page with fewer than 10 items is the last one
                if (list?.size!! < 10) {
                    // With 7 items returned, load-more stops and no further page is requested by
                    // scrolling.
                    adapter.stopMore()
                }
                adapter.notifyDataSetChanged()
                // The page advances only on success. After an error the page stays the same, so a
                // retry requests that same page again.
                page += 1
            }, { e ->
                e.printStackTrace()
                e.message?.myToast()
                // On failure, load-more is paused rather than stopped, and the error message is
                // toasted if there is one.
                mListAdapter.pauseMore()
            })
    }

    inner class FoodInfoViewHolder(parent: ViewGroup) :
        BaseViewHolder<FoodListBean>(parent, R.layout.item_rv_pet_food_list) {
        private val ivFood: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivFoodPhoto)
        private val tvEnergy: TextView = itemView.findViewById(R.id.tvEnergy)
        private val tvFoodName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvFoodName)
        private val tvFoodDes: TextView = itemView.findViewById(R.id.tvFoodDes)

        init {
            // Two columns across the screen, minus side padding and the gap between them
            val w =
                (DimenUtil.getScreenWidth(mContext) - dp2px(12f) * 2 - dp2px(10f)) / 2
            // For example, on a 1080px screen at 3x density the width is (1080 - 36*2 - 30) / 2 =
            // 489px per cell.
            itemView.layoutParams.apply {
                this.width = w
                itemView.layoutParams = this
            }
            itemView.setOnClickListener {
                // A holder that is not bound to a position, such as during an item removal,
                // ignores the tap.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick(mListAdapter.getItem(adapterPosition))
            }
        }

        override fun setData(data: FoodListBean) {
            ImageManager.load(data.photourl, ivFood)
            // The energy value is shown as is, with no localization.
            tvEnergy.text = data.zlnum
            tvFoodName.text = LanguageUtils
                .getLocalizedString(
                    data.name,
                    data.nameft,
                    data.nameen
                )
            // The description uses the ticket text, the same field the detail screen splits into
            // word buttons.
            tvFoodDes.text = LanguageUtils
                .getLocalizedString(
                    data.ticket,
                    data.ticketft,
                    data.ticketen
                )
        }

        /**
         * The whole bean travels as one JSON string under "bean". Its fields must round-trip
         * through fastjson for FoodDetailActivity to rebuild it.
         */
        private fun onItemClick(data: FoodListBean) {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                FoodDetailActivity::class.java,
                arrayOf("bean" to JSON.toJSONString(data))
            )
        }
    }
}
