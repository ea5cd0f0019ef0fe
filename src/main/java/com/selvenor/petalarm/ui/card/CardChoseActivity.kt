/*
 * Lets the user pick one pet from a list and open the card editor for it. initData fills the
 * adapter from PetModel.petList. It sets up an empty view whose link opens PetEditActivity to add
 * a pet, and it wires the create button to start CardEditActivity with the chosen pet under
 * "key_pet_bean". chosePet is shared by the activity and every row holder: tapping a row replaces
 * it and redraws the rows, so rows whose id matches show the checked icon. Refresh and load-more
 * are turned off, and getData does nothing.
 */
package com.selvenor.petalarm.ui.card

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.pet.PetEditActivity
import com.selvenor.petalarm.widget.button.ThemeColorButton
import module.base.BaseListActivity
import module.bean.PetBean
import module.ext.dp2px
import module.util.SpannableStringUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import org.jetbrains.anko.startActivity

class CardChoseActivity : BaseListActivity<PetBean>() {
    /**
     * Passed to PetEditActivity.start from the empty-view link and matched again in
     * onActivityResult.
     */
    private val REQUEST_CODE = 30
    /**
     * Starts as PetModel.getPetBean(), so the create button has a pet to send even if no row is
     * ever tapped.
     */
    var chosePet: PetBean = PetModel.getPetBean()

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<PetBean> {
        return ListViewHolder(parent);
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle(getString(R.string.string_card_title))
        // Rows are kept 12dp apart, and the list gets 12dp padding on the left, top and right but
        // none at the bottom.
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(12f)))
        rvList.setPadding(dp2px(12f), dp2px(12f), dp2px(12f), 0)
        //数据为空
        val emptyView = rvList.emptyView
        emptyView.findViewById<ImageView>(R.id.ivEmpty).setImageResource(R.drawable.ic_empty_data_petlist)
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = getString(R.string.string_null_pet)
        val emptyViewBottom = emptyView.findViewById<TextView>(R.id.tvEmptyViewBottom)
        val clickString = getString(R.string.btn_add)
        // The button label is put inside the sentence, and the two span calls below are given that
        // same label text.
        val tipResult = SpannableString("去" + clickString + "我的第一只宠物吧")
        SpannableStringUtil.clickable(tipResult, clickString, object : ClickableSpan() {
            override fun onClick(widget: View) {
                PetEditActivity.start(mThis, null, REQUEST_CODE)
            }
        })
        SpannableStringUtil.foregroundColor(tipResult, clickString, getColorById(R.color.colorPrimary))
        emptyViewBottom.text = tipResult
        SpannableStringUtil.clickableFinish(emptyViewBottom)
        // This is the only place rows are added, because getData loads nothing.
        mListAdapter.addAll(PetModel.petList)
        findViewById<ThemeColorButton>(R.id.btnCreate).setOnClickListener {
            // Sends whatever chosePet holds at tap time, then finish removes this chooser from the
            // back stack.
            startActivity<CardEditActivity>("key_pet_bean" to chosePet)
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_card_choose
    }

    override fun getData(isRefresh: Boolean) {

    }

    override fun hasRefresh(): Boolean {
        return false
    }

    override fun needLoadMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the pet editor leads to the refresh call; other request codes are
        // ignored.
        if (requestCode == REQUEST_CODE) {
            rvList.setRefreshing(true, true)
        }
    }

    inner class ListViewHolder(parent: ViewGroup) :
            BaseViewHolder<PetBean>(parent, R.layout.item_rv_chose_pet_list) {
        /**
         * The avatar is loaded as a 60dp square with an 8dp corner radius.
         */
        private val imageLength = dp2px(60f)
        private val imageRadius = dp2px(8f)

        @BindView(R.id.ivAvatar_1)
        lateinit var ivAvatar: ImageView
        @BindView(R.id.ivChose)
        lateinit var ivChose: ImageView
        @BindView(com.torvivan.keepPet.R.id.tvName)
        lateinit var tvName: TextView
        @BindView(com.torvivan.keepPet.R.id.tvDuration)
        lateinit var tvDuration: TextView
        @BindView(com.torvivan.keepPet.R.id.tvGender)
        lateinit var tvGender: TextView
        @BindView(com.torvivan.keepPet.R.id.tvType)
        lateinit var tvType: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(data: PetBean?) {
            ImageManager.load(data?.avatar, ivAvatar, imageLength, imageLength, imageRadius)
            tvName.text = data?.name
            // sex 1 shows "GG" and sex 2 shows "MM"; any other value, or null data, leaves the
            // text empty.
            tvGender.text = if (data?.sex == 1) {
                "GG"
            } else if (data?.sex == 2) {
                "MM"
            } else {
                ""
            }
            //选中
            ivChose.setImageResource(if (data != null && chosePet.id == data.id) {
                // The checked icon shows only when data is non-null and its id equals chosePet.id;
                // for example, after tapping a pet with id 5, every row with id 5 is checked.
                R.drawable.ic_pet_chose_check
            } else {
                R.drawable.ic_pet_chose_uncheck
            })
            // The listener is set again on each setData, so it captures this row's current data. A
            // null row changes nothing but still triggers the redraw.
            itemView.setOnClickListener {
                data?.let { chosePet = it }
                // The whole list is redrawn so the row that was checked before switches back to
                // unchecked.
                mListAdapter.notifyDataSetChanged()
            }
            //宠物类型
            tvType.text = data?.pet_type_name
        }

    }
}
