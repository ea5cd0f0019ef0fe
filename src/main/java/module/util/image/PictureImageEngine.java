/*
 * Routes each of the photo picker's image-loading callbacks to ImageManager.load, so thumbnails,
 * folder covers and full images are all loaded the same way.
 */
package module.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/** Loads the photo picker's images through ImageManager (the picker refuses to open without an engine). */
public class PictureImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageManager.load(url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view and the completion callback are not used. Only the plain ImageView
        // receives the image.
        ImageManager.load(url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageManager.load(url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageManager.load(url, imageView);
    }
}
