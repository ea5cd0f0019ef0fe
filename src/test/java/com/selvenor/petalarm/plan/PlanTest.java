/*
 * Tests reminders from creation through to alarm delivery. Reminder records are checked in the
 * store and alarms in the ShadowAlarmManager. plans() logs in, adds a pet, opens the home page and
 * reaches PlanMainActivity through the first home tile. It keeps that screen's controller so a
 * test can later pause and stop it. addReminder runs the dialog chain from add through type and
 * repeat rule to save. list reads the rows of the fragment in layout_replace.
 */
package com.selvenor.petalarm.plan;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.home.Screens;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.plan.AlarmReceiver;
import com.selvenor.petalarm.ui.plan.PlanMainActivity;
import com.selvenor.petalarm.ui.plan.fragment.PlanListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlanTest extends AppTest {

    /**
     * Holds the last plans() screen's controller so a test can drive its lifecycle after setup.
     */
    private ActivityController<PlanMainActivity> controller;

    /** The reminder screen for a user with one pet, opened from the home's reminder tile. */
    private PlanMainActivity plans(String mobile) {
        login(mobile);
        Screens.addPet(server, "Mimi");
        // Setting the guide flag before the home is built keeps it from routing to the guide.
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Each nextStarted call takes one started intent, so the loop empties the queue before the
        // tile's intent is read.
        while (nextStarted(main) != null) {
            // drop the screens started before the home (login's next screen)
        }
        // The first tile of rvFunc starts the reminder screen, and that intent builds the
        // controller.
        Screens.clickRow(main.findViewById(R.id.rvFunc), 0);
        controller = Robolectric.buildActivity(PlanMainActivity.class, nextStarted(main)).setup();
        idle();
        return controller.get();
    }

    /** Adds a reminder of the first type through the add button; repeatRow picks the repeat rule. */
    private static void addReminder(PlanMainActivity activity, int repeatRow) {
        click(activity.findViewById(R.id.icAdd));
        // Row 0 of the type list picks the first type and opens the edit dialog. The dialog is
        // held in edit because later latestDialog() calls return the repeat chooser on top of it.
        Screens.clickRow(latestDialog().findViewById(R.id.rvList), 0);
        Dialog edit = latestDialog();
        click(edit.findViewById(R.id.llAgain));
        // The repeat row index is what is saved as repeat_type: row 1 gives 1 and row 4 gives 4 in
        // the tests below.
        Screens.clickRow(latestDialog().findViewById(R.id.rvList), repeatRow);
        click(edit.findViewById(R.id.btnSave));
        idle();
    }

    private static RecyclerView list(PlanMainActivity activity) {
        // The list lives in the fragment's view, so it is reached through the fragment manager,
        // not the activity's views.
        PlanListFragment f = (PlanListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_replace);
        return ((com.jude.easyrecyclerview.EasyRecyclerView) f.getView().findViewById(R.id.rvList)).getRecyclerView();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aDailyReminderIsListedWithItsNextTimeAndArmed() {
        PlanMainActivity activity = plans("13800000601");
        addReminder(activity, 1);

        List<Map<String, Object>> saved = Screens.records(server, "plan");
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).get("repeat_type"));
        // start_at is stored in seconds, so multiplying by 1000 gives the milliseconds used for
        // the date text and the alarm.
        long start = ((Number) saved.get(0).get("start_at")).longValue() * 1000L;

        View row = Screens.row(list(activity), 0);
        String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date(start));
        String time = ((TextView) row.findViewById(R.id.tvTime)).getText().toString();
        // The row's time text must end with the start day formatted as yyyy.MM.dd.
        assertTrue(time, time.endsWith(day));
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        // Comparing whole minutes (ms / 60000) lets the alarm match start even if their seconds
        // differ.
        assertEquals(start / 60000, armed.get(0).getTriggerAtMs() / 60000);
    }

    @Test
    public void aListedReminderIsEdited() {
        PlanMainActivity activity = plans("13800000605");
        addReminder(activity, 0);
        Screens.clickRow(list(activity), 0);
        Dialog edit = latestDialog();
        click(edit.findViewById(R.id.llAgain));
        // Choosing row 4 edits the existing reminder, so one record remains, with repeat_type 4.
        Screens.clickRow(latestDialog().findViewById(R.id.rvList), 4);
        click(edit.findViewById(R.id.btnSave));
        List<Map<String, Object>> saved = Screens.records(server, "plan");
        assertEquals(1, saved.size());
        assertEquals(4, saved.get(0).get("repeat_type"));
    }

    @Test
    public void aReminderIsMarkedDoneThenUndone() {
        PlanMainActivity activity = plans("13800000602");
        addReminder(activity, 1);
        click(Screens.row(list(activity), 0).findViewById(R.id.btnMark));
        assertNull(latestDialog().findViewById(R.id.btnClose)); // no Close that nothing handles
        click(latestDialog().findViewById(R.id.btnSave));
        // Saving the mark dialog creates one plan_mark record and flips the row's button to the
        // cancel text.
        assertEquals(1, Screens.records(server, "plan_mark").size());
        TextView mark = Screens.row(list(activity), 0).findViewById(R.id.btnMark);
        assertEquals(activity.getString(R.string.string_plan_cancel_finish), mark.getText().toString());

        click(mark);
        // Confirming the undo deletes the plan_mark record, and the button returns to the
        // to-finish text.
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertTrue(Screens.records(server, "plan_mark").isEmpty());
        mark = Screens.row(list(activity), 0).findViewById(R.id.btnMark);
        assertEquals(activity.getString(R.string.string_plan_to_finish), mark.getText().toString());
    }

    @Test
    public void aDeletedReminderIsGoneAndDisarmed() {
        PlanMainActivity activity = plans("13800000603");
        addReminder(activity, 0);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // A long press opens the action dialog with tv_delete. Confirming removes the record,
        // cancels the alarm and empties the list.
        Screens.row(list(activity), 0).performLongClick();
        idle();
        click(latestDialog().findViewById(R.id.tv_delete));
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertTrue(Screens.records(server, "plan").isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(0, ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list(activity).getAdapter()).getCount());
    }

    // An alarm firing while the app is open raises a dialog named after the reminder's type.
    @Test
    public void aFiringAlarmInTheAppNamesItsType() throws Exception {
        PlanMainActivity activity = plans("13800000606");
        addReminder(activity, 1);
        String row = ((TextView) Screens.row(list(activity), 0).findViewById(R.id.tvName)).getText().toString();
        // The current dialog is kept so the loop below can tell when a new one appears.
        Dialog before = latestDialog();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
        // The receiver's dialog comes asynchronously, so this polls up to 100 times 20 ms (about 2
        // s), idling the main looper each time.
        for (int i = 0; i < 100 && latestDialog() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        // The expected text is the part of the row's name after ": " plus " time". A name "X: Y"
        // gives "Y time".
        assertEquals(row.substring(row.indexOf(": ") + 2) + " time",
                ((TextView) latestDialog().findViewById(R.id.tvType)).getText().toString());
    }

    @Test
    public void aFiringAlarmPostsTheNotificationAndRearmsForTheNextDay() {
        PlanMainActivity activity = plans("13800000604");
        addReminder(activity, 1);
        // Unlike the test above, the screen is paused and stopped before delivery, and this path
        // expects a notification.
        controller.pause().stop();
        // peek keeps the alarm so its trigger time can be compared later.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Delivered as the alarm's broadcast (Robolectric's manifest receivers keep the first test's
        // context, so the receiver is called with this test's application).
        alarms().getNextScheduledAlarm();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(alarm.operation).getSavedIntent());
        idle();

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        String title = String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
        assertTrue(title, title.contains("Mimi"));
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        // Rearming adds exactly one day: the trigger plus 24 × 3600 × 1000 = 86,400,000 ms.
        assertEquals(alarm.getTriggerAtMs() + 24 * 3600 * 1000L, armed.get(0).getTriggerAtMs());
    }
}
