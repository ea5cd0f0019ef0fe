/*
 * Region D's holder loads each bean's photo stretched to fill the page and opens WebViewActivity
 * with the bean's title and photourl on tap. Page changes are ignored.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.widget.ImageView
import module.bean.SquareBannerBean
import module.common.activity.WebViewActivity
import module.util.image.ImageManager
import module.widget.BannerHolder

class SquareBannerHolderD(private val context: Context) : BannerHolder<SquareBannerBean>() {
    override fun onBindViewHolder(imageView: ImageView, data: SquareBannerBean) {
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        ImageManager.load(data.photo, imageView)
    }

    override fun onItemClick(position: Int, data: SquareBannerBean) {
        WebViewActivity.start(context, data.title, data.photourl, true, false)
    }

    override fun onPageSelected(position: Int) {

    }
}
