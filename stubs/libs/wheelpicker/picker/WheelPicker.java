// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wheelpicker.widget.WheelView;

/**
 * A bottom dialog: a header with cancel, an optional title image and submit, then the picker's
 * wheels. Submit hands the wheels' values to the picker's listener, then closes the dialog.
 * The content is rebuilt on every show, from the values set on the picker. The picker holds its
 * dialog rather than being one, so members used inside a caller's apply {} resolve on the caller.
 */
public abstract class WheelPicker {
    /** Called when the header's title image is tapped (the dialog closes first). */
    public interface OnModeChangeListener {
        void onModeChange();
    }

    protected final Activity activity;
    private final Dialog dialog;
    private int mSubmitTextSize = 15;
    private int mCancelTextSize = 15;
    private int mSubmitTextColor = Color.BLACK;
    private int mCancelTextColor = Color.BLACK;
    private boolean mTopLineVisible = true;
    private int mTopHeight = 40;
    private int mDividerColor = Color.LTGRAY;
    private int mTextColorFocus = Color.BLACK;
    private int mTextColorNormal = Color.GRAY;
    private int mTextSize = 16;
    private boolean mCycleDisable = false;
    private int mAnimationStyle = 0;
    private int mTitleImageResource = 0;
    private OnModeChangeListener mModeChangeListener;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setSubmitTextSize(int sizeSp) {
        mSubmitTextSize = sizeSp;
    }

    public void setCancelTextSize(int sizeSp) {
        mCancelTextSize = sizeSp;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    /** The line between the header and the wheels. */
    public void setTopLineVisible(boolean visible) {
        mTopLineVisible = visible;
    }

    /** Header height in dp. */
    public void setTopHeight(int heightDp) {
        mTopHeight = heightDp;
    }

    /** Colour of the line under the header. */
    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    /** Item colours; the platform wheel shows all items in the focus colour. */
    public void setTextColor(int focusColor, int normalColor) {
        mTextColorFocus = focusColor;
        mTextColorNormal = normalColor;
    }

    public void setTextSize(int sizeSp) {
        mTextSize = sizeSp;
    }

    /** true: the wheels stop at their ends instead of wrapping around. */
    public void setCycleDisable(boolean disable) {
        mCycleDisable = disable;
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
    }

    public void setTitleImageResource(int resId) {
        mTitleImageResource = resId;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        mModeChangeListener = listener;
    }

    /** The wheels, side by side; built on every show. */
    protected abstract View makeCenterView();

    /** Reads the wheels and calls the listener. */
    protected abstract void onSubmit();

    protected int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A styled wheel showing items with index selected. */
    protected WheelView newWheel(List<String> items, int selected) {
        WheelView wheel = new WheelView(activity);
        wheel.setItems(items);
        wheel.setSelectedIndex(selected);
        wheel.setWrapSelectorWheel(!mCycleDisable);
        wheel.setTextStyle(mTextSize, mTextColorFocus);
        return wheel;
    }

    /** A horizontal row sharing its width equally among the given wheels. */
    protected LinearLayout row(View... wheels) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (View wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private TextView headerButton(int textRes, int sizeSp, int color) {
        TextView button = new TextView(activity);
        button.setText(textRes);
        button.setTextSize(sizeSp);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = headerButton(android.R.string.cancel, mCancelTextSize, mCancelTextColor);
        cancel.setOnClickListener(v -> dismiss());
        header.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView title = new ImageView(activity);
        if (mTitleImageResource != 0) {
            title.setImageResource(mTitleImageResource);
            title.setOnClickListener(v -> {
                dismiss();
                if (mModeChangeListener != null) mModeChangeListener.onModeChange();
            });
        }
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        TextView submit = headerButton(android.R.string.ok, mSubmitTextSize, mSubmitTextColor);
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        header.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mTopHeight)));

        if (mTopLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(mDividerColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != 0) window.setWindowAnimations(mAnimationStyle);
        dialog.show();
    }
}
