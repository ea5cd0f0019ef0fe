/*
 * Shared helpers for the social tests, built on AppTest's login, click and dialog helpers. A test
 * calls enter to sign in by mobile number and publish to post through the square's editor, then
 * reads the server store through me and lastPost or searches shown views with find, shows and
 * clickText. find walks the view tree depth first and only matches shown TextViews, so hidden
 * views or views inside a hidden parent never match.
 */
package com.selvenor.petalarm.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.social.MessageCenterActivity;
import com.selvenor.petalarm.ui.social.MsgListActivity;
import com.selvenor.petalarm.ui.social.MyFanListActivity;
import com.selvenor.petalarm.ui.social.PostDetailActivity;
import com.selvenor.petalarm.ui.social.PostQaEditActivity;
import com.selvenor.petalarm.ui.square.SquareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the social tests: sign in, find shown texts, publish from the square. */
public abstract class SocialBase extends AppTest {

    /**
     * Store kinds the tests list rows by; other kinds are built inline where they are used.
     */
    static final Store.Kind POST = new Store.Kind("post");
    static final Store.Kind COMMENT = new Store.Kind("comment");

    static Store.User me() {
        // The user is looked up by the token kept in shared preferences, with an empty token when
        // none is saved.
        return server.store.userByToken(SharedPreferencesUtil.get("token", ""));
    }

    static void enter(String mobile) {
        login(mobile);
        // Two preference flags are set right after login, before any screen is built, so the
        // screens built later read them.
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        SharedPreferencesUtil.put("key_permission_location_dialog", -1);
    }

    /** True when a shown TextView under root holds text. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    static String image() throws Exception {
        // A tiny temp file ending in .png; only its path is handed to the editor.
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return f.getPath();
    }

    /** Opens the editor the square's add button leads to and publishes text with one image. */
    static Activity publish(String text) throws Exception {
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        click(square.findViewById(R.id.llAdd));
        click(latestDialog().findViewById(R.id.btnAddPost));
        Intent edit = nextStarted(square);
        assertEquals(PostQaEditActivity.class.getName(), edit.getComponent().getClassName());
        // The picked image arrives as the image_path extra instead of through a gallery pick.
        edit.putExtra("image_path", image());
        Activity editor = Robolectric.buildActivity(PostQaEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.etContent)).setText(text);
        // The toolbar button submits; the editor is returned so callers can check isFinishing or
        // the latest toast.
        click(editor.findViewById(R.id.btnToolbar));
        return editor;
    }

    static Map<String, Object> lastPost(Store.User u) {
        List<Map<String, Object>> posts = server.store.list(u, POST);
        // The last row listed for the user; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return posts.get(posts.size() - 1);
    }

    /** Clicks the nearest clickable view around the shown text. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        // Climbs from the matched text to the first ancestor with a click listener, e.g. from a
        // row's label up to the row itself.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View find(View root, String text) {
        // contains, not equals: "1" matches any shown text holding a 1, and an EditText is a
        // TextView, so typed text matches too.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Children are searched in index order, so the first match found depth first wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View window(Activity a) {
        // The activity's decor view; a dialog has its own window and is searched through that
        // window's decor view.
        return a.getWindow().getDecorView();
    }
}
