/*
 * Lets the user pick a pet and a date and then saves a breeding record for that pet. Choosing a
 * pet starts BreedPetListActivity for a result, which comes back as JSON and fills petBean. The
 * date picker writes into the shared date Calendar and the visible date label. Saving checks both
 * choices first, sends the record through the API with a progress dialog, and on success returns
 * RESULT_OK to the caller.
 */
package com.selvenor.petalarm.ui.breed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.selvenor.petalarm.R

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_breed_add.*

import module.base.BaseActivity
import module.bean.PetBean
import module.ext.ConfigExt
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.TextUtil
import module.util.TimeUtil
import module.util.image.ImageManager

import org.jetbrains.anko.startActivityForResult

import wheelpicker.picker.DatePicker

class BreedAddActivity : BaseActivity() {
    /**
     * Starts at the current time and is changed only by the date picker; saveBreedPet sends it
     * formatted to the second.
     */
    private val date = Calendar.getInstance()!!
    /**
     * Null until a pet comes back from the list screen; upDataUI and saveBreedPet both branch on
     * it.
     */
    private var petBean: PetBean? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_breed_add
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "添加怀孕宠物"
        upDataUI()
    }

    @OnClick(R.id.btnSave, R.id.llChosePet, R.id.llChoseTime)
    fun onClick(v: View) {
        when (v.id) {
            // Request code 30 must match the check in onActivityResult, or the chosen pet is
            // ignored.
            R.id.llChosePet -> startActivityForResult<BreedPetListActivity>(30)
            R.id.llChoseTime -> {
                val datePicker = DatePicker(mContext)
                // The picker opens on the current date value, with ConfigExt.getCalendar(2010)
                // passed as its second bound.
                datePicker.initDatePicker(date, ConfigExt.getCalendar(2010)) { year, month, day ->
                    date.set(Calendar.YEAR, year)
                    date.set(Calendar.MONTH, month)
                    date.set(Calendar.DAY_OF_MONTH, day)
                    // The label text, not the Calendar, is what saveBreedPet checks to tell
                    // whether a date was chosen, because date already holds today from the start.
                    tvChoseTime.text = formatDay(date!!.timeInMillis, "yyyy-MM-dd")
                }

                datePicker.show()
            }
            R.id.btnSave -> saveBreedPet()
            else -> {
            }
        }
    }

    private fun saveBreedPet() {
        if (petBean == null) {
            myToast("请选择配种宠物")
            return
        }

        // The label starts empty and is only filled by the picker callback, so this check blocks
        // saving until a date has been picked.
        if (TextUtil.isEmpty(tvChoseTime.text.toString())) {
            myToast("请选择配种时间")
            return
        }

        // The time is sent as "yyyy-MM-dd HH:mm:ss" built from date; the other literal arguments
        // are passed unchanged on every save.
        getApi().saveBreed(petBean!!.id, TimeUtil.long2String("yyyy-MM-dd HH:mm:ss", date!!.timeInMillis), 0, "", 2, 2, "")

            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                // Tells the screen that opened this one that a record was added; on error only the
                // stack trace is printed and the screen stays open.
                setResult(RESULT_OK)
                finish()
            }, { obj -> obj.printStackTrace() })
    }

    /**
     * 更新UI
     */
    private fun upDataUI() {
        // Resets to the empty state first so the same method serves both before and after a pet is
        // chosen.
        tvTypeEmpty.visibility = View.VISIBLE
        ivType.visibility = View.GONE
        tvType.visibility = View.GONE

        if (petBean != null) {
            tvTypeEmpty.visibility = View.GONE
            ivType.visibility = View.VISIBLE
            tvType.visibility = View.VISIBLE

            tvType.text = petBean!!.name
            if (petBean != null) {
                ImageManager.loadCircleImage(petBean!!.avatar, ivType)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 30) {
                // The list screen returns the pet as a JSON string under "bean"; the !! on data
                // assumes every RESULT_OK for this request carries an Intent.
                val bean: PetBean = JSONObject.parseObject(data!!.getStringExtra("bean"), object : TypeReference<PetBean>() {

                })
                petBean = bean
                upDataUI()
            }
        }
    }
}
