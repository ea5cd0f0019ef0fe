/*
 * A full-width dialog that slides in from the bottom and lists pets in a RecyclerView. Rows mark
 * the pet whose id matches chosePet and report taps through a callback. The init block inflates
 * the layout and binds rvList. It then configures the dialog and builds an adapter that creates a
 * ListViewHolder per row, fills it with petList and attaches it. Each row binds its own views when
 * it is created, and setData refreshes them for every position. itemListener is lateinit, so
 * setListener or setItemListener must run before any row is tapped.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.torvivan.keepPet.R

import module.bean.PetBean
import module.ext.dp2px
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class PetChooseDialog(val context: Context, val petList: List<PetBean>, val chosePet: PetBean?) : DialogWrapperKotlin(context) {

    /**
     * 60dp is converted to pixels once and passed to ImageManager as both the width and the height
     * of each avatar.
     */
    private val imageLength = 60f.dp2px()
    private val imageRadius = 8f.dp2px()

    /**
     * Reading this before either setter has run throws UninitializedPropertyAccessException, which
     * happens on the first row tap.
     */
    private lateinit var itemListener: ((PetBean)->Unit)
    @BindView(R.id.rvList)
    lateinit var rvList : RecyclerView
    var listAdapter: MyRVAdapter<PetBean>

    /**
     * This and setItemListener write the same field, so whichever runs last wins.
     */
    fun setListener(listener: ((PetBean)->Unit)) {
        itemListener = listener
    }

    fun setItemListener(listener: ((PetBean)->Unit)) {
        itemListener = listener
    }


    init {
        val view = LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.common_list, null)
        // Binding must happen before rvList is touched below, or the lateinit access throws.
        ButterKnife.bind(this, view)
        contentView(view).width(1f).gravity(Gravity.BOTTOM).animations(com.selvenor.petalarm.R.style.dialog_anim_bottom)

        listAdapter = object : MyRVAdapter<PetBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<PetBean> {
                return ListViewHolder(parent)
            }
        }
        listAdapter.addAll(petList)

        rvList.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = listAdapter
            addItemDecoration(LinearItemDecoration().lineWidth(12f.dp2px()))
            setPadding(0,0,0,20f.dp2px())
        }
        listAdapter.notifyDataSetChanged()
    }


    inner class ListViewHolder(parent: ViewGroup)
        : MyRVAdapter.MyBaseViewHolder<PetBean>(parent, com.selvenor.petalarm.R.layout.item_rv_chose_pet_list) {

        @BindView(com.selvenor.petalarm.R.id.ivAvatar_1)
        lateinit var ivAvatar: ImageView
        @BindView(R.id.tvName)
        lateinit var tvName: TextView
        @BindView(R.id.tvDuration)
        lateinit var tvDuration: TextView
        @BindView(R.id.tvGender)
        lateinit var tvGender: TextView
        @BindView(R.id.tvType)
        lateinit var tvType: TextView
        @BindView(com.selvenor.petalarm.R.id.tvDeath)
        lateinit var tvDeath: TextView
        @BindView(com.selvenor.petalarm.R.id.ivChose)
        lateinit var ivChose: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(position: Int, bean: PetBean?) {
            // id 0 marks a placeholder pet whose avatar is a drawable resource id
            if (bean != null && bean.id == 0) {
                // The avatar string is parsed as an int resource id, so a non-numeric value throws
                // NumberFormatException.
                ivAvatar.setImageResource(bean.avatar.toInt())
            } else {
                ImageManager.load(bean?.avatar, ivAvatar, imageLength, imageLength, imageRadius)
            }

            tvName.text = bean?.name
            // Sex 1 shows "GG" and 2 shows "MM". Any other value, or a null bean, leaves the field
            // empty.
            tvGender.text = if (bean?.sex == 1) "GG" else if (bean?.sex == 2) "MM" else ""
            // The check compares nullable ids. With no chosePet and a bean of id 5, null versus 5
            // gives unchecked. With both chosePet and bean null, null equals null and the row
            // shows checked.
            ivChose.setImageResource(if(chosePet?.id == bean?.id) {
                com.selvenor.petalarm.R.drawable.ic_pet_chose_check } else{
                com.selvenor.petalarm.R.drawable.ic_pet_chose_uncheck })

            // A new listener replaces the old one on each bind, so a recycled row reports its
            // current bean. A null bean ignores taps.
            itemView.setOnClickListener {
                if (bean != null) {
                    itemListener.invoke(bean)
                }
            }

            tvType.text = bean?.pet_type_name
        }
    }
}
