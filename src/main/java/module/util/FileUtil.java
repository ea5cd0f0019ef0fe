/*
 * File helpers on plain paths: adding a trailing separator, writing a byte array with parent
 * folders created, checking existence, and deleting recursively. Existence checks and deletion
 * treat a null path as absent.
 */
package module.util;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * path with exactly one trailing separator.
     */
    public static String wrapSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * Writes bytes to path (creating parent folders); true on success.
     */
    public static boolean saveFile2Path(byte[] bytes, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if it fails, opening the stream below throws and false
        // is returned.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFileOrDir(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children go first, depth-first, because a directory can only be deleted once empty; the
        // result reflects only the top-level delete.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
