/*
 * Connects a ChooseImageDialog to its inflated views. The constructor looks up vpList and tabs and
 * sends taps on btnClear to target.onClick, and unbind later undoes all of it. The constructor
 * must run first, and unbind can be called only once; after it the dialog's fields are null.
 */
package com.selvenor.petalarm.ui.camera.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ChooseImageDialog, as ButterKnife would generate it. */
public class ChooseImageDialog_ViewBinding implements Unbinder {
    private ChooseImageDialog target;
    private View viewbtnClear;

    public ChooseImageDialog_ViewBinding(final ChooseImageDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming "field 'vpList'", if the id
        // is missing or the view is not that class, so a layout change fails here at bind time
        // rather than later.
        target.vpList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.vpList, "field 'vpList'", module.widget.MyViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tabs, "field 'tabs'", android.widget.RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnClear, "method 'onClick'");
        viewbtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseImageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vpList = null;
        target.tabs = null;
        viewbtnClear.setOnClickListener(null);
        viewbtnClear = null;
    }
}
