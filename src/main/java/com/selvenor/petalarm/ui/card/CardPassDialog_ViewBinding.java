/*
 * Binds a CardPassDialog to a card view the caller supplies. Twelve views are stored in the
 * dialog: layout, picture, avatar, name, id, gender, birthday, description, bottom title and
 * content, OK button and save row. The OK, save-image and share-card views forward clicks to
 * onClick(View). Compared with the CardInfoDialog binding it lacks tvWell, ivCardShu, tvNo,
 * tvNoTag, tvDate and tvDateTag. unbind works once and clears fields and listeners.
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

public final class CardPassDialog_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, and the listeners never read this field.
   */
  private CardPassDialog target;

  private View btnOkView;

  private View btnSaveImageView;

  private View btnSharedCardView;

  /**
   * Lookups run in order, and the first absent or mistyped view throws, leaving the dialog's
   * earlier fields set but returning no binding object.
   */
  public CardPassDialog_ViewBinding(final CardPassDialog target, View source) {
    this.target = target;

    View view;
    target.ctCardLayout = Utils.findRequiredViewAsType(source, R.id.ctCardLayout, "field 'ctCardLayout'", ConstraintLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // Like CardInfoDialog, name, id, gender and birthday use the *Value ids from
    // com.selvenor.petalarm.R. ivPicture and ivAvatar come from com.torvivan.keepPet.R.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameValue, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvIdValue, "field 'tvId'", TextView.class);
    // tvGender is bound to the tvSexValue id, not to a gender-named one.
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvSexValue, "field 'tvGender'", TextView.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tvBirthDayValue, "field 'tvBirthDay'", TextView.class);
    target.tvDesValue = Utils.findRequiredViewAsType(source, R.id.tvDesValue, "field 'tvDesValue'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.tvBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_card_bottom_content, "field 'tvBottomContent'", TextView.class);
    // btnOk is both stored and clickable, so the raw view from one lookup is cast for the field
    // and reused for the listener.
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
    // The local copy lets the dialog's fields be cleared after this.target is nulled, which is
    // what makes a repeated unbind throw.
    CardPassDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctCardLayout = null;
    target.ivPicture = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.tvGender = null;
    target.tvBirthDay = null;
    target.tvDesValue = null;
    target.tvBottomTitle = null;
    target.tvBottomContent = null;
    target.btnOk = null;
    target.llBottomSave = null;

    // Detaching the listeners drops their reference to the captured dialog, and the view fields
    // are nulled so this binding holds no views.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
    btnSharedCardView.setOnClickListener(null);
    btnSharedCardView = null;
  }
}
