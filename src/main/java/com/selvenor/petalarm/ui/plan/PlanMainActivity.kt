/*
 * Screen for pet reminder plans: it hosts PlanListFragment, a pet list and an add button. Tapping
 * a pet stores its id in selectPetId and posts the string event "event_bus_plan_refresh" on
 * EventBus. Saving in the edit dialog posts the same event, so both paths reach one refresh
 * listener. Adding goes through PetModel.autoAddPet, then an icon picker, then PlanEditDialog for
 * the chosen type. A result for PetModel.requestCode reloads the pet list.
 */
package com.selvenor.petalarm.ui.plan

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.hjq.language.MultiLanguages
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.plan.dialog.PlanEditDialog
import com.selvenor.petalarm.ui.plan.fragment.PlanListFragment
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.PetListRecyclerView
import com.selvenor.petalarm.widget.dialog.IconListDialog
import com.selvenor.petalarm.widget.relativeLayout.ThemeColorRelativeLayout
import module.base.BaseActivity
import module.bean.PetBean
import module.bean.TypeBean
import module.ext.myToast
import module.util.ReminderHelper
import module.ext.ConfigExt
import org.greenrobot.eventbus.EventBus

class PlanMainActivity : BaseActivity() {
    /**
     * Holds the most recently shown edit dialog; each call to showRecordEditDialog replaces it.
     */
    private var editDialog: PlanEditDialog? = null
    /**
     * Id of the tapped pet; ListViewHolder bolds and recolors the row whose id equals it.
     */
    var selectPetId: Int = 0

    @OnClick(R.id.icAdd)
    fun onClick(view: View) {
        when (view.id) {
            R.id.icAdd -> {
                // The icon picker is built and shown only inside the callback handed to
                // autoAddPet.
                PetModel.autoAddPet(mContext) {
                    val dialog = IconListDialog(this, ConfigExt.ICON_TYPE_TX, object : IconListDialog.OnItemClickListener {
                        override fun onItemClick(bean: TypeBean) {
                            showRecordEditDialog(bean)
                        }
                    })

                    dialog.show()
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_plan_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_reminder_title))
        // Only an English app language swaps in the English picture; every other language keeps
        // the layout's image.
        if ("en" == MultiLanguages.getAppLanguage(mContext).language)
            findViewById<ImageView>(R.id.ivPetParent).setImageResource(R.drawable.ic_js_pic_english)

        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_replace, PlanListFragment()).commit()

        findViewById<PetListRecyclerView>(R.id.recyclerViewPet).setOnItemClickListener(object :
            PetListRecyclerView.OnItemClickListener {
            override fun onItemClick(item: PetBean) {
                selectPetId = item.id
                EventBus.getDefault().post("event_bus_plan_refresh")
            }
        });
    }

    /**
     * 显示创建或编辑日程弹框
     */
    internal fun showRecordEditDialog(bean: TypeBean) {
        // Before it is shown, the dialog gets the pet from PetModel.getPetBean() and the type
        // picked in the icon list.
        val dialog = PlanEditDialog(mContext).apply {
            saveCallback = {
                EventBus.getDefault().post("event_bus_plan_refresh")
            }
            setPetBean(PetModel.getPetBean())
            setTypeBean(bean)
        }
        dialog.show()
        editDialog = dialog
    }

    private fun saveReminder(title: String, description: String, startTime: Long, repeatType: Int) {
        // The repeat type becomes a recurrence rule before the event is written. An event id of -1
        // means the write failed, so the screen stays open and only the failure toast shows.
        val rrule = ReminderHelper.getRecurrenceRule(repeatType)
        val eventId = ReminderHelper.addReminderToCalendar(
            this,
            title,
            description,
            startTime,
            rrule
        )

        if (eventId != -1L) {
            myToast("提醒设置成功")
            finish()
        } else {
            myToast("提醒设置失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PetModel.requestCode -> {
                // Only PetModel.requestCode is handled, and the list reloads whatever resultCode
                // or data came back.
                findViewById<PetListRecyclerView>(R.id.recyclerViewPet).getPetList()
            }
        }
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<PetBean>(parent, R.layout.item_rv_js_pet_list) {
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvPetName)
        private val rlBg: ThemeColorRelativeLayout = itemView.findViewById(R.id.rlBg)

        override fun setData(data: PetBean?) {
            super.setData(data)
            tvName.text = data?.name
            // The selected row gets ColorManager.zhuse with bold text, and every other row gets
            // zhuse3 with normal weight. Because both are set on each bind, a recycled row never
            // keeps a stale highlight.
            if (selectPetId == data!!.id) {
                tvName.setTypeface(null, Typeface.BOLD)
                rlBg.setBackgroundColor(ColorManager.zhuse)
            } else {
                tvName.setTypeface(null, Typeface.NORMAL)
                rlBg.setBackgroundColor(ColorManager.zhuse3)
            }
        }
    }
}
