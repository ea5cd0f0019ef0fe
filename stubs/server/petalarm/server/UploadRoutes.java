// Stand-in for the app's backend (the server behind module.net.IApi): image uploads. Each file is
// kept under the server's temp dir and served back from http://127.0.0.1:<port>/files/<name>.
package petalarm.server;

import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UploadRoutes {

    /** One stored file: name (under filesDir), url, filename (as sent), size in bytes. */
    static final Store.Kind UPLOAD = new Store.Kind("upload",
            "name", "", "url", "", "filename", "", "size", 0L);

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(LocalServer s) {
        // UploadFileManager sends one part "file" and reads the URL as the result.
        s.route("user/upload", c -> {
            List<String> urls = store(s, c);
            if (urls.isEmpty()) {
                throw new Refused("No file received");
            }
            return urls.get(0);
        });
        // UploadFileManager sends parts "file[]" and reads the list of URLs.
        s.route("folder/dttuplode", c -> store(s, c));
    }

    /** Keeps every file of the call and returns their URLs in the order sent. */
    static List<String> store(LocalServer s, Call c) throws Refused {
        List<String> urls = new ArrayList<>();
        for (Call.Part part : c.files) {
            String ext = part.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,8})?$", "$1");
            String name = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + ext.toLowerCase();
            try {
                Files.write(s.filesDir.resolve(name), part.data);
            } catch (IOException e) {
                throw new Refused("The file could not be stored");
            }
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("name", name);
            upload.put("url", s.baseUrl() + "files/" + name);
            upload.put("filename", part.filename);
            upload.put("size", (long) part.data.length);
            s.store.add(c.user, UPLOAD, upload);
            urls.add((String) upload.get("url"));
        }
        return urls;
    }

    /** Bytes the user's stored files take (read as shiyong). */
    static long usedBytes(LocalServer s, Store.User user) {
        long used = 0;
        for (Map<String, Object> upload : s.store.list(user, UPLOAD)) {
            used += (Long) upload.get("size");
        }
        return used;
    }
}
