/*
 * Looks up recyclerView and tvDes in the given root view and assigns them to the dialog's fields;
 * unbind clears them again.
 */
package com.selvenor.petalarm.ui.breed.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of BreedFoodDetailDialog, as ButterKnife would generate it. */
public class BreedFoodDetailDialog_ViewBinding implements Unbinder {
    private BreedFoodDetailDialog target;

    public BreedFoodDetailDialog_ViewBinding(final BreedFoodDetailDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.recyclerView, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDes, "field 'tvDes'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        BreedFoodDetailDialog target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.tvDes = null;
    }
}
