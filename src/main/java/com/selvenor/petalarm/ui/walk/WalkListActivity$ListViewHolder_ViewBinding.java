/*
 * Binds the four views of a walk-list row to the matching fields of a ListViewHolder by view id
 * when it is built, and fails at once if any view is missing or has the wrong type. unbind()
 * clears those fields and the stored holder so the row's views are no longer referenced.
 */
package com.selvenor.petalarm.ui.walk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class WalkListActivity$ListViewHolder_ViewBinding implements Unbinder {

    private WalkListActivity.ListViewHolder target;

    public WalkListActivity$ListViewHolder_ViewBinding(WalkListActivity.ListViewHolder target, View source) {
        this.target = target;
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field 'tvDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        WalkListActivity.ListViewHolder target = this.target;
        // A second call to unbind finds the holder already cleared by the first call and throws
        // instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.ivCheck = null;
        target.tvTime = null;
        target.tvDistance = null;
        target.tvDuration = null;
    }
}
