/*
 * Binds PetTipDialog's title, content and two-button row, plus three buttons: confirm, cancel and
 * a lone confirm. Clicks on all three buttons go to one onClick that receives the tapped view.
 * Each button view is looked up twice: once, typed, into the dialog's fields, and once, untyped,
 * into this binding's own fields, which unbind uses to remove the listeners. unbind nulls the six
 * dialog fields, detaches the three listeners, and throws if it runs twice.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PetTipDialog, as ButterKnife would generate it. */
public class PetTipDialog_ViewBinding implements Unbinder {
    private PetTipDialog target;
    private View viewtv_confirm;
    private View viewtv_cancel;
    private View viewtv_confirm_only;

    public PetTipDialog_ViewBinding(final PetTipDialog target, View source) {
        this.target = target;
        // tv_confirm, tv_confirm_only and tv_cancel must be TextViews or subclasses, or binding
        // throws. Field names differ from the ids: tv_confirm is btnConfirm, tv_confirm_only is
        // btnOnlyConfirm.
        target.btnConfirm = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_confirm, "field 'btnConfirm'", android.widget.TextView.class);
        target.btnOnlyConfirm = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_confirm_only, "field 'btnOnlyConfirm'", android.widget.TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_cancel, "field 'btnCancel'", android.widget.TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
        // ll_two_button must be a LinearLayout.
        target.llTwoButton = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ll_two_button, "field 'llTwoButton'", android.widget.LinearLayout.class);
        View view;
        // A second lookup of tv_confirm, this time only to attach the click handler and keep the
        // view for unbind.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_confirm, "method 'onClick'");
        viewtv_confirm = view;
        // The debounced listener ignores a repeat tap until it re-arms on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_cancel, "method 'onClick'");
        viewtv_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The lone confirm calls the same onClick as tv_confirm, so the handler must tell the two
        // apart by the view it receives.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_confirm_only, "method 'onClick'");
        viewtv_confirm_only = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PetTipDialog target = this.target;
        // Throws on a second unbind, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnConfirm = null;
        target.btnOnlyConfirm = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llTwoButton = null;
        // Each view's listener is removed on its own, so the order differs from binding without
        // effect.
        viewtv_cancel.setOnClickListener(null);
        viewtv_cancel = null;
        viewtv_confirm.setOnClickListener(null);
        viewtv_confirm = null;
        viewtv_confirm_only.setOnClickListener(null);
        viewtv_confirm_only = null;
    }
}
