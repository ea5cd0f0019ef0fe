/*
 * Lets the user change a background from the camera, the album or the built-in decorations. A
 * picked image reaches onImageSelected, is uploaded while a progress dialog is shown, and the
 * first uploaded entry is sent through upReplace. Success shows a toast and sets RESULT_OK, while
 * a failure or an empty upload only closes the dialog.
 */
package com.selvenor.petalarm.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi

/**
 * 更换背景
 * */
class ChangeBacksActivity : BaseActivity() {
    private var avatar = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_change_back
    }

    @OnClick(
        R.id.llCamera,
        R.id.llAlbum,
        R.id.llSystem
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.llCamera -> selectImageCamera()
            R.id.llAlbum -> selectImageGallery(1)
            R.id.llSystem -> {
                val intent = Intent(this, IndividuationActivity::class.java)
                // Index 2 opens the third pager tab of IndividuationActivity, the background list.
                intent.putExtra("choseCurrentItem", 2)
                startActivity(intent)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "更换背景"

        getData()
    }

    private fun commit(list: List<String>) {

        // Only the first uploaded entry is sent; onImageSelected calls this only with a non-empty
        // list.
        getApi()
            .upReplace(list[0])
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { }
            .subscribe({
                "设置成功".myToast()
                setResult(Activity.RESULT_OK)
                // The dialog is closed on both success and error so it never stays on screen after
                // the request ends.
                uploadEnd()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                uploadEnd()
            })

    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        // Only the first selected path is kept and uploaded.
        avatar = paths[0]
        showProgressDialog(getString(R.string.string_uploading_pictures))

        UploadFileManager.get()
            .upload(listOf(avatar), {
                if (it.isEmpty()) {
                    uploadEnd()
                } else {
                    commit(it)
                }
            }, {
                uploadEnd()
            })
    }

    override fun onBackPressedSupport() {
        // Back always reports RESULT_OK, even if no background was set.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
