/*
 * Lets the user choose two account books and merge them through the API. initData copies the
 * current pets from PetModel. Both selection dialogs get this activity and a count one larger than
 * the pet list, and getPet maps that extra position to the shared account. billOlbBean and
 * billFromBean are public, so code outside this class can set them. saveBill asks for confirmation
 * first and refuses to call mergeBooks until both are non-null.
 */
package com.selvenor.petalarm.ui.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel

import module.base.App
import module.base.BaseActivity
import module.bean.PetBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.dialog.DialogUtil

import org.greenrobot.eventbus.EventBus

class AccountBillActivity : BaseActivity() {
    /**
     * Snapshot of PetModel.petList taken in initData; getPet indexes into this copy, not the live
     * model list.
     */
    private val petList = mutableListOf<PetBean>()
    private val sharedAccount =
        PetBean().apply {
            id = 0
            name = App.get().getString(R.string.string_public_accounts)
            // drawable resource id kept as a string
            avatar = "2131230975"
        }

    var billOlbBean: PetBean? = null
    var billFromBean: PetBean? = null

    @BindView(R.id.ivBillOld)
    lateinit var ivBillOld: ImageView

    @BindView(R.id.tvBillOld)
    lateinit var tvBillOld: TextView

    @BindView(R.id.ivBillFrom)
    lateinit var ivBillFrom: ImageView

    @BindView(R.id.tvBillFrom)
    lateinit var tvBillFrom: TextView

    @OnClick(R.id.ivBillOld, R.id.ivBillFrom, R.id.btnSave)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ivBillOld -> BillOldDialog(this, mContext, petList.size+1).show()
            R.id.ivBillFrom -> BillFromDialog(this, mContext, petList.size +1).show()
            // The dialog cannot be closed by touching outside it, so the user must press one of
            // the two buttons.
            R.id.btnSave -> DialogUtil.showTitleMsgDialog(
                mContext,
                "账单合并",
                "账单合并后不可恢复哦~",
                "暂不合并",
                "确认合并",
                { dialogInterface: DialogInterface, which: Int ->
                    dialogInterface.dismiss()
                    // Every button press dismisses the dialog, but only which == 1 starts the
                    // merge.
                    if (which == 1) {
                        saveBill()
                    }
                }).canceledOnTouchOutside(false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("账单合并")
        petList.clear()
        petList.addAll(PetModel.petList)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_account_bill
    }

    // positions past the pet list map to the shared account
    fun getPet(position: Int): PetBean {
        // Example: with 3 pets, positions 0–2 return those pets and position 3 returns
        // sharedAccount.
        return if (position < petList.size) {
            petList[position]
        } else {
            sharedAccount
        }
    }

    private fun saveBill() {
        if (billOlbBean == null){
            myToast("请选择被合并的账本")
            return
        }
        if (billFromBean == null){
            myToast("请选择合并的账本")
            return
        }

        getApi().mergeBooks(billOlbBean?.id!!,billFromBean?.id!!)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                myToast("合并账单成功")
                // The string event lets EventBus subscribers reload account data before this
                // screen closes.
                EventBus.getDefault().post("event_bus_account_change")
                finish()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }
}
