/*
 * Fills PetVarietyListDialog's back icon, search field and list from its layout; the list's id is
 * rv_variety, while its field is recyclerView. This binding attaches no listeners. unbind nulls
 * the three fields once and throws if it is called again.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PetVarietyListDialog, as ButterKnife would generate it. */
public class PetVarietyListDialog_ViewBinding implements Unbinder {
    private PetVarietyListDialog target;

    public PetVarietyListDialog_ViewBinding(final PetVarietyListDialog target, View source) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.iv_back, "field 'ivBack'", android.widget.ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.et_search, "field 'etSearch'", android.widget.EditText.class);
        // Throws at bind time when rv_variety is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rv_variety, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
    }

    @Override
    public void unbind() {
        PetVarietyListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.etSearch = null;
        target.recyclerView = null;
    }
}
