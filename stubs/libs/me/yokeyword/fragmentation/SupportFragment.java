// Stand-in for the unserved library Fragmentation (package me.yokeyword.fragmentation): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * androidx Fragment that reports when it becomes visible to the user: resumed, not hidden, its
 * pager page current (user visible hint) and its parent fragment visible. The first time,
 * onLazyInitView runs before onSupportVisible, once per view.
 */
public class SupportFragment extends Fragment {

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
    }

    /** A new view gets its own lazy init when it is next shown. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Return true when the fragment handled the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(shouldBeVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(shouldBeVisible());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(shouldBeVisible());
    }

    private boolean shouldBeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) return false;
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) return ((SupportFragment) parent).supportVisible;
        return parent == null || !parent.isHidden();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                SupportFragment c = (SupportFragment) child;
                c.dispatchVisible(visible && c.shouldBeVisible());
            }
        }
    }
}
