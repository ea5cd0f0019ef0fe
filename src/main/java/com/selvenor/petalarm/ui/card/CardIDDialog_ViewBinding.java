/*
 * Binds a CardIDDialog to a card view the caller supplies. Fifteen views are stored in the
 * dialog's fields, and clicks on the bottom OK button, save-image and share-card views all go to
 * the dialog's onClick(View). The OK button is both a field and a click source, so one lookup is
 * cast for the field, while save-image and share-card take clicks only. unbind may run once and
 * clears every field it set plus all three listeners.
 */
package com.selvenor.petalarm.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class CardIDDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private CardIDDialog target;

  private View btnOkView;

  private View btnSaveImageView;

  private View btnSharedCardView;

  /**
   * The caller passes the root view holding the card. Each required lookup below throws an
   * exception naming the field if its id is absent or, for typed lookups, if the view is of the
   * wrong class.
   */
  public CardIDDialog_ViewBinding(final CardIDDialog target, View source) {
    this.target = target;

    View view;
    // Ids come from two R classes. ctCardLayout, tvYear, tvDay, tvRecommend and the bottom-bar and
    // button ids come from com.selvenor.petalarm.R, the rest from com.torvivan.keepPet.R. Each lookup
    // throws if its id is missing from the source view.
    target.ctCardLayout = Utils.findRequiredViewAsType(source, R.id.ctCardLayout, "field 'ctCardLayout'", ConstraintLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvId, "field 'tvId'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.tvBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_card_bottom_content, "field 'tvBottomContent'", TextView.class);
    // findRequiredView returns the raw View for the listener, and castView then checks that it is
    // a TextView for btnOk, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.btn_card_bottom_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_card_bottom_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBottomSave is only stored and gets no listener, so unbind just nulls it.
    target.llBottomSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llBottomSave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSaveImage, "method 'onClick'");
    btnSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSharedCard, "method 'onClick'");
    btnSharedCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is nulled, so the dialog's view fields can still be
    // cleared below.
    CardIDDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctCardLayout = null;
    target.ivPicture = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvType = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvRecommend = null;
    target.tvId = null;
    target.tvBottomTitle = null;
    target.tvBottomContent = null;
    target.btnOk = null;
    target.llBottomSave = null;

    // The listeners hold the constructor's target parameter, so removing them is what stops clicks
    // reaching the dialog after unbind.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
    btnSharedCardView.setOnClickListener(null);
    btnSharedCardView = null;
  }
}
