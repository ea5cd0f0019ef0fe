/*
 * Wires the views of ChooseAddressDialog through ButterKnife. The constructor looks up each
 * required view in the inflated source and stores it in the dialog's fields. It routes clicks on
 * the province, city and county labels and on the close button to the dialog's single onClick
 * through debouncing listeners. The four view fields keep those clickable views so that unbind can
 * detach their listeners. unbind then nulls every dialog field, and it may run only once.
 */
package com.selvenor.petalarm.ui.mall.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class AddressEditActivity$ChooseAddressDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private AddressEditActivity.ChooseAddressDialog target;
    private View view7f090729;
    private View view7f090672;
    private View view7f090680;
    private View view7f0900bd;

    public AddressEditActivity$ChooseAddressDialog_ViewBinding(final AddressEditActivity.ChooseAddressDialog target,
            View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from the source layout, so a missing view
        // fails at bind time rather than on first use.
        View view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'onClick'");
        target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
        view7f090729 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The image views get only fields, with no click listener.
        target.ivProvince = Utils.findRequiredViewAsType(source, R.id.ivProvince, "field 'ivProvince'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
        view7f090672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivCity = Utils.findRequiredViewAsType(source, R.id.ivCity, "field 'ivCity'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvCounty, "field 'tvCounty' and method 'onClick'");
        target.tvCounty = Utils.castView(view, R.id.tvCounty, "field 'tvCounty'", TextView.class);
        view7f090680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivCounty = Utils.findRequiredViewAsType(source, R.id.ivCounty, "field 'ivCounty'", ImageView.class);
        target.ivPC = Utils.findRequiredViewAsType(source, R.id.ivPC, "field 'ivPC'", ImageView.class);
        target.ivCC = Utils.findRequiredViewAsType(source, R.id.ivCC, "field 'ivCC'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'",
                RecyclerView.class);
        // btnClose is bound only for its click, so the dialog has no field for it.
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
        view7f0900bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the check and the field clearing use it after
        // this.target is nulled.
        AddressEditActivity.ChooseAddressDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvProvince = null;
        target.ivProvince = null;
        target.tvCity = null;
        target.ivCity = null;
        target.tvCounty = null;
        target.ivCounty = null;
        target.ivPC = null;
        target.ivCC = null;
        target.rvList = null;
        // Listeners are removed before the references are dropped, so these views no longer call
        // back into a released dialog.
        view7f090729.setOnClickListener(null);
        view7f090729 = null;
        view7f090672.setOnClickListener(null);
        view7f090672 = null;
        view7f090680.setOnClickListener(null);
        view7f090680 = null;
        view7f0900bd.setOnClickListener(null);
        view7f0900bd = null;
    }
}
