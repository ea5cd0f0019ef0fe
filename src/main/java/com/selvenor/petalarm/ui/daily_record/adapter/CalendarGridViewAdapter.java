/*
 * Supplies the cells of a grid of calendar days, seven per row, from a list of CalendarDate items.
 * Each cell shows the solar day number, up to four note labels, and a circle for today or for the
 * last tapped cell. Today's date is read once in the constructor and compared with each item.
 * Tapping a day stores its position, redraws the grid and opens a NoteListDialog placed by the
 * cell's row and column; the dialog's click listener posts an EventBusRecordBean carrying the date
 * as text.
 */
package com.selvenor.petalarm.ui.daily_record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;
import com.selvenor.petalarm.widget.dialog.NoteListDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import module.bean.CalendarDate;
import module.bean.DailyRecordListBeanNew;
import module.bean.EventBusRecordBean;

import org.greenrobot.eventbus.EventBus;

public class CalendarGridViewAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<CalendarDate> mCalendarListData;
    private Context context;
    /**
     * Grid position of the last tapped cell; -1 means none. setCalendarListData does not reset it,
     * so after the list is swapped the same grid slot stays highlighted.
     */
    private int selectPosition = -1;
    /**
     * These three fields hold the date at construction time and are not refreshed, so an adapter
     * kept past midnight still marks the earlier day as today.
     */
    private int yearNow;
    private int monthNow;
    private int dayNow;


    public CalendarGridViewAdapter(Context context, List<CalendarDate> calendarListData) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mCalendarListData = calendarListData;
        LocalDate d = LocalDate.now();
        yearNow = d.getYear();
        monthNow = d.getMonth().getValue();
        dayNow = d.getDayOfMonth();
    }

    public void setCalendarListData(List<CalendarDate> calendarListData) {
        mCalendarListData = calendarListData;
        notifyDataSetChanged();
    }

    public List<CalendarDate> getListData() {
        return mCalendarListData;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells. getItem and getView index the list directly, so they are
        // only safe while the grid asks for positions below this count.
        return mCalendarListData == null ? 0 : mCalendarListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mCalendarListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int posChild, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // 普通状态
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view; the grid adds the returned view itself.
            view = mLayoutInflater.inflate(R.layout.item_calendar, parent, false);
            holder = new ViewHolder();
            holder.tv_day = view.findViewById(R.id.tv_day);
            holder.mLinearLayoutData = view.findViewById(R.id.linearlayout_data);
            holder.rootView = view.findViewById(R.id.linearlayout_all);
            holder.rlDay = view.findViewById(R.id.rl_day);
            view.setTag(holder);
        } else {
            // 取出holder
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final CalendarDate date = mCalendarListData.get(posChild);


        boolean isToday = false;

        // All three fields must match for the cell to count as today; the same day number in
        // another month does not.
        if (yearNow == date.getSolar().solarYear &&
                monthNow == date.getSolar().solarMonth &&
                dayNow == date.getSolar().solarDay) {
            isToday = true;
        }


        // The day number is always set first, so a recycled cell that showed the today marker gets
        // its number back; the today branch below may overwrite it again.
        holder.tv_day.setText(date.getSolar().solarDay + "");

        // 清除之前添加的数据视图
        holder.mLinearLayoutData.removeAllViews();

        List<String> noteList = date.getNoteList();
        if (noteList != null && !noteList.isEmpty()) {
            // At most four labels are shown: six notes give four labels, two notes give two.
            int maxDisplayCount = Math.min(noteList.size(), 4);
            for (int i = 0; i < maxDisplayCount; i++) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Margins and the corner radius below are raw pixel values, not dp.
                layoutParams.setMargins(0, 2, 0, 2); // 添加上下间距
                relativeLayout.setLayoutParams(layoutParams);

                GradientDrawable drawable = new GradientDrawable();
                // Day parity picks the colour set: day 12 passes true, day 13 passes false.
                // colors.get(i) needs that list to hold at least as many entries as labels shown,
                // up to four.
                List<Integer> colors = ColorManager.getJSBackgroundColorList(date.getSolar().solarDay % 2 == 0);
                drawable.setColor(colors.get(i));
                drawable.setCornerRadius(8);
                relativeLayout.setBackground(drawable);

                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setGravity(Gravity.CENTER);
                textView.setText(noteList.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                textView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                relativeLayout.addView(textView);
                holder.mLinearLayoutData.addView(relativeLayout);
            }
        }

        // The listener is rebound on every bind, so a recycled cell always uses the position it
        // now shows.
        holder.rlDay.setOnClickListener(view1 -> {
            selectPosition = posChild;
            // Row and column come from the position, for example position 17 gives row 2 and
            // column 3.
            int line = posChild / 7;
            int position = posChild % 7;

            // Redrawing moves the selection circle. A tap on today still shows the today circle,
            // because the today branch below is checked first.
            notifyDataSetChanged(); // 更新界面以反映选择的变化

            CalendarDate calendarDate = mCalendarListData.get(posChild);
            List<DailyRecordListBeanNew> recordBeans = calendarDate.getRecordList();

            // A null record list is replaced by an empty one, so the dialog always receives a
            // non-null list.
            if (recordBeans == null || recordBeans.isEmpty()) {
                recordBeans = new ArrayList<>();
            }

            // 创建并显示气泡弹窗
            NoteListDialog balloon = new NoteListDialog(context, view1, posChild, recordBeans);
            balloon.width(0).height(0);
            balloon.showAs(line, position);
            balloon.show();

            // The listener is set after show(). The date text is not zero-padded: month 3 and day
            // 5 give "-3-5" at the end.
            balloon.setClickListener(() -> {
                int year = calendarDate.getSolar().solarYear;
                int month = calendarDate.getSolar().solarMonth;
                int day = calendarDate.getSolar().solarDay;
                EventBus.getDefault().post(new EventBusRecordBean(year + "-" + month + "-" + day));
            });
        });


        // 当前应用的语言
        String language = MultiLanguages.getAppLanguage(context).getLanguage();
        // Today wins over the selection, which wins over a plain cell. The null background clears
        // any circle left on a recycled view.
        if (isToday) {
            holder.rlDay.setBackgroundResource(R.drawable.shape_oval_primary);
            if (!"en".equals(language)) {
                holder.tv_day.setText("今");
            }
        } else if (selectPosition == posChild) {
            holder.rlDay.setBackgroundResource(R.drawable.shape_oval_stroke_w1dp_color2_solid_color5);
        } else {
            holder.rlDay.setBackground(null);
        }


        return view;
    }

    /**
     * Y坐标
     * 如果是第一行弹窗在下面显示，否则弹窗在上面
     */
    private int getY(int line, int locationY, View anchorView, View popupView) {
        // Row 0 puts the popup below the anchor and other rows put it above. With locationY 300,
        // anchor height 50 and popup height 200, row 0 gives 350 and other rows give 50.
        if (line == 0) {
            locationY = locationY + anchorView.getHeight();
        } else {
            locationY = locationY - anchorView.getHeight() - popupView.getHeight();
        }
        return locationY;
    }

    /**
     * X坐标
     * 前三列弹窗从锚点左边开始显示，第四列弹窗右边缘对齐锚点中心，其余列弹窗右边缘对齐锚点左边
     */
    private int getX(int position, int locationX, View anchorView, View popupView) {
        // With locationX 600, anchor width 100 and popup width 250, columns 0–2 keep 600, column 3
        // gives 650 − 250 = 400, and columns 4–6 give 350.
        if (position < 3) {
            // 保持锚点的X坐标
        } else if (position == 3) {
            // 右边缘对齐锚点中心
            int x = locationX + anchorView.getWidth() / 2;
            locationX = x - popupView.getWidth();
        } else {
            // 右边缘对齐锚点左边
            locationX = locationX - popupView.getWidth();
        }
        return locationX;
    }

    /**
     * Caches the cell's child views in the view's tag, so a recycled cell skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        private TextView tv_day;
        private LinearLayout rootView;
        private RelativeLayout rlDay;
        private LinearLayout mLinearLayoutData;
    }
}
