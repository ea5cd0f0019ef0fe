/*
 * Checks that an account with an empty mobile field can bind a number, and only with the code the
 * server logged for that number. It first logs in so that requests carry a token, then clears the
 * server-side mobile field. It then drives BindPhoneActivity through a missing number, a wrong
 * code and the right code.
 */
package com.selvenor.petalarm;

import android.widget.TextView;

import com.selvenor.petalarm.home.Screens;
import com.selvenor.petalarm.ui.login.BindPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nothing opens BindPhoneActivity (it follows a third-party sign-in): started directly. */
public class BindPhoneTest extends AppTest {

    @Test
    public void anAccountWithoutAPhoneBindsOneWithItsCode() {
        login("13970000001");
        // This is the server's own record, so the changes the activity makes can be read back from
        // it directly.
        Store.User user = Screens.user(server);
        user.fields.put("mobile", ""); // as an account signed in through a third party
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        TextView send = bind.findViewById(R.id.tvSendAuthCode);
        assertEquals(bind.getString(R.string.string_send_auth_code), send.getText().toString());
        click(send); // no number yet: its hint says what is missing
        assertEquals(bind.getString(R.string.string_hint_phone), ShadowToast.getTextOfLatestToast());
        ((TextView) bind.findViewById(R.id.etPhone)).setText("13970000002");
        click(send);
        // Picks a code guaranteed to differ from the logged one: 111111 if the server logged
        // 000000, otherwise 000000.
        String wrong = "000000".equals(smsCode("13970000002")) ? "111111" : "000000";
        ((TextView) bind.findViewById(R.id.etAuthCode)).setText(wrong);
        click(bind.findViewById(R.id.btnCommit));
        // The refused commit must leave both the server record and the open screen unchanged.
        assertEquals("", user.fields.get("mobile"));
        assertFalse(bind.isFinishing());

        ((TextView) bind.findViewById(R.id.etAuthCode)).setText(smsCode("13970000002"));
        click(bind.findViewById(R.id.btnCommit));
        assertEquals("13970000002", user.fields.get("mobile"));
        // A successful bind also stores the number locally, besides updating the server.
        assertEquals("13970000002", SharedPreferencesUtil.get("key_mobile", ""));
        assertTrue(bind.isFinishing());
    }
}
