/*
 * Shows a bottom-sheet list of pets. The adapter holds only count placeholder items, and each row
 * gets its PetBean, checked state and click handling from subclass methods by position. An
 * optional bill row is shown when visibleBill is true, and tapping it calls billClick. A pet whose
 * id is 0 is drawn from a drawable resource with a fixed label; every other pet's avatar goes
 * through ImageManager. Tapping the header or either footer dismisses the dialog.
 */
package com.selvenor.petalarm.ui.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.bean.PetBean
import module.ext.dp2px
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

abstract class ChoosePetDialog(
    context: Context, topHeight: Int,
    count: Int, visibleBill: Boolean = false
) : DialogWrapperKotlin(context) {

    @BindView(R.id.llBill)
    lateinit var llBill: LinearLayout

    @BindView(com.torvivan.keepPet.R.id.rvList)
    lateinit var rvList: RecyclerView

    @BindView(R.id.vHeader)
    lateinit var vHeader: View

    private val imageLength = 60f.dp2px()
    private val imageRadius = 8f.dp2px()

    private var listAdapter: MyRVAdapter<Any>

    init {
        val mDialogView = View.inflate(context, R.layout.dialog_choose, null)
        contentView(mDialogView).width(1.0f).gravity(Gravity.BOTTOM)
            .animations(R.style.dialog_anim_bottom)
        // Binding happens before llBill is read on the next line; reading it earlier would throw.
        ButterKnife.bind(this, mDialogView)
        llBill.visibility = if (visibleBill) View.VISIBLE else View.GONE

        listAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ListViewHolder(parent)
        }
        // The items are bare Any() placeholders, so the adapter knows only the row count. For
        // example, a count of 3 gives rows 0 to 2, each resolved through getPetBean. A count of
        // zero or less leaves the list empty.
        if (count > 0) for (i: Int in 1..count) listAdapter.add(Any())
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = listAdapter
        // Rows are separated by 12dp gaps.
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(12f.dp2px()))
    }

    @OnClick(
        R.id.vFooter,
        R.id.vFooter2,
        R.id.vHeader,
        R.id.llBill
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.vFooter, R.id.vFooter2, R.id.vHeader -> dismiss()
            R.id.llBill -> billClick()
        }
    }

    abstract fun itemClick(position: Int)
    abstract fun billClick()
    abstract fun isChecked(position: Int): Boolean
    abstract fun getPetBean(position: Int): PetBean

    inner class ListViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<Any>(parent, R.layout.item_rv_choose_account) {

        private val ivCheck: ImageView = itemView.findViewById(R.id.ivChose)
        private val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)

        override fun setData(position: Int, data: Any) {
            val petBean = getPetBean(position)
            if (petBean.id == 0) {
                // For id 0, avatar must hold a numeric drawable resource id; toInt throws
                // NumberFormatException otherwise.
                ivAvatar.setImageResource(petBean.avatar.toInt())
                tvName.text = "公用账本"
            } else {
                // Other pets load from avatar into a 60dp square with 8dp rounded corners.
                ImageManager.load(
                    petBean.avatar,
                    ivAvatar,
                    imageLength,
                    imageLength,
                    imageRadius
                )
                tvName.text = petBean.name
            }
            // The check icon is set on every bind, so recycled rows always show the current state.
            ivCheck.setImageResource(
                if (isChecked(position)) R.drawable.ic_pet_chose_check
                else R.drawable.ic_pet_chose_uncheck
            )
        }

        /**
         * The adapter position is passed straight through, so the subclass maps it to the same
         * index used by getPetBean.
         */
        override fun onItemClick(position: Int) = itemClick(position)
    }
}
