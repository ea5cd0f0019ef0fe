/*
 * Binds one pendants item as a square tile, a third of the padded screen width wide with a wider
 * 22dp gap, and loads its image. A tap opens a PendantsDialog of type 1. The holder makes that
 * dialog on the first tap, keeps it, and refreshes it with the item's URL and id before each show.
 */
package com.selvenor.petalarm.ui.user.hold

import android.annotation.SuppressLint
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

class PendantsImageViewHolder(parent: ViewGroup?) : MyRVAdapter.MyBaseViewHolder<UserPersonalizeListBean.PendantsBean>(parent, R.layout.item_rv_image_pendants) {

    private val imageGap = dp2px(22f)
    private var openDialog : PendantsDialog?= null

    /**
     * Relies on imageGap being initialized above; if dp2px(22f) gives 66, screen 1080 and padding
     * 30 yield (1080-60-132)/3 = 296.
     */
    private val with = getImageLength(3)
    private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)


    @SuppressLint("SetTextI18n")
    override fun setData(position: Int, data: UserPersonalizeListBean.PendantsBean) {
        itemView.layoutParams.apply {
            width = with
            height = with
        }

        ImageManager.load(data.img, ivImage)

        itemView.setOnClickListener {
            if (openDialog == null){
                openDialog = PendantsDialog(context, 1)
            }
            openDialog?.setUrl(data.img)
            openDialog?.setId(data.id.toString())
            openDialog?.updateUI()

            openDialog?.show()
        }
    }


    fun getImageLength(span :Int): Int {
        // Any span other than 2 or 3 yields 0.
        return when (span) {
            3, 2 -> (DimenUtil.getScreenWidth(context) - ResUtil.getDimen(context, R.dimen.list_padding) * 2 - imageGap * (span - 1)) / 3
            else -> 0
        }
    }
}
