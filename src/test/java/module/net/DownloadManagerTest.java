package module.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    @Test
    public void downloadsIntoTheDestinationPath() throws Exception {
        byte[] body = "font-bytes".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f/a.ttf", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f/a.ttf";
            File dir = Files.createTempDirectory("dl").toFile();
            String[] result = new String[2];
            DownloadManager.get().download(url, dir.getPath(), new DownloadManager.Callback() {
                @Override
                public void start(String u) {
                }

                @Override
                public void succeed(String u, String path) {
                    result[0] = path;
                }

                @Override
                public void fail(String u, String error) {
                    result[1] = error;
                }
            });
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
            while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(null, result[1]);
            assertEquals(DownloadManager.getDstFilePath(url, dir.getPath()), result[0]);
            assertTrue(result[0].endsWith(".ttf"));
            assertEquals("font-bytes", new String(Files.readAllBytes(new File(result[0]).toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
