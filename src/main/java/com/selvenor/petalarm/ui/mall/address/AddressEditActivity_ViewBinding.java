/*
 * Wires llAddress and btnSave to the activity's one onClick, which tells them apart by the view it
 * is given. unbind removes both listeners and view references, and throws if it is called again.
 */
package com.selvenor.petalarm.ui.mall.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AddressEditActivity, as ButterKnife would generate it. */
public class AddressEditActivity_ViewBinding implements Unbinder {
    private AddressEditActivity target;
    /**
     * Both view fields are held only so unbind can detach their listeners.
     */
    private View viewllAddress;
    private View viewbtnSave;

    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming "method 'onClick'" when this id is
        // missing, so the binding is never half made.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llAddress, "method 'onClick'");
        viewllAddress = view;
        // Debounced: instances share one enabled flag, so rapid taps on either view reach onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AddressEditActivity target = this.target;
        // The first unbind nulls target, and any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllAddress.setOnClickListener(null);
        viewllAddress = null;
    }
}
