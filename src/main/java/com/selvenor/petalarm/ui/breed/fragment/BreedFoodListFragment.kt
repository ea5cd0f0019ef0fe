/*
 * Shows foods in a three-column grid, loading them page by page from breedFoodList and opening a
 * detail dialog when an item is tapped. A BreedFoodTypeBean posted on the EventBus changes
 * foodTypeId and reloads from page one, so the grid follows the selected food type. initDataLazy
 * must set itemWidth and petType before holders are built and data is fetched, because each holder
 * reads itemWidth when it is created. Subclasses turn isSearch on to drop the type filter and
 * search by searchKey instead.
 */
package com.selvenor.petalarm.ui.breed.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.breed.dialog.BreedFoodDetailDialog

import module.base.BaseListFragment
import module.bean.BreedEatFoodListBean
import module.bean.BreedFoodTypeBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.image.ImageManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BreedFoodListFragment : BaseListFragment<BreedEatFoodListBean>() {

    /**
     * Sent with every request and stays empty unless a subclass sets it.
     */
    protected var searchKey: String = ""

    /**
     * Used until the first BreedFoodTypeBean arrives, and sent only while isSearch is false.
     */
    protected var foodTypeId = 1

    /**
     * Created on the first tap and reused for later taps, with only its data replaced.
     */
    private var detailDialog: BreedFoodDetailDialog? = null

    protected var itemWidth = 0

    protected var petType: Int = 1

    /**
     * Runs on the main thread, and is registered only because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(item: BreedFoodTypeBean) {
        foodTypeId = item.id
        refresh()
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): FoodTypeViewHolder {
        return FoodTypeViewHolder(parent)
    }

    inner class FoodTypeViewHolder(parent: ViewGroup) :
        BaseViewHolder<BreedEatFoodListBean>(parent, R.layout.item_rv_breed_food_list) {

        private val ivFood: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivFoodPhoto)
        private val tvFood: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvFoodName)

        /**
         * The width is forced here, so itemWidth must already be computed; a holder built before
         * initDataLazy would get width 0.
         */
        init {
            val layoutParams = itemView.layoutParams
            layoutParams.width = itemWidth
            itemView.layoutParams = layoutParams
            itemView.setOnClickListener {
                // A tap that arrives while the item has no adapter position is ignored, so no item
                // is read for it.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = mListAdapter.getItem(adapterPosition)
                onItemClick(item)
            }
        }

        override fun setData(data: BreedEatFoodListBean) {
            ImageManager.load(data.icon, ivFood, dp2px(52f), dp2px(52f), dp2px(8f))
            tvFood.text = data.name
        }

        private fun onItemClick(data: BreedEatFoodListBean) {
            if (detailDialog == null) {
                detailDialog = BreedFoodDetailDialog(mContext!!)
            }
            detailDialog?.setData(data)
            detailDialog?.show()
        }

    }

    /**
     * page holds the next page to request. It is reset to 1 on refresh and advanced only after a
     * successful load, so a failed load retries the same page.
     */
    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            rvList.scrollToPosition(0)
        }
        val map = mutableMapOf<String, String>()
        if (!isSearch) {
            map["food_type_id"] = foodTypeId.toString()
        }
        getApi().breedFoodList(petType, searchKey, page, map)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // The request can finish before rvList has been assigned, and catching this
                // exception keeps that case from crashing.
                try {
                    rvList.setRefreshing(false)
                } catch (e: UninitializedPropertyAccessException) {
                }
            }
            .subscribe({ list ->
                if (page == 1) mListAdapter.clear()
                if (list != null && list.isNotEmpty()) mListAdapter.addAll(list)
                // A page shorter than ten items is taken as the last one, so six results stop
                // further loading.
                if (list!!.size < 10) mListAdapter.stopMore()
                mListAdapter.notifyDataSetChanged()
                page++
            }, { e ->
                e.printStackTrace()
                e.message?.myToast()
                // pauseMore leaves paging resumable instead of ending it.
                mListAdapter.pauseMore()
            })
    }

    private fun setEmptyView(msg: String) {
        val emptyView = rvList.emptyView
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }

    /**
     * The end of the data is signalled only through stopMore in getData.
     */
    override fun hasNoMore(): Boolean {
        return false
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.layoutManager = GridLayoutManager(mContext, 3)
        // The 12dp side padding is subtracted again in the width below. With dp2px(12f)=36 and
        // dp2px(108f)=324 on a 1080 px screen, each cell gets (1080 - 72 - 324) / 3 = 228 px.
        rvList.setPadding(dp2px(12f), 0, dp2px(12f), 0)
        // three columns beside the food type list
        itemWidth = (DimenUtil.getScreenWidth(mContext) - dp2px(12f) * 2 - dp2px(108f)) / 3
        // Missing arguments fall back to pet type 1.
        petType = arguments?.getInt("petType", 1) ?: 1
    }

    /**
     * BreedFoodSearchFragment overrides this as true, and then no food_type_id is sent.
     */
    protected open val isSearch: Boolean
        get() = false

    override fun useEventBus(): Boolean {
        return true
    }
}
