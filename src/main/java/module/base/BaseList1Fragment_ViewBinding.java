/*
 * Binds BaseList1Fragment's rvList, calender and tv_dates fields to the views with matching ids
 * under the given root, and unbind sets them back to null. Utils.findRequiredViewAsType throws if
 * a view is missing or has the wrong type, so the layout must contain all three ids. Because
 * target is cleared on the first unbind, a second call throws IllegalStateException.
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

public class BaseList1Fragment_ViewBinding implements Unbinder {
    private BaseList1Fragment target;

    @UiThread
    public BaseList1Fragment_ViewBinding(BaseList1Fragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", EasyRecyclerView.class);
        target.calender= Utils.findRequiredViewAsType(source, R.id.calender, "field 'calender'", CalendarView.class);
        target.tv_dates= Utils.findRequiredViewAsType(source, R.id.tv_dates, "field 'tv_dates'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseList1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.calender= null;
        target.tv_dates = null;
    }
}
