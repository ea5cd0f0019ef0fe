/*
 * Fills four ChooseTopicDialog fields from the source layout: an EasyRecyclerView list, close and
 * confirm texts, and a search field. unbind clears those fields and throws if called again.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ChooseTopicDialog_ViewBinding implements Unbinder {
  private ChooseTopicDialog target;

  @UiThread
  public ChooseTopicDialog_ViewBinding(ChooseTopicDialog target, View source) {
    this.target = target;

    // rvList is an id from com.torvivan.keepPet.R, and the view must be an EasyRecyclerView or the
    // cast check throws.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", EasyRecyclerView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvClose, "field 'tvClose'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTopicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.rvList = null;
    target.tvClose = null;
    target.tvConfirm = null;
    target.etSearch = null;
  }
}
