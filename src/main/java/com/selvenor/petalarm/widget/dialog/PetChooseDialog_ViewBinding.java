/*
 * Sets PetChooseDialog's rvList to the RecyclerView found in the given layout and nulls it again
 * on unbind. Nothing else is bound, and unbind throws if the binding is already cleared.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PetChooseDialog, as ButterKnife would generate it. */
public class PetChooseDialog_ViewBinding implements Unbinder {
    private PetChooseDialog target;

    public PetChooseDialog_ViewBinding(final PetChooseDialog target, View source) {
        this.target = target;
        // Throws at construction when rvList is missing or is not a RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
    }

    @Override
    public void unbind() {
        PetChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
    }
}
