/*
 * Fills seven view fields of UserProfileActivity and adds click handling to four views, all looked
 * up in the given source layout. The field lookups run first, and each result is cast to the
 * declared widget class. Each clickable view is then found again, kept in a private field and
 * given a debouncing listener that forwards to the activity's onClick. unbind clears the
 * activity's fields and the listeners, so the activity holds no views from this layout afterwards.
 */
package com.selvenor.petalarm.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of UserProfileActivity, as ButterKnife would generate it. */
public class UserProfileActivity_ViewBinding implements Unbinder {
    private UserProfileActivity target;
    private View viewivAvatarBig;
    private View viewivBtnBackSmall;
    private View viewtvFollow;
    private View viewtvFans;

    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or if the view found is not of the
        // given class, for example if recyclerViewLovePet were a plain ViewGroup.
        target.rvLovePet = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.recyclerViewLovePet, "field 'rvLovePet'", androidx.recyclerview.widget.RecyclerView.class);
        target.ivAvatarBig = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivAvatarBig, "field 'ivAvatarBig'", android.widget.ImageView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvUserId, "field 'tvUserId'", android.widget.TextView.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvFollowNum, "field 'tvFollowNum'", android.widget.TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvFansNum, "field 'tvFansNum'", android.widget.TextView.class);
        target.tvDynamicNum = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvDynamicNum, "field 'tvDynamicNum'", android.widget.TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.collapsingToolbar, "field 'collapsingToolbarLayout'", com.google.android.material.appbar.CollapsingToolbarLayout.class);
        View view;
        // ivAvatarBig is looked up a second time by the same id, so the clickable view is the same
        // ImageView already assigned to target.ivAvatarBig above.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAvatarBig, "method 'onClick'");
        viewivAvatarBig = view;
        // Every listener calls the same target method with the tapped view, and the debouncing
        // base ignores a repeat tap that arrives before its re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivBtnBackSmall, "method 'onClick'");
        viewivBtnBackSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvFollow, "method 'onClick'");
        viewtvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvFans, "method 'onClick'");
        viewtvFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        UserProfileActivity target = this.target;
        // Throws on a second call, because this.target is cleared first and any later unbind fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's fields stops it from reaching these views after unbinding, and
        // code that reads them afterwards gets null.
        target.rvLovePet = null;
        target.ivAvatarBig = null;
        target.tvUserId = null;
        target.tvFollowNum = null;
        target.tvFansNum = null;
        target.tvDynamicNum = null;
        target.collapsingToolbarLayout = null;
        viewivAvatarBig.setOnClickListener(null);
        viewivAvatarBig = null;
        viewivBtnBackSmall.setOnClickListener(null);
        viewivBtnBackSmall = null;
        viewtvFans.setOnClickListener(null);
        viewtvFans = null;
        viewtvFollow.setOnClickListener(null);
        viewtvFollow = null;
    }
}
