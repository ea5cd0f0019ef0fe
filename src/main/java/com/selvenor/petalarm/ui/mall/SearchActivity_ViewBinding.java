/*
 * Connects the btnSearch view of the given root to the activity's onClick through a debounced
 * listener. unbind removes the listener and can be called only once.
 */
package com.selvenor.petalarm.ui.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SearchActivity, as ButterKnife would generate it. */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    /**
     * Kept so unbind clears the listener on the same view it was set on.
     */
    private View viewbtnSearch;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSearch, "method 'onClick'");
        viewbtnSearch = view;
        // The listener captures the final target, so the activity stays reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSearch.setOnClickListener(null);
        viewbtnSearch = null;
    }
}
