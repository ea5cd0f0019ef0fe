// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheelpicker.widget.WheelView;

/** One wheel of strings; submit reports the picked index and string. */
public class OptionPicker extends WheelPicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> mItems;
    private final List<OnOptionPickListener> mListeners = new ArrayList<>();
    private int mSelectedIndex = 0;
    private WheelView mWheel;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        mItems = new ArrayList<>(items);
    }

    /** The row shown first; an index outside the list shows the nearest end. */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void addOnOptionPickListener(OnOptionPickListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected View makeCenterView() {
        mWheel = newWheel(mItems, mSelectedIndex);
        return row(mWheel);
    }

    @Override
    protected void onSubmit() {
        mSelectedIndex = mWheel.getSelectedIndex();
        String item = mItems.isEmpty() ? "" : mItems.get(mSelectedIndex);
        for (OnOptionPickListener listener : mListeners) listener.onOptionPicked(mSelectedIndex, item);
    }
}
