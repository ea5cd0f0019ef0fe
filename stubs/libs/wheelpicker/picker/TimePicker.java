// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import wheelpicker.widget.WheelView;

/** Hour (0-23) and minute wheels; the listener gets zero-padded numbers ("08", "05"). */
public class TimePicker extends WheelPicker {
    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private int mSelectedHour, mSelectedMinute;
    private OnTimePickListener mListener;
    private WheelView mHourWheel, mMinuteWheel;

    public TimePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        mSelectedHour = now.get(Calendar.HOUR_OF_DAY);
        mSelectedMinute = now.get(Calendar.MINUTE);
    }

    public void setSelectedItem(int hour, int minute) {
        mSelectedHour = hour;
        mSelectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        mListener = listener;
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(String.format(Locale.US, "%02d", i));
        return list;
    }

    @Override
    protected View makeCenterView() {
        mHourWheel = newWheel(numbers(24), mSelectedHour);
        mMinuteWheel = newWheel(numbers(60), mSelectedMinute);
        return row(mHourWheel, mMinuteWheel);
    }

    @Override
    protected void onSubmit() {
        mSelectedHour = mHourWheel.getSelectedIndex();
        mSelectedMinute = mMinuteWheel.getSelectedIndex();
        if (mListener != null) {
            mListener.onTimePicked(String.format(Locale.US, "%02d", mSelectedHour), String.format(Locale.US, "%02d", mSelectedMinute));
        }
    }
}
