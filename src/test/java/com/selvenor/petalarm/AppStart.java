/*
 * Walks through the app's first-run screens under Robolectric with a native graphics mode, so real
 * pixels are drawn. start() launches LaunchActivity, accepts the agreement dialog if it appears,
 * then repeatedly builds whichever activity the current one started. It stops once a screen starts
 * no other activity. For each screen, show() prints the texts of visible TextViews and writes a
 * numbered PNG of the root view.
 */
package com.selvenor.petalarm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.petalarm.ui.login.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity against
 * the local server, follows the screens a first run reaches, prints each one's visible texts and
 * saves a screenshot of it under app/target/screens. Not part of the test run (no Test suffix).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    /**
     * Screenshot counter for the file-name prefix. JUnit makes a new instance for each test, so
     * numbering restarts at 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show("Launch", launch);
        Dialog agreement = latestDialog();
        // Accepting the agreement is what makes LaunchActivity start its next screen; without the
        // click, the loop below would have nothing to follow.
        if (agreement != null && agreement.isShowing()) {
            show("Agreement dialog", agreement.getWindow().getDecorView());
            click(agreement.findViewById(com.torvivan.keepPet.R.id.btnOk));
        }
        Intent next = nextStarted(launch);
        while (next != null) {
            // Throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            show(cls.getSimpleName(), a);
            next = nextStarted(a);
        }
    }

    private void show(String name, Activity a) throws Exception {
        show(name, a.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        // The width is fixed, while the height is only capped, so each image is as tall as its
        // content up to 1920 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // createBitmap rejects a zero size, so an empty layout still yields a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the second screen, named "Agreement dialog", is saved as
        // 02-Agreement_dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(' ', '_')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void collect(View v, StringBuilder out) {
        // Returning before the recursion also skips every descendant of a hidden or gone view.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n   [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
