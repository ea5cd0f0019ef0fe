/*
 * Shows the map bitmap in a dialog over a background that ImageUtil.rsBlur builds from it, with a
 * five-column grid of share icons below. The icon at each index of itemIconIdsShare runs the
 * lambda at the same index of runs, and ListViewHolder.onItemClick does that dispatch. The sharing
 * lambdas build a OnekeyShare request from shareImage and the nullable shareParamsBean, then show
 * it. The last lambda asks for storage permissions and saves mapBitmap under a timestamp name.
 * shareImage is set to mapBitmap in init and handed to ImageUtil.recycle when the dialog is
 * dismissed.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.google.android.material.appbar.AppBarLayout
import com.jaeger.library.StatusBarUtil
import com.mob.MobSDK
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R

import java.text.SimpleDateFormat
import java.util.Date

import module.base.BaseActivity
import module.bean.ShareParamsBean
import module.ext.dp2px
import module.ext.myToast
import module.util.ImageUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin

class ShareDialog(context: Context,
                  var activity: BaseActivity,
                  var mapBitmap: Bitmap,
                  var shareParamsBean: ShareParamsBean?): DialogWrapperKotlin(context) {
    @BindView(R.id.appBar) lateinit var appBar: AppBarLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(com.torvivan.keepPet.R.id.toolbarTitle) lateinit var toolbarTitle: TextView
    @BindView(R.id.llMain) lateinit var llMain: LinearLayout
    @BindView(R.id.ivImage) lateinit var ivImage: ImageView
    @BindView(com.torvivan.keepPet.R.id.rvList) lateinit var rvList: RecyclerView

    /**
     * Order must match runs entry for entry, since a tap at position i calls runs[i]. Reordering
     * one list alone sends taps to the wrong action, and an extra icon throws
     * IndexOutOfBoundsException.
     */
    private val itemIconIdsShare = listOf(
        R.drawable.ic_walk_share_pet_circle,
        R.drawable.ic_walk_share_wx,
        R.drawable.ic_walk_share_wx_circle,
        R.drawable.ic_walk_share_qq,
        R.drawable.ic_walk_share_qzone,
        R.drawable.ic_walk_share_save
        )

    /**
     * After init this refers to the same Bitmap object as mapBitmap. It stays a separate nullable
     * field so the dismiss listener can read it.
     */
    private var shareImage: Bitmap? = null

    /**
     * The lambdas end in different expressions, so their return types differ. onItemClick ignores
     * the result; only the side effects matter.
     */
    private val runs = listOf(
        // 分享到宠圈
        {
            myToast("后期会加上的, 老铁莫急~")
        },
        // 分享到微信好友
        {
            val onK = OnekeyShare()
            onK.setPlatform(Wechat.NAME)
            onK.setTitle(shareParamsBean?.title)
            onK.setImageData(shareImage)
            onK.show(MobSDK.getContext())
            onK
        },
        // 分享到朋友圈
        {
            val onK = OnekeyShare()
            onK.setPlatform(WechatMoments.NAME)
            onK.setTitle(shareParamsBean?.title)

            onK.setImageData(shareImage)
            onK.show(MobSDK.getContext())
            onK
        },
        // QQ好友
        {
            val onK = OnekeyShare()
            onK.setPlatform(QQ.NAME)
            // With a bean, QQ gets a link, text, icon URL and title. Without one, only the image
            // data below is set.
            if (shareParamsBean != null) {
                onK.setTitleUrl(shareParamsBean!!.url)
                onK.setText(shareParamsBean!!.describe)
                onK.setImageUrl(shareParamsBean!!.icon)
                onK.setTitle(shareParamsBean!!.title)
            }
            onK.setImageData(shareImage)
            onK.show(MobSDK.getContext())
        },
        // QQ空间
        {
            // The pattern gives a 14-digit string with second resolution, so two calls within the
            // same second produce the same string.
            val format = SimpleDateFormat("yyyyMMddHHmmss")
            val timestamp = format.format(Date())

            val onK = OnekeyShare()
            onK.setPlatform(QZone.NAME)
            onK.setText(shareParamsBean?.describe)
            // Unlike the other platforms, QZone gets a file path, so each QZone share writes
            // mapBitmap to a new local file before showing.
            onK.setImagePath(ImageUtil.saveBitmapToLocal(context, mapBitmap, timestamp))
            onK.setSite(shareParamsBean?.title)
            onK.setSiteUrl(shareParamsBean?.url)

            onK.show(MobSDK.getContext())
            onK
        },
        // 保存图片
        {
            // RxPermissions emits one Boolean for the whole request. It is true only when both
            // permissions are granted, so a single denial takes the toast branch.
            val rxPermissions = RxPermissions(activity)
            rxPermissions
                .request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { b ->
                    if (b!=null && b) {
                        val format = SimpleDateFormat("yyyyMMddHHmmss")
                        val timestamp = format.format(Date())
                        ImageUtil.saveBitmapToLocal(context, mapBitmap, timestamp)
                        // The timestamp shown here is the same string passed to saveBitmapToLocal,
                        // so the user sees the name the image was saved under.
                        DialogUtil.showMsgDialog(context,
                            "图片保存为 $timestamp",
                            null,
                            "好的") { di, _ ->
                            di.dismiss()
                        }
                    } else {
                        myToast("您需要该权限才能保存图片哦~")
                    }
                }
        }
    )

    init {
        val view = View.inflate(context, R.layout.dialog_walk_share, null)
        ButterKnife.bind(this, view)
        // shareImage and mapBitmap are the same object, so on dismiss the caller's bitmap is what
        // ImageUtil.recycle receives.
        contentView(view).width(1f).height(-1f)
            .animations(R.style.dialog_anim_bottom)
            .onDismissListener { _ ->
                ImageUtil.recycle(shareImage)
            }
        // If raw or its window is null, the call is skipped and the dialog is not made fullscreen.
        raw?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // toolbar
        StatusBarUtil.setTransparentForImageView(activity, toolbar)
        appBar.setBackgroundColor(Color.TRANSPARENT)
        toolbar.navigationIcon = activity.getDrawableById(R.drawable.ic_arrow_down_black)
        // The navigation arrow closes the dialog, which triggers the recycle listener registered
        // above.
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
        toolbarTitle.text = "分享"

        // 地图区
        shareImage = mapBitmap
        ivImage.setImageBitmap(mapBitmap)
        // Built once from mapBitmap with radius 25 and scale 0.5f.
        llMain.background = BitmapDrawable(
            ImageUtil.rsBlur(context, mapBitmap, 25, 0.5f))

        // 分享区
        rvList.layoutManager = GridLayoutManager(context, 5)
        rvList.addItemDecoration(LinearItemDecoration(
            activity.getColorById(R.color.transparent))
            .lineWidthH(dp2px(10f)))
        val shareAdapter = object: MyRVAdapter<Int>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        // Six ids in a five-column grid leave the save icon alone on a second row.
        shareAdapter.addAll(itemIconIdsShare)
        rvList.adapter = shareAdapter
    }

    inner class ListViewHolder(parent: ViewGroup):
        MyRVAdapter.MyBaseViewHolder<Int>(parent, R.layout.item_rv_walk_detail_share) {
        private val ivImage: ImageView = itemView as ImageView

        override fun setData(position: Int, data: Int) {
            ivImage.setImageResource(data)
        }

        override fun onItemClick(position: Int) {
            // position is the adapter position, which is also the index into itemIconIdsShare, so
            // it selects the matching action.
            runs[position].invoke()
        }
    }
}
