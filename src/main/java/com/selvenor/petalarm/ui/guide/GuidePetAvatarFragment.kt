/*
 * Collects the pet's avatar and name for the guide. Tapping the avatar area opens a
 * camera-or-gallery chooser, and the chosen local path is kept and shown as a circular image.
 * nextStep checks both values before copying them into the activity's model.
 */
package com.selvenor.petalarm.ui.guide

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import kotlinx.android.synthetic.main.fragment_guide_pet_avatar.*
import module.base.BaseFragment
import module.ext.myToast
import module.ext.showChooseImageDialog
import module.util.TextUtil
import module.util.image.ImageManager

class GuidePetAvatarFragment : BaseFragment(), GuidePetActivity.NextStepListener {
    private lateinit var guidePetActivity: GuidePetActivity
    private var localAvatar: String? = null // 选择的本地图片地址
    private var remoteAvatar: String? = null

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)

        guidePetActivity = activity as GuidePetActivity
        guidePetActivity.setNextStepClickListener(this)

        /// 头像选择
        rl_avatar.setOnClickListener {
            // The gallery branch is opened with a count of 1.
            showChooseImageDialog(mContext as Context, { selectImageCamera() }, { selectImageGallery(1) })
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_guide_pet_avatar
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        // Only the first returned path is kept, and a later pick replaces it.
        localAvatar = paths[0]
        if (!TextUtils.isEmpty(localAvatar)) {
            ImageManager.loadCircleImage(localAvatar!!, ivAvatar)
        }
        ImageManager.loadCircleImage(paths[0], ivAvatar)
    }

    /**
     * Returning false keeps the guide on this step. The avatar is checked before the name, so only
     * one toast shows at a time.
     */
    override fun nextStep(): Boolean {
        if (TextUtil.isEmpty(localAvatar)) {
            val msg: String = getString(R.string.string_select_avatar)
            myToast(msg)
            return false
        }

        if (TextUtil.isEmpty(etName.text)) {
            val msg: String = getString(R.string.string_edit_name)
            myToast(msg)
            return false
        }

        // The model is written only after both checks pass; it receives the local file path.
        guidePetActivity.model.avatar = localAvatar
        guidePetActivity.model.name = etName.text.toString()
        return true
    }
}
