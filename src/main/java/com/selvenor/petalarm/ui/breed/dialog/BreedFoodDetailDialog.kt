/*
 * Shows a dialog with a food's explanation text and a horizontal row of three life-stage items,
 * each marked with a yes or no icon. The constructor inflates the layout, binds the views and sets
 * up the list, so `setData` must only be called after construction. Each call to `setData` builds
 * a new three-item list from the bean's flags.
 */
package com.selvenor.petalarm.ui.breed.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.torvivan.keepPet.R
import com.selvenor.petalarm.ui.breed.adapter.FoodListAdapter

import module.bean.BreedEatFoodListBean
import module.ext.dp2px
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogWrapperKotlin

class BreedFoodDetailDialog(val context: Context) : DialogWrapperKotlin(context) {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tvDes)
    lateinit var tvDes: TextView

    private var mListAdapter: FoodListAdapter? = null

    init {
        val view = View.inflate(context, com.selvenor.petalarm.R.layout.dialog_food_detail, null)
        // Binding has to happen before `recyclerView` is used below; otherwise the `lateinit`
        // access throws.
        ButterKnife.bind(this, view)
        contentView(view)
                .width(0.9f)
                .canceledOnTouchOutside(true)

        mListAdapter = FoodListAdapter()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The gap between items is 20dp, converted to pixels.
            addItemDecoration(LinearItemDecoration().lineWidth(20f.dp2px()))
            adapter = mListAdapter
        }
    }

    fun setData(data: BreedEatFoodListBean) {
        tvDes.text = data.explain


        val list = arrayListOf<FoodListAdapter.Item>()

        // A flag counts as available only when it equals 1; 0 or any other value gives `ic_no`.
        // `pet_type` 1 picks the first label, and any other value picks the second.
        list.add(createItem(data.milk == 1, data.pet_type == 1, "小奶猫", "小奶狗"))
        list.add(createItem(data.young == 1, data.pet_type == 1, "幼猫", "幼狗"))
        list.add(createItem(data.grow_up == 1, data.pet_type == 1, "成猫", "成狗"))

        mListAdapter?.setNewData(list)
        mListAdapter?.notifyDataSetChanged()
    }

    /**
     * Only the icon and the name are set; other `Item` fields keep their defaults.
     */
    private fun createItem(isAvailable: Boolean, isCat: Boolean, catName:String, dogName:String
    ): FoodListAdapter.Item {
        val item = FoodListAdapter.Item()
        item.icon = context.resources.getDrawable(if (isAvailable) com.selvenor.petalarm.R.drawable.ic_yes else com.selvenor.petalarm.R.drawable.ic_no)
        item.name = if (isCat) catName else dogName

        return item
    }
}
