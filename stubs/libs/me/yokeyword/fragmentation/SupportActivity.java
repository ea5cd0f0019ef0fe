// Stand-in for the unserved library Fragmentation (package me.yokeyword.fragmentation): only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * AppCompatActivity whose back press goes first to the visible SupportFragments (innermost and
 * last added first); when none of them takes it, the usual back handling runs.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (dispatchBack(getSupportFragmentManager())) return;
        super.onBackPressed();
    }

    private static boolean dispatchBack(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!(f instanceof SupportFragment) || !f.isResumed() || f.isHidden() || !f.getUserVisibleHint()) continue;
            if (dispatchBack(f.getChildFragmentManager())) return true;
            if (((SupportFragment) f).onBackPressedSupport()) return true;
        }
        return false;
    }
}
