/*
 * Shows a full-screen dialog with no dimming that lists a fixed number of pet rows. A subclass
 * supplies each row's content, check mark and click handling through abstract methods indexed by
 * position. The constructor inflates and binds the layout and sizes a top spacer so the list
 * starts below the caller's `topHeight`. It fills the adapter with `count` placeholder items whose
 * only job is to set the row count. Tapping the header or either footer dismisses the dialog, and
 * tapping the bill row, which is shown only when `visibleBill` is true, calls `billClick`.
 */
package com.selvenor.petalarm.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import module.util.DimenUtil
import module.util.ResUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

abstract class ChoosePetGalleryDialog(context: Context, topHeight: Int, count: Int,
                                      visibleBill: Boolean = false) : DialogWrapperKotlin(context) {
    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView
    @BindView(R.id.vHeader)
    lateinit var vHeader: View
    @BindView(R.id.llBill)
    lateinit var llBill: LinearLayout
    /**
     * Pixel sizes for avatar loading: each image is requested at 60dp square with 8dp rounded
     * corners.
     */
    private val imageLength = dp2px(60f)
    private val imageRadius = dp2px(8f)
    private lateinit var listAdapter: MyRVAdapter<Any>

    init {
        val view = View.inflate(context, R.layout.dialog_choose, null)
        // Binding must happen before `llBill` and `vHeader` are touched below, or reading those
        // lateinit fields throws.
        ButterKnife.bind(this, view)
        contentView(view)
                .width(1f)
                .height(1f)
                .dimAmount(0.0f)
                .animations(R.style.dialog_anim_fade)
        llBill.visibility = if (visibleBill) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val vHeaderLp = vHeader.layoutParams
        // The spacer height excludes the status bar, e.g. `topHeight` 300 with a 75px status bar
        // gives 225.
        vHeaderLp.height = topHeight - DimenUtil.getStatusBarHeight(context)
        listAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        // The range is inclusive, so `count` 3 adds three items; zero or negative leaves the list
        // empty.
        if (count > 0) {
            for (i in 1 .. count) {
                listAdapter.add(Any())
            }
        }
        with(rvList) {
            isNestedScrollingEnabled = false
            setBackgroundColor(Color.WHITE)
            addItemDecoration(LinearItemDecoration(ResUtil.getColor(context, R.color.divider_default)))
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
    }

    @OnClick(R.id.llBill, R.id.vHeader, R.id.vFooter, R.id.vFooter2)
    fun onClick(view: View) {
        when (view.id) {
            R.id.llBill -> {
                billClick()
            }
            R.id.vHeader, R.id.vFooter, R.id.vFooter2 -> {
                dismiss()
            }
        }
    }

    abstract fun billClick()

    abstract fun getPetBean(position: Int): PetBean

    abstract fun isChecked(position: Int): Boolean

    abstract fun itemClick(position: Int)

    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<Any>(parent,
            R.layout.item_rv_choose_account) {
        private val ivCheck = itemView.findViewById<ImageView>(R.id.ivCheck)
        private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvInfo = itemView.findViewById<TextView>(R.id.tvInfo)

        @SuppressLint("SetTextI18n")
        override fun setData(position: Int, data: Any) {
            // The placeholder `data` is ignored; everything shown comes from the subclass for this
            // position.
            val account = getPetBean(position)
            // The check mark is rebuilt on every bind, so rows reflect whatever `isChecked`
            // returns when they are redrawn.
            ivCheck.visibility = if (isChecked(position)) View.VISIBLE else View.GONE
            if (account.id == 0) {
                // for id 0 the avatar holds a drawable resource id
                ivAvatar.setImageResource(account.avatar.toInt())
                tvInfo.text = ""
            } else {
                ImageManager.load(account.avatar, ivAvatar, imageLength, imageLength, imageRadius)
                tvInfo.text = ""
            }
            tvName.text = account.name
        }

        override fun onItemClick(position: Int) {
            // The dialog neither changes the check state nor dismisses itself here; both are left
            // to the subclass's `itemClick`.
            itemClick(position)
        }
    }

}
