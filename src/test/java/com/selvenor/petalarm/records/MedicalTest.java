/*
 * Drives the medical records screens under Robolectric: each test signs in with one pet, opens the
 * medical tile, works the edit activity the list starts and then checks both the stored "medical"
 * rows and the texts the list shows. Every started Intent is taken with nextStarted and built by
 * hand with Robolectric.buildActivity(...).setup(), so a screen exists only once the test builds
 * it. Two helpers serve the tests: shownPhoto polls an image tile until its photo loads, and
 * wheels gathers a dialog's NumberPickers in view order.
 */
package com.selvenor.petalarm.records;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.medical.MedicalMainActivity;
import com.selvenor.petalarm.ui.medical.MedicalRecordEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalTest extends HomeAreaTest {

    /** A record added from the medical tile shows in its list, then is deleted from its edit screen. */
    @Test
    public void aMedicalRecordIsAddedListedAndDeleted() throws Exception {
        homeWithPet("13811130001", "Mimi");
        MedicalMainActivity main = openTile(MEDICAL, MedicalMainActivity.class);
        click(main.findViewById(R.id.icAdd));
        // setup() runs the create, start and resume steps, so the views looked up next already
        // exist.
        MedicalRecordEditActivity add = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        pickPhotos(add, 1);
        ((TextView) add.findViewById(R.id.etHospital)).setText("City Vet");
        ((TextView) add.findViewById(R.id.etDiagnosis)).setText("Cold");
        // A finishing activity is how an accepted save shows here; a refused save leaves the
        // editor open, as the last test checks.
        click(add.findViewById(R.id.btnSave));
        assertTrue(add.isFinishing());

        List<Map<String, Object>> records = stored("medical");
        assertEquals(1, records.size());
        assertEquals("City Vet", records.get(0).get("hospital"));
        // images holds one entry per picked photo, so a single pick gives a list of size 1.
        assertEquals(1, ((List<?>) records.get(0).get("images")).size());
        // Row 0 is the only record, so its joined texts must carry both the hospital and the
        // diagnosis typed above.
        String shown = texts(row(root(main), 0));
        assertTrue(shown, shown.contains("City Vet") && shown.contains("Cold"));

        click(row(root(main), 0).findViewById(R.id.btnEdit));
        Intent editing = nextStarted(main);
        MedicalRecordEditActivity edit = Robolectric.buildActivity(MedicalRecordEditActivity.class, editing).setup().get();
        Menu menu = shadowOf(edit).getOptionsMenu();
        // Deleting goes through the options menu: item_1's action view holds the clickable image,
        // and the confirm dialog's OK button completes it.
        click(menu.findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        clickText(root(latestDialog()), edit.getString(R.string.btn_ok));
        // After OK the edit screen closes and no medical row is left in the store.
        assertTrue(edit.isFinishing());
        assertTrue(stored("medical").isEmpty());
    }

    /** A record kept at yesterday 23:59:59 can be moved to today, though that hour hasn't come yet. */
    @Test
    public void aRecordFromLastNightCanBeMovedToToday() throws Exception {
        homeWithPet("13811130003", "Kiki");
        MedicalMainActivity main = openTile(MEDICAL, MedicalMainActivity.class);
        click(main.findViewById(R.id.icAdd));
        MedicalRecordEditActivity add = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        pickPhotos(add, 1);
        click(add.findViewById(R.id.btnSave));
        // Calendar.add rolls the month and year as needed, e.g. on the 1st of a month it lands on
        // the last day of the month before.
        Calendar lastNight = Calendar.getInstance();
        lastNight.add(Calendar.DAY_OF_MONTH, -1);
        lastNight.set(Calendar.HOUR_OF_DAY, 23);
        lastNight.set(Calendar.MINUTE, 59);
        lastNight.set(Calendar.SECOND, 59);
        // Dividing by 1000 turns milliseconds into epoch seconds, kept as an int; the row is
        // changed in place, and the read below goes through Number so either numeric type passes.
        stored("medical").get(0).put("happen_at", (int) (lastNight.getTimeInMillis() / 1000));

        // The tile is opened anew so the list loads the changed time.
        main = openTile(MEDICAL, MedicalMainActivity.class);
        click(row(root(main), 0).findViewById(R.id.btnEdit));
        MedicalRecordEditActivity edit = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        click(edit.findViewById(R.id.tvTime));
        // Year, month and day wheels turned to their last entry: today.
        for (NumberPicker wheel : wheels(root(latestDialog()), new ArrayList<>())) {
            int was = wheel.getValue();
            // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
            // called by hand with the old and new values, as a user's turn would.
            wheel.setValue(wheel.getMaxValue());
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, was, wheel.getMaxValue());
        }
        // The date dialog confirms with the platform's ok string, while the delete dialog above
        // uses the app's btn_ok.
        clickText(root(latestDialog()), edit.getString(android.R.string.ok));
        click(edit.findViewById(R.id.btnSave));
        // The latest toast is the failure message, so a refused save reports why.
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        long happenAt = ((Number) stored("medical").get(0).get("happen_at")).longValue();
        // The stored seconds are read in the system zone, the same zone Calendar used, so the date
        // compared is the local date.
        assertEquals(LocalDate.now(), Instant.ofEpochSecond(happenAt).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    /** Two photos, the first deleted: the add tile moves into the second's place and shows no photo under its icon. */
    @Test
    public void theAddTileLeftByADeletedPhotoShowsNoPhoto() throws Exception {
        homeWithPet("13811130004", "Coco");
        MedicalMainActivity main = openTile(MEDICAL, MedicalMainActivity.class);
        click(main.findViewById(R.id.icAdd));
        MedicalRecordEditActivity add = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        pickPhotos(add, 2);
        // shownPhoto waits for each tile to load, so both photos are in place before the delete.
        assertNotNull(shownPhoto(row(root(add), 0)));
        assertNotNull(shownPhoto(row(root(add), 1)));
        click(row(root(add), 0).findViewById(R.id.btnDelete));
        // Position 1 is now the add tile; its ivImage must be empty rather than keep the photo
        // that tile showed before.
        View tile = row(root(add), 1);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.ivAdd).getVisibility());
        assertNull(((ImageView) tile.findViewById(R.id.ivImage)).getDrawable());
    }

    /** The tile's photo once it has loaded, or null when none came within a few seconds. */
    private static Drawable shownPhoto(View tile) throws InterruptedException {
        ImageView image = tile.findViewById(R.id.ivImage);
        // At most 200 rounds of idle plus a 20 ms sleep, about 4 seconds in all; idle runs between
        // sleeps so work posted while waiting gets a chance to run.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // Still null when the loop ran out; the caller's assertNotNull then fails.
        return image.getDrawable();
    }

    /** The date picker's wheels under root, in the order shown. */
    private static List<NumberPicker> wheels(View v, List<NumberPicker> found) {
        // A NumberPicker is collected but not searched inside, so its own child views are never
        // added.
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            // Children are visited in index order, depth first, which gives the wheels in the
            // order they are laid out.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** A record needs a photo (MedicalRecordEditActivity checks it): nothing is sent without one. */
    @Test
    public void aRecordWithoutAPhotoIsRefused() {
        homeWithPet("13811130002", "Rex");
        MedicalMainActivity main = openTile(MEDICAL, MedicalMainActivity.class);
        click(main.findViewById(R.id.icAdd));
        MedicalRecordEditActivity add = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        ((TextView) add.findViewById(R.id.etHospital)).setText("City Vet");
        click(add.findViewById(R.id.btnSave));
        // The editor stays open and nothing is stored, so the missing photo is caught before any
        // save.
        assertTrue(!add.isFinishing());
        assertTrue(stored("medical").isEmpty());
    }
}
