/*
 * Routes taps on the share and copy buttons of a ShareAccountToFriendActivity to the activity's
 * onClick, which gets the tapped view to tell them apart. Unbind detaches both listeners and drops
 * the views; it throws if run twice.
 */
package com.selvenor.petalarm.ui.share_account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareAccountToFriendActivity, as ButterKnife would generate it. */
public class ShareAccountToFriendActivity_ViewBinding implements Unbinder {
    private ShareAccountToFriendActivity target;
    private View viewbtn_share;
    private View viewbtn_copy;

    public ShareAccountToFriendActivity_ViewBinding(final ShareAccountToFriendActivity target, View source) {
        this.target = target;
        View view;
        // Fails at bind time with IllegalStateException when the layout has no such view, rather
        // than leaving the button without a listener.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btn_share, "method 'onClick'");
        viewbtn_share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btn_copy, "method 'onClick'");
        viewbtn_copy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ShareAccountToFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed because each anonymous listener keeps the activity reachable from
        // its view.
        viewbtn_copy.setOnClickListener(null);
        viewbtn_copy = null;
        viewbtn_share.setOnClickListener(null);
        viewbtn_share = null;
    }
}
