/*
 * A Glide transformation that crops an image to a centred square the size of its shorter side,
 * then rounds the corners, ignoring the requested output size. The radius is its only setting and
 * feeds equals, hashCode and the disk cache key alike.
 */
package module.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Centre-crops to a square (the shorter side) and rounds its corners (radius in px).
 */
public class GlideRoundSquareTransform extends BitmapTransformation {

    private static final String ID = "module.util.image.GlideRoundSquareTransform";

    private final int radius;

    /**
     * context is not used.
     */
    public GlideRoundSquareTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 400 x 300 bitmap gives a 300 x 300 crop taken from its middle.
        int side = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, side, side);
        // With a radius of 0 or less the square keeps sharp corners.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, square, radius) : square;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundSquareTransform && ((GlideRoundSquareTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Writing the radius after the id keeps squares with different radii apart in the disk
        // cache.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
