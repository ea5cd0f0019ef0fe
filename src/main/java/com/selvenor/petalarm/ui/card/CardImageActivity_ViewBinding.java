/*
 * Connects a CardImageActivity to the card it shows. Ten views go into the activity's fields: the
 * layout, the avatar, and text for name, gender, type, year, month, day, recommend and id. Only
 * the save-image and share-card views get click listeners, both routed to onClick(View). There is
 * no picture, bottom bar or OK button as in the dialog bindings. unbind runs once and undoes both
 * parts.
 */
package com.selvenor.petalarm.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class CardImageActivity_ViewBinding implements Unbinder {
  private CardImageActivity target;

  private View btnSaveImageView;

  private View btnSharedCardView;

  /**
   * This form for activities looks up every id under the window's decor view, which holds them
   * only after the layout has been set.
   */
  public CardImageActivity_ViewBinding(CardImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardImageActivity_ViewBinding(final CardImageActivity target, View source) {
    this.target = target;

    View view;
    target.ctCardLayout = Utils.findRequiredViewAsType(source, R.id.ctCardLayout, "field 'ctCardLayout'", ConstraintLayout.class);
    // Avatar, name, gender, type, month and id ids come from com.torvivan.keepPet.R. ctCardLayout,
    // year, day, recommend and the buttons come from com.selvenor.petalarm.R.
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvId, "field 'tvId'", TextView.class);
    // The save-image and share-card views have no activity field, and btnSaveImageView and
    // btnSharedCardView are kept only so unbind can clear their listeners.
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
    // The local copy keeps the activity available for clearing its fields after this.target
    // becomes null, which marks the binding as spent.
    CardImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctCardLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvType = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvRecommend = null;
    target.tvId = null;

    // Removing the listeners also drops the anonymous classes' hold on the captured activity.
    btnSaveImageView.setOnClickListener(null);
    btnSaveImageView = null;
    btnSharedCardView.setOnClickListener(null);
    btnSharedCardView = null;
  }
}
