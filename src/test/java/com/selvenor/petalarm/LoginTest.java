/*
 * Login flows run against the shared local server. Each test uses its own phone number because the
 * server lives for the whole test JVM, so accounts created by one test stay visible to the others.
 * Meanwhile, Robolectric resets the app's preferences before every test. Results are read from the
 * token in preferences, the next activity started, the latest toast and the server's user store.
 */
package com.selvenor.petalarm;

import android.app.Activity;
import android.content.Intent;

import com.selvenor.petalarm.ui.login.GuideActivity;
import com.selvenor.petalarm.ui.login.LoginActivity;
import com.selvenor.petalarm.ui.main.CloseAccountActivity;
import com.selvenor.petalarm.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import module.base.App;
import module.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void firstLoginGoesToTheGuideAndLaterOnesToMain() {
        // A fresh account with no guide flag in preferences is sent to GuideActivity.
        Activity login = login("13800000001");
        assertTrue(loggedIn());
        assertEquals(GuideActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // Once the guide counts as seen, the same account lands on MainActivity.
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        login = login("13800000001");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        // A fixed code is passed instead of the one the server logged, so the login must be
        // refused.
        Activity login = login("13800000002", "000000");
        assertFalse(loggedIn());
        assertNull(nextStarted(login));
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReturnsToLogin() {
        login("13800000003");
        App.get().logout(null);
        assertFalse(loggedIn());
        // logout starts the login screen from the application context, so the started intent is
        // recorded on the application rather than on any activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closingTheAccountRemovesItOnTheServer() {
        login("13800000004");
        // Captured first, because closing the account clears the stored token.
        String token = SharedPreferencesUtil.get("token", "");
        Activity close = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        click(close.findViewById(R.id.btnSave));
        // Closing requires a confirmation dialog, and its OK button sends the request.
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertFalse(loggedIn());
        assertNull(server.store.userByToken(token));
    }
}
