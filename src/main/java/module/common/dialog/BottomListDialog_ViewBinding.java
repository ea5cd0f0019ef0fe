/*
 * Looks up the dialog's views in source, stores the list view in target.rvList and wires clicks on
 * tvText to target.onClick. unbind reverses both steps.
 */
package module.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of BottomListDialog, as ButterKnife would generate it. */
public class BottomListDialog_ViewBinding implements Unbinder {
    private BottomListDialog target;
    private View viewtvText;

    public BottomListDialog_ViewBinding(final BottomListDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a broken layout fails at bind time.
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.tvText, "method 'onClick'");
        viewtvText = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        BottomListDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
        // Removing the listener drops the listener's reference to target, so a view that outlives
        // the dialog does not keep the dialog alive.
        viewtvText.setOnClickListener(null);
        viewtvText = null;
    }
}
