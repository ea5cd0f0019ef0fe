/*
 * Binds a CardInfoDialog to a card view the caller supplies. Eighteen views are stored in the
 * dialog: the layout, a title, three images, tag and value texts, a description, the bottom title
 * and content, the OK button and the save row. The OK, save-image and share-card views forward
 * clicks to onClick(View). Several fields take ids named differently from the field, such as
 * tvGender from tvSexValue. unbind runs once, nulling every field and then detaching the three
 * listeners.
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

public final class CardInfoDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are gone and another unbind throws.
   */
  private CardInfoDialog target;

  private View btnOkView;

  private View btnSaveImageView;

  private View btnSharedCardView;

  /**
   * Each typed lookup checks both that the id exists under source and that the view is of the
   * requested class, and it fails with the quoted field description otherwise.
   */
  public CardInfoDialog_ViewBinding(final CardInfoDialog target, View source) {
    this.target = target;

    View view;
    target.ctCardLayout = Utils.findRequiredViewAsType(source, R.id.ctCardLayout, "field 'ctCardLayout'", ConstraintLayout.class);
    // Only ivPicture and ivAvatar resolve through com.torvivan.keepPet.R. Every other id here comes
    // from com.selvenor.petalarm.R, including the *Value text ids.
    target.tvWell = Utils.findRequiredViewAsType(source, R.id.tvTitleWell, "field 'tvWell'", TextView.class);
    target.ivCardShu = Utils.findRequiredViewAsType(source, R.id.ivCardShu, "field 'ivCardShu'", ImageView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // Field and id names do not match one to one: tvNo reads tvNoValue while tvNoTag reads
    // tvNoName, and tvDate and tvDateTag follow the same value and name split.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNoValue, "field 'tvNo'", TextView.class);
    target.tvNoTag = Utils.findRequiredViewAsType(source, R.id.tvNoName, "field 'tvNoTag'", TextView.class);
    target.tvDateTag = Utils.findRequiredViewAsType(source, R.id.tvDateName, "field 'tvDateTag'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDateValue, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameValue, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvIdValue, "field 'tvId'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvSexValue, "field 'tvGender'", TextView.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tvBirthDayValue, "field 'tvBirthDay'", TextView.class);
    target.tvDesValue = Utils.findRequiredViewAsType(source, R.id.tvDesValue, "field 'tvDesValue'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.tvBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_card_bottom_content, "field 'tvBottomContent'", TextView.class);
    // One lookup feeds both the btnOk field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_card_bottom_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_card_bottom_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llBottomSave'", LinearLayout.class);
    // Save-image and share-card take clicks only and have no dialog field, so their views are held
    // here for unbind.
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
    // Copied to a local so the fields can be cleared on the dialog after this.target is nulled.
    CardInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctCardLayout = null;
    target.tvWell = null;
    target.ivCardShu = null;
    target.ivPicture = null;
    target.ivAvatar = null;
    target.tvNo = null;
    target.tvNoTag = null;
    target.tvDateTag = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvId = null;
    target.tvGender = null;
    target.tvBirthDay = null;
    target.tvDesValue = null;
    target.tvBottomTitle = null;
    target.tvBottomContent = null;
    target.btnOk = null;
    target.llBottomSave = null;

    // The listeners capture the constructor's target, so they must be detached for the dialog to
    // stop receiving clicks.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
    btnSharedCardView.setOnClickListener(null);
    btnSharedCardView = null;
  }
}
