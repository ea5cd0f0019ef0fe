package module.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage folders. init creates the app's picture folder.
 */
public class SDCardUtil {

    public static void init(Context context) {
        new File(getImagePath(context)).mkdirs();
    }

    public static String getInternalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The app's own Pictures folder on external storage (internal files when there is none).
     */
    public static String getImagePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getPath();
    }
}
