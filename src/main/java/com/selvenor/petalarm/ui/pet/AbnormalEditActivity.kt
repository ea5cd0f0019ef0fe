/*
 * Creates or changes one abnormal record of a pet. initData reads the pet and record ids from the
 * intent and fetches the type list; only once that list arrives, and only for a positive record
 * id, does it fetch the record, whose type is resolved against the list. petId, noteType, date and
 * images hold the current choices, and the save tap sends them all in one edit call, with recordId
 * 0 for a new record. Taps reach onClick keyed by view id.
 */
package com.selvenor.petalarm.ui.pet

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.dialog.PetChooseDialog
import module.base.BaseActivity
import module.base.BaseFragment
import module.bean.TypeBean
import module.common.dialog.BottomListDialog
import module.ext.ConfigExt
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TimeUtil
import org.jetbrains.anko.support.v4.startActivityForResult
import wheelpicker.picker.DatePicker
import java.util.Calendar

/**
 * Adds (record id 0) or edits one abnormal record of a pet: type, day, pet and remark. Its images
 * are kept as they are. Ends with RESULT_OK after a save.
 */
class AbnormalEditActivity : BaseActivity() {

    private var petId = 0
    private var recordId = 0
    /**
     * 0 means no type chosen yet; save stops with a toast until setType stores a real id.
     */
    private var noteType = 0
    /**
     * Filled only from a loaded record and sent unchanged as a JSON array; a new record sends an
     * empty array.
     */
    private var images: List<String> = emptyList()
    /**
     * Starts at the current moment; showDate, the date picker and save all read this one Calendar.
     */
    private val date = Calendar.getInstance()
    private val types = arrayListOf<TypeBean>()

    override fun getContentViewId(): Int {
        return R.layout.activity_abnormal_edit
    }

    override fun initData(savedInstanceState: Bundle?) {
        petId = intent.getIntExtra(KEY_PET_ID, 0)
        recordId = intent.getIntExtra(KEY_RECORD_ID, 0)
        title = getString(if (recordId > 0) R.string.pet_abnormal_edit else R.string.pet_abnormal_add)
        findViewById<TextView>(R.id.tvChosePet).text = PetModel.getPetBeanById(petId).name
        showDate()
        getApi().getAbnormalTypes().compose(ioScheduler()).compose(ErrorTransformer())
            .subscribe({
                types.clear()
                types.addAll(it)
                // Fetching the record only after the types arrive lets loadRecord match its type
                // name; for recordId 0 nothing more is loaded.
                if (recordId > 0) loadRecord()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    /** The record's type comes back by name only, so it is matched against the type list. */
    private fun loadRecord() {
        // If no type name matches, noteType stays 0 and a type must be picked before saving.
        getApi().abnormalRecordDetail(recordId).compose(ioScheduler()).compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({ bean ->
                types.firstOrNull { it.name == bean.note_type_name }?.let { setType(it) }
                // happen_at is in seconds; the Long literal keeps the product from overflowing
                // Int, as 2,000,000,000 × 1000 would.
                date.timeInMillis = bean.happen_at * 1000L
                showDate()
                findViewById<EditText>(R.id.etRemark).setText(bean.info)
                images = bean.images
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    private fun setType(type: TypeBean) {
        noteType = type.id
        findViewById<TextView>(R.id.tvType).text = LanguageUtils.getLocalizedString(type.name, type.nameft, type.nameen)
    }

    private fun showDate() {
        findViewById<TextView>(R.id.tvDate).text = TimeUtil.long2String("yyyy-MM-dd", date.timeInMillis)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.llType -> {
                // names keeps the order of types, so the tapped position indexes types directly.
                val names = types.map { LanguageUtils.getLocalizedString(it.name, it.nameft, it.nameen) }
                BottomListDialog(mContext, names).setOnItemClickListener { dialog, pos ->
                    dialog.dismiss()
                    setType(types[pos])
                }.show()
            }
            R.id.ll_date -> {
                val picker = DatePicker(mContext)
                // The callback replaces year, month and day only; the time of day in date stays.
                picker.initDatePicker(date, ConfigExt.getCalendar(2010)) { year, month, day ->
                    date.set(year, month, day)
                    showDate()
                }
                picker.show()
            }
            com.torvivan.keepPet.R.id.llChosePet -> {
                // An existing record stays with its pet.
                if (recordId > 0) return
                val dialog = PetChooseDialog(mContext, PetModel.petList, PetModel.getPetBeanById(petId))
                dialog.setListener { pet ->
                    petId = pet.id
                    findViewById<TextView>(R.id.tvChosePet).text = pet.name
                    dialog.dismiss()
                }
                dialog.show()
            }
            com.torvivan.keepPet.R.id.btnSave -> {
                if (noteType == 0) {
                    myToast(getString(R.string.pet_abnormal_type_choose))
                    return
                }
                val info = findViewById<EditText>(R.id.etRemark).text.toString().trim()
                // Millis are divided by 1000 and truncated to whole seconds, e.g. 1,234,567 ms
                // becomes 1234.
                getApi().abnormalRecordEdit(recordId, petId, noteType, (date.timeInMillis / 1000).toInt(), info,
                    JSON.toJSONString(images))
                    .compose(ioScheduler()).compose(ErrorTransformer())
                    .compose(rxDialog(mContext, getString(R.string.string_saving)))
                    .subscribe({
                        // Set only after a successful save; leaving any other way keeps the
                        // default canceled result.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, {
                        it.printStackTrace()
                        it.message?.let { msg -> myToast(msg) }
                    })
            }
        }
    }

    companion object {
        private const val KEY_PET_ID = "key_id"
        private const val KEY_RECORD_ID = "record_id"

        fun start(fragment: BaseFragment, petId: Int, recordId: Int, requestCode: Int) {
            // Both ids travel as extras read back in initData; recordId 0 opens the screen for a
            // new record.
            fragment.startActivityForResult<AbnormalEditActivity>(requestCode, KEY_PET_ID to petId, KEY_RECORD_ID to recordId)
        }
    }
}
