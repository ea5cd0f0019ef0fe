package com.selvenor.petalarm.ui.card

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.PetVarietyListDialog

import java.util.Calendar

import kotlin.concurrent.thread

import module.base.BaseActivity
import module.bean.PetBean
import module.bean.PetCardBean
import module.common.dialog.BottomListDialog
import module.ext.ConfigExt
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.myToast
import module.ext.showChooseImageDialog
import module.util.ImageUtil
import module.util.TimeUtil
import module.util.ToastLenghtInputFilter
import module.util.image.ImageManager

import wheelpicker.picker.DatePicker

/**
 * Screen that fills in a pet card form, prefilled from a PetBean when one is passed in the intent,
 * checks the fields on save and hands a PetCardBean to the card dialog chosen by
 * CardMainActivity.CARD_TYPE.
 */
class CardEditActivity : BaseActivity() {
    @BindView(R.id.etName)
    lateinit var etName: EditText
    @BindView(R.id.etRecommend)
    lateinit var etRecommend: EditText
    @BindView(R.id.ivAvatar)
    lateinit var ivAvatar: ImageView
    @BindView(R.id.tvGender)
    lateinit var tvGender: TextView
    @BindView(R.id.tvPetType)
    lateinit var tvPetType: TextView
    @BindView(R.id.tvBirthday)
    lateinit var tvBirthday: TextView
    @BindView(R.id.ivImageCutBack)
    lateinit var ivImageCutBack: ImageView
    /**
     * Stays null when the screen opens without the key_pet_bean extra, and the generated card id
     * then marks the pet as new.
     */
    private var petBean: PetBean? = null
    /**
     * Starts at the current time; the date picker opens on it and the save step formats it.
     */
    private val birthday: Calendar = Calendar.getInstance()
    /**
     * Path of a newly picked image; empty means save keeps the existing pet avatar.
     */
    private var petAvaterPath = ""
    private var artAvaterImage: Bitmap? = null // 出图
    private var noBackImage: Bitmap? = null // 抠图
    /**
     * Records which of the two bitmaps is shown; updataUi changes it on each call, so repeated
     * taps alternate between them.
     */
    private var isCutBackGroud = true

    /**
     * Category id passed to the variety dialog; it stays "1" when no pet is passed in.
     */
    private var typeKey = "1" // 大类id
    private var varietyKey = "" // 品种id
    /**
     * One-based index into ConfigExt.sexList(), set by showSexDialog.
     */
    private var gender = 1 // 性别
    override fun getContentViewId(): Int {
        return R.layout.activity_card_edit
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_pet_id_card))
        // Fields are prefilled only when the extra is present; otherwise they stay empty and the
        // save checks catch them.
        val petBean = intent.getSerializableExtra("key_pet_bean") as PetBean?
        this.petBean = petBean
        if (petBean != null) {
            ImageManager.loadCircleImage(petBean.avatar, ivAvatar)
            etName.setText(if (petBean.name == null) "" else petBean.name)
            tvGender.text = if (petBean.sex == 1) "GG" else "MM"
            // birth_at is read as seconds, so 0 counts as unset and any other value is multiplied
            // by 1000, e.g. 1600000000 becomes 1600000000000 milliseconds.
            if (petBean.birth_at != 0L) {
                birthday.timeInMillis = petBean.birth_at * 1000
                tvBirthday.text = formatDay(birthday.timeInMillis)
            }
            typeKey = petBean.p_pet_type.toString()
            varietyKey = petBean.pet_type.toString()
            tvPetType.text = petBean.pet_type_name ?: ""
        }
        // Caps the recommendation at 20 characters and shows a toast when input is cut off.
        val filter = ToastLenghtInputFilter(20)
        filter.setListener {
            myToast("最大输入20个文字")
        }
        etRecommend.filters = arrayOf<InputFilter>(filter)
    }


    private fun updataUi() {
        // Nothing changes until at least one bitmap exists.
        if (artAvaterImage == null && noBackImage == null) return
        var drawable: BitmapDrawable
        // With both bitmaps and the flag true, the art bitmap is shown and the flag is cleared;
        // the next call takes the else branch, shows the cut-out bitmap and sets the flag again.
        // With only one bitmap, that one is always shown, and the flag ends true only when it is
        // the cut-out.
        if (isCutBackGroud && artAvaterImage != null) { // 显示出图
            isCutBackGroud = false
            drawable = BitmapDrawable(artAvaterImage)
        } else {
            if (noBackImage != null) {
                isCutBackGroud = true
                drawable = BitmapDrawable(noBackImage)
            } else {
                isCutBackGroud = false
                drawable = BitmapDrawable(artAvaterImage)
            }
        }
        // The check icon follows the flag after the switch, so it is checked exactly when the
        // cut-out bitmap is on screen.
        if (isCutBackGroud) {
            ivImageCutBack.setImageResource(R.drawable.ic_pet_chose_check)
        } else {
            ivImageCutBack.setImageResource(R.drawable.ic_pet_chose_uncheck)
        }
        ImageManager.loadCircleByDrawable(drawable, ivAvatar)
    }

    private fun getNoBackImage() {
        showProgressDialog("请稍后...")
        thread {
            val image = artAvaterImage
            runOnUiThread { updataUi() }
            dismissProgressDialog()
        }
    }


    @OnClick(R.id.ivAvatar, R.id.ivImageCutBack, R.id.tvBirthday, R.id.tvGender, R.id.tvPetType, R.id.btnSave)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ivAvatar -> {
                showChooseImageDialog(this, { selectImageCamera() }, { selectImageGallery(1) })
            }
            R.id.ivImageCutBack -> updataUi()
            R.id.tvBirthday -> {
                // The picker opens on the current birthday; the callback clears the time fields,
                // so the stored value is midnight of the chosen day in the default time zone.
                val datePicker = DatePicker(mContext as Activity)
                datePicker.initDatePicker(birthday, ConfigExt.getCalendar()) { year: Int, month: Int, day: Int ->
                    birthday[Calendar.YEAR] = year
                    birthday[Calendar.MONTH] = month
                    birthday[Calendar.DAY_OF_MONTH] = day
                    birthday[Calendar.HOUR_OF_DAY] = 0
                    birthday[Calendar.MINUTE] = 0
                    birthday[Calendar.SECOND] = 0
                    birthday[Calendar.MILLISECOND] = 0
                    tvBirthday.text = TimeUtil.long2String("yyyy-MM-dd", birthday.timeInMillis)
                }
                datePicker.show()
            }
            R.id.tvGender -> showSexDialog()
            R.id.tvPetType -> showVarietyDialog()
            R.id.btnSave -> {
                // Checks run in order and the first empty field stops the save with a toast; the
                // text is trimmed, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(etName.text.toString().trim())) {
                    myToast("请输入宠物名称")
                    return
                }
                if (TextUtils.isEmpty(tvGender.text.toString().trim())) {
                    myToast("请选择宠物性别")
                    return
                }
                if (TextUtils.isEmpty(tvPetType.text.toString().trim())) {
                    myToast("请输入宠物种类")
                    return
                }
                if (TextUtils.isEmpty(tvBirthday.text.toString().trim())) {
                    myToast("请输入宠物名称")
                    return
                }
                if (TextUtils.isEmpty(etRecommend.text.toString().trim())) {
                    myToast("请输入宠物简介")
                    return
                }
                val cardBean = PetCardBean()
                // The cut-out bitmap is written to a PNG only while it is the one displayed;
                // otherwise a newly picked image path wins over the pet's existing avatar.
                if (isCutBackGroud && noBackImage != null) {
                    // The name is the birthday millis followed by a random value in [100, 1000)
                    // rendered as a Double, e.g. millis 1600000000000 and random 0.5 give
                    // "1600000000000550.0".
                    val fileName = "" + birthday.timeInMillis + (Math.random() * 9 + 1) * 100
                    val savePath = ImageUtil.saveBipmapPNGToExcusive(this, noBackImage, fileName)
                    cardBean.avatar = savePath
                } else {
                    if (TextUtils.isEmpty(petAvaterPath)) {
                        cardBean.avatar = petBean?.avatar!!
                    } else {
                        cardBean.avatar = petAvaterPath
                    }
                }
                cardBean.name = etName.text.toString().trim()
                // Stores the displayed label, not the numeric gender.
                cardBean.sex = tvGender.text.toString().trim()
                cardBean.pet_type_name = tvPetType.text.toString().trim()
                // Stored in milliseconds, unlike PetBean.birth_at, which is read as seconds.
                cardBean.birth_at = birthday.timeInMillis
                cardBean.pet_recommend = etRecommend.text.toString().trim()
                // 宠物证号: 520 + 生日(yyyyMMdd) + 是否新宠物 + 6位随机数
                cardBean.id = "520" + TimeUtil.long2String("yyyyMMdd", birthday.timeInMillis) + (if (petBean == null) 1 else 0) + ((Math.random() * 9 + 1) * 100000).toInt()
                // Links the card to the pet only when an existing pet is being edited.
                petBean?.let {
                    cardBean.petId = it.id
                    cardBean.petHomeAt = it.home_at
                }
                // Types 2 and 4 both open CardInfoDialog; any other value shows no dialog.
                when (CardMainActivity.CARD_TYPE) {
                    1 -> CardIDDialog(mContext, false, cardBean).show()
                    2 -> CardInfoDialog(mContext, false, cardBean).show()
                    3 -> CardPassDialog(mContext, false, cardBean).show()
                    4 -> CardInfoDialog(mContext, false, cardBean).show()
                }
            }
        }
    }

    /**
     * Only the first selected path is used; an empty selection leaves the current avatar.
     */
    override fun onImageSelected(paths: MutableList<String>, list: MutableList<LocalMedia>) {
        super.onImageSelected(paths, list)
        if (paths.size > 0) {
            petAvaterPath = paths[0]
            ImageManager.loadCircleImage(petAvaterPath, ivAvatar)
        }
    }

    private fun showSexDialog() {
        val list = ConfigExt.sexList()
        BottomListDialog(mContext, list)
                .setOnItemClickListener { dialog: DialogInterface, position: Int ->
                    dialog.dismiss()
                    tvGender.text = list[position]
                    // Position 0 maps to 1, which initData shows as "GG".
                    gender = position + 1
                }
                .show()
    }


    private fun showVarietyDialog() {
        // The variety list is scoped by the current typeKey.
        val dialog = PetVarietyListDialog(mContext, typeKey)
        dialog.onItemClick = { setVariety(it.id, it.name) }
        dialog.show()
    }

    /**
     * Called from the variety dialog; stores the chosen id and shows the name.
     */
    private fun setVariety(id: String, name: String) {
        varietyKey = id
        tvPetType.text = name
    }
}
