/*
 * Checks the home screen's birthday greeting. A pet is given a birth date exactly three years
 * before today, and the greeting dialogs are counted across two home visits: the first visit shows
 * one greeting and the second adds none.
 */
package com.selvenor.petalarm.home;

import android.app.Dialog;
import android.widget.TextView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import module.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BirthdayTest extends AppTest {

    private static void home() {
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    /** Greetings shown so far (the dialogs with the greeting's close button). */
    private static long greetings() {
        // A shown dialog counts as a greeting only if it has the greeting's close button, so other
        // dialogs do not skew the count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ivClose) != null).count();
    }

    /** The home greets a pet born on this day, once a day. */
    @Test
    public void theHomeGreetsAPetOnItsBirthdayOnce() {
        login("13970000003");
        Map<String, Object> pet = Screens.addPet(server, "Bobo");
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -3);
        // The same calendar day three years back, stored in seconds rather than milliseconds.
        pet.put("birth_at", born.getTimeInMillis() / 1000);
        home();
        assertEquals(1, greetings());
        Dialog greeting = latestDialog();
        assertEquals("Bobo", ((TextView) greeting.findViewById(R.id.tvPetName)).getText().toString());
        click(greeting.findViewById(R.id.ivClose));
        assertFalse(greeting.isShowing());

        home();
        // The second visit on the same day leaves the count at one.
        assertEquals(1, greetings());
    }
}
