/*
 * Tests app paths that lead outside the ordinary screens: settings entries that open web pages, a
 * push notification tap routed by NotifyBroadCastReceiver, UploadService storing a picked photo in
 * a chosen album, the video player opened from the media viewer, and the pet pages with cat and
 * dog tabs. Each test logs in a different mobile number so server records don't overlap, then
 * reads results from Robolectric shadows (loaded web data, started intents, video state) or from
 * the in-process server's store. The upload test alone waits in real time, because the stored
 * photo appears outside the main looper's idle.
 */
package com.selvenor.petalarm.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.manager.NotifyBroadCastReceiver;
import com.selvenor.petalarm.manager.UploadService;
import com.selvenor.petalarm.ui.login.LoginActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.social.PostDetailActivity;
import com.selvenor.petalarm.ui.user.SettingActivity;

import android.view.ViewGroup;
import android.widget.VideoView;

import com.selvenor.petalarm.ui.common.VideoPlayerActivity;
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil;

import module.bean.ResourcesBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import module.common.activity.WebViewActivity;
import module.common.activity.WebViewFatActivity;
import module.net.IApi;
import module.net.IApiKt;
import petalarm.server.Store;

import static com.selvenor.petalarm.user.SettingsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, push taps and the background album upload. */
public class MiscTest extends AppTest {

    @Test
    public void theAgreementPageShowsItsHtml() throws Exception {
        login("13940000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The agreement entry must load the bundled protocol.html asset as data with a base URL,
        // and the privacy entry a remote page by URL.
        click(settings.findViewById(R.id.llProtocol));
        Intent page = nextStarted(settings);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The asset is read as UTF-8 bytes so the comparison is against exactly what the page
        // should hand to the web view.
        String html = new String(readAll(web.getAssets().open("protocol.html")), "UTF-8");
        assertEquals(html, shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals("用户协议", web.getTitle().toString());

        click(settings.findViewById(R.id.llPrivacy));
        web = Robolectric.buildActivity(WebViewActivity.class, nextStarted(settings)).setup().get();
        assertEquals("http://app.example/xieyi/policy.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        // Try-with-resources on the existing stream closes it once all bytes have been read, even
        // if reading throws.
        try (in) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds the intent a notification tap delivers: ACTION_REPLY carrying a JSON push_bean whose
     * extras hold the page type and target id; push(8, "42") gives
     * {"extras":{"page_type":8,"id":"42"}}.
     */
    private static Intent push(int pageType, String id) {
        return new Intent(NotifyBroadCastReceiver.ACTION_REPLY)
                .putExtra("push_bean", "{\"extras\":{\"page_type\":" + pageType + ",\"id\":\"" + id + "\"}}");
    }

    @Test
    public void aPushTapOpensItsPostOverMainOrLoginWhenSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        new NotifyBroadCastReceiver().onReceive(app, push(8, "42"));
        // With no session the tap only leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login("13940000002");
        // Clears the login intent left by the first tap, so the next reads see only the two
        // intents from the signed-in tap.
        shadowOf(app).clearNextStartedActivities();
        new NotifyBroadCastReceiver().onReceive(app, push(8, "42"));
        // The newest first: the post, then the main screen beneath it.
        Intent post = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The id arrives as the JSON string "42" but must reach the post screen as the int extra
        // key_id 42.
        assertEquals(42, post.getIntExtra("key_id", 0));
    }

    @Test
    public void theUploadServicePutsThePhotoInItsAlbum() throws Exception {
        login("13940000003");
        Store.User me = user("13940000003");
        // The album is created directly in the server's store, and its generated id is what the
        // service must file the photo under.
        Map<String, Object> folder = new Store.Kind("folder", "title", "").newRecord();
        folder.put("title", "Walks");
        int folderId = (Integer) server.store.add(me, new Store.Kind("folder"), folder).get("id");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadService.class)
                .putExtra(UploadService.EXTRA_FILE_PATH, photo.getPath())
                .putExtra(UploadService.EXTRA_FOLDER_ID, folderId);
        // Creating the service and sending one start command runs its upload, and the main looper
        // is then advanced by 500 ms of scheduled work.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Store.Kind photos = new Store.Kind("photo");
        // Polls up to 100 times at 50 ms, about 5 seconds, until a photo record exists; if none
        // appears, the size assertion below fails.
        for (int i = 0; i < 100 && server.store.list(me, photos).isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<Map<String, Object>> stored = server.store.list(me, photos);
        assertEquals(1, stored.size());
        assertEquals(folderId, stored.get(0).get("folderid"));
        // The stored image must be a URL under the server's files/ path, showing the file itself
        // was uploaded.
        assertTrue(String.valueOf(stored.get(0).get("image")).startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void aTappedVideoPlaysInThePlayer() {
        login("13940000004");
        Activity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = server.baseUrl() + "files/clip.mp4";
        // Only the second item carries a video URL, and index 1 selects it, so the viewer must
        // open the player rather than an image view.
        List<ResourcesBean> items = java.util.Arrays.asList(
                new ResourcesBean(1, server.baseUrl() + "files/a.png", "", ""),
                new ResourcesBean(2, server.baseUrl() + "files/b.png", url, ""));
        ViewImageVideoUtil.INSTANCE.view(from, items, 1);
        Intent next = nextStarted(from);
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());

        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.mediaPlayer)).getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoPath());
        // Fires the prepared callback by hand, passing null for the player, and playback must then
        // have been started.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    /** The cat tab shows the page it was started with, the dog tab the server's page of the user's dogs. */
    @Test
    public void theCatAndDogTabsShowTheServersPages() throws Exception {
        login("13940000005");
        IApi api = IApiKt.getApi(false);
        // Both pets are added through the app's own API, with blockingFirst waiting for each call,
        // so the server holds one pet for each tab before the cat page is fetched.
        api.addPet(null, "Mimi", "1", "104", null, null, null, null, null, 0).blockingFirst();
        api.addPet(null, "Rex", "2", null, null, null, null, null, null, 0).blockingFirst();
        String catPage = api.getGmHtml(1, "yellow").blockingFirst().string();

        Activity web = Robolectric.buildActivity(WebViewFatActivity.class,
                new Intent().putExtra("key_web_view_content", catPage)).setup().get();
        WebView view = web.findViewById(R.id.webView);
        String cat = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(cat, cat.contains("Mimi (Ragdoll)") && !cat.contains("Rex"));

        click(((ViewGroup) web.findViewById(R.id.tabLayout)).getChildAt(1));
        String dog = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(dog, dog.startsWith("<html>") && dog.contains("Rex") && !dog.contains("Mimi"));
    }
}
