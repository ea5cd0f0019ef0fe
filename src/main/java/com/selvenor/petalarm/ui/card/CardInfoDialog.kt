/*
 * Shows a pet card in a dialog and lets the user share it or save it to the server. In preview
 * mode it shows only an OK button. Otherwise it fills the card fields from a PetCardBean and shows
 * the share and save row. A click on share or save first renders ctCardLayout to a bitmap and asks
 * for storage permissions, then writes the bitmap as a JPEG into the cache directory. Share hands
 * the file to ShareDialogNew, while save uploads it through UploadFileManager and then registers
 * the returned string with addCardPagePhoto. The static CardMainActivity.CARD_TYPE picks the
 * background image and which rows are visible.
 */
package com.selvenor.petalarm.ui.card

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.ShareDialogNew

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import module.base.BaseActivity
import module.bean.PetCardBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.FileUtil
import module.util.ImageUtil
import module.util.TimeUtil
import module.util.UUIDUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.framework.util.ConvertUtils

/**
 * petCardBean may be null; in non-preview mode the value fields then keep whatever the inflated
 * layout holds.
 */
class CardInfoDialog(
    val activity: BaseActivity,
    val isPreview: Boolean,
    val petCardBean: PetCardBean?
) : DialogWrapperKotlin(activity) {

    /**
     * Every click renders this layout into the bitmap, so what it currently shows is exactly what
     * gets shared or saved.
     */
    @BindView(R.id.ctCardLayout)
    lateinit var ctCardLayout: ConstraintLayout

    @BindView(R.id.tvTitleWell)
    lateinit var tvWell: TextView

    @BindView(com.torvivan.keepPet.R.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(R.id.tvNameValue)
    lateinit var tvName: TextView

    @BindView(R.id.tvIdValue)
    lateinit var tvId: TextView

    @BindView(R.id.tvSexValue)
    lateinit var tvGender: TextView

    @BindView(R.id.tvBirthDayValue)
    lateinit var tvBirthDay: TextView

    @BindView(R.id.tvDesValue)
    lateinit var tvDesValue: TextView

    @BindView(R.id.llSave)
    lateinit var llBottomSave: LinearLayout

    @BindView(R.id.tv_card_bottom_content)
    lateinit var tvBottomContent: TextView

    @BindView(R.id.tv_card_bottom_title)
    lateinit var tvBottomTitle: TextView

    @BindView(R.id.btn_card_bottom_ok)
    lateinit var btnOk: TextView

    @BindView(com.torvivan.keepPet.R.id.ivPicture)
    lateinit var ivPicture: ImageView

    @BindView(R.id.ivCardShu)
    lateinit var ivCardShu: ImageView

    @BindView(R.id.tvNoName)
    lateinit var tvNoTag: TextView

    @BindView(R.id.tvNoValue)
    lateinit var tvNo: TextView

    @BindView(R.id.tvDateName)
    lateinit var tvDateTag: TextView

    @BindView(R.id.tvDateValue)
    lateinit var tvDate: TextView

    init {
        val view = View.inflate(activity, R.layout.dialog_card_info, null)
        // Binding has to come before any bound field is touched below, since reading an unset
        // lateinit field throws.
        ButterKnife.bind(this, view)
        contentView(view)
            .width(0.95f)
            .height(0f)
            .canceledOnTouchOutside(true)

        // The background follows CARD_TYPE, and only the top corners are rounded by 12dp,
        // converted to pixels.
        Glide.with(activity)
            .load(if (CardMainActivity.CARD_TYPE == 2) R.drawable.bg_card_info_card else R.drawable.bg_card_pass_port_2)
            .transform(
                RoundedCornersTransformation(
                    dp2px(12f), 0,
                    RoundedCornersTransformation.CornerType.TOP
                )
            )
            .into(ivPicture)

        // In preview mode only the OK button stays visible, and its click just dismisses the
        // dialog.
        if (isPreview) {
            btnOk.visibility = View.VISIBLE
            tvBottomContent.visibility = View.GONE
            llBottomSave.visibility = View.GONE
            tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_preview)
        } else {
            //显示数据
            petCardBean?.let {
                ImageManager.load(it.avatar, ivAvatar)
                tvName.text = it.name
                tvId.text = it.id
                tvGender.text = it.sex
                // birth_at is passed unscaled, while petHomeAt is multiplied by 1000 first; for
                // example, 1600000000 becomes 1600000000000 before formatting.
                tvBirthDay.text = TimeUtil.long2String("yyyy年MM月dd日", it.birth_at)
                tvDesValue.text = it.pet_recommend

                tvNo.text = it.petId.toString()
                tvDate.text = TimeUtil.long2String("yyyy.M.d", it.petHomeAt * 1000)
            }

            // The content text is set below but stays GONE, so only the title and the save/share
            // row show.
            btnOk.visibility = View.GONE
            tvBottomContent.visibility = View.GONE
            llBottomSave.visibility = View.VISIBLE
            tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_finish)
            tvBottomContent.text = activity.getString(R.string.string_card_can_share)
        }

        // When CARD_TYPE is 2, tvWell is hidden and the number and date rows are shown. For any
        // other value those rows are INVISIBLE rather than GONE, so they still take their space in
        // the layout.
        tvWell.visibility = if (CardMainActivity.CARD_TYPE == 2) View.GONE else View.VISIBLE
        tvNoTag.visibility = if (CardMainActivity.CARD_TYPE == 2) View.VISIBLE else View.INVISIBLE
        tvDateTag.visibility = if (CardMainActivity.CARD_TYPE == 2) View.VISIBLE else View.INVISIBLE
        tvNo.visibility = if (CardMainActivity.CARD_TYPE == 2) View.VISIBLE else View.INVISIBLE
        tvDate.visibility = if (CardMainActivity.CARD_TYPE == 2) View.VISIBLE else View.INVISIBLE
    }

    @OnClick(R.id.btnSharedCard, R.id.btnSaveImage, R.id.btn_card_bottom_ok)
    fun onClick(view: View) {
        // The bitmap is rendered before the branch, so even the OK click captures the layout.
        val bitmap = ConvertUtils.view2Bitmap(ctCardLayout)
        when (view.id) {
            R.id.btnSharedCard -> {
                // The request emits one Boolean, which is true only when both permissions are
                // granted.
                RxPermissions(activity).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe { aBoolean: Boolean? ->
                    if (aBoolean != null && aBoolean) {
                        val cacheDir = activity.cacheDir
                        // Each share writes a new file named from getNamedUUID of the app name
                        // plus ".jpg".
                        val fileName =
                            UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                        val file = File(cacheDir, fileName)
                        val filePath = file.path
                        // The share dialog opens only if the bytes were written; a failed write
                        // does nothing visible.
                        if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), filePath)) {
                            ShareDialogNew(activity, activity, bitmap, filePath, null).show()
                        }
                    } else {
                        myToast("您需要该权限才能保存图片哦~")
                    }
                }
            }
            R.id.btnSaveImage -> {
                RxPermissions(activity)
                    .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { aBoolean: Boolean? ->
                        if (aBoolean != null && aBoolean) {
                            // This progress dialog is dismissed in three places: on a failed write
                            // here, on upload failure in uploadImage, and in doFinally in
                            // saveToServer.
                            activity.showProgressDialog(activity.getString(R.string.string_saving))
                            val filePath = File(
                                activity.cacheDir,
                                UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                            ).path
                            if (FileUtil.saveFile2Path(
                                    ImageUtil.bitmap2Bytes(bitmap),
                                    filePath
                                )
                            ) {
                                uploadImage(filePath)
                            } else {
                                activity.dismissProgressDialog()
                            }
                        } else {
                            myToast("您需要该权限才能保存图片哦~")
                        }
                    }
            }
            R.id.btn_card_bottom_ok -> {
                dismiss()
            }
        }
    }

    /**
     * 上传图片到服务器
     */
    private fun uploadImage(filePath: String) {
        // On upload success the returned string goes to saveToServer, which takes over dismissing
        // the progress dialog; on failure the progress dialog is dismissed here.
        if (!TextUtils.isEmpty(filePath)) {
            UploadFileManager.get().uploadImage(filePath,
                { s -> saveToServer(s) },
                { activity.dismissProgressDialog() }
            )
        }
    }

    /**
     * 保存到服务器
     */
    private fun saveToServer(iconUrl: String) {
        // The request runs through ioScheduler and ErrorTransformer, and doFinally dismisses the
        // progress dialog on both success and error.
        getApi().addCardPagePhoto(iconUrl)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { activity.dismissProgressDialog() }
            .subscribe({ o ->
                myToast(activity.getString(R.string.string_save_success))
                // The dialog closes only on success. On error it stays open and shows the
                // throwable's message if there is one.
                dismiss()
            }, { throwable ->
                throwable.printStackTrace()
                throwable.message?.let {
                    myToast(it)
                }
            })
    }

}
