// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A scroll wheel over a list of strings, reporting the index the user scrolls to. */
public class WheelView extends NumberPicker {
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private List<String> mItems = new ArrayList<>();
    private OnItemSelectListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null) mListener.onSelected(newVal);
        });
    }

    /** Replaces the items (an empty list shows one blank row), keeping the index where it still fits. */
    public void setItems(List<String> items) {
        mItems = new ArrayList<>(items);
        if (mItems.isEmpty()) mItems.add("");
        int index = Math.min(getValue(), mItems.size() - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(mItems.size() - 1);
        setDisplayedValues(mItems.toArray(new String[0]));
        setValue(index);
    }

    /** Moves the wheel to index (clamped to the items) without calling the listener. */
    public void setSelectedIndex(int index) {
        setValue(Math.max(0, Math.min(index, mItems.size() - 1)));
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    /** Text size in sp and the colour of the items (the platform applies them from Android 10). */
    public void setTextStyle(float sizeSp, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
            setTextColor(color);
        }
    }
}
