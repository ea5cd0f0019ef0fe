/*
 * Tests the VIP flow for a freshly logged-in user. The tests cover the plan list and prices,
 * buying a plan whose payment fails, the VIP state that a later server-side payment report grants,
 * the storage strip's VIP link, and the upsell dialog. @Before logs in under a new number before
 * each test and keeps that user's store record, which the buy test reads and passes to
 * Payments.reportPaid.
 */
package com.selvenor.petalarm.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.mall.Payments;
import com.selvenor.petalarm.ui.common.PayActivity;
import com.selvenor.petalarm.ui.gallery.fragment.RongLiangFragment;
import com.selvenor.petalarm.ui.stock.StockMainActivity;
import com.selvenor.petalarm.ui.vip.VipActivity;
import com.selvenor.petalarm.ui.vip.VipDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static com.selvenor.petalarm.mall.MallTest.layout;
import static com.selvenor.petalarm.mall.MallTest.payWithAlipay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipTest extends AppTest {

    /**
     * Static, so it keeps counting across the tests in this class and each login gets a new
     * number. The first gives "1370000" + "0001" = "13700000001".
     */
    private static int phone = 0;
    private Store.User user;

    @Before
    public void signIn() {
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        Activity login = login("1370000" + String.format("%04d", ++phone));
        // Looks up the logged-in user's store record through the token that login saved in
        // preferences.
        user = server.store.userByToken(SharedPreferencesUtil.get("token", ""));
        while (nextStarted(login) != null) ;
    }

    @Test
    public void buyingAPlanWithThePaymentUnmadeLeavesTheUserWithoutVip() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        // The server offers three plans, and while no purchase exists the id line reads "You are
        // not a member yet".
        assertEquals(3, ((RecyclerView) vip.findViewById(R.id.rvList)).getAdapter().getItemCount());
        assertEquals("You are not a member yet", ((TextView) vip.findViewById(R.id.tvId)).getText().toString());
        // This build is the google channel: prices are in dollars and the plans show their English fields.
        assertEquals("$12", ((TextView) vip.findViewById(R.id.tvPrice)).getText().toString());
        RecyclerView plans = vip.findViewById(R.id.rvList);
        // MallTest.layout lays the list out first, because RecyclerView has no view holders before
        // layout and findViewHolderForAdapterPosition would return null.
        layout(plans);
        View plan = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1-month membership", ((TextView) plan.findViewById(R.id.tvName)).getText().toString());
        assertEquals("$12", ((TextView) plan.findViewById(R.id.tvUnitPrice)).getText().toString());

        click(vip.findViewById(R.id.btnBuy));
        Intent payIntent = nextStarted(vip);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The buy button creates order 9001 on the server and opens PayActivity with its id.
        assertEquals(9001, payIntent.getIntExtra("order_id", 0));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // The Alipay payment is driven to failure, and the page then gets RESULT_CANCELED the way
        // it would when PayActivity returns.
        payWithAlipay(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        shadowOf(vip).receiveResult(payIntent, Activity.RESULT_CANCELED, null);

        // After the failed payment the level is not 1, the "vip" preference is false, and the page
        // still shows no membership.
        assertNotEquals(1, user.fields.get("level"));
        assertFalse(SharedPreferencesUtil.get("vip", false));
        assertEquals("You are not a member yet", ((TextView) vip.findViewById(R.id.tvId)).getText().toString());

        // Only the payment host's report makes the user VIP; the page reads it from the server.
        assertTrue(Payments.reportPaid(server, user, 9001));
        // A new page is built so that it loads the membership again from the server after
        // reportPaid marked order 9001 paid.
        vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        assertTrue(((TextView) vip.findViewById(R.id.tvId)).getText().toString().startsWith("Valid until"));
        assertTrue(SharedPreferencesUtil.get("vip", false));
    }

    @Test
    public void theStorageStripOffersVipToAUserWithoutIt() {
        StockMainActivity stock = Robolectric.buildActivity(StockMainActivity.class).setup().get();
        idle();
        // The storage strip is the RongLiangFragment that StockMainActivity places in
        // vip_container.
        RongLiangFragment strip = (RongLiangFragment) stock.getSupportFragmentManager().findFragmentById(R.id.vip_container);
        click(strip.getView().findViewById(R.id.tvGoVIP));
        assertEquals(VipActivity.class.getName(), nextStarted(stock).getComponent().getClassName());
    }

    @Test
    public void theUpsellDialogOpensTheVipPageOrJustCloses() {
        Activity host = Robolectric.buildActivity(VipActivity.class).setup().get();
        // VipDialog wraps an Android dialog, which getRaw() returns for finding its buttons and
        // checking whether it is showing.
        VipDialog dialog = new VipDialog(host);
        dialog.show();
        click(dialog.getRaw().findViewById(R.id.btnClose));
        assertFalse(dialog.getRaw().isShowing());
        // Close only dismisses the dialog and starts nothing.
        assertEquals(null, nextStarted(host));

        // A new dialog is shown because the first one was dismissed by its close button.
        dialog = new VipDialog(host);
        dialog.show();
        click(dialog.getRaw().findViewById(R.id.btnOk));
        assertEquals(VipActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
