/*
 * Connects the holder's two view fields to views found in an inflated item layout, and clears them
 * again on request. The constructor fills both fields at once, and unbind must come after it and
 * only once.
 */
package com.selvenor.petalarm.ui.type;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout;

public final class CustomizeTypeEditActivity$ListViewHolder_ViewBinding implements Unbinder {
  private CustomizeTypeEditActivity.ListViewHolder target;

  public CustomizeTypeEditActivity$ListViewHolder_ViewBinding(CustomizeTypeEditActivity.ListViewHolder target,
      View source) {
    this.target = target;
    // Each lookup throws an exception naming the field when the view with that id is not found in
    // the source view.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon,
        "field 'ivIcon'", ImageView.class);
    target.circleRl = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.circleRlIcon,
        "field 'circleRl'", CircleBorderRelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomizeTypeEditActivity.ListViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a second unbind call hits the check above instead of nulling the
    // fields again.
    this.target = null;

    target.ivIcon = null;
    target.circleRl = null;
  }
}
