/*
 * Fills six view fields of a ShareCardDialog, among them a card container, the token text and the
 * QR image. It routes taps on the background and three action rows to the dialog's onClick. The
 * constructor finishes all field lookups before setting listeners. Unbind nulls the fields,
 * removes the four listeners and leaves the binding unusable for a second call.
 */
package com.selvenor.petalarm.ui.share_account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareCardDialog, as ButterKnife would generate it. */
public class ShareCardDialog_ViewBinding implements Unbinder {
    private ShareCardDialog target;
    private View viewbgLayout;
    private View viewllDownload;
    private View viewllWX;
    private View viewllPYQ;

    public ShareCardDialog_ViewBinding(final ShareCardDialog target, View source) {
        this.target = target;
        // bgLayout is looked up again further down as a click target, so the same view is both a
        // field and a listener host; unbind clears each use on its own.
        target.bgLayout = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.bgLayout, "field 'bgLayout'", android.widget.RelativeLayout.class);
        // Typed lookups throw IllegalStateException when the id is missing or the view is not of
        // the given class, so the layout must supply these custom widget types.
        target.llCard = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llCard, "field 'llCard'", com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvNickName, "field 'tvNickName'", android.widget.TextView.class);
        target.tvToken = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvToken, "field 'tvToken'", com.selvenor.petalarm.widget.textview.MainColorTextView.class);
        target.ivQRCode = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivQRCode, "field 'ivQRCode'", android.widget.ImageView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.bgLayout, "method 'onClick'");
        viewbgLayout = view;
        // Every listener here calls the same onClick and passes the tapped view, so the background
        // and the three rows share one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llDownload, "method 'onClick'");
        viewllDownload = view;
        // Debounced like the others: a tap before clicks are re-enabled after the previous one is
        // dropped, which keeps a double tap from running the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llWX, "method 'onClick'");
        viewllWX = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llPYQ, "method 'onClick'");
        viewllPYQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ShareCardDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bgLayout = null;
        target.llCard = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvToken = null;
        target.ivQRCode = null;
        // Each view loses its listener before its reference is dropped, because the listener's
        // captured target would otherwise stay reachable from the view.
        viewbgLayout.setOnClickListener(null);
        viewbgLayout = null;
        viewllDownload.setOnClickListener(null);
        viewllDownload = null;
        viewllPYQ.setOnClickListener(null);
        viewllPYQ = null;
        viewllWX.setOnClickListener(null);
        viewllWX = null;
    }
}
