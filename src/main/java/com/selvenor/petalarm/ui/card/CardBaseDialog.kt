/*
 * Base dialog for a card view that a subclass supplies through layoutId and containerView. The
 * save button renders containerView to a bitmap, asks for storage permissions, and writes the
 * image as a JPEG into the cache directory. It then uploads the file and registers the returned
 * URL with the server. A progress dialog stays open through this chain and is closed at whichever
 * step finishes or fails. The close button only dismisses the dialog.
 */
package com.selvenor.petalarm.ui.card

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.text.TextUtils
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R

import java.io.File

import module.base.BaseActivity
import module.bean.PetCardBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.FileUtil
import module.util.ImageUtil
import module.util.UUIDUtil
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.framework.util.ConvertUtils

abstract class CardBaseDialog(open val activity: BaseActivity, open val type: Int, open val petCardBean: PetCardBean?) : DialogWrapperKotlin(activity) {
    init {
        val view = View.inflate(this.activity, layoutId, null)
        ButterKnife.bind(this, view)
        contentView(view)
                .width(0.95f)
                .height(0f)
                .canceledOnTouchOutside(true)
    }

    abstract val layoutId: Int
    abstract val containerView: View

    @OnClick(R.id.btnSaveImage, R.id.btnClose)
    fun onClick(v: View) {
        // The bitmap is captured on every click, including close, before the button id is checked.
        val carBitMap = ConvertUtils.view2Bitmap(containerView)
        when (v.id) {
            R.id.btnSaveImage -> {
                RxPermissions(activity).request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (granted != null && granted) {
                                activity.showProgressDialog(activity.getString(R.string.string_saving))
                                // The file name is a UUID derived from the app name with ".jpg"
                                // appended.
                                val file = File(
                                        activity.cacheDir,
                                        UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                                )
                                val path = file.path

                                FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(carBitMap), path)
                                ImageUtil.updataPhotoFile(activity, path)
                                uploadImage(path)
                            } else {
                                myToast("您需要该权限才能保存图片哦~")
                            }
                        }
            }
            R.id.btnClose -> dismiss()
        }
    }

    private fun uploadImage(filePath: String) {
        if (!TextUtils.isEmpty(filePath)) {
            // On success the returned URL goes to saveToServer, which closes the progress dialog.
            // On upload failure only the progress dialog is closed.
            UploadFileManager.get().uploadImage(filePath, {
                s: String ->
                saveToServer(s)
            }, {
                activity.dismissProgressDialog()
            })
        }
    }


    private fun saveToServer(imageUrl: String?) {
        // A null URL is sent as an empty string.
        getApi().addCardPagePhoto(imageUrl ?: "")
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({ _ ->
                    activity.dismissProgressDialog()
                    val string = activity.getString(R.string.string_save_success)
                    myToast(string)
                    dismiss()
                }, { e ->
                    e.printStackTrace()
                    activity.dismissProgressDialog()
                    e.message?.let { myToast(it) }
                })
    }
}
