/*
 * Binds the view with id yearRecyclerView into target.rvList and sends clicks on cancelButton to
 * target.onClick. unbind clears the field and detaches the listener.
 */
package module.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of YearListDialog, as ButterKnife would generate it. */
public class YearListDialog_ViewBinding implements Unbinder {
    private YearListDialog target;
    private View viewcancelButton;

    public YearListDialog_ViewBinding(final YearListDialog target, View source) {
        this.target = target;
        // The field name and the layout id differ. The description string names the field, so a
        // lookup error points at rvList.
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.yearRecyclerView, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
        // Required: a layout without cancelButton makes the constructor throw.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.cancelButton, "method 'onClick'");
        viewcancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        YearListDialog target = this.target;
        // A null target means unbind already ran, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
        viewcancelButton.setOnClickListener(null);
        viewcancelButton = null;
    }
}
