// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheelpicker.widget.WheelView;

/** Two independent wheels; the listener gets both picked indexes. */
public class DoublePicker extends WheelPicker {
    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final List<String> mFirst;
    private final List<String> mSecond;
    private int mFirstIndex = 0, mSecondIndex = 0;
    private OnPickListener mListener;
    private WheelView mFirstWheel, mSecondWheel;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        mFirst = new ArrayList<>(firstData);
        mSecond = new ArrayList<>(secondData);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        mFirstIndex = firstIndex;
        mSecondIndex = secondIndex;
    }

    public void setOnPickListener(OnPickListener listener) {
        mListener = listener;
    }

    @Override
    protected View makeCenterView() {
        mFirstWheel = newWheel(mFirst, mFirstIndex);
        mSecondWheel = newWheel(mSecond, mSecondIndex);
        return row(mFirstWheel, mSecondWheel);
    }

    @Override
    protected void onSubmit() {
        mFirstIndex = mFirstWheel.getSelectedIndex();
        mSecondIndex = mSecondWheel.getSelectedIndex();
        if (mListener != null) mListener.onPicked(mFirstIndex, mSecondIndex);
    }
}
