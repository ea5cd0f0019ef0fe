/*
 * Shows one pet ID card filled from a PetCardBean passed as JSON and turns the card layout into a
 * bitmap when save or share is tapped. initData fills the views once. onClick captures
 * ctCardLayout and asks for both storage permissions. Only when both are granted does it write the
 * image as a JPEG into the cache directory, then either register it as a photo or open the share
 * dialog with it.
 */
package com.selvenor.petalarm.ui.card

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.ShareDialogNew
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.Calendar
import module.base.BaseActivity
import module.bean.PetCardBean
import module.ext.myToast
import module.util.FileUtil
import module.util.ImageUtil
import module.util.UUIDUtil
import module.util.image.ImageManager
import wheelpicker.framework.util.ConvertUtils

/**
 * A pet ID card on a full screen, from the extra "bean" (PetCardBean as JSON): save it to the
 * device or share it.
 */
class CardImageActivity : BaseActivity() {
    /**
     * Reading any of these lateinit views before it is assigned throws
     * UninitializedPropertyAccessException, so they must all be set before initData reads them.
     */
    lateinit var ctCardLayout: ConstraintLayout
    lateinit var ivAvatar: ImageView
    lateinit var tvName: TextView
    lateinit var tvGender: TextView
    lateinit var tvType: TextView
    lateinit var tvYear: TextView
    lateinit var tvMonth: TextView
    lateinit var tvDay: TextView
    lateinit var tvRecommend: TextView
    lateinit var tvId: TextView

    override fun getContentViewId(): Int = R.layout.activity_card_image

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_pet_id_card))
        // The bottom bar of the card layout offers save and share only.
        findViewById<View>(R.id.btn_card_bottom_ok).visibility = View.GONE
        findViewById<View>(R.id.llSave).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_card_bottom_title).text = getString(R.string.string_card_love_pet_finish)
        findViewById<View>(R.id.tv_card_bottom_content).visibility = View.GONE
        // Without the extra, the bottom bar is still set up, but the card views keep whatever the
        // layout gives them.
        val json = intent.getStringExtra("bean") ?: return
        val bean = JSON.parseObject(json, PetCardBean::class.java)
        ImageManager.load(bean.avatar, ivAvatar)
        tvName.text = bean.name
        tvId.text = bean.id
        tvGender.text = bean.sex
        tvType.text = bean.pet_type_name
        tvRecommend.text = bean.pet_recommend
        val cal = Calendar.getInstance()
        // birth_at is read as epoch milliseconds and split in the device's time zone;
        // Calendar.MONTH counts from 0, so a MONTH of 2 is shown as 3.
        cal.timeInMillis = bean.birth_at
        tvDay.text = cal.get(Calendar.DAY_OF_MONTH).toString()
        tvMonth.text = (cal.get(Calendar.MONTH) + 1).toString()
        tvYear.text = cal.get(Calendar.YEAR).toString()
    }

    fun onClick(view: View) {
        // The bitmap is taken at tap time, before the permission prompt, so the image is the card
        // as it looked when tapped.
        val bitmap = ConvertUtils.view2Bitmap(ctCardLayout)
        RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (!granted) {
                    myToast("您需要该权限才能保存图片哦~")
                    return@subscribe
                }
                val path = File(cacheDir, UUIDUtil.getNamedUUID(getString(R.string.app_name)) + ".jpg").path
                // The file is written for both buttons; if writing fails, the subscriber returns
                // and the user sees nothing.
                if (!FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), path)) {
                    return@subscribe
                }
                // Ids other than these two end here, after the file has been written.
                when (view.id) {
                    R.id.btnSaveImage -> {
                        ImageUtil.updataPhotoFile(this, path)
                        myToast(getString(R.string.string_save_success))
                    }
                    R.id.btnSharedCard -> ShareDialogNew(this, this, bitmap, path, null).show()
                }
            }
    }
}
