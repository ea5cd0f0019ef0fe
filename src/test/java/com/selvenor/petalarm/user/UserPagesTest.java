/*
 * Robolectric tests that log a user in, start one user page directly, and then drive it by typing
 * into its fields and clicking its buttons. The outcome is read back from the fake server's store,
 * from shared preferences, and from the latest toast, dialog or started activity. login, click,
 * idle, smsCode, loggedIn, latestDialog and server come from AppTest, and user and pickImage come
 * from SettingsTest. Each test logs in with its own phone number and looks its record up again by
 * that number.
 */
package com.selvenor.petalarm.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.login.LoginActivity;
import com.selvenor.petalarm.ui.main.ChangePhoneActivity;
import com.selvenor.petalarm.ui.main.FeedbackActivity;
import com.selvenor.petalarm.ui.user.ChangeBacksActivity;
import com.selvenor.petalarm.ui.user.SettingActivity;
import com.selvenor.petalarm.ui.user.UserlevelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static com.selvenor.petalarm.user.SettingsTest.pickImage;
import static com.selvenor.petalarm.user.SettingsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User pages no screen opens: each started directly, after a login. */
public class UserPagesTest extends AppTest {

    /**
     * Casts the view with this id to EditText and replaces its whole text. An id that names any
     * other kind of view throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changingThePhoneNeedsTheCodeSentToTheNewNumber() {
        login("13930000001");
        Activity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(change, R.id.etOldPhone, "13930000001");
        type(change, R.id.etNewPhone, "13930000002");
        click(change.findViewById(R.id.btnNext));
        // Picks a code that cannot match the one the server sent to the new number. If the sent
        // code is "000000" the test uses "111111", and otherwise it uses "000000".
        String wrong = "000000".equals(smsCode("13930000002")) ? "111111" : "000000";
        type(change, R.id.etAuthCode, wrong);
        click(change.findViewById(R.id.btnSave));
        // A wrong code leaves the record under the old number with its mobile unchanged, and the
        // session stays open.
        assertEquals("13930000001", user("13930000001").fields.get("mobile"));
        assertTrue(loggedIn());

        type(change, R.id.etAuthCode, smsCode("13930000002"));
        click(change.findViewById(R.id.btnSave));
        // With the right code the record moves: nothing is found under the old number, the new
        // number's record has the new mobile, and the app is logged out.
        assertNull(user("13930000001"));
        assertEquals("13930000002", user("13930000002").fields.get("mobile"));
        assertFalse(loggedIn());
    }

    @Test
    public void feedbackIsSentOnlyWithContent() {
        login("13930000003");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Content of spaces only counts as empty: nothing is stored under "advice" and the page
        // does not finish.
        type(feedback, R.id.etContent, "   ");
        click(feedback.findViewById(R.id.btnCommit));
        Store.Kind advice = new Store.Kind("advice");
        assertTrue(server.store.list(user("13930000003"), advice).isEmpty());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.etContent, "Please add rabbits");
        type(feedback, R.id.etEmail, "me@example.org");
        click(feedback.findViewById(R.id.btnCommit));
        List<Map<String, Object>> sent = server.store.list(user("13930000003"), advice);
        assertEquals("Please add rabbits", sent.get(0).get("content"));
        assertEquals("me@example.org", sent.get(0).get("email"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void ownPictureBecomesTheSpaceBackground() throws Exception {
        login("13930000004");
        Activity backs = Robolectric.buildActivity(ChangeBacksActivity.class).setup().get();
        pickImage(backs);
        Map<String, Object> profile = user("13930000004").fields;
        // The picked picture is uploaded, and pendantbackground becomes a URL under the server's
        // files/ path while backid is set to the string "0".
        assertTrue(String.valueOf(profile.get("pendantbackground")).startsWith(server.baseUrl() + "files/"));
        assertEquals("0", profile.get("backid"));
    }

    @Test
    public void signingInOnTheLevelPageGivesPointsOncePerDay() {
        login("13930000005");
        Activity level = Robolectric.buildActivity(UserlevelActivity.class).setup().get();
        // Lets the work queued while the page was set up run before the sign button is clicked.
        idle();
        click(level.findViewById(R.id.imagv_sign));
        // The first sign-in of the day adds 5 growth and shows a dialog.
        assertEquals(5, user("13930000005").fields.get("growth"));
        assertTrue(latestDialog().isShowing());

        // A second click on the same day adds nothing, so growth stays 5 and a toast explains why.
        click(level.findViewById(R.id.imagv_sign));
        assertEquals(5, user("13930000005").fields.get("growth"));
        assertEquals("You have already signed in today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderSettingsSharesAndLogsOutOnTheServer() {
        login("13930000006");
        // The token is read before logout so the test can then check that the server no longer
        // resolves it.
        String token = SharedPreferencesUtil.get("token", "");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.llShare));
        // The share card was fetched; sharing is the host's and reports unavailable.
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());

        click(settings.findViewById(R.id.btnLogout));
        assertFalse(loggedIn());
        assertNull(server.store.userByToken(token));
        // Logout also starts LoginActivity, which the application shadow records as the next
        // started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
