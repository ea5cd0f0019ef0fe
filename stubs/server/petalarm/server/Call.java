// Stand-in for the app's backend (the server behind module.net.IApi): one request as a handler
// sees it: the user its token header names, its @Query, @Field and multipart @Part values, and
// the uploaded files.
package petalarm.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final LocalServer server;
    public final String path;
    /** The signed-in user, or null on an open route called without a known token. */
    public Store.User user;
    /** Values by name as sent, "x[]" names kept with their brackets. */
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    private final HttpExchange exchange;

    Call(LocalServer server, String path, HttpExchange exchange) throws IOException {
        this.server = server;
        this.path = path;
        this.exchange = exchange;
        addUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                addMultipart(body, m.group(1));
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String remoteIp() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The first value sent under name, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    public String param(String name, String def) {
        String value = param(name);
        return value == null ? def : value;
    }

    /** The value as a number; def when missing, blank or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All values sent as name or name[]. */
    public List<String> params(String name) {
        List<String> all = new ArrayList<>(params.getOrDefault(name, Collections.emptyList()));
        all.addAll(params.getOrDefault(name + "[]", Collections.emptyList()));
        return all;
    }

    /** The value, trimmed; refused with msg when missing or blank. */
    public String require(String name, String msg) throws Refused {
        String value = param(name, "").trim();
        if (value.isEmpty()) {
            throw new Refused(msg);
        }
        return value;
    }

    /** 0 simplified Chinese, 1 traditional Chinese, 2 English, as HeaderInterceptors sends it. */
    public int language() {
        try {
            return Integer.parseInt(header("languageCode"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void addUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            String partName = name.find() ? name.group(1) : "";
            if (filename.find()) {
                files.add(new Part(partName, filename.group(1), content));
            } else {
                add(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
