/*
 * Binds a HomePetChoseDialog's rvList to a RecyclerView in source, and sends clicks on the
 * pet-manager and pet-add views to the dialog's shared onClick through debounced listeners. unbind
 * clears the list field, removes both listeners and may be called only once.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class HomePetChoseDialog_ViewBinding implements Unbinder {
  private HomePetChoseDialog target;

  /**
   * These two views have no dialog field and are kept only so that unbind can detach their
   * listeners.
   */
  private View tvPetManagerView;

  private View tvPetAddView;

  @UiThread
  public HomePetChoseDialog_ViewBinding(final HomePetChoseDialog target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // These ids come from com.selvenor.petalarm.R while rvList uses com.torvivan.keepPet.R, and the
    // source view must contain all of them.
    view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_pet_manager, "method 'onClick'");
    tvPetManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_pet_add, "method 'onClick'");
    tvPetAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePetChoseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws at the check above.
    this.target = null;

    target.rvList = null;

    // Removing the listeners keeps the views from referencing the dialog after unbind.
    tvPetManagerView.setOnClickListener(null);
    tvPetManagerView = null;
    tvPetAddView.setOnClickListener(null);
    tvPetAddView = null;
  }
}
