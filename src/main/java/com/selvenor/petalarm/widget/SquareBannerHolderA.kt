/*
 * Fills carousel A's pages by loading each bean's photo into the page image, stretched with
 * FIT_XY. Tapping a page opens WebViewActivity with the bean's title and photourl, and page
 * changes are ignored.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.widget.ImageView
import module.bean.SquareBannerBean
import module.common.activity.WebViewActivity
import module.util.image.ImageManager
import module.widget.BannerHolder

// 填充A区数据
class SquareBannerHolderA(private val context: Context) : BannerHolder<SquareBannerBean>() {

    override fun onBindViewHolder(imageView: ImageView, data: SquareBannerBean) {
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        ImageManager.load(data.photo, imageView)
    }

    override fun onItemClick(position: Int, data: SquareBannerBean) {
        // The two boolean flags are passed through unchanged, just as the holders for B and D pass
        // them.
        WebViewActivity.start(context, data.title, data.photourl, true, false)

    }

    override fun onPageSelected(position: Int) {
    }

}
