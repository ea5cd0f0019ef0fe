/*
 * A Glide transformation that can first resize an image to a fixed box or a fixed width, and then
 * rounds its corners. Its three settings make up its identity in equals, hashCode and the disk
 * cache key. Two instances with the same values therefore share cached results.
 */
package module.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners (radius in px). With a width and a height the image is first centre-cropped to
 * that size; with only a width it is scaled to that width, keeping its aspect ratio.
 */
public class GlideRoundRectTransform extends BitmapTransformation {

    private static final String ID = "module.util.image.GlideRoundRectTransform";
    private static final int DEFAULT_RADIUS_DP = 4;

    private final int radius;
    private final int width;
    private final int height;

    public GlideRoundRectTransform() {
        // Converts 4 dp to px with rounding, using the system display density: at density 2.75
        // this is 11 + 0.5, which truncates to 11.
        this((int) (DEFAULT_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }

    public GlideRoundRectTransform(int radius) {
        // A width and height of 0 mean no resizing, only rounding.
        this(null, radius, 0, 0);
    }

    /**
     * context is neither stored nor used.
     */
    public GlideRoundRectTransform(Context context, int radius, int width, int height) {
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = toTransform;
        if (width > 0 && height > 0) {
            bitmap = TransformationUtils.centerCrop(pool, bitmap, width, height);
        } else if (width > 0) {
            // The height follows the aspect ratio and is at least 1 px. A 400 x 300 bitmap at
            // width 200 gets height 150.
            int h = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, h, true);
        }
        // A radius of 0 or less returns the resized bitmap with square corners.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, bitmap, radius) : bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundRectTransform)) {
            return false;
        }
        GlideRoundRectTransform other = (GlideRoundRectTransform) o;
        return radius == other.radius && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Equal instances always hash the same, because only the three compared fields and the
        // constant id feed the sum.
        return ID.hashCode() + radius * 31 * 31 + width * 31 + height;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Twelve bytes follow the id, one int each for radius, width and height, so each
        // combination of settings gets its own disk cache entry.
        messageDigest.update(ByteBuffer.allocate(12).putInt(radius).putInt(width).putInt(height).array());
    }
}
