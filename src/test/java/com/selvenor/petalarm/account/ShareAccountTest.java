/*
 * Tests joining another user's book by invite code. Each step logs in under one of the mobile
 * numbers and reopens the shared accounts screen from the settings menu, so the owner and the
 * member take turns on one device. The fake server's store maps saved tokens to users, and me()
 * reads whoever is logged in now. A successful switch makes the saved token resolve to the owner
 * and keeps the member's own token under "token_share".
 */
package com.selvenor.petalarm.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.share_account.ShareAccountActivity;
import com.selvenor.petalarm.ui.share_account.ShareAccountToFriendActivity;
import com.selvenor.petalarm.ui.user.SettingActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import module.base.App;
import module.util.ClipboardUtil;
import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static com.selvenor.petalarm.account.AccountTest.item;
import static com.selvenor.petalarm.account.AccountTest.open;
import static com.selvenor.petalarm.account.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareAccountTest extends AppTest {

    /** Logs in and opens the shared accounts screen from the settings menu. */
    private static ShareAccountActivity shares(String mobile) {
        login(mobile);
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        idle();
        // Row 1 of the settings menu opens the shared accounts screen.
        click(item(settings.findViewById(R.id.rv_menu), 1));
        return open(settings, ShareAccountActivity.class);
    }

    private static String inviteCode(ShareAccountActivity share) {
        click(share.findViewById(R.id.btnInvite));
        Activity invite = open(share, ShareAccountToFriendActivity.class);
        // The code is read from the invite screen that the invite button starts.
        return text(invite, R.id.tv_share_token);
    }

    private static void enterCode(ShareAccountActivity share, String code) {
        click(share.findViewById(R.id.btnPutCode));
        Dialog d = latestDialog();
        ((TextView) d.findViewById(R.id.editEnter)).setText(code);
        click(d.findViewById(com.torvivan.keepPet.R.id.btnOk));
    }

    private static Store.User me() {
        return server.store.userByToken(SharedPreferencesUtil.get("token", ""));
    }

    @Test
    public void aSecondUserJoinsTheBookWithItsInviteCodeAndSwitchesToIt() {
        ShareAccountActivity share = shares("13900000101");
        Store.User owner = me();
        String code = inviteCode(share);
        // Invite codes are exactly eight digits.
        assertTrue(code.matches("\\d{8}"));

        share = shares("13900000102");
        Store.User member = me();
        enterCode(share, code);
        assertEquals(share.getString(R.string.string_already_applied), ShadowToast.getTextOfLatestToast());

        share = shares("13900000101");
        // The owner agrees to the first pending request in their list.
        click(item(share.findViewById(R.id.rvListShare), 0).findViewById(R.id.btnAgree));

        share = shares("13900000102");
        String own = SharedPreferencesUtil.get("token", "");
        // This is the member's book list after the owner agreed, and the first row is the owner's
        // book.
        click(item(share.findViewById(R.id.rvListUsable), 0).findViewById(R.id.btnSwitch));
        assertEquals(owner, me());
        // The member's own token is kept aside under "token_share" and still resolves to the
        // member.
        assertEquals(own, SharedPreferencesUtil.get("token_share", ""));
        assertEquals(member, server.store.userByToken(own));
    }

    @Test
    public void ownCodeAndUnknownCodeAreRefused() {
        ShareAccountActivity share = shares("13900000103");
        String code = inviteCode(share);
        enterCode(share, code);
        assertEquals(share.getString(R.string.string_apply_failed), ShadowToast.getTextOfLatestToast());
        // A code that surely differs from the issued one: "00000000", or "11111111" when the
        // issued code happens to be "00000000".
        enterCode(share, "00000000".equals(code) ? "11111111" : "00000000");
        assertEquals(share.getString(R.string.string_apply_failed), ShadowToast.getTextOfLatestToast());

        share = shares("13900000104");
        enterCode(share, code);
        // The first application by this second user is not checked; only the repeated one must be
        // refused.
        enterCode(share, code);
        assertEquals(share.getString(R.string.string_apply_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCopiedInviteTextOffersToJoinTheBook() {
        ShareAccountActivity share = shares("13900000105");
        Object owner = me().fields.get("nickname");
        String code = inviteCode(share);

        login("13900000106");
        // The clipboard text starts with App.SHARE_TEXT_HEAD and ends with "#" and the code. The
        // next screen built after login reads it and offers to join.
        ClipboardUtil.copy(share, App.SHARE_TEXT_HEAD + " join my book #" + code);
        Robolectric.buildActivity(SettingActivityNew.class).setup();
        idle();
        Dialog offer = latestDialog();
        assertTrue(offer.isShowing());
        // A user without a nickname is expected to show an empty name.
        assertEquals(owner == null ? "" : owner.toString(), ((TextView) offer.findViewById(R.id.tvNickName)).getText().toString());
        // The clipboard is emptied once the offer is shown.
        assertEquals("", ClipboardUtil.getText(share));
        click(offer.findViewById(R.id.btn_apply));
        assertEquals("已申请", ShadowToast.getTextOfLatestToast());

        share = shares("13900000105");
        // The owner's screen lists exactly the one request made from the offer.
        assertEquals(1, AccountTest.count(share.findViewById(R.id.rvListShare)));
    }
}
