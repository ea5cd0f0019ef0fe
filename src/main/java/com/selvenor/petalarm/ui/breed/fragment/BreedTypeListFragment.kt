/*
 * Shows the breed food types from the API as a list, keeps one row highlighted and posts the
 * tapped type on the default EventBus. getData reloads the whole list and replaces the adapter
 * contents when page is 1. The holders decide their style by comparing their adapter position with
 * the shared selectPosition field. A click writes that field and then rebinds every row, so
 * exactly one row is drawn as selected.
 */
package com.selvenor.petalarm.ui.breed.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import module.base.BaseListFragment
import module.bean.BreedFoodTypeBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import org.greenrobot.eventbus.EventBus

class BreedTypeListFragment : BaseListFragment<BreedFoodTypeBean>() {

    /**
     * Adapter position of the highlighted row. It starts at 0, so the first type is highlighted as
     * soon as the list loads.
     */
    private var selectPosition = 0

    override fun onCreateVH(parent: ViewGroup, viewType: Int): FoodTypeViewHolder {
        return FoodTypeViewHolder(parent)
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        // Items get a 12dp left inset, and with clipping off they still draw into that padding
        // while scrolling.
        rvList.setPadding(dp2px(12f), 0, 0, 0)
        rvList.setClipToPadding(false);
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh resets paging to 1, so the success handler clears the old rows instead of
        // appending duplicates.
        if (isRefresh) {
            page = 1
            rvList.scrollToPosition(0)
        }
        getApi().breedFoodType()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    // If rvList is still an unset lateinit when the request ends, the access
                    // throws and the exception is ignored here.
                    try {
                        rvList.setRefreshing(false)
                    } catch (e: UninitializedPropertyAccessException) {
                    }
                }
                .subscribe({
                    mListAdapter.apply {
                        if (page == 1) {
                            clear()
                        }
                        if (!it.isNullOrEmpty()) {
                            addAll(it)
                        }
                        // A short result ends load-more. For example, 7 types is below 10, so
                        // stopMore is called.
                        if (it?.size!! < 10) {
                            stopMore()
                        }
                        notifyDataSetChanged()
                        // After the first success page becomes 2, so later non-refresh loads
                        // append to the list.
                        page++
                    }

                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    mListAdapter.pauseMore()
                })
    }


    private fun setEmptyView(msg: String) {
        rvList.emptyView.apply {
            findViewById<TextView>(R.id.tvEmptyView).text = msg
        }
    }

    override fun hasMore() = false
    override fun hasNoMore() = false


    inner class FoodTypeViewHolder(parent: ViewGroup) : BaseViewHolder<BreedFoodTypeBean>(parent, R.layout.item_rv_food_type) {

        private val tvType: TextView

        init {
            tvType = itemView.findViewById(R.id.tvFoodType)

            itemView.setOnClickListener {
                // The old highlight is cleared by rebinding every row, and only then is the newly
                // selected bean posted.
                selectPosition = adapterPosition
                mListAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(mListAdapter.getItem(selectPosition) as BreedFoodTypeBean)
            }
        }

        override fun setData(data: BreedFoodTypeBean) {
            tvType.text = data.name

            // Selected row: 16sp bold on one background colour. Every other row: 14sp normal on
            // the other colour.
            if (selectPosition == adapterPosition) {
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                tvType.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvType.setBackgroundColor(ColorManager.zhuse)
            } else {
                tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tvType.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvType.setBackgroundColor(ColorManager.zhuse3)
            }
        }

    }
}
