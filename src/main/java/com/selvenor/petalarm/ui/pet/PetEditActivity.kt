/*
 * Adds a new pet or edits an existing one, with one form screen for both. The screen is in edit
 * mode when the launching intent carries a PetBean under KEY_PET_BEAN; setData then copies that
 * pet's values into the fields and views. Each picker dialog writes its choice into a field and
 * into the matching label. On save, the input is checked, the avatar is uploaded, and commit sends
 * all the fields to addPet. On success the screen posts "event_bus_pet_change" and finishes with
 * RESULT_OK; the toolbar delete action does the same after petDelete.
 */
package com.selvenor.petalarm.ui.pet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import butterknife.OnClick

import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.PetVarietyListDialog

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_pet_edit.*

import module.base.BaseActivity
import module.bean.KVBean
import module.bean.PetBean
import module.common.dialog.BottomListDialog
import module.ext.ConfigExt
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showChooseImageDialog
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogUtil

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

import wheelpicker.picker.DatePicker

class PetEditActivity : BaseActivity() {

    /**
     * Zero means a new pet. setData puts the server id here; commit sends it to addPet, and
     * onCreateOptionsMenu shows the delete icon only when it is non-zero.
     */
    private var dataId: Int = 0
    /**
     * Holds a local file path after onImageSelected, or the pet's existing avatar in edit mode.
     * inputCheck requires it to be non-empty before the upload, which reads it with !!.
     */
    private var avatar: String? = null
    /**
     * Only inputCheck fills this, from the trimmed text field, so commit must run after a passing
     * inputCheck.
     */
    private var name = ""
    private var bean: PetBean? = null

    private val typeList = arrayListOf<KVBean>()
    /**
     * The default "1" matches the first entry in typeList, which is the label that new-pet mode
     * shows.
     */
    private var typeKey = "1"
    private var varietyKey = ""
    /**
     * This dialog is cached for the current typeKey. showTypeDialog clears it when the type
     * changes so the variety list is rebuilt.
     */
    private var varietyListDialog: PetVarietyListDialog? = null

    private var sterilized = "0"

    /**
     * An epoch value of 0 marks "not chosen yet". inputCheck rejects 0, and the date pickers fall
     * back to today when they see it.
     */
    private val birthday = Calendar.getInstance().apply { timeInMillis = 0 }
    private val arrivalDay = Calendar.getInstance().apply { timeInMillis = 0 }
    private var gender = 1//1 公  2 母
    private var status = 0//0 我的身边  1 去宠物界
    private val sterilizedList = arrayListOf<KVBean>()

    override fun initData(savedInstanceState: Bundle?) {
        // A null extra selects add mode, and a non-null one selects edit mode. The same check
        // picks the title.
        bean = intent.getSerializableExtra(KEY_PET_BEAN) as PetBean?
        title = getString(if (bean == null) R.string.string_add_cute_pet else R.string.string_edit_cute_pet)
        if (bean == null) {//添加
            tvType.text = getString(R.string.string_cat)
            tvGender.text = if (gender == 1) "GG" else "MM"
            tvStatus.text =
                if (status == 0) getString(R.string.pet_edit_state_by_my_side) else getString(R.string.pet_edit_state_go_to_pet_start)
        } else  //编辑
            setData(bean!!)
        // The keys are sent to the server as typeKey. The lists are rebuilt on each call, so a
        // repeated initData does not add duplicates.
        typeList.clear()
        typeList.add(KVBean("1", getString(R.string.string_cat)))
        typeList.add(KVBean("2", getString(R.string.string_dog)))
        typeList.add(KVBean("232", getString(R.string.string_other)))
        sterilizedList.clear()
        sterilizedList.add(KVBean("1", getString(R.string.string_cat)))
    }

    private fun setData(pet: PetBean) {
        dataId = pet.id
        avatar = pet.avatar
        if (pet.is_death == 1) ImageManager.loadGaryCircleImage(pet.avatar, ivAvatar)
        else ImageManager.loadCircleImage(pet.avatar, ivAvatar)
        etName.setText(pet.name)
        tvAvatarDes.text = getString(R.string.pet_edit_change_avatar)
        typeKey = pet.p_pet_type.toString()
        tvType.text = pet.p_pet_type_name
        setVariety(pet.pet_type.toString(), pet.pet_type_name)
        // Server times are in seconds. Multiplying by 1000L does the math in Long, so for example
        // 1600000000 becomes 1600000000000 ms without Int overflow. The birthday is then cut to
        // local midnight, but the arrival day below is not.
        birthday.timeInMillis = pet.birth_at * 1000L
        birthday.set(Calendar.HOUR_OF_DAY, 0)
        birthday.set(Calendar.MINUTE, 0)
        birthday.set(Calendar.SECOND, 0)
        birthday.set(Calendar.MILLISECOND, 0)
        tvBirthday.text = TimeUtil.long2String("yyyy年MM月dd日", birthday.timeInMillis)
        arrivalDay.timeInMillis = pet.home_at * 1000L
        tvArrivalDay.text = TimeUtil.long2String("yyyy年MM月dd日", arrivalDay.timeInMillis)

        gender = pet.sex
        // The death flag also serves as the status picker index: 0 shows the "by my side" label,
        // and anything else shows the other one.
        status = pet.is_death
        tvGender.text = if (pet.sex == 1) "GG" else if (pet.sex == 2) "MM" else ""
        tvStatus.text =
            if (pet.is_death == 0) getString(R.string.pet_edit_state_by_my_side) else getString(R.string.pet_edit_state_go_to_pet_start)
        sterilized = pet.is_sterilized.toString()
        val list = ConfigExt.sterilizeList(this)
        // The index is used only when it is in range. With three entries, a value of 2 shows
        // list[2], while 3 leaves the label unchanged.
        if (pet.is_sterilized <= list.size - 1) tvSterilized.text = list[pet.is_sterilized].value
    }

    /**
     * 切换宠物分类对话框
     */
    private fun showTypeDialog() {
        val list = arrayListOf<String>()
        for (bean in typeList) list.add(bean.value)
        BottomListDialog(mContext, list).setOnItemClickListener { dialog, pos ->
            dialog.dismiss()
            val key = typeList[pos].key
            // Picking the type already in place does nothing. A new type clears the chosen variety
            // and drops the cached variety dialog, because that dialog was built for the old
            // typeKey.
            if (key != typeKey) {
                typeKey = key
                tvType.text = list[pos]
                setVariety("", "")
                varietyListDialog = null
            }
        }.show()
    }

    /**
     * 选择品种列表对话框
     */
    private fun showVarietyDialog() {
        // The dialog is built with the current type key and reused until the type changes.
        if (varietyListDialog == null) {
            varietyListDialog =
                PetVarietyListDialog(mContext, typeKey).apply {
                    // A choice here sets varietyKey and the label through setVariety, the same
                    // path used by setData and onActivityResult.
                    onItemClick = { bean -> setVariety(bean.id, bean.name) }
                }
        }
        varietyListDialog?.show()
    }

    /**
     * 设置宠物品种
     */
    private fun setVariety(id: String, name: String) {
        varietyKey = id
        tvVariety.text = name
    }

    /**
     * 绝育状况对话框
     */
    private fun showSterilizedDialog() {
        val list = ConfigExt.sterilizeList(this)
        val strList = arrayListOf<String>()
        for (bean in list) strList.add(bean.value)

        BottomListDialog(mContext, strList).setOnItemClickListener { dialog, pos ->
            dialog.dismiss()
            // The stored key is a String, so it goes to addPet unchanged, just like the value read
            // from is_sterilized in setData.
            sterilized = list[pos].key.toString()
            tvSterilized.text = list[pos].value
        }.show()
    }

    /**
     * 性别对话框
     */
    private fun showSexDialog() {
        val list = ConfigExt.sexList()
        BottomListDialog(mContext, list).setOnItemClickListener { dialog, pos ->
            dialog.dismiss()
            tvGender.text = list[pos]
            // List positions start at 0 and gender codes start at 1, so the first item is stored
            // as 1 and the second as 2.
            gender = pos + 1
        }.show()
    }

    /**
     * 显示身边/去宠物界 选择对话框
     */
    private fun showStatusDialog() {
        val list = ConfigExt.stateList()
        BottomListDialog(mContext, list).setOnItemClickListener { dialog, pos ->
            dialog.dismiss()
            tvStatus.text = list[pos]
            // The position is stored as is, so the first entry means 0, matching is_death in
            // setData.
            status = pos
        }.show()
    }

    @OnClick(
        R.id.btnSave,
        R.id.rl_avatar,
        R.id.llType,
        R.id.llVariety,
        R.id.llSex,
        R.id.llBirthday,
        R.id.llArrivalDay,
        R.id.llStatus,
        R.id.llSterilized
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_avatar ->
                showChooseImageDialog(this, mContext, { }, { })
            R.id.btnSave -> {
                if (inputCheck()) {
                    showProgressDialog(getString(R.string.string_saving))
                    // The avatar is uploaded first. Its first callback passes the upload result
                    // into commit, and its second dismisses the progress dialog.
                    UploadFileManager.get().uploadImage(avatar!!, { commit(it) }, { uploadEnd() })
                }
            }
            R.id.llBirthday -> {
                val datePicker = DatePicker(mContext)
                // When birthday is still 0, the picker starts at today. Only year, month and day
                // are set afterwards, so the calendar keeps its current time of day.
                val defaultDate = if (birthday.timeInMillis == 0L) Calendar.getInstance() else birthday
                datePicker.initDatePicker(defaultDate, ConfigExt.getCalendar()) { year, month, day ->
                    birthday.set(Calendar.YEAR, year)
                    birthday.set(Calendar.MONTH, month)
                    birthday.set(Calendar.DAY_OF_MONTH, day)
                    tvBirthday.text = birthday.timeInMillis.formatDay()
                }
                datePicker.show()
            }
            R.id.llArrivalDay -> {
                val datePicker = DatePicker(mContext)
                val defaultDate =
                    if (arrivalDay.timeInMillis == 0L)
                        Calendar.getInstance()
                    else
                        arrivalDay
                // Unlike the birthday picker, this one is also given the birthday calendar and the
                // current time.
                datePicker.initDatePicker(defaultDate, birthday, Calendar.getInstance()) { year, month, day ->
                    arrivalDay.set(Calendar.YEAR, year)
                    arrivalDay.set(Calendar.MONTH, month)
                    arrivalDay.set(Calendar.DAY_OF_MONTH, day)
                    tvArrivalDay.text = arrivalDay.timeInMillis.formatDay()
                }
                datePicker.show()
            }
            R.id.llSex -> showSexDialog()
            R.id.llStatus -> showStatusDialog()
            // typeKey starts as "1" and is only ever set from typeList keys, so this toast shows
            // only if it has been emptied.
            R.id.llVariety -> if (TextUtils.isEmpty(typeKey)) {
                myToast(getString(R.string.pet_edit_type_choose))
            } else
                showVarietyDialog()
            R.id.llSterilized -> showSterilizedDialog()
            R.id.llType -> showTypeDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val item = menu.findItem(R.id.item_1)
        item.setActionView(R.layout.toolbar_action_view_text)
        // The delete icon is only for a pet that already exists. This relies on setData having run
        // before the menu is built.
        if (dataId != 0) {
            val view = item.actionView.findViewById<ImageView>(R.id.iv_toolbar_right)
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                DialogUtil.showMsgDialog(
                    mContext,
                    getString(R.string.string_is_delete_pet),
                    getString(R.string.btn_cancel), getString(R.string.btn_ok)
                ) { dialog, pos ->
                    dialog.dismiss()
                    // Position 1 is the second button, the OK label; cancel just closes the
                    // dialog.
                    if (pos == 1) {
                        getApi().petDelete(dataId)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(mContext))
                            .subscribe({
                                myToast(getString(R.string.string_success_delete))
                                setResult(Activity.RESULT_OK)
                                finish()
                                // The event is posted after finish, on the same string key that
                                // commit uses, so screens listening for pet changes reload.
                                EventBus.getDefault().post("event_bus_pet_change")
                            }, {
                                it.printStackTrace()
                                it.message?.let { message -> myToast(message) }
                            })
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onImageSelected(paths: MutableList<String>, list: MutableList<LocalMedia>) {
        super.onImageSelected(paths, list)
        // Only the first selected image is used. It is shown at once from the local path and
        // uploaded when the user saves.
        avatar = paths[0]
        ImageManager.loadCircleImage(avatar, ivAvatar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 30 is handled. Its "key" and "value" extras are
        // required and become the variety.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            val key = data!!.getStringExtra("key")!!
            val value = data.getStringExtra("value")!!
            setVariety(key, value)
        }
    }

    private fun commit(avatar: String) {
        // The same call adds or updates: dataId is 0 for a new pet. Dates are sent in whole
        // seconds, so 1600000000123 ms becomes "1600000000".
        getApi()
            .addPet(
                dataId.toString(),
                name,
                typeKey,
                varietyKey,
                avatar,
                gender.toString(),
                (birthday.timeInMillis / 1000).toString(),
                (arrivalDay.timeInMillis / 1000).toString(),
                sterilized,
                status
            )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // The progress dialog is dismissed on both success and error.
                uploadEnd()
            }
            .subscribe({ _ ->
                EventBus.getDefault().post("event_bus_pet_change")
                myToast(getString(R.string.string_success_commit))
                setResult(Activity.RESULT_OK)
                finish()
            }, { e ->
                uploadEnd()
                e.printStackTrace()
                e.message?.let { message -> myToast(message) }
            })
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    override fun inputCheck(): Boolean {
        // The checks run in form order and stop at the first failure, so only one toast shows. Two
        // date checks compare against the 0 sentinel for "not chosen".
        if (TextUtils.isEmpty(avatar)) {
            myToast(getString(R.string.string_select_avatar))
            return false
        }
        name = etName.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            myToast(getString(R.string.string_edit_name))
            return false
        }
        if (TextUtils.isEmpty(typeKey)) {
            myToast(getString(R.string.pet_edit_type_choose))
            return false
        }
        if (TextUtils.isEmpty(varietyKey)) {
            myToast(getString(R.string.pet_edit_variety_choose))
            return false
        }
        if (birthday.timeInMillis == 0L) {
            myToast(getString(R.string.pet_edit_birthday_choose))
            return false
        }
        if (arrivalDay.timeInMillis == 0L) {
            myToast(getString(R.string.pet_edit_arrival_day_choose))
            return false
        }
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_pet_edit
    }

    companion object {
        private const val KEY_PET_BEAN = "key_pet_bean"

        /**
         * 添加/编辑宠物
         */
        fun start(activity: Activity, bean: PetBean?, requestCode: Int = 0) {
            // A requestCode above 0 launches for a result so the caller gets RESULT_OK after a
            // save or delete. The default of 0 launches plainly. A null bean opens the screen in
            // add mode.
            if (requestCode > 0)
                activity.startActivityForResult<PetEditActivity>(requestCode, KEY_PET_BEAN to bean)
            else
                activity.startActivity<PetEditActivity>(KEY_PET_BEAN to bean)
        }

        /**
         * 添加/编辑宠物
         */
        fun start(fragment: Fragment, bean: PetBean?, requestCode: Int = 0) {
            // Same as the Activity overload, but launched from a Fragment, so the result goes back
            // to that Fragment.
            if (requestCode > 0)
                fragment.startActivityForResult<PetEditActivity>(requestCode, KEY_PET_BEAN to bean)
            else
                fragment.startActivity<PetEditActivity>(KEY_PET_BEAN to bean)
        }
    }
}
