/*
 * Binds BaseListJishiFragment's rvList, calender_jishi and tv_dates fields to views found by id
 * under the given root, and unbind nulls them again. The layout must contain all three ids with
 * matching types or findRequiredViewAsType throws.
 */
package module.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;
import com.haibin.calendarview.CalendarView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BaseListJishiFragment_ViewBinding implements Unbinder {
    private BaseListJishiFragment target;

    @UiThread
    public BaseListJishiFragment_ViewBinding(BaseListJishiFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", EasyRecyclerView.class);
        target.calender_jishi= Utils.findRequiredViewAsType(source, R.id.calender_jishi, "field 'calender_jishi'", CalendarView.class);
        target.tv_dates = Utils.findRequiredViewAsType(source, R.id.tv_dates, "field 'tv_dates'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseListJishiFragment target = this.target;
        // target is cleared right after this check, so a second unbind call reaches it and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.calender_jishi= null;
        target.tv_dates = null;
    }
}
