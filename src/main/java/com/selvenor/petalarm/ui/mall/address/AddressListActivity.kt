/*
 * Shows the user's delivery addresses, loaded in one request, and lets them be added, edited,
 * deleted or picked. Adding and editing both open AddressEditActivity with request code 30, and a
 * RESULT_OK answer to that code refreshes the list. Each row's holder handles its own taps. A long
 * press asks for confirmation before deleting on the server, and a plain tap returns the address
 * only when the screen was opened with the "choose" extra set.
 */
package com.selvenor.petalarm.ui.mall.address

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.torvivan.keepPet.R
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import module.base.BaseListActivity
import module.bean.AddressBean
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult

class AddressListActivity:BaseListActivity<AddressBean>() {

    override fun hasNoMore(): Boolean = false

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<AddressBean> =ListViewHolder(parent)

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    @OnClick(com.selvenor.petalarm.R.id.btnAdd)
    fun onClick(view:View){
        when(view.id){
            com.selvenor.petalarm.R.id.btnAdd -> {
                // Shares request code 30 with editing, so onActivityResult reloads the list after
                // either one saves.
                startActivityForResult<AddressEditActivity>(30)
            }
        }
    }

    inner class ListViewHolder(parent:ViewGroup): BaseViewHolder<AddressBean>(parent,com.selvenor.petalarm.R.layout.item_rv_mall_address) {

        private val tvName:TextView = itemView.findViewById(R.id.tvName)
        private val tvPhone:TextView = itemView.findViewById(com.selvenor.petalarm.R.id.tvPhone)
        private val tvAddress:TextView = itemView.findViewById(R.id.tvAddress)

        init {
            // Connects the @OnClick handler below to the row's btnEdit view.
            ButterKnife.bind(this,itemView)
            itemView.setOnClickListener {
                if (intent.getBooleanExtra("choose",false)){
                    // The chosen address goes back as a JSON string in the "bean" extra; without
                    // "choose" a tap does nothing.
                    setResult(Activity.RESULT_OK,intentFor<Any>("bean" to JSON.toJSONString(mListAdapter.getItem(dataPosition))))
                    finish()
                }
            }
            itemView.setOnLongClickListener { _ ->
                DialogUtil.showMsgDialog(mContext,"确定要删除该地址吗？","我再想想","删除",
                        DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // Only button index 1 sends the delete; any other choice just closes the
                    // dialog.
                    if (which == 1){
                        getApi()
                                .addressDelete(mListAdapter.getItem(dataPosition).id)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(mContext))
                                .subscribe({
                                    mListAdapter.apply {
                                        // The row is dropped from the adapter after the server
                                        // confirms, with no reload of the list.
                                        remove(dataPosition)
                                        notifyItemRemoved(dataPosition)
                                    }
                                },{
                                    it.printStackTrace()
                                })
                    }
                })
                // Returning true consumes the long press, so the row's tap listener does not also
                // fire.
                true
            }
        }

        @OnClick(R.id.btnEdit)
        fun onClick(view:View){
            when(view.id){
                R.id.btnEdit ->{
                    startActivityForResult<AddressEditActivity>(30,"bean" to JSON.toJSONString(mListAdapter.getItem(dataPosition)))
                }
            }
        }

        override fun setData(data: AddressBean) {
            tvName.text = data.contacter
            tvPhone.text = data.mobile
            // The parts are joined with no separator, so province P, city C, county K and street S
            // show as PCKS.
            tvAddress.text = "${data.province_name}${data.city_name}${data.county_name}${data.address}"
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = "收货地址"
        rvList.addItemDecoration(LinearItemDecoration(getColorById(com.selvenor.petalarm.R.color.divider_default)))
    }

    override fun getData(isRefresh:Boolean) {
        // A refresh resets page to 1, so the success handler clears the old rows before adding the
        // reply. page then rises to 2, so a later non-refresh call appends instead.
        if (isRefresh) page = 1
        getApi()
                .addressList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.isRefreshing = false }
                .subscribe({
                    mListAdapter.apply {
                        if (page == 1)
                            clear()
                        if (!it.isNullOrEmpty())
                            addAll(it)
                        // The request takes no page and returns every address, so each reply
                        // is the last page.
                        stopMore()
                    }
                    page++
                    mListAdapter.notifyDataSetChanged()
                },{
                    it.printStackTrace()
                    // On failure, loading pauses rather than stops, unlike a successful reply.
                    mListAdapter.pauseMore()
                })
    }

    override fun getContentViewId(): Int = com.selvenor.petalarm.R.layout.activity_mall_address_list

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed edits leave the list as it is; only RESULT_OK for request 30
        // refreshes it.
        when(resultCode){
            Activity.RESULT_OK -> when(requestCode){
                30 -> rvList.setRefreshing(true,true)
            }
        }
    }

}
