package com.selvenor.petalarm.ui.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CardChoseActivity, as ButterKnife would generate it. */
public class CardChoseActivity_ViewBinding implements Unbinder {
    private CardChoseActivity target;

    public CardChoseActivity_ViewBinding(final CardChoseActivity target, View source) {
        this.target = target;
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivAvatar_1, "field 'ivAvatar'", android.widget.ImageView.class);
        target.ivChose = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivChose, "field 'ivChose'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field 'tvDuration'", android.widget.TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", android.widget.TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        CardChoseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.ivChose = null;
        target.tvName = null;
        target.tvDuration = null;
        target.tvGender = null;
        target.tvType = null;
    }
}
