/*
 * Bitmap helpers for tinting drawables, JPEG encoding, RenderScript blur, saving to app or shared
 * storage, and publishing files to the gallery. Saving goes through one private routine that
 * creates parent folders and writes at quality 100, and callers get a path on success or null on
 * failure. Gallery publishing copies the file's bytes into a new MediaStore row rather than moving
 * the file.
 */
package module.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Tints drawable with color and returns the tinted drawable.
     */
    public static Drawable setDrawableColor(Drawable drawable, int color) {
        // wrap lets the tint apply on older platforms; the returned drawable may be a different
        // object from the argument, so callers should use it.
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * JPEG bytes at full quality.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; JPEG has no alpha, so transparent pixels lose
        // their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * A blurred copy: the bitmap is scaled by scale, then blurred with radius (1-25).
     */
    public static Bitmap rsBlur(Context context, Bitmap source, int radius, float scale) {
        // Downscaling first makes the blur cheaper and wider in effect: scale 0.25 on a 400x200
        // bitmap blurs a 100x50 copy, and Math.max keeps each side at least 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap input = Bitmap.createScaledBitmap(source, width, height, false);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, input);
        Allocation out = Allocation.createFromBitmap(rs, output);
        // ScriptIntrinsicBlur accepts radii only in (0, 25], so the value is clamped to 1..25.
        blur.setRadius(Math.max(1, Math.min(25, radius)));
        blur.setInput(in);
        blur.forEach(out);
        out.copyTo(output);
        // Destroying the RenderScript context frees native resources; output already holds the
        // result from copyTo.
        rs.destroy();
        return output;
    }

    /**
     * Saves bitmap as name.jpg in the app's picture folder (SDCardUtil.getImagePath) and returns the
     * path, or null on failure.
     */
    public static String saveBitmapToLocal(Context context, Bitmap bitmap, String name) {
        File file = new File(SDCardUtil.getImagePath(context), name + ".jpg");
        return save(bitmap, file, Bitmap.CompressFormat.JPEG) ? file.getPath() : null;
    }

    /**
     * Saves bitmap as fileName.png in the app's own files (no permission needed) and returns the
     * path, or null on failure.
     */
    public static String saveBipmapPNGToExcusive(Context context, Bitmap bitmap, String fileName) {
        // getExternalFilesDir can return null when shared storage is unavailable, so internal
        // files are the fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName + ".png");
        return save(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getPath() : null;
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Copies the image file at path into the shared Pictures collection so it shows in the gallery.
     */
    public static void updataPhotoFile(Activity activity, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // From Android Q a relative path places the row in Pictures; older versions need an
        // absolute DATA path in the public Pictures folder, which is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, file.getName()).getPath());
        }
        try {
            // The insert creates an empty gallery entry that the file's bytes are then streamed
            // into; the MIME type is image/jpeg whatever the file holds.
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no result.
            e.printStackTrace();
        }
    }
}
