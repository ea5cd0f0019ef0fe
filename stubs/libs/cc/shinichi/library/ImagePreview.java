// Stand-in for the unserved library BigImageViewPager (package cc.shinichi.library): only the members this app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for ImagePreviewActivity, a full-screen pager of images. The settings are kept in the
 * one instance until the next call changes them.
 */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        imageList = Collections.singletonList(image);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /** Name of a shared-element transition; no source view is given, so the screen opens without one. */
    public ImagePreview setTransitionShareElementName(String name) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.KEY_IMAGES, new ArrayList<>(imageList));
        // A single image is always at 0.
        intent.putExtra(ImagePreviewActivity.KEY_INDEX, imageList.size() > 1 ? index : 0);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
