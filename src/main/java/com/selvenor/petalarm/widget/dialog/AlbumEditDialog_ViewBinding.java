/*
 * Wires an AlbumEditDialog to its layout. The constructor finds five views in source, stores four
 * of them as TextView fields on the dialog, and routes clicks on all five to the dialog's single
 * onClick. unbind reverses this: it clears the dialog fields, detaches each listener and drops the
 * held views. It may be called only once per binding.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class AlbumEditDialog_ViewBinding implements Unbinder {
  private AlbumEditDialog target;

  /**
   * Each clicked view is kept here so that unbind can remove its listener, including tvUpload,
   * which has no dialog field.
   */
  private View createView;

  private View renameView;

  private View orderView;

  private View editView;

  private View uploadView;

  @UiThread
  public AlbumEditDialog_ViewBinding(final AlbumEditDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in its message,
    // when the id is absent. castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    createView = view;
    // ButterKnife's debouncing listener swallows a click that follows a handled one too quickly.
    // onClick must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRename, "field 'tvRename' and method 'onClick'");
    target.tvRename = Utils.castView(view, R.id.tvRename, "field 'tvRename'", TextView.class);
    renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, with no dialog field, so the dialog can react to this view
    // only through onClick.
    view = Utils.findRequiredView(source, R.id.tvUpload, "method 'onClick'");
    uploadView = view;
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
    AlbumEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any cleanup, so a second unbind throws at the check above instead of
    // repeating work.
    this.target = null;

    target.tvCreate = null;
    target.tvRename = null;
    target.tvOrder = null;
    target.tvEdit = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbind.
    createView.setOnClickListener(null);
    createView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    editView.setOnClickListener(null);
    editView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
