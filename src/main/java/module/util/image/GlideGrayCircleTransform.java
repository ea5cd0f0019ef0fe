/*
 * A Glide bitmap transformation that crops to a circle and then redraws the result through a
 * zero-saturation colour filter into a pooled bitmap. It has no parameters, so every instance
 * compares equal and writes the same cache key.
 */
package module.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops to a circle and turns the image grey (saturation 0).
 */
public class GlideGrayCircleTransform extends BitmapTransformation {

    private static final String ID = "module.util.image.GlideGrayCircleTransform";

    /**
     * context is not used, and no state is kept.
     */
    public GlideGrayCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Bitmap gray = pool.get(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        // A bitmap reused from the pool may be flagged without alpha. The transparent area outside
        // the circle needs it.
        gray.setHasAlpha(true);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(circle, 0, 0, paint);
        // The crop may hand back its own input. Only a separate intermediate bitmap goes back to
        // the pool, since the input is handled by the caller.
        if (circle != toTransform) {
            pool.put(circle);
        }
        return gray;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideGrayCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key must agree with equals and hashCode, so that transformations comparing equal
        // write the same bytes and share memory and disk cache entries.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
