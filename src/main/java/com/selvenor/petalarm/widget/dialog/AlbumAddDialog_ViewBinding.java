/*
 * Connects AlbumAddDialog to its inflated layout. The constructor finds btnNew and btnUpload as
 * ThemeColorButton, stores them in the dialog's fields, and routes clicks on both to the dialog's
 * single onClick, which tells them apart by the view passed in. The same views are also kept in
 * this binding's own fields so that unbind can detach their listeners. unbind clears the dialog's
 * fields and both listeners, and it can run only once.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AlbumAddDialog, as ButterKnife would generate it. */
public class AlbumAddDialog_ViewBinding implements Unbinder {
    private AlbumAddDialog target;
    private View viewbtnUpload;
    private View viewbtnNew;

    public AlbumAddDialog_ViewBinding(final AlbumAddDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // ThemeColorButton; the string names the field in that error.
        target.btnNew = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnNew, "field 'btnNew'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        target.btnUpload = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnUpload, "field 'btnUpload'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnUpload, "method 'onClick'");
        viewbtnUpload = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before it
        // re-enables itself on the main thread, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnNew, "method 'onClick'");
        viewbtnNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AlbumAddDialog target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnNew = null;
        target.btnUpload = null;
        viewbtnNew.setOnClickListener(null);
        viewbtnNew = null;
        viewbtnUpload.setOnClickListener(null);
        viewbtnUpload = null;
    }
}
