// Stand-in for the unserved library StatusBarUtil (package com.jaeger.library): only the members this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar helpers: icon colour (light or dark mode) and a transparent status bar that the
 * content draws under, with a chosen view moved down by the status bar's height.
 */
public class StatusBarUtil {

    private static final Map<View, Boolean> offsetViews = new WeakHashMap<>();

    /** Light status bar icons, for a dark bar. */
    public static void setDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    /** Dark status bar icons, for a light bar. */
    public static void setLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    /** Transparent status bar over the content; needOffsetView is moved below the bar. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        makeTransparent(activity);
        if (needOffsetView == null) return;
        // Moved only once, however often this is called for the same view.
        if (offsetViews.put(needOffsetView, Boolean.TRUE) != null) return;
        int offset = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += offset;
            needOffsetView.setLayoutParams(lp);
        } else {
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + offset,
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
    }

    /** Transparent status bar over a DrawerLayout and its panes. */
    public static void setTransparentForDrawerLayout(Activity activity, DrawerLayout drawerLayout) {
        makeTransparent(activity);
        drawerLayout.setFitsSystemWindows(false);
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            drawerLayout.getChildAt(i).setFitsSystemWindows(false);
        }
    }

    private static void makeTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
