package com.selvenor.petalarm.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.net.IApiKt;
import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the camera, card, album and breeding tests. */
abstract class MediaTestBase extends AppTest {

    /** Logs in as mobile, skips the guide, grants storage and camera, and adds a pet named name. */
    static Store.User userWithPet(String mobile, String name) {
        Activity login = login(mobile);
        while (nextStarted(login) != null) {
            // the screens login opened are left behind
        }
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IApiKt.getApi().addPet(null, name, "1", "102", "", "1", "1577836800", "1580515200", "0", 0).blockingFirst();
        return server.store.userByToken(SharedPreferencesUtil.get("token", ""));
    }

    /** The main screen (home page) after start-up, with the pets loaded. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Builds the activity a started (which must be of type cls) from its intent. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertNotNull(cls.getSimpleName() + " was not started", next);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return a;
    }

    /** Clicks the nearest clickable view around the visible text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row at position of the list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The rows of the activity's list (BaseListActivity's rvList). */
    static RecyclerView list(Activity a) {
        return ((com.jude.easyrecyclerview.EasyRecyclerView) a.findViewById(R.id.rvList)).getRecyclerView();
    }

    /** The number of items (not headers or footers) in the activity's list. */
    static int count(Activity a) {
        return ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list(a).getAdapter()).getCount();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A small picture on disk, as a camera or the gallery would give. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the picker the activity started for requestCode with the files, as PictureSelector
     * returns them (path and compressed path set, image MIME type).
     */
    static void pick(Activity a, int requestCode, File... files) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker was started", started);
        org.junit.Assert.assertEquals(requestCode, started.requestCode);
        List<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressPath(f.getPath());
            m.setMimeType("image/png");
            media.add(m);
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle();
    }

    /**
     * PictureSelector ignores a second open within 800 ms of its clock, which stands still under
     * Robolectric; each test step that opens it starts from a cleared clock. It also refuses to
     * open without an image engine, which the app never sets (reported): a no-op one stands in,
     * since its screens don't run here anyway.
     */
    static void allowPicker() throws Exception {
        com.luck.picture.lib.config.PictureSelectionConfig.imageEngine = (com.luck.picture.lib.engine.ImageEngine)
                java.lang.reflect.Proxy.newProxyInstance(MediaTestBase.class.getClassLoader(),
                        new Class<?>[]{com.luck.picture.lib.engine.ImageEngine.class}, (proxy, method, args) -> null);
        Field last = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -100_000L);
    }

    static List<Map<String, Object>> records(Store.User user, String kind) {
        return server.store.list(user, new Store.Kind(kind));
    }
}
