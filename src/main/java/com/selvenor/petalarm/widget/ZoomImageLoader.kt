package com.selvenor.petalarm.widget

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.previewlibrary.loader.IZoomMediaLoader

/**
 * Image loader of the large-image preview (set with ZoomMediaLoader.init in App): Glide loads the
 * url or file path whole into the preview's ImageView.
 */
class ZoomImageLoader : IZoomMediaLoader {

    override fun displayImage(context: Context, path: String, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
