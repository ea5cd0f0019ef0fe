/*
 * Tests the public profile screen and the individuation screen's card and pendant lists against
 * the in-process server. The profile test switches between two logged-in users: one views the
 * other's profile, which must mask the number and leave the viewer's cached avatar untouched, and
 * the owner then finds that visit on the visitors page. The tap helper builds the individuation
 * screen on a given tab and clicks a row of the matching list fragment; the tests toggle the
 * cached vip flag to check that only a VIP's pick is saved and that anyone else is sent to the VIP
 * screen.
 */
package com.selvenor.petalarm.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.user.UserProfileActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.ui.user.IndividuationActivity;
import com.selvenor.petalarm.ui.user.fragment.CardsListFragment;
import com.selvenor.petalarm.ui.vip.VipActivity;

import module.util.SharedPreferencesUtil;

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
        // The owner's id is taken from the server's user record, so the other user's profile
        // intent points at that account.
        int owner = user("13950000001").id;

        login("13950000002");
        // A known avatar value is cached before viewing another profile, so the test can tell
        // whether that profile's avatar overwrote it.
        SharedPreferencesUtil.put("userHeader", "mine.png");
        Intent other = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("key_user_id", owner);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, other).setup().get();
        idle();
        assertEquals("139****0001", ((TextView) profile.findViewById(R.id.tvNameBig)).getText().toString());
        assertEquals("mine.png", SharedPreferencesUtil.get("userHeader", "")); // still the signed-in user's avatar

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

    /** Taps the item at position on the individuation screen's tab that page shows. */
    private static Activity tap(int tab, Class<?> page, int position) {
        // choseCurrentItem selects which tab the screen opens on; every fragment that is an
        // instance of page gets its row at position clicked.
        Intent cards = new Intent(RuntimeEnvironment.getApplication(), IndividuationActivity.class).putExtra("choseCurrentItem", tab);
        Activity screen = Robolectric.buildActivity(IndividuationActivity.class, cards).setup().get();
        idle();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = ((EasyRecyclerView) f.requireView().findViewById(R.id.rvList)).getRecyclerView();
                // The list is measured and laid out at 1080 by 1920 so a view holder exists for
                // position; without it the lookup returns null.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                click(list.findViewHolderForAdapterPosition(position).itemView);
            }
        }
        return screen;
    }

    @Test
    public void aVipPicksACardAndOthersAreOfferedVip() {
        login("13950000003");
        SharedPreferencesUtil.put("vip", true);
        // As a VIP, the card at position 1 is applied and saved as cardid "2".
        tap(1, CardsListFragment.class, 1);
        click(latestDialog().findViewById(R.id.tvApply));
        assertEquals("2", user("13950000003").fields.get("cardid"));

        SharedPreferencesUtil.put("vip", false);
        // Without VIP, applying the card at position 2 leaves cardid at "2" and starts the VIP
        // screen instead.
        Activity screen = tap(1, CardsListFragment.class, 2);
        click(latestDialog().findViewById(R.id.tvApply));
        assertEquals("2", user("13950000003").fields.get("cardid"));
        assertEquals(VipActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aVipPicksAPendantOnTheDecorationsScreen() {
        login("13950000004");
        SharedPreferencesUtil.put("vip", true);
        Activity screen = tap(0, com.selvenor.petalarm.ui.user.fragment.PendantsListFragment.class, 1);
        click(latestDialog().findViewById(R.id.tvApply));
        assertEquals("2", user("13950000004").fields.get("pendantid"));
        // Applying a pendant also sets RESULT_OK on the screen, so the screen that opened it can
        // tell a pick was made.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }
}
