/*
 * Binds the six view fields of a pet list row holder by looking up each id in the row's root view,
 * and releases them again on unbind. The constructor fills every field, so it must run before the
 * holder reads them. After unbind the binder forgets its target, so it can be unbound only once.
 */
package com.selvenor.petalarm.ui.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class ChosePetListActivity$ListViewHolder_ViewBinding implements Unbinder {
  private ChosePetListActivity.ListViewHolder target;

  public ChosePetListActivity$ListViewHolder_ViewBinding(ChosePetListActivity.ListViewHolder target, View source) {
    this.target = target;
    // Each lookup throws if the row layout has no view with that id or the view is of another
    // type, so a layout change fails here rather than later.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar_1, "field 'ivAvatar'", ImageView.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.ivChose, "field 'ivChose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.tvDeath = Utils.findRequiredViewAsType(source, R.id.tvDeath, "field 'tvDeath'", TextView.class);
  }

  @Override
  public void unbind() {
    ChosePetListActivity.ListViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so a second unbind call hits the null
    // check and throws.
    this.target = null;

    target.ivAvatar = null;
    target.ivChose = null;
    target.tvName = null;
    target.tvDuration = null;
    target.ivGender = null;
    target.tvDeath = null;
  }
}
