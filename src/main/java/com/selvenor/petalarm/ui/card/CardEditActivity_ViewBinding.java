/*
 * Connects a CardEditActivity to its form views. It stores avatar, cut-back image, name, gender,
 * pet type, birthday and recommend views in the activity's fields, and it sends clicks on avatar,
 * cut-back image, gender, pet type, birthday and save to the activity's onClick(View). Lookups run
 * in a fixed order, and the first missing id or wrong view type throws out of the constructor.
 * unbind reverses both parts once.
 */
package com.selvenor.petalarm.ui.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class CardEditActivity_ViewBinding implements Unbinder {
  private CardEditActivity target;

  /**
   * Kept only so unbind can detach the listener, since the activity itself holds this view as
   * ivAvatar.
   */
  private View ivAvatarView;

  private View ivImageCutBackView;

  private View tvGenderView;

  private View tvPetTypeView;

  private View tvBirthdayView;

  /**
   * btnSave has no field on the activity, so this reference is the only handle unbind has on its
   * listener.
   */
  private View btnSaveView;

  /**
   * Looks up ids under the activity window's decor view, so it must run after the layout is set,
   * or the required lookups throw.
   */
  public CardEditActivity_ViewBinding(CardEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardEditActivity_ViewBinding(final CardEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // The listener calls the captured target parameter, which stays reachable after unbind clears
    // this.target, so unbind must also remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivImageCutBack and etRecommend resolve through com.selvenor.petalarm.R, while the other ids
    // here use com.torvivan.keepPet.R. Moving either resource changes which id is looked up.
    view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivImageCutBack, "field 'ivImageCutBack' and method 'onClick'");
    target.ivImageCutBack = Utils.castView(view, com.selvenor.petalarm.R.id.ivImageCutBack, "field 'ivImageCutBack'", ImageView.class);
    ivImageCutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etName and etRecommend are only stored, with no click listener and so no View field of their
    // own.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPetType, "field 'tvPetType' and method 'onClick'");
    target.tvPetType = Utils.castView(view, R.id.tvPetType, "field 'tvPetType'", TextView.class);
    tvPetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRecommend = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etRecommend, "field 'etRecommend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing below once this.target is
    // nulled, and nulling first makes any second call throw.
    CardEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivImageCutBack = null;
    target.etName = null;
    target.tvGender = null;
    target.tvPetType = null;
    target.tvBirthday = null;
    target.etRecommend = null;

    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivImageCutBackView.setOnClickListener(null);
    ivImageCutBackView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
    tvPetTypeView.setOnClickListener(null);
    tvPetTypeView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
