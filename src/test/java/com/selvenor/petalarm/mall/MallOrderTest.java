/*
 * Drives the mall's after-payment flows through the real screens under Robolectric against the
 * in-process server, checking both what the screens show and what the server's store holds. Each
 * test signs a new user in, builds orders with MallTest's helpers and paidOrder (buy now, pay with
 * Alipay, report the payment), and moves them on server-side with MallRoutes.ship. It then builds
 * each screen from the intent the previous one started and taps through order tabs, the order
 * detail, rating and the goods' reviews. The order helper reads an order back from the store, so
 * the status numbers asserted are the server's: 3 after delivery is taken, 4 after the order is
 * rated.
 */
package com.selvenor.petalarm.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.common.PayActivity;
import com.selvenor.petalarm.ui.mall.CartActivity;
import com.selvenor.petalarm.ui.mall.fragment.MallOrderListFragment;
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity;
import com.selvenor.petalarm.ui.mall.goods.RateListActivity;
import com.selvenor.petalarm.ui.mall.order.OrderActivity;
import com.selvenor.petalarm.ui.mall.order.OrderDetailActivity;
import com.selvenor.petalarm.ui.mall.order.OrderRateActivity;
import com.selvenor.petalarm.ui.user.UserOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import module.common.activity.ToolbarFragmentActivity;
import module.util.SharedPreferencesUtil;
import petalarm.server.MallRoutes;
import petalarm.server.Store;

import static com.selvenor.petalarm.mall.MallTest.addAddress;
import static com.selvenor.petalarm.mall.MallTest.buyNow;
import static com.selvenor.petalarm.mall.MallTest.clickRow;
import static com.selvenor.petalarm.mall.MallTest.orderTab;
import static com.selvenor.petalarm.mall.MallTest.payWithAlipay;
import static com.selvenor.petalarm.mall.MallTest.recycler;
import static com.selvenor.petalarm.mall.MallTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After payment: the merchant ships, the user takes delivery, rates, orders again; the user page's order badges. */
public class MallOrderTest extends AppTest {

    /**
     * Static, so the count survives JUnit's new instance per test and each test signs in with its
     * own number: the first test gets "1390001" + "0001" = "13900010001". The "1390001" prefix
     * keeps these apart from MallTest's "1390000" numbers.
     */
    private static int phone = 0;
    /**
     * The signed-in user's store record; the store reads and writes in the tests and helpers go
     * through it.
     */
    private Store.User user;

    @Before
    public void signIn() {
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        String mobile = "1390001" + String.format("%04d", ++phone);
        Activity login = login(mobile);
        // Must follow login, since the user is looked up by the token that login left in the
        // preferences.
        user = server.store.userByToken(SharedPreferencesUtil.get("token", ""));
        while (nextStarted(login) != null) ;
    }

    /**
     * Ships a paid order, opens it from the to-receive tab, checks the tracking page, takes
     * delivery, then orders the same goods again.
     */
    @Test
    public void aShippedOrderIsConfirmedReceivedFromItsDetailAndOrderedAgain() throws Exception {
        addAddress("郑一", "13912345676", "淮河路9号");
        int orderId = paidOrder(1011);
        // Moves the order on as the merchant would, straight on the server; true means the move
        // was accepted.
        assertTrue(MallRoutes.ship(server, user, orderId));

        MallOrderListFragment toReceive = orderTab(3);
        View row = row(toReceive, 0);
        assertEquals("待收货", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        click(row);
        // Robolectric only records started intents, so the detail screen is built from the intent
        // the row click left.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                nextStarted(toReceive.requireActivity())).setup().get();
        idle();
        click(detail.findViewById(R.id.btnViewMsg));
        String tracking = nextStarted(detail).getStringExtra("key_web_view_content");
        // The web-view content is a URL, fetched here directly; the check passes only if the
        // served page carries the shipped text.
        try (java.io.InputStream in = new java.net.URL(tracking).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("已发货"));
        }
        click(detail.findViewById(R.id.btnTake));
        click(latestDialog().findViewById(R.id.btnOk));
        // The store must hold the status as an Integer for this boxed comparison to pass: a Long 3
        // does not equal Integer 3.
        assertEquals(3, order(orderId).get("status"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnRate).getVisibility());

        click(detail.findViewById(R.id.btnReorder));
        Intent cartIntent = nextStarted(detail);
        assertEquals(CartActivity.class.getName(), cartIntent.getComponent().getClassName());
        // Read from the store, so this proves reordering wrote the cart on the server, not just on
        // screen.
        List<Map<String, Object>> cart = server.store.list(user, new Store.Kind("mall_cart"));
        assertEquals(1, cart.size());
        assertEquals(1011, cart.get(0).get("goods_id"));
    }

    /**
     * Takes delivery, rates the goods with top score and a text, then finds the review on the
     * goods' review list.
     */
    @Test
    public void aReceivedOrderIsRatedAndTheReviewShowsInTheGoodsReviews() {
        addAddress("冯二", "13912345677", "汉江路10号");
        int orderId = paidOrder(1008);
        MallRoutes.ship(server, user, orderId);
        // Delivery is taken here from the list row's own button rather than from the detail
        // screen.
        click(row(orderTab(3), 0).findViewById(R.id.btnTake));
        click(latestDialog().findViewById(R.id.btnOk));
        assertEquals(3, order(orderId).get("status"));

        MallOrderListFragment toRate = orderTab(4);
        click(row(toRate, 0).findViewById(R.id.btnRate));
        OrderRateActivity rate = Robolectric.buildActivity(OrderRateActivity.class,
                nextStarted(toRate.requireActivity())).setup().get();
        idle();
        View item = row(recycler(rate, R.id.rvList), 0);
        // The publish button lives in the options menu's action view, reached through the
        // activity's shadow.
        View publish = shadowOf(rate).getOptionsMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.text);
        click(publish);
        // Publishing before any score is refused with a toast, and the next check shows the order
        // was not moved on.
        assertEquals("请为第1个商品打分", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(orderId).get("status"));
        // Tapping the bar's far end sets the highest score, which the item labels with the
        // top-score word.
        tapEnd(item.findViewById(R.id.rbScore));
        assertEquals("非常好", ((TextView) item.findViewById(R.id.tvScore)).getText().toString());
        ((EditText) item.findViewById(R.id.etContent)).setText("猫很爱吃");
        click(publish);
        assertEquals("评价已提交", ShadowToast.getTextOfLatestToast());
        // Success both finishes the rating screen and moves the order from 3 to 4.
        assertTrue(rate.isFinishing());
        assertEquals(4, order(orderId).get("status"));

        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("key_id", 1008)).setup().get();
        idle();
        // Row 0 of the goods' rating list opens the full review list.
        clickRow(goods.findViewById(R.id.rvListRate), 0);
        RateListActivity reviews = Robolectric.buildActivity(RateListActivity.class, nextStarted(goods)).setup().get();
        idle();
        RecyclerView list = recycler(reviews, R.id.rvList);
        // Row 0 of the review list is the header with the count, row 1 the review written above.
        assertEquals("评价(1)", ((TextView) row(list, 0).findViewById(R.id.tvRateCount)).getText().toString());
        assertEquals("猫很爱吃", ((TextView) row(list, 1).findViewById(R.id.tvContent)).getText().toString());
    }

    /**
     * Leaves one unpaid order (1003), two paid ones (1006 twice) and one paid and shipped (1009),
     * so the badges should read unpaid 1, to receive 1, to ship 2 and no badge for reviews.
     */
    @Test
    public void theUserPagesOrderBadgesCountTheOrdersAndOpenTheirTab() {
        addAddress("陈三", "13912345678", "珠江路11号");
        buyNow(1003);
        paidOrder(1006);
        paidOrder(1006);
        MallRoutes.ship(server, user, paidOrder(1009));

        // Nothing in the app hosts this fragment (a BaseFragment, which needs a BaseActivity): the app's
        // one-fragment screen does.
        FragmentActivity host = Robolectric.buildActivity(ToolbarFragmentActivity.class,
                new Intent().putExtra("fragment", UserOrderFragment.class.getName())).setup().get();
        // Lets the fragment's requests to the server answer before the grid is read.
        idle();
        UserOrderFragment badges = MallTest.find(host, UserOrderFragment.class);
        RecyclerView grid = badges.getView().findViewById(R.id.rvListOrder);
        // The grid's order as the test expects it; counts[i] belongs to names[i].
        String[] names = {"待付款", "待收货", "待发货", "待评价"};
        // null stands for a hidden badge; the loop below maps a hidden count view to null, so one
        // assertion covers both cases.
        String[] counts = {"1", "1", "2", null};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(grid, i).findViewById(R.id.tvName)).getText().toString());
            TextView count = row(grid, i).findViewById(R.id.tvCount);
            // names[i] is the failure message, naming the badge that is wrong.
            assertEquals(names[i], counts[i], count.getVisibility() == View.VISIBLE ? count.getText().toString() : null);
        }

        // The "to receive" badge opens the orders on the way.
        clickRow(grid, 1);
        // The badge click's intent, taken from the host activity that started it.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, nextStarted(host)).setup().get();
        idle();
        // The tab shown is the ViewPager's current page; its list is the fragment whose "type"
        // argument equals that page index.
        int tab = ((ViewPager) orders.findViewById(R.id.vpList)).getCurrentItem();
        MallOrderListFragment shown = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallOrderListFragment && f.getArguments().getInt("type") == tab) shown = (MallOrderListFragment) f;
        }
        // Only the shipped 1009 order should be on the way.
        assertEquals(1, shown.mListAdapter.getCount());
        assertEquals("待收货", ((TextView) row(shown, 0).findViewById(R.id.tvStatus)).getText().toString());
    }

    // ---- helpers ----

    /** Buys the goods now and pays with Alipay, the payment reported as the payment provider would. */
    private int paidOrder(int goodsId) {
        // The pay intent carries the new order's id as "order_id"; 0 would mean it was missing.
        Intent payIntent = buyNow(goodsId);
        int orderId = payIntent.getIntExtra("order_id", 0);
        payWithAlipay(Robolectric.buildActivity(PayActivity.class, payIntent).setup().get());
        // Paying with Alipay alone leaves the order unpaid (MallTest's failing-payment test shows
        // it), so the payment is then reported server-side; true means the report was accepted.
        assertTrue(Payments.reportPaid(server, user, orderId));
        return orderId;
    }

    /** A finger's tap at the bar's far end (a rating bar takes the whole of it). */
    private static void tapEnd(RatingBar bar) {
        // Both events share the down time t; the up event comes 50 ms later at the same point.
        long t = SystemClock.uptimeMillis();
        // x is the bar's last pixel, y its middle; the bar must already be laid out (row() does
        // this), or a zero width puts x at -1, outside the bar.
        float x = bar.getWidth() - 1, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch events posted, so the score text has been updated before the caller
        // reads it.
        idle();
    }

    /**
     * A linear scan of the user's orders; equals(id) boxes id to an Integer, so it matches only
     * Integer ids, and an unknown id returns null, making the caller's get throw.
     */
    private Map<String, Object> order(int id) {
        for (Map<String, Object> o : server.store.list(user, new Store.Kind("mall_order"))) {
            if (o.get("id").equals(id)) return o;
        }
        return null;
    }
}
