/*
 * Binds one cards item in a two-column grid. Each bind sets the item view to half the padded
 * screen width with a 168:100 shape and loads the image. A tap opens a PendantsDialog of type 2,
 * which the holder creates on the first tap and reuses after that. Each time, the dialog's URL and
 * id are refreshed before it is shown.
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

class CardsImageViewHolder(parent: ViewGroup?) : MyRVAdapter.MyBaseViewHolder<UserPersonalizeListBean.CardsBean>(parent, R.layout.item_rv_image_cards) {

    private val imageGap = dp2px(7f)
    private var openDialog : PendantsDialog?= null

    /**
     * Needs imageGap set first; with screen 1080, padding 30 and gap 21 this is (1080-60-21)/2 =
     * 499.
     */
    private val with = getImageLength(2)
    private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)

    @SuppressLint("SetTextI18n")
    override fun setData(position: Int, data: UserPersonalizeListBean.CardsBean) {
        itemView.layoutParams.apply {
            width = with
            // Integer math: 499*100/168 gives 297.
            height = width * 100 /168
        }

        ImageManager.load(data.img, ivImage)

        itemView.setOnClickListener {
            if (openDialog == null){
                openDialog = PendantsDialog(context, 2)
            }
            openDialog?.setUrl(data.img)
            openDialog?.setId(data.id.toString())
            openDialog?.updateUI()

            openDialog?.show()
        }
    }


    fun getImageLength(span :Int): Int {
        return (DimenUtil.getScreenWidth(context) - ResUtil.getDimen(context, R.dimen.list_padding) * 2 - imageGap * (span - 1)) / 2
    }
}
