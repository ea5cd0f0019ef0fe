/*
 * Shows a fixed list of four card kinds, each with an image, title and description, and lets the
 * user preview a kind or start making one. Nothing is fetched: initData fills the adapter once,
 * and refresh, load-more and getData are all switched off. Each row writes its kind into the
 * shared CARD_TYPE before it opens a preview dialog or, for VIP users, before the
 * PetModel.autoAddPet callback opens CardChoseActivity. A toolbar button opens the list of saved
 * card pages.
 */
package com.selvenor.petalarm.ui.card

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.button.ThemeColorButton
import module.base.BaseListActivity
import module.bean.CardMainBean
import module.ext.isVip
import module.ext.myToast
import org.jetbrains.anko.startActivity

class CardMainActivity : BaseListActivity<CardMainBean>() {

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    /**
     * Refresh, load-more and the no-more footer are all off because the four entries are built
     * locally in initData.
     */
    override fun hasRefresh(): Boolean {
        return false

    }

    override fun needLoadMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    /**
     * Left empty because there is nothing to load; the list never changes after initData.
     */
    override fun getData(isRefresh: Boolean) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = getString(R.string.string_card_title)
        // The type numbers 1 to 4 are what the preview switch in setData matches on; type 4 reuses
        // the des3 description of type 3.
        val list = listOf(
            CardMainBean(1, R.drawable.ic_id_card, getString(R.string.string_card_id_card), getString(R.string.string_card_des1)),
            CardMainBean(2, R.drawable.ic_info_card, getString(R.string.string_card_info_card), getString(R.string.string_card_des2)),
            CardMainBean(3, R.drawable.ic_pass_port, getString(R.string.string_card_passport), getString(R.string.string_card_des3)),
            CardMainBean(4, R.drawable.ic_pass_port2, getString(R.string.string_card_passport2), getString(R.string.string_card_des3)),

            )
        // Clearing first means a repeated initData replaces the entries instead of doubling them
        // to eight.
        mListAdapter.clear()
        mListAdapter.addAll(list)
        findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.VISIBLE
        findViewById<ThemeColorButton>(R.id.toolbarComplete).text = getString(R.string.string_card_page)
        findViewById<ThemeColorButton>(R.id.toolbarComplete).setOnClickListener {
            startActivity<CardPageListActivity>()
        }
    }

    companion object {
        /**
         * This is a single value shared by every instance, and the last preview or make tap wins;
         * a tap on the row with type 3 leaves it at 3 until another tap.
         */
        var CARD_TYPE = 0
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<CardMainBean>(parent, R.layout.item_rv_card_main) {
        private val tvTitle: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTitle)
        private val tvDes: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvDes)
        private val ivCard: ImageView = itemView.findViewById(R.id.ivCard)
        private val btnMake: ThemeColorButton = itemView.findViewById(R.id.btnMake)
        private val btnPreview: ThemeColorButton = itemView.findViewById(R.id.btnPreview)

        override fun setData(data: CardMainBean) {
            tvTitle.text = data.title
            tvDes.text = data.content
            ivCard.setImageResource(data.imageRes)

            btnPreview.setOnClickListener {
                // The type is stored before the dialog is created, so the stored value matches the
                // tapped row when the dialog opens.
                CARD_TYPE = data.type

                // Types 2 and 4 both open CardInfoDialog. A type outside 1 to 4 opens nothing
                // because the when has no else branch.
                when (data.type) {
                    1 -> {
                        CardIDDialog(mContext, true, null).show()
                    }
                    2 ->
                        CardInfoDialog(mContext, true, null).show()
                    4 ->
                        CardInfoDialog(mContext, true, null).show()
                    3 -> {
                        CardPassDialog(mContext, true, null).show()
                    }
                }
            }


            btnMake.setOnClickListener {
                if (isVip()) {
                    // CARD_TYPE is set inside the callback, so it only changes if autoAddPet
                    // actually invokes it.
                    PetModel.autoAddPet(mContext) {
                        CARD_TYPE = data.type
                        mContext.startActivity<CardChoseActivity>()
                    }

                } else {
                    // Non-VIP users only get this toast, and CARD_TYPE stays unchanged.
                    myToast(getString(R.string.string_vip_can_do_more))
                }

            }
        }
    }
}
