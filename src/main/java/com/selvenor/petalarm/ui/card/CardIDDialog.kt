/*
 * Shows a pet ID card in a dialog, either as a preview with a single OK button or filled from a
 * PetCardBean with save and share buttons. Both save and share render the card layout to a bitmap,
 * request storage permissions and write the bitmap as a JPEG into the app cache directory. Saving
 * then goes through uploadImage and saveToServer: the file is uploaded, and the returned string is
 * sent to addCardPagePhoto. A progress dialog opened before the write is dismissed on each failure
 * path and after the API call ends. Sharing instead passes the bitmap and file path to
 * ShareDialogNew.
 */
package com.selvenor.petalarm.ui.card

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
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
import java.util.Calendar
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import module.base.BaseActivity
import module.bean.PetCardBean
import module.bean.ShareParamsBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.dp2px
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.FileUtil
import module.util.ImageUtil
import module.util.UUIDUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin
import wheelpicker.framework.util.ConvertUtils

/**
 * isPreview alone picks the layout mode, and petCardBean is read only when isPreview is false.
 */
class CardIDDialog(val activity: BaseActivity,val isPreview:Boolean, val petCardBean: PetCardBean?): DialogWrapperKotlin(activity) {
    @BindView(R.id.ctCardLayout)
    lateinit var ctCardLayout: ConstraintLayout

    @BindView(com.torvivan.keepPet.R.id.ivAvatar)
    lateinit var ivAvatar:ImageView

    @BindView(com.torvivan.keepPet.R.id.tvName)
    lateinit var tvName: TextView

    @BindView(com.torvivan.keepPet.R.id.tvId)
    lateinit var tvId: TextView

    @BindView(com.torvivan.keepPet.R.id.tvType)
    lateinit var tvType: TextView

    @BindView(com.torvivan.keepPet.R.id.tvGender)
    lateinit var tvGender:TextView

    @BindView(R.id.tvRecommend)
    lateinit var tvRecommend:TextView

    @BindView(R.id.tvDay)
    lateinit var tvDay:TextView

    @BindView(com.torvivan.keepPet.R.id.tvMonth)
    lateinit var tvMonth:TextView

    @BindView(R.id.tvYear)
    lateinit var tvYear:TextView

    @BindView(com.torvivan.keepPet.R.id.ivPicture)
    lateinit var ivPicture:ImageView

    @BindView(R.id.llSave)
    lateinit var llBottomSave: LinearLayout

    @BindView(R.id.btn_card_bottom_ok)
    lateinit var btnOk:TextView

    @BindView(R.id.tv_card_bottom_title)
    lateinit var tvBottomTitle: TextView

    @BindView(R.id.tv_card_bottom_content)
    lateinit var tvBottomContent: TextView

    init {
        val view = View.inflate(activity, R.layout.dialog_card_id, null)
        ButterKnife.bind(this, view)
        contentView(view).width(0.95f).height(0.0f).canceledOnTouchOutside(true)
        // The rounded 12dp top corners are applied to the card's background picture in both modes,
        // before the mode branch runs.
        Glide.with(activity).load(R.drawable.icon_bg_card_image).transform(RoundedCornersTransformation(
            dp2px(12f), 0, RoundedCornersTransformation.CornerType.TOP))
            .into(ivPicture)
        // In preview mode the bean is never bound, so the card keeps whatever the layout defines
        // and only the OK button can close it.
        if(isPreview){
            btnOk.visibility = View.VISIBLE
            tvBottomContent.visibility = View.GONE
            llBottomSave.visibility = View.GONE
            tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_preview)
        }else{
            // A null bean leaves every card field at its layout default while the save and share
            // row is still shown.
            petCardBean?.let {
                ImageManager.load(it.avatar,ivAvatar)
                tvName.text = it.name
                tvId.text = it.id
                tvGender.text = it.sex
                tvType.text = it.pet_type_name
                tvRecommend.text = it.pet_recommend
                // birth_at is taken as epoch milliseconds and split with the device's default
                // calendar and time zone.
                val cal = Calendar.getInstance()
                cal.timeInMillis = it.birth_at
                tvDay.text = cal.get(Calendar.DAY_OF_MONTH).toString()
                // Calendar.MONTH is zero-based, so a March birthday yields 2 and is shown as 3.
                tvMonth.text = (cal.get(Calendar.MONTH)+1).toString()
                tvYear.text = cal.get(Calendar.YEAR).toString()
            }
            btnOk.visibility = View.GONE
            tvBottomContent.visibility = View.GONE
            llBottomSave.visibility = View.VISIBLE
            tvBottomTitle.text = activity.getString(R.string.string_card_love_pet_finish)
            tvBottomContent.text = activity.getString(R.string.string_card_can_share)
        }
    }

    @OnClick(R.id.btnSaveImage, R.id.btnSharedCard, R.id.btn_card_bottom_ok)
    fun onClick(view:View){
        // The card is rendered to a bitmap on every click, including OK, so the save and share
        // branches capture the card exactly as shown at that moment.
        val bitmap = ConvertUtils.view2Bitmap(ctCardLayout)
        when(view.id){
            R.id.btnSaveImage->{
                // RxPermissions emits true only when both storage permissions are granted; any
                // refusal falls through to the toast.
                RxPermissions(activity)
                    .request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted: Boolean?->
                        if (granted == true) {
                            // 用户已授予权限
                            activity.showProgressDialog(activity.getString(R.string.string_saving))
                            // Each save writes a new uniquely named file under cacheDir, so
                            // repeated saves do not overwrite each other.
                            val path = File(activity.cacheDir, UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg").path
                            if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap),path)) {
                                uploadImage(path)
                            } else {
                                // A failed write only closes the progress dialog, with no message
                                // to the user.
                                activity.dismissProgressDialog()
                            }
                        } else {
                            myToast("您需要该权限才能保存图片哦~")
                        }
                    }
            }
            R.id.btnSharedCard->{
                RxPermissions(activity)
                    .request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted: Boolean?->
                        if (granted == true) {
                            // 用户已授予权限
                            val path = File(activity.cacheDir, UUIDUtil.getNamedUUID(activity.getString(R.string.app_name)) + ".jpg").path
                            if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap),path)) {
                                // Sharing shows no progress dialog and gives no feedback if the
                                // write fails.
                                ShareDialogNew(activity,activity,bitmap,path,null).show()
                            }
                        } else {
                            myToast("您需要该权限才能保存图片哦~")
                        }
                    }
            }
            R.id.btn_card_bottom_ok->{
                dismiss()
            }
        }
    }

    private var shareParamsBean:ShareParamsBean? = null

    private fun uploadImage(filePath:String){
        // An empty path ends the flow here and closes the progress dialog opened in onClick.
        if (TextUtils.isEmpty(filePath)) {
            activity.dismissProgressDialog()
            return
        }
        // The success callback's string is passed on as the image URL; an upload failure only
        // closes the progress dialog.
        UploadFileManager.get().uploadImage(filePath, { result: String ->
            saveToServer(result)
        }, {
            activity.dismissProgressDialog()
        })
    }

    private fun saveToServer(imageUrl:String){
        // doFinally closes the progress dialog whether the call succeeds or fails, so neither
        // callback has to do it.
        getApi()
            .addCardPagePhoto(imageUrl)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { activity.dismissProgressDialog() }
            .subscribe({
                // The card dialog closes only after the server accepts the image.
                myToast(activity.getString(R.string.string_save_success))
                dismiss()
            },{
                it.printStackTrace()
                // An error with a null message is logged but shows no toast.
                it.message?.let { it1 -> myToast(it1) }
            })
    }
}
