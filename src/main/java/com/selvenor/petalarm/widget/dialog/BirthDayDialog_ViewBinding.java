/*
 * Looks up four views in the source layout and assigns them to the BirthDayDialog fields. Each
 * lookup throws if the id is missing or the view has the wrong type. unbind nulls those fields and
 * may run only once.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class BirthDayDialog_ViewBinding implements Unbinder {
  private BirthDayDialog target;

  @UiThread
  public BirthDayDialog_ViewBinding(BirthDayDialog target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivPetAvatar, "field 'ivAvatar'", ImageView.class);
    // Unlike the other ids here, which come from com.selvenor.petalarm.R, this id comes from
    // com.torvivan.keepPet.R, and it must still resolve inside source.
    target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvPetName, "field 'tvName'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.consLayout = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'consLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthDayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivClose = null;
    target.consLayout = null;
  }
}
