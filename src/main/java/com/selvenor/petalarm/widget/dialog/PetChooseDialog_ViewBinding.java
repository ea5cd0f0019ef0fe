package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PetChooseDialog, as ButterKnife would generate it. */
public class PetChooseDialog_ViewBinding implements Unbinder {
    private PetChooseDialog target;

    public PetChooseDialog_ViewBinding(final PetChooseDialog target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivAvatar_1, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field 'tvDuration'", android.widget.TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", android.widget.TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", android.widget.TextView.class);
        target.tvDeath = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvDeath, "field 'tvDeath'", android.widget.TextView.class);
        target.ivChose = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivChose, "field 'ivChose'", android.widget.ImageView.class);
        View view;
    }

    @Override
    public void unbind() {
        PetChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvDuration = null;
        target.tvGender = null;
        target.tvType = null;
        target.tvDeath = null;
        target.ivChose = null;
    }
}
