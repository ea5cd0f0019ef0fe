/*
 * Assigns the GrowthAddDialog's pet and date texts, weight unit text, weight input and commit and
 * delete buttons from the source layout. unbind nulls them again and may run only once. No click
 * listeners are set here, so any button handling lives in the dialog itself.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;
import com.selvenor.petalarm.widget.button.ThemeColorButton;
import com.selvenor.petalarm.widget.editText.ThemeColorEditText;

public final class GrowthAddDialog_ViewBinding implements Unbinder {
  private GrowthAddDialog target;

  @UiThread
  public GrowthAddDialog_ViewBinding(GrowthAddDialog target, View source) {
    this.target = target;

    target.tvChosePet = Utils.findRequiredViewAsType(source, R.id.tvChosePet, "field 'tvChosePet'", TextView.class);
    // These ids use com.selvenor.petalarm.R, while tvChosePet and btnDelete use
    // com.torvivan.keepPet.R. All of them must resolve in source.
    target.tvChoseDate = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvChoseDate, "field 'tvChoseDate'", TextView.class);
    target.tvUnitWeight = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvUnitWeight, "field 'tvUnitWeight'", TextView.class);
    target.editWeight = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.editWeight, "field 'editWeight'", ThemeColorEditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnCommit, "field 'btnCommit'", ThemeColorButton.class);
    // The button fields are typed ThemeColorButton, so the layout must use that class or the cast
    // check throws.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ThemeColorButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthAddDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvChosePet = null;
    target.tvChoseDate = null;
    target.tvUnitWeight = null;
    target.editWeight = null;
    target.btnCommit = null;
    target.btnDelete = null;
  }
}
