/*
 * Binds a pet-list row holder's view fields to views found inside the row's root view, and clears
 * them again later. The constructor looks up each view by id in source, and the holder is kept so
 * unbind can null every field. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.selvenor.petalarm.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selvenor.petalarm.R;

public final class CardChoseActivity$ListViewHolder_ViewBinding implements Unbinder {
  private CardChoseActivity.ListViewHolder target;

  public CardChoseActivity$ListViewHolder_ViewBinding(CardChoseActivity.ListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not the given
    // class; the quoted field name goes into that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar_1, "field 'ivAvatar'", ImageView.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.ivChose, "field 'ivChose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    CardChoseActivity.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.ivAvatar = null;
    target.ivChose = null;
    target.tvName = null;
    target.tvDuration = null;
    target.tvGender = null;
    target.tvType = null;
  }
}
