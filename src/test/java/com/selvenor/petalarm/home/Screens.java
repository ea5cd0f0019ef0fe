package com.selvenor.petalarm.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;
import petalarm.server.LocalServer;
import petalarm.server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Steps the home, pet and plan tests share: tapping list rows and texts, the user's records. */
public final class Screens {

    private Screens() {
    }

    /** Lays the list out (dialogs and lists are not drawn under Robolectric) and taps row pos. */
    public static void clickRow(RecyclerView rv, int pos) {
        row(rv, pos).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list's row pos, after laying the list out. */
    public static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps the view showing text (or its nearest clickable parent). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        if (v == null) throw new AssertionError("No clickable \"" + text + "\"");
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands a picture to the screen as the image picker does (its protected onImageSelected). */
    public static void pickPicture(Object screen) throws Exception {
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(picture());
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Method m = c.getDeclaredMethod("onImageSelected", List.class, List.class);
                m.setAccessible(true);
                m.invoke(screen, paths, new java.util.ArrayList<>());
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no onImageSelected");
    }

    public static Store.User user(LocalServer server) {
        return server.store.userByToken(SharedPreferencesUtil.get("token", ""));
    }

    public static List<Map<String, Object>> records(LocalServer server, String kind) {
        return server.store.list(user(server), new Store.Kind(kind));
    }

    /** A pet of the logged-in user, stored on the server as the app's addPet would. */
    public static Map<String, Object> addPet(LocalServer server, String name) {
        Map<String, Object> pet = new LinkedHashMap<>();
        pet.put("name", name);
        pet.put("avatar", "http://127.0.0.1:1/avatar.png");
        pet.put("sex", 1);
        pet.put("p_pet_type", 2);
        pet.put("pet_type", 0);
        pet.put("birth_at", 1500000000L);
        pet.put("home_at", 1500000000L);
        pet.put("is_death", 0);
        pet.put("sort", records(server, "pet").size());
        return server.store.add(user(server), new Store.Kind("pet"), pet);
    }

    /** A small picture file, as the picker would hand back. */
    public static String picture() throws Exception {
        File f = File.createTempFile("pet", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return f.getAbsolutePath();
    }
}
