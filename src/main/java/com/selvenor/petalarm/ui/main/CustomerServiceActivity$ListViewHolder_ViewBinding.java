/*
 * Binds the views of a customer-service list row to the fields of
 * CustomerServiceActivity.ListViewHolder. Each view is looked up in the row, and the lookup fails
 * if a required view is missing or has the wrong type. Clicks on vInfo are routed to the holder's
 * onClick through a debouncing listener. unbind clears every bound field and the listener, and it
 * may be called only once per binding.
 */
package com.selvenor.petalarm.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class CustomerServiceActivity$ListViewHolder_ViewBinding implements Unbinder {
    private CustomerServiceActivity.ListViewHolder target;
    /**
     * Holds the vInfo view so that unbind can detach its click listener after the target's fields
     * have been cleared.
     */
    private View view7f09081c;

    public CustomerServiceActivity$ListViewHolder_ViewBinding(final CustomerServiceActivity.ListViewHolder target,
            View source) {
        this.target = target;
        // tvTime uses the com.torvivan.keepPet R id, matching its @BindView; the other views use
        // com.selvenor.petalarm R.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivAvatarLeft = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivAvatarLeft,
                "field 'ivAvatarLeft'", ImageView.class);
        target.ivAvatarRight = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivAvatarRight,
                "field 'ivAvatarRight'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvText, "field 'tvText'",
                TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage'",
                ImageView.class);
        // vInfo is a plain View, so the untyped lookup is used. The description names both the
        // field and the method, so a missing view reports both.
        View view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.vInfo,
                "field 'vInfo' and method 'onClick'");
        target.vInfo = view;
        view7f09081c = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // reaches the holder's onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.vInfoFrame = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.vInfoFrame,
                "field 'vInfoFrame'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomerServiceActivity.ListViewHolder target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTime = null;
        target.ivAvatarLeft = null;
        target.ivAvatarRight = null;
        target.tvText = null;
        target.ivImage = null;
        target.vInfo = null;
        target.vInfoFrame = null;

        // Removing the listener drops the anonymous listener's reference to the holder.
        view7f09081c.setOnClickListener(null);
        view7f09081c = null;
    }
}
