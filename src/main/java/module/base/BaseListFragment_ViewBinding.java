/*
 * Binds BaseListFragment's rvList and tvEmptyView to the views with those ids under the given
 * root, and unbind sets them back to null. A missing or wrongly typed view makes
 * findRequiredViewAsType throw, and calling unbind twice throws IllegalStateException.
 */
package module.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", EasyRecyclerView.class);
        target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tvEmptyView, "field 'tvEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvEmptyView = null;
    }
}
