/*
 * Helpers for gzip-encoded OkHttp responses: a Content-Encoding header test and a decoder that
 * inflates a byte array to UTF-8 text.
 */
package module.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;

public class GZIPUtils {

    public static boolean isGzip(Headers headers) {
        // Calling equalsIgnoreCase on the literal handles a missing header, where get returns
        // null.
        return "gzip".equalsIgnoreCase(headers.get("Content-Encoding"));
    }

    /**
     * Inflates gzip bytes and decodes them as UTF-8; bytes that are not gzip are decoded as they are.
     */
    public static String uncompressToString(byte[] bytes) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The GZIPInputStream constructor throws when the gzip header is absent, so plain
            // bytes land here and are decoded unchanged.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
