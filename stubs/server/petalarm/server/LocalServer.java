// Stand-in for the app's backend (the server behind module.net.IApi, base URL https://api.example/),
// which can't be had: a small HTTP server on 127.0.0.1 that stores what the app sends, in memory
// and per user, and answers in the BaseResult {code, msg, result} shape the beans read.
package petalarm.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Routes are IApi's @GET/@POST paths without the leading slash, whatever the method. Each area
 * has a class with a static register(LocalServer) that adds its routes with {@link #route} (the
 * token must be known, else code 100007) or {@link #open} (call.user may be null); list it in
 * AREAS below.
 */
public final class LocalServer {

    /** Answers one call; the returned object is the result (null answers an empty object). */
    public interface Handler {
        Object handle(Call call) throws Refused;
    }

    /** A result sent as the raw HTML page itself instead of inside the JSON reply. */
    public static final class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    private interface Area {
        void register(LocalServer server);
    }

    private static final Area[] AREAS = {
            UserRoutes::register,
            PetRoutes::register,
            UploadRoutes::register,
            MediaRoutes::register,
            SettingsRoutes::register,
            WalkRoutes::register,
            RecordRoutes::register,
            HealthRoutes::register,
            MallRoutes::register,
            PlanRoutes::register,
            AccountRoutes::register,
            StockRoutes::register,
            SocialRoutes::register,
            PageRoutes::register,
    };

    private static final class Route {
        final Handler handler;
        final boolean needsUser;

        Route(Handler handler, boolean needsUser) {
            this.handler = handler;
            this.needsUser = needsUser;
        }
    }

    public final Store store = new Store();
    /** Where uploaded files are kept; served back under /files/. */
    public final Path filesDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private LocalServer(int port) throws IOException {
        filesDir = Files.createTempDirectory("petalarm-server-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        try (Stream<Path> files = Files.walk(filesDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds an endpoint for signed-in users. */
    public void route(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    /** Adds an endpoint that also answers without a known token. */
    public void open(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                serveFile(exchange, path.substring("files/".length()));
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Route route = routes.get(path);
                if (route == null) {
                    throw new Refused(404, "Not available on the local server: " + path);
                }
                Call call = new Call(this, path, exchange);
                call.user = store.userByToken(call.header("token"));
                if (route.needsUser && call.user == null) {
                    throw new Refused(Refused.UNKNOWN_TOKEN, "Please sign in again");
                }
                Object result = route.handler.handle(call);
                if (result instanceof Html) {
                    log(exchange.getRequestMethod() + " /" + path + " -> html");
                    send(exchange, 200, "text/html; charset=utf-8", ((Html) result).text.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.put("code", 0);
                reply.put("msg", "success");
                reply.put("result", result == null ? new LinkedHashMap<>() : result);
            } catch (Refused e) {
                reply.put("code", e.code);
                reply.put("msg", e.getMessage());
            }
            log(exchange.getRequestMethod() + " /" + path + " -> " + reply.get("code"));
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = filesDir.resolve(name);
        if (!name.matches("[0-9a-f]+(\\.[A-Za-z0-9]+)?") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Local server at " + server.baseUrl());
    }
}
