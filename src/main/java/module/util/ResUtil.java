/*
 * Reads colours, drawables and dimensions from resources. Colours and drawables go through
 * ContextCompat, so every supported Android version resolves them the same way.
 */
package module.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class ResUtil {

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Dimension in whole pixels.
     */
    public static int getDimen(Context context, @DimenRes int id) {
        // Rounds to whole pixels and keeps any nonzero size at least 1 px, so 0.4 px gives 1.
        return context.getResources().getDimensionPixelSize(id);
    }
}
