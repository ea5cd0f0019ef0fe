/*
 * Checks the launch screen's two paths on a run with fresh preferences. On the first run, the
 * agreement dialog must be accepted before MainActivity starts and shows HomeFragment. On a later
 * run, the dialog is skipped and the skip button leads to MainActivity.
 */
package com.selvenor.petalarm;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.selvenor.petalarm.ui.login.LaunchActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.main.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import module.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstRunAsksForAgreementThenShowsHome() {
        // Preferences start empty for each test, so the agreement dialog is shown.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog agreement = latestDialog();
        assertTrue(agreement.isShowing());

        // Accepting both records agreementPrivacy and dismisses the dialog before the next screen
        // is started.
        click(agreement.findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertTrue(SharedPreferencesUtil.get("agreementPrivacy", false));
        assertFalse(agreement.isShowing());
        Intent next = nextStarted(launch);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent LaunchActivity actually started. idle() then lets posted work on
        // the main looper, such as the fragment transaction, finish before the container is
        // checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof HomeFragment);
    }

    @Test
    public void laterRunsSkipTheAgreement() {
        // This flag alone is set to simulate a later run, and it keeps the dialog from appearing.
        SharedPreferencesUtil.put("agreementShow", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(null, latestDialog());
        click(launch.findViewById(R.id.btnSkip));
        assertEquals(MainActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
    }
}
