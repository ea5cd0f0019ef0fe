/*
 * Screen for creating or editing one reminder plan of a pet. initData reads the pet and plan ids,
 * shows the defaults and, for a positive plan id, loads the plan and overwrites them. The fields
 * noteType, soundId, repeatType, frequency and date hold the current choices. The date and time
 * pickers change date directly, the type comes from an icon dialog, and sound and repeat come back
 * from other activities through onActivityResult. commit sends every choice in one edit call and
 * finishes with RESULT_OK on success.
 */
package com.selvenor.petalarm.ui.pet.plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.dialog.IconListDialog
import module.base.BaseActivity
import module.bean.TypeBean
import module.ext.ConfigExt
import module.ext.initDatePicker
import module.ext.initTimePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TimeUtil
import module.util.image.ImageManager
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.support.v4.startActivityForResult
import wheelpicker.picker.DatePicker
import wheelpicker.picker.TimePicker
import java.util.Calendar

/**
 * Adds (plan id 0) or edits one reminder of a pet, with the activity pickers for repeat and sound.
 * Ends with RESULT_OK after a save.
 */
class PlanEditActivity : BaseActivity() {

    private var petId = 0
    private var planId = 0
    /**
     * 0 means no type chosen; commit stops with a toast until one is picked.
     */
    private var noteType = 0
    private var soundId = 0
    /**
     * Index into ConfigExt's repeat lists; 0 uses the plain list entry, and higher values can also
     * pick a unit.
     */
    private var repeatType = 0
    private var frequency = 1
    /**
     * A new plan defaults to five minutes from now with seconds cleared, e.g. 10:02:37 becomes
     * 10:07:00.
     */
    private val date = Calendar.getInstance().apply {
        add(Calendar.MINUTE, 5)
        set(Calendar.SECOND, 0)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_plan_edit
    }

    override fun initData(savedInstanceState: Bundle?) {
        petId = intent.getIntExtra(KEY_PET_ID, 0)
        planId = intent.getIntExtra(KEY_PLAN_ID, 0)
        setTitle(getString(R.string.string_reminder_title))
        findViewById<View>(R.id.llDate).setOnClickListener { chooseDate() }
        findViewById<View>(R.id.llTime).setOnClickListener { chooseTime() }
        showDate()
        showRepeat()
        showSound()
        // Defaults are drawn first; loadPlan redraws them once the plan arrives.
        if (planId > 0) loadPlan()
    }

    /** There is no detail call: the plan is taken from its pet's list. */
    private fun loadPlan() {
        // Fetches all plans of petId and uses only the one whose id equals planId; if none
        // matches, the defaults stay.
        getApi().planList(petId).compose(ioScheduler()).compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({ list ->
                list.firstOrNull { it.id == planId }?.let { bean ->
                    noteType = bean.note_type
                    ImageManager.load(bean.note_type_icon, findViewById<ImageView>(R.id.ivType))
                    findViewById<TextView>(R.id.tvType).text = bean.note_type_name
                    soundId = bean.voice_id
                    repeatType = bean.repeat_type
                    frequency = bean.frequency
                    // start_at is in seconds; the Long literal keeps the multiplication from
                    // overflowing Int.
                    date.timeInMillis = bean.start_at * 1000L
                    findViewById<EditText>(R.id.etRemark).setText(bean.info)
                    showDate()
                    showRepeat()
                    showSound()
                }
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    private fun showDate() {
        findViewById<TextView>(R.id.tvDate).text = TimeUtil.long2String("yyyy-MM-dd", date.timeInMillis)
        findViewById<TextView>(R.id.tvTime).text = TimeUtil.long2String("HH:mm", date.timeInMillis)
    }

    private fun showRepeat() {
        // With frequency 3 and repeatType 2, this shows string_every, then 3, then the unit at
        // index 1; with frequency 1 it falls back to repeatTypeList()[repeatType].
        findViewById<TextView>(R.id.tvRepeatType).text = if (frequency > 1 && repeatType > 0)
            getString(R.string.string_every) + frequency + ConfigExt.repeatTypeUnitList()[repeatType - 1]
        else
            ConfigExt.repeatTypeList()[repeatType]
    }

    private fun showSound() {
        val sounds = ConfigExt.soundList()
        // An id outside the sound list leaves the label unchanged rather than throwing.
        if (soundId in sounds.indices) findViewById<TextView>(R.id.tvSound).text = sounds[soundId].name
    }

    private fun chooseDate() {
        val picker = DatePicker(mContext)
        val start = Calendar.getInstance()
        val end = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        // The picker opens on date only when it lies between now and one year ahead; otherwise it
        // opens on now.
        val default = if (date.before(start) || date.after(end)) start else date
        // Setting year, month and day keeps the chosen hour and minute.
        initDatePicker(picker, default, start, end) { y: Int, m: Int, d: Int ->
            date.set(y, m, d)
            showDate()
        }
        picker.show()
    }

    private fun chooseTime() {
        val picker = TimePicker(mContext)
        initTimePicker(picker, date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE]) { h: Int, m: Int ->
            date[Calendar.HOUR_OF_DAY] = h
            date[Calendar.MINUTE] = m
            // Seconds are zeroed so the saved start lands exactly on the chosen minute.
            date[Calendar.SECOND] = 0
            showDate()
        }
        picker.show()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.llType -> IconListDialog(this, ConfigExt.ICON_TYPE_TX, object : IconListDialog.OnItemClickListener {
                override fun onItemClick(bean: TypeBean) {
                    noteType = bean.id
                    ImageManager.load(bean.icon, findViewById<ImageView>(R.id.ivType))
                    findViewById<TextView>(R.id.tvType).text =
                        LanguageUtils.getLocalizedString(bean.name, bean.nameft, bean.nameen)
                }
            }).show()
            // The current sound id goes out, and the pick comes back under the same extra key,
            // read in onActivityResult.
            R.id.llSound -> startActivityForResult(intentFor<PlanSoundListActivity>("key_id" to soundId), REQUEST_SOUND)
            R.id.llRepeatType -> startActivityForResult(
                intentFor<PlanRepeatTypeActivity>("repeatType" to repeatType, "frequency" to frequency), REQUEST_REPEAT)
            com.torvivan.keepPet.R.id.btnSave -> commit()
        }
    }

    private fun commit() {
        if (noteType == 0) {
            myToast(getString(R.string.string_plan_type_choose))
            return
        }
        val params = LinkedHashMap<String, Any>()
        // plan_id is sent only when editing; without it the edit call receives no plan id.
        if (planId > 0) params["plan_id"] = planId
        val remark = findViewById<EditText>(R.id.etRemark).text.toString().trim()
        // The start time goes out twice: as epoch seconds and as separate hour and minute fields.
        getApi().planEdit(petId, noteType, soundId, remark, repeatType, frequency, (date.timeInMillis / 1000).toInt(),
            date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE], params)
            .compose(ioScheduler()).compose(ErrorTransformer())
            .compose(rxDialog(mContext, getString(R.string.string_saving)))
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data leaves every choice as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_SOUND -> {
                // Falls back to the current value when the extra is absent.
                soundId = data.getIntExtra("key_id", soundId)
                showSound()
            }
            REQUEST_REPEAT -> {
                repeatType = data.getIntExtra("repeatType", repeatType)
                frequency = data.getIntExtra("frequency", frequency)
                showRepeat()
            }
        }
    }

    companion object {
        private const val KEY_PET_ID = "key_id"
        private const val KEY_PLAN_ID = "plan_id"
        /**
         * These request codes tell the sound and repeat results apart in onActivityResult.
         */
        private const val REQUEST_SOUND = 31
        private const val REQUEST_REPEAT = 32

        fun start(fragment: Fragment, petId: Int, planId: Int, requestCode: Int) {
            // A new plan starts on the list's pet; PetModel's current pet when the list has none.
            val pet = if (petId > 0) petId else PetModel.getPetBean().id
            fragment.startActivityForResult<PlanEditActivity>(requestCode, KEY_PET_ID to pet, KEY_PLAN_ID to planId)
        }
    }
}
