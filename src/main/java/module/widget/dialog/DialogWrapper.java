/*
 * Wraps an AppCompatDialog so it can be configured by chained calls and shown. Size setters store
 * a value and immediately call applyLayout, and show() calls it again, so the sizing rules in
 * size() take effect whether they are set before or after showing. applyLayout also clears the
 * window background and decor padding, which leaves the content view as the only visible frame.
 */
package module.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.torvivan.keepPet.R;

/**
 * Builder-style wrapper of a Dialog for Java callers; DialogWrapperKotlin is the Kotlin
 * counterpart. width/height: 0 wraps the content, 0 < x < 1 is that share of the screen, 1 fills it,
 * larger values are pixels, negative values are LayoutParams constants (-1 match, -2 wrap).
 * Settings made after show() apply to the showing dialog.
 */
public class DialogWrapper implements DialogInterface {

    private final Context mContext;
    private final AppCompatDialog mDialog;
    private float mWidth = 0f;
    private float mHeight = 0f;

    /**
     * Falls back to the app's dialog_custom theme.
     */
    public DialogWrapper(Context context) {
        this(context, R.style.dialog_custom);
    }

    public DialogWrapper(Context context, int themeResId) {
        mContext = context;
        mDialog = new AppCompatDialog(context, themeResId);
        // A window feature must be requested before any content is set, so this runs in the
        // constructor, ahead of every contentView call.
        mDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public DialogWrapper contentView(View view) {
        mDialog.setContentView(view);
        return this;
    }

    public DialogWrapper width(float width) {
        mWidth = width;
        // Applying at once is what lets a size change reach a dialog that is already showing.
        applyLayout();
        return this;
    }

    public DialogWrapper height(float height) {
        mHeight = height;
        applyLayout();
        return this;
    }

    public DialogWrapper cancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public DialogWrapper canceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogWrapper onDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public DialogWrapper show() {
        applyLayout();
        mDialog.show();
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * The wrapped dialog.
     */
    public DialogInterface getRaw() {
        return mDialog;
    }

    @Override
    public void dismiss() {
        // Guarded so that dismissing a dialog that was never shown, or is already closed, does
        // nothing. cancel() below has no such guard.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        mDialog.cancel();
    }

    /**
     * getWindow can return null; in that case nothing is applied, and show() tries again later.
     */
    private void applyLayout() {
        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        // With a transparent background and no decor padding, the computed width and height belong
        // to the content view alone.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = size(mWidth, mContext.getResources().getDisplayMetrics().widthPixels);
        params.height = size(mHeight, mContext.getResources().getDisplayMetrics().heightPixels);
        window.setAttributes(params);
    }

    /**
     * Tests are applied in order, so negatives pass through unchanged and exactly 1 wins before
     * the share rule. On a 1080-pixel-wide screen: 0 gives WRAP_CONTENT, 0.8 gives 864, 1 gives
     * MATCH_PARENT, 300.7 gives 300 (truncated), and -2 stays -2.
     */
    static int size(float value, int screen) {
        if (value < 0f) {
            return (int) value;
        }
        if (value == 0f) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (value == 1f) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (value < 1f) {
            return (int) (screen * value);
        }
        return (int) value;
    }
}
