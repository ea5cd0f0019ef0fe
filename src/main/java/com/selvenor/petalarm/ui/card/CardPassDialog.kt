/*
 * Shows a pet card dialog in one of two modes: a preview with only an OK button, or a finished
 * card filled from a PetCardBean with save and share buttons. A save or share click snapshots the
 * card layout into a bitmap, asks for storage permissions and writes the bitmap as a JPEG into the
 * cache directory. Save then uploads that file through UploadFileManager and sends the returned
 * URL to the API in saveToServer. The progress dialog opened at the start of a save stays up until
 * the write, the upload or the server call ends. Share passes the bitmap and the file path to
 * ShareDialogNew.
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
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.FileUtil
import module.util.ImageUtil
import module.util.TimeUtil
import module.util.UUIDUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.framework.util.ConvertUtils

/**
 * isPreview picks the mode. In the non-preview mode a null petCardBean leaves the card text views
 * as the layout defines them.
 */
class CardPassDialog(val activity: BaseActivity, val isPreview: Boolean, val petCardBean: PetCardBean?) :
    DialogWrapperKotlin(activity) {

    @BindView(R.id.llSave)
    lateinit var llBottomSave: LinearLayout

    @BindView(R.id.tv_card_bottom_title)
    lateinit var tvBottomTitle: TextView

    @BindView(R.id.btn_card_bottom_ok)
    lateinit var btnOk: TextView

    @BindView(R.id.tv_card_bottom_content)
    lateinit var tvBottomContent: TextView

    @BindView(R.id.ctCardLayout)
    lateinit var ctCardLayout: ConstraintLayout

    @BindView(com.torvivan.keepPet.R.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(com.torvivan.keepPet.R.id.ivPicture)
    lateinit var ivPicture: ImageView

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

    /**
     * ButterKnife.bind must run before any lateinit view field is read, or the access throws
     * UninitializedPropertyAccessException.
     */
    init {
        val view = View.inflate(activity, R.layout.dialog_card_pass_port, null)
        ButterKnife.bind(this, view)
        contentView(view).width(0.95f)
            .height(0f)
            .canceledOnTouchOutside(true)
        // The header picture gets a 12dp radius, converted to pixels, on its top corners only,
        // with zero margin.
        Glide.with(activity).load(R.drawable.bg_card_pass_port_1)
            .transform(RoundedCornersTransformation(dp2px(12f), 0, RoundedCornersTransformation.CornerType.TOP))
            .into(ivPicture)
        // Preview mode shows only the OK button and hides both the save row and the bottom content
        // text.
        if (isPreview) {
            btnOk.visibility = View.VISIBLE
            tvBottomContent.visibility = View.GONE
            llBottomSave.visibility = View.GONE
            tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_preview)
        } else {
            if (petCardBean != null) {
                ImageManager.load(petCardBean.avatar, ivAvatar)
                tvName.text = petCardBean.name
                tvId.text = petCardBean.id
                tvGender.text = petCardBean.sex
                // birth_at is formatted by TimeUtil with a year-month-day pattern.
                tvBirthDay.text =
                    TimeUtil.long2String("yyyy\u5e74MM\u6708dd\u65e5", petCardBean.birth_at)
                tvDesValue.text = petCardBean.pet_recommend
            }
            btnOk.visibility = View.GONE
            tvBottomContent.visibility = View.GONE
            llBottomSave.visibility = View.VISIBLE
            tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_finish)
            tvBottomContent.text = activity.getString(R.string.string_card_can_share)
        }
    }

    @OnClick(
        R.id.btn_card_bottom_ok,
        R.id.btnSaveImage,
        R.id.btnSharedCard
    )
    /**
     * The bitmap is taken from ctCardLayout on every click, even for OK. It captures the card as
     * it is drawn at that moment.
     */
    fun onClick(view: View) {
        val bitmap = ConvertUtils.view2Bitmap(ctCardLayout)
        when (view.id) {
            R.id.btnSaveImage -> {
                // RxPermissions emits one boolean for the whole request, which is true only when
                // both storage permissions are granted.
                RxPermissions(activity).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe { aBoolean ->
                    if (aBoolean != null && aBoolean) {
                        // Every later branch must dismiss this progress dialog: a failed write
                        // here, a failed upload in uploadImage, or doFinally in saveToServer.
                        activity.showProgressDialog(activity.getString(R.string.string_saving))

                        // The JPEG goes into the app cache directory, named from UUIDUtil's value
                        // for the app name.
                        val saveImgBean = File(
                            activity.cacheDir,
                            UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                        )
                        // saveFile2Path reports success as a boolean. Only a successful write goes
                        // on to the upload.
                        if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), saveImgBean.path)) {
                            uploadImage(saveImgBean.path)
                        } else {
                            activity.dismissProgressDialog()
                        }
                    } else {
                        myToast("您需要该权限才能保存图片哦~")
                    }
                }
            }
            R.id.btnSharedCard -> {
                RxPermissions(activity).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe { aBoolean ->
                    if (aBoolean != null && aBoolean) {
                        val shareImgBean = File(
                            activity.cacheDir,
                            UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                        )
                        // If the write fails while sharing, no share dialog opens and no message
                        // is shown.
                        if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), shareImgBean.path)) {
                            ShareDialogNew(activity, activity, bitmap, shareImgBean.path, null).show()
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
     * The success callback hands the uploaded image URL to saveToServer. The failure callback only
     * closes the progress dialog and leaves this dialog open.
     */
    private fun uploadImage(filePath: String) {
        if (!TextUtils.isEmpty(filePath)) {
            UploadFileManager.get().uploadImage(filePath, { imageUrl ->
                saveToServer(imageUrl)
            }, {
                activity.dismissProgressDialog()
            })
        }
    }

    /**
     * The request runs on the IO scheduler, and ErrorTransformer is applied to its errors.
     * doFinally closes the progress dialog on both success and error. Only success shows a toast
     * and dismisses this dialog. An error is only printed, so the card stays open.
     */
    private fun saveToServer(imageUrl: String) {
        getApi().addCardPagePhoto(imageUrl)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                activity.dismissProgressDialog()
            }
            .subscribe({
                val string = activity.getString(R.string.string_save_success)
                myToast(string)
                dismiss()
            }) {
                it.printStackTrace()
            }
    }

}
