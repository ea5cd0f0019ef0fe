package module.util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing for an activity, from how much of the window the
 * visible frame leaves uncovered.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    private SoftKeyboardStateListener listener;
    private boolean isOpened = false;

    private KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public KeyboardWatcher setListener(SoftKeyboardStateListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int heightDiff = rootView.getRootView().getHeight() - visible.bottom;
        // More than a quarter of the screen covered counts as the keyboard; less is system bars.
        boolean opened = heightDiff > rootView.getRootView().getHeight() / 4;
        if (opened == isOpened) {
            return;
        }
        isOpened = opened;
        if (listener == null) {
            return;
        }
        if (opened) {
            listener.onSoftKeyboardOpened(heightDiff);
        } else {
            listener.onSoftKeyboardClosed();
        }
    }
}
