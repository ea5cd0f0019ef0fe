/*
 * Fills five view fields of an InputTextImageDialog from its layout and routes taps on four views
 * (btnCancel, btnOk, ivImage, btnDelete) to the dialog's single onClick. The constructor fills the
 * fields first and then attaches the listeners; unbind reverses both by nulling the dialog's
 * fields and detaching each listener. Every id must resolve to a view under source for the
 * constructor to finish.
 */
package com.selvenor.petalarm.ui.social.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of InputTextImageDialog, as ButterKnife would generate it. */
public class InputTextImageDialog_ViewBinding implements Unbinder {
    private InputTextImageDialog target;
    private View viewbtnCancel;
    private View viewbtnOk;
    private View viewivImage;
    private View viewbtnDelete;

    public InputTextImageDialog_ViewBinding(final InputTextImageDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType both looks the view up and casts it to the given class, throwing
        // IllegalStateException with the quoted field name if the id is missing or the view has
        // another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.etInput, "field 'etInput'", android.widget.EditText.class);
        target.ivImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage'", android.widget.ImageView.class);
        target.ivVideoPlay = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivVideoPlay, "field 'ivVideoPlay'", android.widget.ImageView.class);
        // btnDelete is stored as a plain View, so any widget type in the layout passes this cast.
        target.btnDelete = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.btnDelete, "field 'btnDelete'", android.view.View.class);
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnCancel, "method 'onClick'");
        viewbtnCancel = view;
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
        // ivImage is looked up a second time for its click binding; the field set above and
        // viewivImage refer to the same view, so onClick receives that view when the image is
        // tapped.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivImage, "method 'onClick'");
        viewivImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Likewise target.btnDelete and viewbtnDelete are the same view, so the dialog can show or
        // hide the delete control through its field while taps still reach onClick.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        InputTextImageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The dialog's view fields are nulled so it holds no views after unbinding; code that
        // reads them afterwards gets null.
        target.tvTitle = null;
        target.etInput = null;
        target.ivImage = null;
        target.ivVideoPlay = null;
        target.btnDelete = null;
        // Listeners are removed in alphabetical order of their fields, not binding order; each
        // removal is independent, so the order has no effect.
        viewbtnCancel.setOnClickListener(null);
        viewbtnCancel = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
        viewivImage.setOnClickListener(null);
        viewivImage = null;
    }
}
