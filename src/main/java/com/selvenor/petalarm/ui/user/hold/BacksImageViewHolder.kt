/*
 * Binds one backs item in a grid. Each bind sizes the item view to a third of the padded screen
 * width, loads the item's image and hides the video marker. A tap opens a PendantsDialog of type
 * 3. The holder builds that dialog on the first tap, reuses it afterwards, and refreshes it with
 * the item's URL and id before showing it.
 */
package com.selvenor.petalarm.ui.user.hold

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.dialog.PendantsDialog

import module.bean.UserPersonalizeListBean
import module.ext.dp2px
import module.util.DimenUtil
import module.util.ResUtil
import module.util.image.ImageManager
import module.widget.MyRVAdapter

class BacksImageViewHolder(parent: ViewGroup?) : MyRVAdapter.MyBaseViewHolder<UserPersonalizeListBean.BacksBean>(parent, R.layout.item_rv_image) {

    private val imageGap = dp2px(7f)
    private var openDialog : PendantsDialog ?= null

    /**
     * Declared after imageGap so the gap is already set when this runs; with screen 1080, padding
     * 30 and gap 21 this is (1080-60-42)/3 = 326.
     */
    private val with = getImageLength(3)
    private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
    private val ivVideo = itemView.findViewById<ImageView>(R.id.ivVideoPlay)

    @SuppressLint("SetTextI18n")
    override fun setData(position: Int, data: UserPersonalizeListBean.BacksBean) {
        itemView.layoutParams.apply {
            width = with
            // Integer math: 326*110/140 gives 256.
            height = with * 110 /140
        }

        ivVideo.visibility = View.GONE

        ImageManager.load(data.img, ivImage)

        itemView.setOnClickListener {
            if (openDialog == null){
                openDialog = PendantsDialog(context, 3)
            }
            openDialog?.setUrl(data.img)
            openDialog?.setId(data.id.toString())
            openDialog?.updateUI()

            openDialog?.show()
        }
    }


    fun getImageLength(span :Int): Int {
        return when (span) {
            3, 2 -> (DimenUtil.getScreenWidth(context) - ResUtil.getDimen(context, R.dimen.list_padding) * 2 - imageGap * (span - 1)) / 3
            else -> 0
        }
    }
}
