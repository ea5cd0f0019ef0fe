/*
 * Binds BreedPetListActivity's btnClear field to the ImageView with id btnClear, looked up in the
 * window's decor view by default, and nulls it again on unbind.
 */
package com.selvenor.petalarm.ui.breed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class BreedPetListActivity_ViewBinding implements Unbinder {
  private BreedPetListActivity target;

  public BreedPetListActivity_ViewBinding(BreedPetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BreedPetListActivity_ViewBinding(BreedPetListActivity target, View source) {
    this.target = target;

    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    BreedPetListActivity target = this.target;
    // A second unbind fails fast rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClear = null;
  }
}
