/*
 * Decompresses data in three forms: the first entry of a ZIP held in a byte array, raw zlib data
 * from a byte array or a stream, and every file entry of a ZIP file on disk, written into one
 * directory. The byte-array methods catch errors and return null, the stream method returns
 * whatever it decoded, and unzipFile passes IOException to its caller.
 */
package module.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    private static String TAG = "ZipUtil";

    public static byte[] zipDecompress(byte[] zipData) {
        // Only the first entry is read; the result is null for an archive with no entries or when
        // an I/O error interrupts reading.
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipData));
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = null;
        try {
            ZipEntry zipEntry = zis.getNextEntry();
            if (zipEntry != null) {
                int len;
                // read returns -1 at the end of the current entry, not at the end of the archive.
                while ((len = zis.read(buffer, 0, 1024)) != -1) {
                    bos.write(buffer, 0, len);
                }
                data = bos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                zis.close();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public static byte[] zlibDecompress(byte[] data) {

        Inflater inflater = new Inflater();

        inflater.reset();
        inflater.setInput(data);
        // The input length is only the initial capacity; the buffer grows as output exceeds it.
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buffer = new byte[1024];

            while (!inflater.finished()) {

                int count = inflater.inflate(buffer);
                // Zero output while the inflater wants more input or a preset dictionary means the
                // data is truncated or needs a dictionary, so the loop would never end; the
                // DataFormatException thrown here is caught and null is returned.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException();
                }

                o.write(buffer, 0, count);

            }

            return o.toByteArray();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            try {

                o.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

            // end() frees the inflater's native memory and runs on success and failure alike.
            inflater.end();

        }

        return null;

    }


    /**
     * 使用zlib解压输入流
     */
    public static byte[] zlibDecompress(InputStream is ){
        // The wrapping stream is never closed, so the caller keeps ownership of is; an IOException
        // midway returns the bytes decoded so far.
        InflaterInputStream in = new InflaterInputStream(is);
        ByteArrayOutputStream byteout = new ByteArrayOutputStream(1024);
        byte[] buf = new byte[1024];
        int len;
        try {
            while((len = in.read(buf,0,buf.length)) > 0){
                byteout.write(buf,0,len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteout.toByteArray();
    }

    /**
     * Writes each non-directory entry into unzipFilePath under the part of its name after the last
     * slash, so folders are flattened and a later entry with the same file name replaces an
     * earlier one.
     */
    public static void unzipFile(String zipPtath, String unzipFilePath) throws IOException {
        Log.i(TAG, "开始解压的文件： " + zipPtath + "\n解压的目标路径：" + unzipFilePath);
        File unzipFileDir = new File(unzipFilePath);
        if (!unzipFileDir.exists()) {
            unzipFileDir.mkdirs();
        }
        FileInputStream fileInputStream = new FileInputStream(zipPtath);
        ZipInputStream inputStream = new ZipInputStream(fileInputStream);
        try {
        ZipEntry zipEntry = inputStream.getNextEntry();
        // One 1 MiB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 1024];
        while (zipEntry != null) {
            Log.i(TAG, "解压文件 入口 1： " + zipEntry);
            if (!zipEntry.isDirectory()) {
                String unzipFilefullPath = zipEntry.getName();
                Log.i(TAG, "解压文件 原来 文件的位置： " + unzipFilefullPath);
                String unzipFileName = unzipFilefullPath.substring(unzipFilefullPath.lastIndexOf("/")+1);
                Log.i(TAG, "解压文件 的名字： " + unzipFileName);
                File file = new File(unzipFilePath + File.separator + unzipFileName);
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    int len = -1;
                    // Reading stops at the end of the current entry, and getNextEntry then moves
                    // on to the next one.
                    while ((len = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                } finally {
                    fileOutputStream.close();
                }
            }
            zipEntry = inputStream.getNextEntry();
            Log.i(TAG, "解压文件 入口 2： " + zipEntry);
        }
        } finally {
        // Closing the ZipInputStream also closes the FileInputStream beneath it.
        inputStream.close();
        }
        Log.i(TAG, "解压完成");
    }
}
