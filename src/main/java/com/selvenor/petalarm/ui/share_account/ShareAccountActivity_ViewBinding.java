/*
 * Routes taps on three buttons of a ShareAccountActivity to the activity's single onClick, which
 * receives the tapped view. No fields of the activity are filled. The binding keeps the three
 * views itself, so unbind can remove their listeners and then drop them.
 */
package com.selvenor.petalarm.ui.share_account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareAccountActivity, as ButterKnife would generate it. */
public class ShareAccountActivity_ViewBinding implements Unbinder {
    private ShareAccountActivity target;
    private View viewbtnInvite;
    private View viewbtnPutCode;
    private View viewbtnLogoutShare;

    public ShareAccountActivity_ViewBinding(final ShareAccountActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException naming onClick if the layout lacks this id, so every button
        // must be present before the activity can bind.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnInvite, "method 'onClick'");
        viewbtnInvite = view;
        // The anonymous listener captures the final target parameter; it stays wired to the
        // activity until unbind removes it from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnPutCode, "method 'onClick'");
        viewbtnPutCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnLogoutShare, "method 'onClick'");
        viewbtnLogoutShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ShareAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the first unbind passes the check above; afterwards target stays null.
        this.target = null;
        viewbtnInvite.setOnClickListener(null);
        viewbtnInvite = null;
        viewbtnLogoutShare.setOnClickListener(null);
        viewbtnLogoutShare = null;
        viewbtnPutCode.setOnClickListener(null);
        viewbtnPutCode = null;
    }
}
