package com.selvenor.petalarm.ui.account

import android.widget.ImageView
import android.widget.TextView
import com.selvenor.petalarm.ui.common.ChoosePetDialog
import module.base.BaseActivity
import module.bean.PetBean
import module.util.image.ImageManager

/** Shows a ledger (a pet, or the shared ledger with id 0 and a drawable id as avatar) in the merge screen. */
private fun showBill(bean: PetBean, ivAvatar: ImageView, tvName: TextView) {
    if (bean.id == 0) {
        ivAvatar.setImageResource(bean.avatar.toInt())
    } else {
        ImageManager.loadCircleImage(bean.avatar, ivAvatar)
    }
    tvName.text = bean.name
}

/** Picks the ledger that is merged away (AccountBillActivity.billOlbBean). */
class BillOldDialog(private val activity: AccountBillActivity, context: BaseActivity, count: Int) :
    ChoosePetDialog(context, 0, count) {

    override fun getPetBean(position: Int): PetBean = activity.getPet(position)

    override fun isChecked(position: Int): Boolean = activity.billOlbBean?.id == getPetBean(position).id

    override fun itemClick(position: Int) {
        dismiss()
        activity.billOlbBean = getPetBean(position)
        showBill(activity.billOlbBean!!, activity.ivBillOld, activity.tvBillOld)
    }

    override fun billClick() {
    }
}

/** Picks the ledger the bills are merged into (AccountBillActivity.billFromBean). */
class BillFromDialog(private val activity: AccountBillActivity, context: BaseActivity, count: Int) :
    ChoosePetDialog(context, 0, count) {

    override fun getPetBean(position: Int): PetBean = activity.getPet(position)

    override fun isChecked(position: Int): Boolean = activity.billFromBean?.id == getPetBean(position).id

    override fun itemClick(position: Int) {
        dismiss()
        activity.billFromBean = getPetBean(position)
        showBill(activity.billFromBean!!, activity.ivBillFrom, activity.tvBillFrom)
    }

    override fun billClick() {
    }
}
