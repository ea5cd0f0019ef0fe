package com.selvenor.petalarm.records;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.main.MainActivity;

import org.robolectric.Robolectric;

import module.net.IApiKt;
import module.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.view.ViewGroup;
import android.widget.TextView;

import petalarm.server.Store;

import static org.junit.Assert.assertNotNull;

/** Logs in with one pet and opens the home page, whose tiles and quick-add list start the record areas. */
abstract class HomeAreaTest extends AppTest {

    /** Tile positions on the home grid (FunctionModel.allList). */
    static final int FOOD = 2, STOCK = 3, RECORDS = 4, WEIGHT = 5, MEDICAL = 6;
    /** Quick-add positions (FunctionModel.allDialogList). */
    static final int ADD_RECORD = 1, ADD_WEIGHT = 2;

    MainActivity home;

    /** Logs in as mobile, adds a pet named name on the server and shows the home page. */
    void homeWithPet(String mobile, String name) {
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        SharedPreferencesUtil.put("agreementShow", true);
        login(mobile);
        IApiKt.getApi(false).addPet(null, name, "1", null, null, null, null, null, null, 0).blockingFirst();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        while (nextStarted(home) != null) {
            // drops what the login started
        }
    }

    /** Clicks the item at position of the home list with that id and returns the activity it starts (or null). */
    Intent tap(int listId, int position) {
        RecyclerView rv = home.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(vh);
        click(vh.itemView);
        return nextStarted(home);
    }

    /** Opens the tile's screen as the home page starts it. */
    <T extends Activity> T openTile(int position, Class<T> type) {
        Intent intent = tap(R.id.rvFunc, position);
        assertNotNull(intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** The logged-in user's records of a kind as the server stored them. */
    static List<Map<String, Object>> stored(String kind) {
        Store.User user = server.store.userByToken(SharedPreferencesUtil.get("token", ""));
        return server.store.list(user, new Store.Kind(kind));
    }

    /** The first RecyclerView under root (not the pet bar), laid out at a phone's size. */
    static RecyclerView list(View root) {
        RecyclerView rv = find(root);
        assertNotNull(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView && v.isShown() && !(v instanceof com.selvenor.petalarm.widget.PetListRecyclerView)) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = find(((ViewGroup) v).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    /** The row at position of the first list under root. */
    static View row(View root, int position) {
        RecyclerView.ViewHolder vh = list(root).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, vh);
        return vh.itemView;
    }

    /** Every text shown under root, joined. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Picks n photos (small files on the device) through the app's gallery request, as the picker returns them. */
    static void pickPhotos(module.base.BaseActivity a, int n) throws IOException {
        List<com.luck.picture.lib.entity.LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setPath(f.getPath());
            m.setCompressPath(f.getPath());
            media.add(m);
        }
        org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (nextStarted(a) != null) {
            // drops earlier starts
        }
        a.selectImageGallery(n);
        idle();
        clickText(root(latestDialog()), a.getString(R.string.permission_positive));
        Intent request = nextStarted(a);
        assertNotNull(request);
        org.junit.Assert.assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(),
                request.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(media));
        idle();
    }

    /** Clicks the shown view under root whose text is text (a picker's OK, a list entry). */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        click(v);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View root(android.app.Dialog d) {
        return d.getWindow().getDecorView();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
