// Stand-in for the unserved library previewlibrary (package com.previewlibrary): only the members this app calls.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads the image at path into a preview page. */
public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
