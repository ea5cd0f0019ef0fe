/*
 * Wires a CardPreviewDialog to its views. Six fields are looked up in the source view, and three
 * buttons (confirm, save image, share card) send their taps to the one onClick method, which tells
 * them apart by view id. The btn_card_bottom_ok view is both stored as btnOk and given a listener.
 * unbind nulls the fields and detaches the three listeners; it must follow the constructor and
 * works only once.
 */
package com.selvenor.petalarm.ui.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CardPreviewDialog, as ButterKnife would generate it. */
public class CardPreviewDialog_ViewBinding implements Unbinder {
    private CardPreviewDialog target;
    /**
     * These three hold the clicked views so unbind can remove their listeners; each listener
     * captures target, so without the removal a view would keep the dialog reachable.
     */
    private View viewbtn_card_bottom_ok;
    private View viewbtnSaveImage;
    private View viewbtnSharedCard;

    public CardPreviewDialog_ViewBinding(final CardPreviewDialog target, View source) {
        this.target = target;
        target.ivPicture = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivCardPhoto, "field 'ivPicture'", android.widget.ImageView.class);
        target.ivPictureRadius = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivCardPhotoRadius, "field 'ivPictureRadius'", android.widget.ImageView.class);
        target.llBottomSave = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llSave, "field 'llBottomSave'", android.widget.LinearLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btn_card_bottom_ok, "field 'btnOk'", android.widget.TextView.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_card_bottom_title, "field 'tvBottomTitle'", android.widget.TextView.class);
        target.tvBottomContent = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_card_bottom_content, "field 'tvBottomContent'", android.widget.TextView.class);
        View view;
        // findRequiredView runs again for an id already bound as btnOk; both lookups return the
        // same view, so this listener sits on the button the dialog holds as btnOk.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btn_card_bottom_ok, "method 'onClick'");
        viewbtn_card_bottom_ok = view;
        // DebouncingOnClickListener passes a tap to doClick only when no other debounced tap is
        // being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSaveImage, "method 'onClick'");
        viewbtnSaveImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSharedCard, "method 'onClick'");
        viewbtnSharedCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CardPreviewDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the null check and throws
        // instead of clearing the fields again.
        this.target = null;
        target.ivPicture = null;
        target.ivPictureRadius = null;
        target.llBottomSave = null;
        target.btnOk = null;
        target.tvBottomTitle = null;
        target.tvBottomContent = null;
        viewbtnSaveImage.setOnClickListener(null);
        viewbtnSaveImage = null;
        viewbtnSharedCard.setOnClickListener(null);
        viewbtnSharedCard = null;
        viewbtn_card_bottom_ok.setOnClickListener(null);
        viewbtn_card_bottom_ok = null;
    }
}
