/*
 * Wires click handling for a CardBaseDialog onto a view tree the caller supplies. The save-image
 * and share-card views both forward clicks to the dialog's onClick(View). unbind detaches both
 * listeners and may run only once.
 */
package com.selvenor.petalarm.ui.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public class CardBaseDialog_ViewBinding implements Unbinder {
  private CardBaseDialog target;

  private View btnSaveImageView;

  private View btnSharedCardView;

  public CardBaseDialog_ViewBinding(final CardBaseDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSaveImage, "method 'onClick'");
    btnSaveImageView = view;
    // The listener calls the constructor's captured target parameter rather than the field, so
    // clicks keep reaching the dialog until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSharedCard, "method 'onClick'");
    btnSharedCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
    btnSharedCardView.setOnClickListener(null);
    btnSharedCardView = null;
  }
}
