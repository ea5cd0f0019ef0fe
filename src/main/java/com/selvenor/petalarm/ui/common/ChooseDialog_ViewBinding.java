/*
 * Looks up rvList, a RecyclerView, and vHeader, any View, in a ChooseDialog's source view and
 * stores them on the dialog; nothing here listens for taps. A missing id or a wrong type throws
 * IllegalStateException during construction. unbind sets both fields and the held target to null
 * and throws if it is called a second time.
 */
package com.selvenor.petalarm.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ChooseDialog, as ButterKnife would generate it. */
public class ChooseDialog_ViewBinding implements Unbinder {
    private ChooseDialog target;

    public ChooseDialog_ViewBinding(final ChooseDialog target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.vHeader = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.vHeader, "field 'vHeader'", android.view.View.class);
        View view;
    }

    @Override
    public void unbind() {
        ChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
        target.vHeader = null;
    }
}
