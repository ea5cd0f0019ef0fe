/*
 * Shows a preview of a card image from imageUrl and lets the user save or share it. Glide draws
 * the same image twice, once with only the top corners rounded and once with all corners rounded.
 * The constructor also sets up the bottom area: the OK button and content text are hidden and the
 * save row is shown. Clicks on OK, save and share all go through one handler, which first renders
 * the all-corners view into a bitmap. Save and share each ask for storage permissions through
 * RxPermissions before writing that bitmap as a JPEG into the app cache directory. Share then
 * opens ShareDialogNew only if the write reports success.
 */
package com.selvenor.petalarm.ui.card

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import module.ext.dp2px
import module.ext.myToast
import module.util.FileUtil
import module.util.ImageUtil
import module.util.UUIDUtil
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.framework.util.ConvertUtils

/**
 * @Desc: 卡片预览弹窗
 */
@SuppressLint("CheckResult")
class CardPreviewDialog(val activity: BaseActivity, val imageUrl: String?) :
    DialogWrapperKotlin(activity) {

    @BindView(R.id.ivCardPhoto)
    lateinit var ivPicture: ImageView

    @BindView(R.id.ivCardPhotoRadius)
    lateinit var ivPictureRadius: ImageView

    @BindView(R.id.llSave)
    lateinit var llBottomSave: LinearLayout

    @BindView(R.id.btn_card_bottom_ok)
    lateinit var btnOk: TextView

    @BindView(R.id.tv_card_bottom_title)
    lateinit var tvBottomTitle: TextView

    @BindView(R.id.tv_card_bottom_content)
    lateinit var tvBottomContent: TextView

    init {
        // The layout must be inflated and bound before any @BindView field is read, because
        // ButterKnife.bind is what fills the lateinit fields; touching them earlier throws
        // UninitializedPropertyAccessException.
        val mDialogView = View.inflate(activity, R.layout.dialog_card_preview, null)
        ButterKnife.bind(this, mDialogView)
        contentView(mDialogView).width(0.95f).height(0F).canceledOnTouchOutside(true)
        // Both loads take the same imageUrl, passed to Glide as is even when null, with a 12dp
        // radius converted to pixels; only the rounded corner set differs between the two views.
        Glide.with(activity)
            .load(imageUrl)
            .transform(RoundedCornersTransformation(12f.dp2px(), 0, RoundedCornersTransformation.CornerType.TOP))
            .into(ivPicture)
        // This all-corners view is the one captured as a bitmap in onClick, so it decides what
        // gets saved and shared.
        Glide.with(activity)
            .load(imageUrl)
            .transform(RoundedCornersTransformation(12f.dp2px(), 0, RoundedCornersTransformation.CornerType.ALL))
            .into(ivPictureRadius)
        // The content text is hidden here, so the string set on it below is not displayed unless
        // its visibility changes.
        btnOk.visibility = View.GONE
        tvBottomContent.visibility = View.GONE
        llBottomSave.visibility = View.VISIBLE
        tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_finish)
        tvBottomContent.text = activity.getString(R.string.string_card_can_share)
    }

    @OnClick(R.id.btn_card_bottom_ok, R.id.btnSaveImage, R.id.btnSharedCard)
    fun onClick(view: View) {
        // The bitmap is rendered on every click, including OK, and reflects whatever Glide has
        // drawn into the view by that moment.
        val bigBmp = ConvertUtils.view2Bitmap(ivPictureRadius)
        when (view.id) {
            R.id.btn_card_bottom_ok -> dismiss()
            R.id.btnSaveImage -> {
                // The result arrives asynchronously, and granted is true only when both storage
                // permissions are granted.
                RxPermissions(activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            activity.showProgressDialog(activity.getString(R.string.string_saving))
                            // The file name comes from UUIDUtil seeded with the app name plus a
                            // .jpg suffix, inside the app cache directory.
                            val file = File(
                                activity.cacheDir,
                                UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                            )
                            // The steps run in order after the write: notify the media update,
                            // then close the progress dialog, whatever boolean saveFile2Path
                            // returns.
                            FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bigBmp), file.path)
                            ImageUtil.updataPhotoFile(activity, file.path)
                            activity.dismissProgressDialog()
                        } else {
                            // The toast is shown when either permission is refused.
                            myToast("您需要该权限才能保存图片哦~")
                        }
                    }
            }
            R.id.btnSharedCard -> {
                RxPermissions(activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            val path = File(
                                activity.cacheDir,
                                UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                            ).path
                            // If the write returns false, nothing further happens and no message
                            // is shown.
                            if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bigBmp), path)) {
                                ShareDialogNew(
                                    activity,
                                    activity,
                                    bigBmp,
                                    path,
                                    null
                                ).show()
                            }
                        } else {
                            myToast("您需要该权限才能保存图片哦~")
                        }
                    }
            }
        }
    }
}
