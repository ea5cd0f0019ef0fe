package com.selvenor.petalarm.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.user.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.selvenor.petalarm.user.SettingsTest.user;
import static org.junit.Assert.assertEquals;

/** Public profiles and their visitors. */
public class ProfileTest extends AppTest {

    @Test
    public void viewingAProfileShowsItAndLeavesAVisit() {
        login("13950000001");
        int owner = user("13950000001").id;

        login("13950000002");
        Intent other = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("key_user_id", owner);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, other).setup().get();
        idle();
        assertEquals("139****0001", ((TextView) profile.findViewById(R.id.tvNameBig)).getText().toString());

        login("13950000001");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("key_user_id", owner);
        Activity mine = Robolectric.buildActivity(UserProfileActivity.class, own).setup().get();
        idle();
        ((ViewPager) mine.findViewById(R.id.vpList)).setCurrentItem(4);
        idle();
        EasyRecyclerView visitors = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.selvenor.petalarm.ui.user.fragment.VisitorFragment) {
                visitors = f.requireView().findViewById(R.id.rvList);
            }
        }
        // One day's group holding the visitor.
        assertEquals(1, ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) visitors.getAdapter()).getCount());
    }
}
