/*
 * Binds an AlbumTimeLineDialog's rvList field to the RecyclerView with id rvList in source. unbind
 * clears that field and can run only once.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class AlbumTimeLineDialog_ViewBinding implements Unbinder {
  private AlbumTimeLineDialog target;

  @UiThread
  public AlbumTimeLineDialog_ViewBinding(AlbumTimeLineDialog target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumTimeLineDialog target = this.target;
    // this.target acts as the bound flag. Once nulled, any further unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
