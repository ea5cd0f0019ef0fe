/*
 * Robolectric tests of a walk from start to saved result. startWalk logs in, follows the home
 * page's walk button to WalkHomeActivity, grants fine location and starts a walk, then builds
 * WalkingActivity and starts LocationService by hand from the intent the app sent. at() feeds the
 * system LocationManager a position and moves the main looper clock on, so distance and duration
 * come from the positions and the time between them. The tests then check the stored walk, the
 * pages opened after stopping, the rule that short walks are dropped, and the automatic stop at
 * two hours. The @After hook destroys the service when LocationService.Companion.get() still
 * returns an instance.
 */
package com.selvenor.petalarm.walk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.walk.LocationService;
import com.selvenor.petalarm.ui.walk.WalkDetailActivity;
import com.selvenor.petalarm.ui.walk.WalkHomeActivity;
import com.selvenor.petalarm.ui.walk.WalkListActivity;
import com.selvenor.petalarm.ui.walk.WalkRankActivity2;
import com.selvenor.petalarm.ui.walk.WalkingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import module.dao.DbHelper;
import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walks from the home page's walk button: start, fed positions, stop, and the saved walk. */
public class WalkTest extends AppTest {

    /**
     * The store collection that saved walks land in, read per user after each stop.
     */
    private static final Store.Kind WALK = new Store.Kind("walk");
    /**
     * Kept so a test can pause and resume the walk home later and check how it refreshes today's
     * distance.
     */
    private ActivityController<WalkHomeActivity> homeScreen;
    private WalkHomeActivity home;

    private ServiceController<LocationService> service;

    /** The service's EventBus registrations (its own and App's) outlive the test otherwise. */
    @After
    public void stopService() {
        // Skipped when get() returns null, as it can once a walk has already stopped the service.
        if (LocationService.Companion.get() != null) {
            service.destroy();
        }
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the walk home from the home page and starts a walk there. */
    private WalkingActivity startWalk(String mobile) {
        login(mobile);
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.btnWalk));
        Intent next = nextStarted(main);
        assertEquals(WalkHomeActivity.class.getName(), next.getComponent().getClassName());
        // The walk home is built from the exact intent the main page started, so it gets the same
        // extras.
        homeScreen = Robolectric.buildActivity(WalkHomeActivity.class, next).setup();
        home = homeScreen.get();
        idle();

        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted before the start button is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(home.findViewById(R.id.btnWalkStart));
        next = nextStarted(home);
        assertEquals(WalkingActivity.class.getName(), next.getComponent().getClassName());
        WalkingActivity walking = Robolectric.buildActivity(WalkingActivity.class, next).setup().get();
        // Robolectric records startService without running it, so the test takes the recorded
        // intent and creates the service itself, calling startCommand with flags 0 and start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        this.service = Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        idle();
        // Clears the activities recorded during setup, so later nextStarted calls see only what
        // the walk itself starts.
        shadowOf(app).clearNextStartedActivities();
        return walking;
    }

    /** The device reports a position, then time goes on. */
    private static void at(double lat, double lng, int secondsLater) {
        // simulateLocation hands the fix to the listeners registered with this LocationManager.
        // The fix carries the current wall time and elapsed realtime.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        // Moves the main looper clock on by the given seconds and runs every task due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
    }

    @Test
    public void aWalkIsSavedWithItsDistanceAndTimeAndShowsInListAndRank() {
        WalkingActivity walking = startWalk("13920000001");
        // 0.0027 degrees of latitude are about 300 m.
        at(31.2300, 121.4700, 60);
        // Each fix is 0.0027 degrees (about 300 m) north of the one before, with a 60-second gap
        // after the first two. That gives 600 m in 120 s, shown as "0.60km" and "00:02:00"; the
        // third fix adds no time.
        at(31.2327, 121.4700, 60);
        at(31.2354, 121.4700, 0);
        assertEquals("0.60km", text(walking, R.id.tvWalkDistance));
        assertEquals("00:02:00", text(walking, R.id.tvWalkDuration));

        click(walking.findViewById(R.id.btnWalkStop));
        List<Map<String, Object>> walks = server.store.list(server.store.userByField("mobile", "13920000001"), WALK);
        assertEquals(1, walks.size());
        int distance = (Integer) walks.get(0).get("distance");
        // The stored distance is in metres and only has to fall within 5 m of 600, which allows
        // for how the distance between the fixes is computed and rounded.
        assertTrue(String.valueOf(distance), distance >= 595 && distance <= 605);
        assertEquals(120, walks.get(0).get("seconds"));
        assertTrue(walking.isFinishing());

        Intent detail = nextStarted(walking);
        assertEquals(WalkDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WalkDetailActivity.class, detail).setup().get();
        idle();
        assertEquals("0.60km", text(shown, R.id.tvWalkDistance));
        assertEquals("00:02:00", text(shown, R.id.tvWalkDuration));

        // Pausing and resuming the home makes it load today's total again, which now includes the
        // saved walk.
        homeScreen.pause().resume();
        idle();
        assertEquals("0.60km", text(home, R.id.tvWalkToday));

        click(home.findViewById(R.id.btnWalkList));
        // The list page opens from the intent the list button started.
        Activity list = Robolectric.buildActivity(WalkListActivity.class, nextStarted(home)).setup().get();
        idle();
        // The month's header and the walk.
        assertEquals(2, ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) list.findViewById(R.id.rvList)).getAdapter()).getCount());

        click(home.findViewById(R.id.btnWalkRank));
        Intent rank = nextStarted(home);
        assertEquals(WalkRankActivity2.class.getName(), rank.getComponent().getClassName());
        Activity ranks = Robolectric.buildActivity(WalkRankActivity2.class, rank).setup().get();
        idle();
        // The ranking shows the mobile with its middle four digits masked, keeping "139" and
        // "0001".
        assertEquals("139****0001", text(ranks, R.id.tvName1st));
        assertEquals("0.60km", text(ranks, R.id.tvDistance1st));
    }

    @Test
    public void aWalkUnder100MetresIsDroppedAsAppCompleteSays() {
        WalkingActivity walking = startWalk("13920000002");
        // 0.0004 degrees is about 44 m over 90 s, under the 100 m minimum, so stopping saves
        // nothing and a dialog is shown.
        at(31.2300, 121.4700, 90);
        at(31.2304, 121.4700, 0);
        click(walking.findViewById(R.id.btnWalkStop));
        assertTrue(server.store.list(server.store.userByField("mobile", "13920000002"), WALK).isEmpty());
        assertTrue(latestDialog().isShowing());

        latestDialog().dismiss();
        idle();
        // After the dialog is dismissed the page finishes without opening a detail, the local walk
        // table stays empty, and LocationService is recorded as stopped.
        assertTrue(walking.isFinishing());
        assertNull(nextStarted(walking));
        assertTrue(DbHelper.queryWalkList().isEmpty());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    @Test
    public void aWalkStopsItselfAtTwoHoursAndShowsTheNoticeBeforeItsDetail() {
        WalkingActivity walking = startWalk("13920000003");
        at(31.2300, 121.4700, 60);
        // Idling 7200 s after the 60 s already spent reaches 7260 s. The walk stops itself along
        // the way and stores exactly 7200 seconds, not the full time idled.
        at(31.2327, 121.4700, 7200);
        List<Map<String, Object>> walks = server.store.list(server.store.userByField("mobile", "13920000003"), WALK);
        assertEquals(1, walks.size());
        assertEquals(7200, walks.get(0).get("seconds"));
        assertNull(nextStarted(walking)); // the detail waits for the forced-stop notice

        latestDialog().dismiss();
        idle();
        // The detail page opens only after the forced-stop notice is dismissed.
        assertEquals(WalkDetailActivity.class.getName(), nextStarted(walking).getComponent().getClassName());
    }
}
