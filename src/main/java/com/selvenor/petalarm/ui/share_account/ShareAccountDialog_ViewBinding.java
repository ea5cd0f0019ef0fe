/*
 * Fills the avatar and nickname views of a ShareAccountDialog and routes taps on its apply button
 * to the dialog's onClick; unbind nulls both fields and removes the listener.
 */
package com.selvenor.petalarm.ui.share_account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareAccountDialog, as ButterKnife would generate it. */
public class ShareAccountDialog_ViewBinding implements Unbinder {
    private ShareAccountDialog target;
    private View viewbtn_apply;

    public ShareAccountDialog_ViewBinding(final ShareAccountDialog target, View source) {
        this.target = target;
        // A missing id or a view of another class makes this throw IllegalStateException while the
        // dialog binds.
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvNickName, "field 'tvNickName'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btn_apply, "method 'onClick'");
        viewbtn_apply = view;
        // Debounced, so repeated quick taps on apply reach onClick once until clicks are
        // re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ShareAccountDialog target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        viewbtn_apply.setOnClickListener(null);
        viewbtn_apply = null;
    }
}
