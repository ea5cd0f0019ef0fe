/*
 * Attaches a PetChooseDialog.ListViewHolder's seven view fields to the matching child views of one
 * row view, then detaches them again. The constructor looks up each id and casts the result to the
 * field's type, and ButterKnife fails at once if a view is missing. unbind clears those fields and
 * the stored holder, so it only works once per binding.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class PetChooseDialog$ListViewHolder_ViewBinding implements Unbinder {
    private PetChooseDialog.ListViewHolder target;

    public PetChooseDialog$ListViewHolder_ViewBinding(PetChooseDialog.ListViewHolder target, View source) {
        this.target = target;
        // Child view ids are read from two different R classes, so each id must exist in the row
        // layout under the package it is looked up in.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar_1, "field 'ivAvatar'", ImageView.class);
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.ivChose, "field 'ivChose'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", TextView.class);
        target.tvDeath = Utils.findRequiredViewAsType(source, R.id.tvDeath, "field 'tvDeath'", TextView.class);
    }


    @Override
    public void unbind() {
        PetChooseDialog.ListViewHolder target = this.target;
        // The target field is cleared below, so any second unbind call fails here instead of
        // silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAvatar = null;
        target.ivChose = null;
        target.tvName = null;
        target.tvDuration = null;
        target.tvGender = null;
        target.tvType = null;
        target.tvDeath = null;
    }
}
