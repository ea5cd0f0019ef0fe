/*
 * Renders a full-screen share card with the user's avatar, nickname, invite token and a QR-code
 * deep link, and turns that card into a bitmap for saving or sending. setData fills the views from
 * SettingFragment.userData and the bean during construction. The download and WeChat handlers
 * capture llCard into carBitMap again at click time, so the output reflects the card as it is then
 * drawn. downloadPicture requests storage permissions before writing a JPEG to the cache
 * directory. createBitmapFromLayout and saveBitmapToGallery are standalone helpers for a
 * measured-layout capture and a MediaStore insert.
 */
package com.selvenor.petalarm.ui.share_account

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat

import com.mob.MobSDK
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.fragment.SettingFragment
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import com.selvenor.petalarm.widget.textview.MainColorTextView

import java.io.File

import module.base.BaseActivity
import module.bean.ShareAccountBean
import module.ext.dp2px
import module.ext.myToast
import module.util.CodeUtils
import module.util.FileUtil
import module.util.ImageUtil
import module.util.UUIDUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.framework.util.ConvertUtils

class ShareCardDialog(val activity: BaseActivity, bean: ShareAccountBean?) :
    DialogWrapperKotlin(activity) {

    /**
     * Most recent capture of llCard; assigned in setData and replaced on each download or WeChat
     * press.
     */
    var carBitMap: Bitmap? = null

    @BindView(R.id.bgLayout)
    lateinit var bgLayout: RelativeLayout

    @BindView(R.id.llCard)
    lateinit var llCard: ThemeColorLinearLayout

    @BindView(com.torvivan.keepPet.R.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(R.id.tvNickName)
    lateinit var tvNickName: TextView

    @BindView(R.id.tvToken)
    lateinit var tvToken: MainColorTextView

    @BindView(R.id.ivQRCode)
    lateinit var ivQRCode: ImageView

    init {
        val view = View.inflate(activity, R.layout.dialog_share_card, null)
        ButterKnife.bind(this, view)

        contentView(view)
            .width(1f)
            .height(1f)
            .canceledOnTouchOutside(true)

        // Runs after binding in init, so every view exists before it is filled.
        setData(bean)
    }

    @OnClick(R.id.bgLayout, R.id.llDownload, R.id.llWX, R.id.llPYQ)
    fun onClick(view: View) {
        when (view.id) {
            // Tapping the backdrop closes the dialog, in addition to canceledOnTouchOutside.
            R.id.bgLayout -> {
                dismiss()
            }

            R.id.llDownload -> {
                downloadPicture()
            }

            R.id.llPYQ -> {
                myToast("功能待完善")
            }

            R.id.llWX -> {
                // Captured afresh on every press; the share only proceeds if the capture returned
                // a bitmap.
                carBitMap = ConvertUtils.view2Bitmap(llCard)
                carBitMap?.let {
                    val oks = OnekeyShare()
                    oks.setPlatform(Wechat.NAME)
                    oks.setTitle("hello")

                    oks.setImageData(carBitMap)
                    oks.show(MobSDK.getContext())
                }
            }
        }
    }

    fun setData(bean: ShareAccountBean?) {
        // Avatar and nickname come from the static SettingFragment.userData, not from bean; if it
        // is null the loader gets a null URL and the nickname is cleared.
        ImageManager.loadCircleImage(SettingFragment.userData?.avatar, ivAvatar)
        tvNickName.text = SettingFragment.userData?.nickname

        tvToken.text = bean?.invite_token

        // A null bean or token yields a link ending in code= with nothing after it.
        val contentUrl = "keeppet://keepPet.torvivan.com/invitationCode?code=" + (bean?.invite_token ?: "")

        // The QR code size is 70 dp converted to pixels.
        ivQRCode.setImageBitmap(CodeUtils.createQRCode(contentUrl, 70f.dp2px()))
        // This capture runs during construction, before the dialog is shown, which is why the
        // click handlers capture again.
        carBitMap = ConvertUtils.view2Bitmap(llCard)
    }

    //下载图片
    fun downloadPicture() {
        // Captured before the permission prompt, so the saved image is the card as drawn when the
        // button was pressed.
        carBitMap = ConvertUtils.view2Bitmap(llCard)
        RxPermissions(activity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                // RxPermissions emits one Boolean for the whole request, true only when every
                // listed permission is granted.
                if (it == null || !it) {
                    myToast("您需要该权限才能保存图片哦~")
                } else {
                    activity.showProgressDialog(activity.getString(R.string.string_saving))
                    // The file name comes from UUIDUtil applied to the app name, stored under
                    // cacheDir with a .jpg extension.
                    val localPath = File(
                        activity.cacheDir,
                        UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg"
                    ).path
                    // The progress dialog is shown before these steps and dismissed after them:
                    // encode the bitmap, write the bytes, then pass the path to updataPhotoFile.
                    FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(carBitMap), localPath)
                    ImageUtil.updataPhotoFile(activity, localPath)
                    activity.dismissProgressDialog()
                    myToast(activity.getString(R.string.string_save_picture_sucess))
                }
            }
    }


    /**
     * Posting defers the work until the view's message queue runs. UNSPECIFIED specs let the
     * layout take its own wanted size, and an ARGB_8888 bitmap of exactly that size is drawn into
     * and passed to callback. A zero measured width or height makes createBitmap throw.
     */
    fun createBitmapFromLayout(layout: ViewGroup, callback: (Bitmap) -> Unit) {
        layout.post {
            // 测量布局尺寸
            layout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // 创建匹配布局大小的Bitmap
            val bitmap = Bitmap.createBitmap(
                layout.measuredWidth,
                layout.measuredHeight,
                Bitmap.Config.ARGB_8888
            )

            // 绘制布局到Bitmap
            val canvas = Canvas(bitmap)
            layout.draw(canvas)

            // 回调返回生成的Bitmap
            callback(bitmap)
        }
    }

    /**
     * Inserts a MediaStore image entry named fileName and writes the bitmap as a quality-100 JPEG
     * into its output stream. A null insert result shows the failure toast instead of writing.
     */
    fun saveBitmapToGallery(
        context: Context?,
        bitmap: Bitmap,
        fileName: String
    ) {
        if (context == null) {
            Toast.makeText(context, "上下文无效", Toast.LENGTH_SHORT).show()
            return

        }

        // 1. 创建ContentValues对象，设置元数据
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName) // 文件名
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") // 文件类型
            // RELATIVE_PATH exists only from API 29, so older versions leave the entry in the
            // default images location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "Pictures/${context.packageName}"
                ) // 目录
            }
        }

        // 2. 通过ContentResolver获取URI并写入文件
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        // use closes the output stream once compress returns, before the success toast is shown.
        uri?.let { imageUri ->
            resolver.openOutputStream(imageUri).use { os ->
                // 压缩Bitmap并写入文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            }
            // 提示用户
            Toast.makeText(context, context.getString(R.string.string_save_picture_sucess), Toast.LENGTH_SHORT)
                .show()
        } ?: run {
            Toast.makeText(context, context.getString(R.string.string_save_failed), Toast.LENGTH_SHORT).show()
        }
    }

}
