/*
 * Binds an IconListDialog's rvList field to the RecyclerView with id rvList in source. unbind
 * nulls it and cannot be repeated.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class IconListDialog_ViewBinding implements Unbinder {
  private IconListDialog target;

  @UiThread
  public IconListDialog_ViewBinding(IconListDialog target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconListDialog target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
