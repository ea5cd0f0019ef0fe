/*
 * Lists the plans of the pet chosen in the host PlanMainActivity and lets the user mark, unmark,
 * edit or delete each one. getData loads the whole list from the API, puts it in the adapter and
 * passes it to PlanManager to set reminders. Row actions call the API and then reload the list
 * with rvList.setRefreshing(true, true). A save in the edit dialog instead posts the
 * "event_bus_plan_refresh" string, and onMsgReceived turns that into the same reload. One action
 * dialog is kept in a field for long presses, and each press gives it a new listener for the
 * pressed row.
 */
package com.selvenor.petalarm.ui.plan.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.PlanManager
import com.selvenor.petalarm.ui.plan.PlanMainActivity
import com.selvenor.petalarm.ui.plan.dialog.PlanEditDialog
import com.selvenor.petalarm.ui.plan.dialog.PlanMarkDialog
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.dialog.SelectActionTypeDialog
import com.selvenor.petalarm.widget.textview.MainColorTextView
import module.base.BaseListFragment
import module.bean.PlanBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil
import org.greenrobot.eventbus.EventBus
import wheelpicker.framework.util.DateUtils

class PlanListFragment : BaseListFragment<PlanBean>() {

    /**
     * Built on the first long press and reused after that. Each long press replaces its listener,
     * so its delete and edit callbacks act on the row pressed last.
     */
    var selectActionTypeDialog: SelectActionTypeDialog? = null

    /**
     * Only the exact string "event_bus_plan_refresh" starts a reload here. Every other message
     * goes only to the base handler.
     */
    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (msg == "event_bus_plan_refresh") {
            rvList.setRefreshing(true, true)
        }
    }

    /**
     * Paging is not used. getData ignores isRefresh and loads every plan for the pet in one call.
     */
    override fun hasNoMore(): Boolean {
        return false
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }


    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // dp2px converts the size so the divider is 1dp thick on any screen density, and
        // showStart(false) leaves no line above the first row.
        rvList.addItemDecoration(LinearItemDecoration().lineWidthH(dp2px(1f)).showStart(false))
    }

    override fun getData(isRefresh: Boolean) {
        // The host activity must be PlanMainActivity, or this cast throws. Each call loads the
        // full plan list for its selectPetId.
        getApi().planList((this.activity as PlanMainActivity).selectPetId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    // doFinally runs after success and after failure alike. rvList is checked
                    // because the request may end after the view is gone.
                    if (rvList != null) {
                        rvList.setRefreshing(false)
                        rvList.scrollToPosition(0)
                    }
                }
                .subscribe({
                    // The adapter is cleared before addAll, so repeated reloads replace the rows
                    // and never stack copies. Reminders are set from the same list that is shown.
                    mListAdapter?.apply {
                        clear()
                        addAll(it)
                        notifyDataSetChanged()
                        PlanManager.setReminder(this@PlanListFragment.mContext, it)
                    }
                }, {
                    it.printStackTrace()
                    it.message?.apply {
                        myToast(this)
                    }
                    // On failure the old rows stay, and only a toast of the error message appears.
                    mListAdapter.pauseMore()
                })
    }

    inner class ListViewHolder(parent: ViewGroup?) : BaseViewHolder<PlanBean>(parent, R.layout.item_rv_plan_list) {

        private val ivIcon: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivIcon)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val tvRemark: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvRemark)
        private val tvYQ: MainColorTextView = itemView.findViewById(R.id.tvYQ)
        private val btnMark: ThemeColorButton = itemView.findViewById(R.id.btnMark)

        init {
            ButterKnife.bind(this, itemView)
            btnMark.setOnClickListener {
                // A click that lands while the row is being laid out or removed has no position,
                // and getItem would then fail.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val bean = mListAdapter.getItem(adapterPosition) as PlanBean
                // A value of 1 means the plan is already marked done, as setData shows on the
                // button. The tap then asks before unmarking. Any other value opens PlanMarkDialog
                // to mark it.
                if (bean.checkwancheng == 1) {
                    DialogUtil.showMsgDialog(mContext, getString(R.string.string_js_sure_to_cancel_remark),
                            getString(R.string.btn_cancel), getString(R.string.btn_ok)) { di, pos ->
                        di.dismiss()
                        // pos 1 is the second button, the confirm button (btn_ok). Any other value
                        // only closes the dialog.
                        if (pos == 1) {//标记取消
                            getApi().planCancel(bean.id)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .doFinally {

                                    }
                                    .subscribe({
                                        // Reloads so the row shows its new state and button text.
                                        rvList.setRefreshing(true, true)
                                    }, {
                                        it.printStackTrace()
                                        it.message?.apply {
                                            myToast(this)
                                        }
                                        mListAdapter.pauseMore()
                                    })
                        }
                    }
                } else {
                    //标记已完成
                    PlanMarkDialog(mContext as Context, bean).show()
                }
            }
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val bean = mListAdapter.getItem(adapterPosition) as PlanBean
                onItemClick(bean)
            }
            itemView.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                val bean = mListAdapter.getItem(adapterPosition) as PlanBean
                onItemLongClick(bean)
                true
            }
        }


        override fun setData(data: PlanBean) {
            ImageManager.load(data.note_type_icon, ivIcon)
            // For example, petname "Milo" and note_type_name "Bath" show as "Milo: Bath".
            tvName.text = data.petname + ": " + data.note_type_name
            // xia is in seconds, like ben below, and is shown as a plain date.
            val s = DateUtils.formatSecond(data.xia, "yyyy.MM.dd")
            val string = getString(R.string.string_plan_time)
            tvTime.text = "$string $s"

            tvRemark.text = data.info
            tvRemark.visibility = if (TextUtils.isEmpty(data.info)) View.GONE else View.VISIBLE
            // Current time in seconds, to match ben. With plus = 1,700,000,000 and ben =
            // 1,700,086,400, the gap of 86,400 is positive, so the "haiyou" label shows in the
            // main colour. A gap of 0 or less takes the overdue branch, and its negative value
            // goes to formatTime.
            val plus = System.currentTimeMillis() / 1000
            val s1 = DateUtils.formatTime(data.ben - plus)
            val string1 = getString(R.string.string_plan_yuqi)
            val string2 = getString(R.string.string_plan_haiyou)
            if ((data.ben - plus) > 0) {
                tvYQ.text = string2 + s1
                tvYQ.setTextColor(ColorManager.titleZhuse)
            } else {
                tvYQ.text = string1 + s1
                tvYQ.setTextColor(ColorManager.titleYuqi)
            }
            // The button text and colour follow the same done flag that the click handler checks,
            // so what is shown matches what a tap will do.
            if (data.checkwancheng == 1) {
                btnMark.setBackgroundColor(ColorManager.zhuse3)
                btnMark.text = getString(R.string.string_plan_cancel_finish)
            } else {
                btnMark.setBackgroundColor(ColorManager.zhuse)
                btnMark.text = getString(R.string.string_plan_to_finish)
            }
        }

        /**
         * Saving in the dialog posts the refresh string, and this fragment's onMsgReceived picks
         * it up to reload the list.
         */
        fun onItemClick(bean: PlanBean) {

            val planEditDialog = PlanEditDialog(mContext as Context)
            planEditDialog.saveCallback = {
                EventBus.getDefault().post("event_bus_plan_refresh")
            }
            planEditDialog.setPlanBean(bean)
            planEditDialog.show()
        }

        private fun onItemLongClick(bean: PlanBean) {
            if (null == selectActionTypeDialog) {
                // The context must be an Activity here, or this cast throws.
                selectActionTypeDialog = SelectActionTypeDialog(mContext as Activity)
            }
            selectActionTypeDialog?.setSelectTypeListener(object : SelectActionTypeDialog.SelectTypeListener {
                override fun onDelete() {
                    DialogUtil.showMsgDialog(mContext as Context, "确定要删除该提醒吗？",
                            getString(R.string.btn_cancel), getString(R.string.btn_delete)) { di, pos ->
                        di.dismiss()
                        // pos 1 is the second button, btn_delete.
                        if (pos == 1) {
                            getApi().alarmDel(bean.id)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .subscribe({
                                        // After the server deletes the plan, the list reloads,
                                        // both dialogs close, and PlanManager cancels the local
                                        // alarm for bean.id so the removed plan does not ring. On
                                        // failure, both dialogs stay closed or open as they were,
                                        // and only the error message is shown.
                                        myToast("删除成功")
                                        rvList.setRefreshing(true, true)
                                        di.dismiss()
                                        selectActionTypeDialog?.dismiss()
                                        PlanManager.cancelAlarm(context, bean.id)
                                    }, {
                                        it.printStackTrace()
                                        it.message?.apply {
                                            myToast(this)
                                        }
                                    })
                        }
                    }
                }

                override fun onEdit() {
                    // Edit uses the same dialog as a plain tap, then closes the action dialog.
                    onItemClick(bean)
                    selectActionTypeDialog?.dismiss()
                }
            })
            selectActionTypeDialog?.show()
        }
    }

}
