/*
 * A full-width dialog that drops from the top of the screen and lists the user's pets, with the
 * currently chosen pet marked by a check icon. The constructor inflates the layout, binds views,
 * configures the window and fills the list adapter with petList in one pass. Tapping a row passes
 * that PetBean to itemListener. Tapping one of the two footer actions reports a code to listener
 * and dismisses the dialog.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R

import module.bean.PetBean
import module.ext.dp2px
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class HomePetChoseDialog(val context: Context, val petList: List<PetBean>, val chosePet: PetBean) : DialogWrapperKotlin(context) {
    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    lateinit var listAdapter: MyRVAdapter<PetBean>

    /**
     * Optional, so the footer actions still dismiss the dialog when no listener is set.
     */
    var listener: DialogInterface.OnClickListener? = null

    fun setOnClickListener(l: DialogInterface.OnClickListener) {
        this.listener = l
    }

    /**
     * Must be set through setListener before any row is tapped, since a lateinit property throws
     * when read unset.
     */
    lateinit var itemListener: (PetBean) -> Unit
    public fun setListener(listener: (PetBean) -> Unit) {
        this.itemListener = listener
    }

    init {
        val view = LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.dialog_pet_chose_home, null)
        // Binding has to run before rvList is touched below, because rvList is lateinit and filled
        // only by ButterKnife.
        ButterKnife.bind(this, view)
        contentView(view)
            .width(1.0f)
            .gravity(android.view.Gravity.TOP)
            .animations(com.selvenor.petalarm.R.style.dialog_anim_top)

        // The holder is an inner class, so each row reads this dialog's chosePet and itemListener
        // directly.
        listAdapter = object : MyRVAdapter<PetBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<PetBean> {
                return ListViewHolder(parent!!)
            }
        }
        listAdapter.addAll(petList)
        rvList.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = listAdapter
            addItemDecoration(LinearItemDecoration().lineWidth(dp2px(12f)))
        }
        // Long lists are capped at 80% of the screen height
        if (petList.size > 8) {
            val layoutParams = rvList.layoutParams
            layoutParams.height = (DimenUtil.getScreenHeight(rvList.context) * 0.8).toInt()
        }
        listAdapter.notifyDataSetChanged()
    }

    @OnClick(com.selvenor.petalarm.R.id.tv_pet_add, com.selvenor.petalarm.R.id.tv_pet_manager)
    fun onClick(view: View) {
        // The add action reports which = 1 and the manager action reports which = 0; callers tell
        // the two apart by that value.
        when(view.id) {
            com.selvenor.petalarm.R.id.tv_pet_add -> {
                listener?.onClick(raw, 1)
                dismiss()
            }
            com.selvenor.petalarm.R.id.tv_pet_manager -> {
                listener?.onClick(raw, 0)
                dismiss()
            }
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<PetBean>(parent, com.selvenor.petalarm.R.layout.item_rv_chose_pet_list) {
        @BindView(com.selvenor.petalarm.R.id.ivAvatar_1)
        @JvmField
        var ivAvatar: ImageView? = null

        @BindView(com.selvenor.petalarm.R.id.ivChose)
        @JvmField
        var ivChose: ImageView? = null

        @BindView(R.id.tvName)
        @JvmField
        var tvName: TextView? = null

        @BindView(R.id.tvDuration)
        @JvmField
        var tvDuration: TextView? = null

        @BindView(R.id.tvGender)
        @JvmField
        var tvGender: TextView? = null

        @BindView(R.id.tvType)
        @JvmField
        var tvType: TextView? = null

        @BindView(com.selvenor.petalarm.R.id.tvDeath)
        @JvmField
        var tvDeath: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * bean may be null. In that case the text fields become null or empty, the unchecked icon
         * shows, and the row ignores taps. The view fields are force-unwrapped, so binding in init
         * must have succeeded.
         */
        override fun setData(position: Int, bean: PetBean?) {
            ImageManager.loadSquareUrlImage(bean?.avatar, ivAvatar!!, dp2px(120f), dp2px(10f))
            tvName!!.text = bean?.name
            // sex 1 shows "GG", sex 2 shows "MM", and any other value, or a null bean, shows an
            // empty string.
            tvGender!!.text = if (bean?.sex == 1) "GG" else if (bean?.sex == 2) "MM" else ""
            // Pets are matched by id, so a different PetBean instance with the same id as chosePet
            // is still shown as checked.
            ivChose!!.setImageResource(if (bean != null && chosePet.id == bean.id) com.selvenor.petalarm.R.drawable.ic_pet_chose_check else com.selvenor.petalarm.R.drawable.ic_pet_chose_uncheck)

            // The click handler is set again on every bind because recycled holders show different
            // beans.
            itemView.setOnClickListener {
                if (bean != null) {
                    itemListener.invoke(bean)
                }
            }
            tvType!!.text = bean?.pet_type_name
        }
    }
}
