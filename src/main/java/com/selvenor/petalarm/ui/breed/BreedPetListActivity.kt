/*
 * Fetches the selectable pets in a single request and shows them in the base list. Tapping a row
 * ends the screen with that pet as the result. The clear button ends it without setting a result,
 * so the caller gets RESULT_CANCELED.
 */
package com.selvenor.petalarm.ui.breed

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import module.base.BaseListActivity
import module.bean.PetBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager

/**
 * Picks the pet that was mated: the user's living pets that have no breeding record running. The
 * choice goes back as RESULT_OK with "bean" = the PetBean as JSON.
 */
class BreedPetListActivity : BaseListActivity<PetBean>() {

    /**
     * lateinit: it must be assigned before initData reaches the click listener below, or the
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var btnClear: ImageView

    override fun getContentViewId(): Int = R.layout.activity_breed_pet_list

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = "选择配种宠物"
        btnClear.setOnClickListener { finish() }
    }

    /**
     * The whole list comes back from one request with no page argument, so paging is switched off
     * here.
     */
    override fun hasNoMore() = false

    override fun needLoadMore() = false

    /**
     * isRefresh is ignored, and each success clears the adapter before adding the full reply.
     * doFinally stops the refresh spinner on success and failure alike, and a failure keeps the
     * rows already shown.
     */
    override fun getData(isRefresh: Boolean) {
        // pet_type 0 asks for pets of every kind.
        getApi().breedPetList(0)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                mListAdapter.clear()
                mListAdapter.addAll(it)
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<PetBean> {
        return PetViewHolder(parent)
    }

    inner class PetViewHolder(parent: ViewGroup) : BaseViewHolder<PetBean>(parent, R.layout.item_rv_breed_pet_list) {
        private val ivAvatar: ImageView = itemView.findViewById(R.id.ivBreedPetAvatar)
        private val tvName: TextView = itemView.findViewById(R.id.tvBreedPetName)
        private val tvType: TextView = itemView.findViewById(R.id.tvBreedPetType)

        override fun setData(data: PetBean) {
            ImageManager.loadCircleImage(data.avatar, ivAvatar)
            tvName.text = data.name
            tvType.text = data.pet_type_name
            itemView.setOnClickListener {
                // The pet travels as JSON under "bean", the same key the breed screens use for
                // their extras.
                setResult(RESULT_OK, Intent().putExtra("bean", JSON.toJSONString(data)))
                finish()
            }
        }
    }
}
