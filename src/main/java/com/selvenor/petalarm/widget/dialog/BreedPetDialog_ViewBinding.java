/*
 * Connects a BreedPetDialog to its layout. It stores a title image, a content text and two buttons
 * in the dialog's fields, and sends clicks from the two buttons and a close view to the dialog's
 * shared onClick. unbind clears the fields and listeners, and throws if it is called twice.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class BreedPetDialog_ViewBinding implements Unbinder {
  private BreedPetDialog target;

  /**
   * These three views are kept only so that unbind can detach their listeners.
   */
  private View btnCommitView;

  private View btnCancelView;

  private View btnCloseView;

  @UiThread
  public BreedPetDialog_ViewBinding(final BreedPetDialog target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from com.torvivan.keepPet.R, while the others here use
    // com.selvenor.petalarm.R. Both kinds must exist in source.
    view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, com.torvivan.keepPet.R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnClose gets no dialog field, only a debounced click routed to onClick.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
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
    BreedPetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before cleanup means a second unbind throws rather than clearing views
    // already released.
    this.target = null;

    target.ivTitle = null;
    target.tvContent = null;
    target.btnCommit = null;
    target.btnCancel = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
