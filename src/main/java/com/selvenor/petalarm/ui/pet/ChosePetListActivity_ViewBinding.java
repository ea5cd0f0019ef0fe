/*
 * Assigns the activity's btnClear field on construction and resets it to null on unbind; no click
 * handling is attached here.
 */
package com.selvenor.petalarm.ui.pet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class ChosePetListActivity_ViewBinding implements Unbinder {
    private ChosePetListActivity target;

    public ChosePetListActivity_ViewBinding(ChosePetListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChosePetListActivity_ViewBinding(ChosePetListActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the view is missing or is not an ImageView.
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's field be cleared after this.target is nulled.
        ChosePetListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClear = null;
    }
}
