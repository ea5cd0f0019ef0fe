/*
 * Wires a TextboxInputDialog to its layout. The title, the input field and the cancel and OK
 * buttons are stored on the dialog. The cancel, clear and OK views also send their clicks to the
 * dialog's onClick, and clear has a listener but no field. unbind must follow exactly one bind and
 * removes the four fields and the three listeners.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of TextboxInputDialog, as ButterKnife would generate it. */
public class TextboxInputDialog_ViewBinding implements Unbinder {
    private TextboxInputDialog target;
    private View viewbtnCancel;
    private View viewbtnClear;
    private View viewbtnOk;

    public TextboxInputDialog_ViewBinding(final TextboxInputDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.etInput, "field 'etInput'", android.widget.EditText.class);
        // btnCancel and btnOk are bound here as TextView fields and looked up again below for
        // their click listeners. Both lookups return the same view object, one kept for the
        // dialog's own use and one for clicks.
        target.btnCancel = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.btnCancel, "field 'btnCancel'", android.widget.TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.btnOk, "field 'btnOk'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnCancel, "method 'onClick'");
        viewbtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnClear, "method 'onClick'");
        viewbtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        TextboxInputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.etInput = null;
        // Only the field is cleared here; the cancel view's listener is removed further down
        // through viewbtnCancel, which holds the same object.
        target.btnCancel = null;
        target.btnOk = null;
        viewbtnCancel.setOnClickListener(null);
        viewbtnCancel = null;
        viewbtnClear.setOnClickListener(null);
        viewbtnClear = null;
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
    }
}
