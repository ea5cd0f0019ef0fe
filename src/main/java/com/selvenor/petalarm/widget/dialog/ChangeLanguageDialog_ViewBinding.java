/*
 * Binds a ChangeLanguageDialog to its layout. The three language ImageViews become dialog fields.
 * The three language rows and the cancel and OK views each get a debounced listener that calls the
 * dialog's one onClick, which must branch on the clicked view. unbind nulls the fields, removes
 * all five listeners and can run only once.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class ChangeLanguageDialog_ViewBinding implements Unbinder {
  private ChangeLanguageDialog target;

  /**
   * Holds the clickable views so that unbind can clear their listeners. None of them is exposed to
   * the dialog as a field.
   */
  private View clZhView;

  private View clZhTwView;

  private View clEnView;

  private View tvCancelView;

  private View tvOkView;

  @UiThread
  public ChangeLanguageDialog_ViewBinding(final ChangeLanguageDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent or the view is not an
    // ImageView.
    target.ivZH = Utils.findRequiredViewAsType(source, R.id.iv_zh, "field 'ivZH'", ImageView.class);
    target.ivZhTW = Utils.findRequiredViewAsType(source, R.id.iv_zh_tw, "field 'ivZhTW'", ImageView.class);
    target.ivEN = Utils.findRequiredViewAsType(source, R.id.iv_en, "field 'ivEN'", ImageView.class);
    // ButterKnife's debouncing listener drops a click that arrives too soon after a handled one,
    // so a fast double tap reaches onClick once.
    view = Utils.findRequiredView(source, R.id.cl_zh, "method 'onClick'");
    clZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_zh_tw, "method 'onClick'");
    clZhTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_en, "method 'onClick'");
    clEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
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
    ChangeLanguageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This null works as the bound flag checked above.
    this.target = null;

    target.ivZH = null;
    target.ivZhTW = null;
    target.ivEN = null;

    // Detaching the listeners stops the views from holding the dialog after unbind.
    clZhView.setOnClickListener(null);
    clZhView = null;
    clZhTwView.setOnClickListener(null);
    clZhTwView = null;
    clEnView.setOnClickListener(null);
    clEnView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
