/*
 * Drives the mall's shopping screens end to end under Robolectric against the in-process server:
 * categories, search, brands, the flash sale, the cart, checkout, payment, coupons, addresses,
 * messages and order tabs. Each test signs a new user in, then builds each screen from the intent
 * the previous screen started, taps its views and checks both the text shown and the records in
 * the server's store. The package-private static helpers (addAddress, buyNow, payWithAlipay,
 * orderTab, row, clickRow, recycler, find) are also used by MallOrderTest and act on whichever
 * user is signed in. A RecyclerView only has view holders for rows after a layout pass, so the
 * helpers measure and lay lists out by hand before they look a row up.
 */
package com.selvenor.petalarm.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.common.PayActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.main.fragment.HomeFragment;
import com.selvenor.petalarm.ui.mall.MallMainActivity;
import com.selvenor.petalarm.ui.mall.SearchActivity;
import com.selvenor.petalarm.ui.mall.address.AddressEditActivity;
import com.selvenor.petalarm.ui.mall.address.AddressListActivity;
import com.selvenor.petalarm.ui.mall.coupon.CouponCenterActivity;
import com.selvenor.petalarm.ui.mall.daily_crazy.DailyCrazyListActivity;
import com.selvenor.petalarm.ui.mall.fragment.MallMineFragment;
import com.selvenor.petalarm.ui.mall.goods.BrandGoodsListActivity;
import com.selvenor.petalarm.ui.mall.goods.GoodsListFragment;
import com.selvenor.petalarm.ui.mall.msg.CourierMsgListActivity;
import com.selvenor.petalarm.ui.mall.msg.MallMsgListActivity;
import com.selvenor.petalarm.ui.mall.order.OrderDetailActivity;
import com.selvenor.petalarm.ui.mall.order.OrderRefundActivity;
import com.selvenor.petalarm.ui.mall.fragment.MallCartFragment;
import com.selvenor.petalarm.ui.mall.fragment.MallCategoryCategoryFragment;
import com.selvenor.petalarm.ui.mall.fragment.MallOrderFragment;
import com.selvenor.petalarm.ui.mall.fragment.MallOrderListFragment;
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity;
import com.selvenor.petalarm.ui.mall.goods.GoodsListActivity;
import com.selvenor.petalarm.ui.mall.order.OrderActivity;
import com.selvenor.petalarm.ui.mall.order.OrderConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new instance, so user is set again by signIn before every test.
 */
public class MallTest extends AppTest {

    /**
     * Static so the count carries across test instances and each sign-in uses a new number.
     */
    private static int phone = 0;
    private Store.User user;

    @Before
    public void signIn() {
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        // The first test signs in as "1390000" + "0001" = "13900000001", the second as
        // "13900000002", and so on.
        String mobile = "1390000" + String.format("%04d", ++phone);
        Activity login = login(mobile);
        // The user is found by the token login stored, so this has to come after login.
        user = server.store.userByToken(SharedPreferencesUtil.get("token", ""));
        while (nextStarted(login) != null) ;
    }

    // ---- tests ----

    @Test
    public void theHomesMallButtonOpensTheHubWithItsCategories() {
        // Opens the mall from the home screen's mall button and follows the categories down to a
        // goods list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof HomeFragment);
        click(home.getView().findViewById(R.id.btnMall));
        Intent next = nextStarted(main);
        assertEquals(MallMainActivity.class.getName(), next.getComponent().getClassName());

        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, next).setup().get();
        idle();
        MallCategoryCategoryFragment categories = find(mall, MallCategoryCategoryFragment.class);
        RecyclerView top = categories.getView().findViewById(R.id.rvListType);
        // Seven top-level categories; the first one's sub-category title is shown without any tap.
        assertEquals(7, top.getAdapter().getItemCount());
        assertEquals("猫粮", ((TextView) categories.getView().findViewById(R.id.tvTitleSubCategory)).getText().toString());

        clickRow(categories.getView().findViewById(R.id.rvListSubCategory), 0);
        Intent list = nextStarted(mall);
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        // The parent category travels as a String extra and the sub-category as an int;
        // getStringExtra on an int extra would return null, so the types matter.
        assertEquals("10", list.getStringExtra("p_goods_cat"));
        assertEquals(11, list.getIntExtra("goods_cat", 0));
    }

    @Test
    public void twoGoodsGoFromTheCartIntoAnUnpaidOrderThatCanBeCancelled() {
        // Adds two goods to the cart from their detail pages, checks out, leaves the pay page
        // unpaid, then cancels the order.
        addAddress("张三", "13912345678", "幸福路1号");
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent().putExtra("p_goods_cat", "10")).setup().get();
        idle();
        // Rows 0 and 1 of category "10" are two goods, each opened and added to the cart in turn.
        for (int row = 0; row < 2; row++) {
            clickRow(goodsList(list), row);
            GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, nextStarted(list)).setup().get();
            idle();
            click(detail.findViewById(R.id.btnAddCart));
            assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        }
        // Read from the store: both goods reached the server's cart.
        assertEquals(2, cart().size());

        // PAGE 1 opens the mall on its cart page.
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class,
                new Intent().putExtra(MallMainActivity.PAGE, 1)).setup().get();
        idle();
        MallCartFragment cartPage = find(mall, MallCartFragment.class);
        assertEquals(2, cartPage.mListAdapter.getCount());
        click(cartPage.getView().findViewById(R.id.btnCheck));
        Intent confirmIntent = nextStarted(mall);
        assertEquals(OrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup().get();
        idle();
        assertEquals("张三 13912345678", ((TextView) confirm.findViewById(R.id.tvName)).getText().toString());
        click(confirm.findViewById(R.id.btnPay));
        Intent pay = nextStarted(confirm);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        int orderId = pay.getIntExtra("order_id", 0);
        // A placed but unpaid order has status 0, and the next check shows it emptied the cart on
        // the server.
        assertEquals(0, order(orderId).get("status"));
        assertTrue(cart().isEmpty());

        // Leaving the pay page unpaid goes on to the mall's orders.
        shadowOf(confirm).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // After the cancelled pay result the confirm screen starts MainActivity with "order" set
        // to true.
        Intent orders = nextStarted(confirm);
        assertEquals(MainActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("order", false));

        // Tab 1 of orderTab is the unpaid tab.
        MallOrderListFragment unpaid = orderTab(1);
        View row = row(unpaid, 0);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        click(row.findViewById(R.id.btnCancel));
        click(latestDialog().findViewById(R.id.btnOk));
        // 10 is the status a cancelled order ends up with.
        assertEquals(10, order(orderId).get("status"));
    }

    @Test
    public void anAddressWithoutANameIsRefused() {
        // Fills phone and street but no name, so saving is refused.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.etAddressDetail)).setText("幸福路1号");
        click(edit.findViewById(R.id.btnSave));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Nothing was saved on the server.
        assertTrue(server.store.list(user, kind("mall_address")).isEmpty());
    }


    @Test
    public void payingFailsBothWaysAndTheOrderStaysUnpaid() {
        addAddress("李四", "13912345679", "和平路2号");
        // buyNow needs the address added above, or the confirm screen would refuse to pay.
        Intent payIntent = buyNow(1003);
        int orderId = payIntent.getIntExtra("order_id", 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();

        // WeChat pay (the first choice) needs the WeChat app, which isn't installed.
        click(pay.findViewById(R.id.btnPay));
        assertEquals("您未安装微信，无法使用微信支付", ((TextView) latestDialog().findViewById(R.id.tvMsg)).getText().toString());
        // The WeChat attempt creates no trade on the server.
        assertTrue(trades(orderId).isEmpty());

        // Alipay gets the order's payment request, and the payment isn't made.
        payWithAlipay(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Exactly one trade records the Alipay request, yet the order stays unpaid with status 0.
        assertEquals(1, trades(orderId).size());
        assertEquals(0, order(orderId).get("status"));
    }

    @Test
    public void aReportedPaymentMovesTheOrderToTheToShipTabWhereARefundCanBeAsked() {
        addAddress("王五", "13912345670", "人民路3号");
        Intent payIntent = buyNow(1005);
        int orderId = payIntent.getIntExtra("order_id", 0);
        payWithAlipay(Robolectric.buildActivity(PayActivity.class, payIntent).setup().get());
        // true means the server accepted the reported payment.
        assertTrue(Payments.reportPaid(server, user, orderId));

        // The paid order is no longer in the unpaid tab (1) and shows in the to-ship tab (2).
        assertEquals(0, orderTab(1).mListAdapter.getCount());
        MallOrderListFragment toShip = orderTab(2);
        assertEquals(1, toShip.mListAdapter.getCount());
        View row = row(toShip, 0);
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());

        click(row);
        Intent detailIntent = nextStarted(toShip.requireActivity());
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        idle();
        // The pay time is shown once the order is paid.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvPayTime).getVisibility());
        TextView refundButton = detail.findViewById(R.id.btnRefund);
        assertEquals("申请退款", refundButton.getText().toString());
        click(refundButton);

        OrderRefundActivity refund = Robolectric.buildActivity(OrderRefundActivity.class, nextStarted(detail)).setup().get();
        idle();
        // Committing before a reason is chosen is refused with a toast.
        click(refund.findViewById(R.id.btnCommit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        click(refund.findViewById(R.id.llReason));
        // Row 0 of the reason dialog's list is the reason asserted below.
        clickRow(latestDialog().findViewById(R.id.rvList), 0);
        click(refund.findViewById(R.id.btnCommit));
        // The refund request is stored on the order itself, with status 1 and the chosen reason.
        assertEquals(1, order(orderId).get("refund_apply_status"));
        assertEquals("不想要了", order(orderId).get("refund_reason"));
    }

    @Test
    public void searchingFromTheMallListsTheMatchingGoods() {
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        idle();
        click(mall.findViewById(R.id.tvSearch));
        Intent searchIntent = nextStarted(mall);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("牵引绳");
        click(search.findViewById(R.id.btnSearch));
        // Searching finishes the search screen with a result; Robolectric delivers results only by
        // hand, so the search's result code and intent are passed to the mall here.
        assertTrue(search.isFinishing());
        shadowOf(mall).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        Intent listIntent = nextStarted(mall);
        // The mall answers the result by starting the goods list with the search word as
        // "keyword".
        assertEquals("牵引绳", listIntent.getStringExtra("keyword"));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, listIntent).setup().get();
        idle();
        // count leaves out the list's header and footer rows, so exactly one goods item matched.
        assertEquals(1, count(goodsList(list)));
        assertEquals("Barkley 反光牵引绳", ((TextView) row(goodsList(list), 0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aBrandFromTheCategoriesOpensOnlyThatBrandsGoods() {
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        idle();
        MallCategoryCategoryFragment categories = find(mall, MallCategoryCategoryFragment.class);
        // Row 0 of the brand list is the brand whose name comes back as "nickname".
        clickRow(categories.getView().findViewById(R.id.rvListBrand), 0);
        Intent brandIntent = nextStarted(mall);
        assertEquals(BrandGoodsListActivity.class.getName(), brandIntent.getComponent().getClassName());
        assertEquals("喵满分", brandIntent.getStringExtra("nickname"));

        BrandGoodsListActivity brand = Robolectric.buildActivity(BrandGoodsListActivity.class, brandIntent).setup().get();
        idle();
        GoodsListFragment page = find(brand, GoodsListFragment.class);
        // The first tab is the brand's whole range: 1001 (cat food) and 1004 (litter).
        assertEquals(2, page.mListAdapter.getCount());
        // Goods come back in id order: 1001 then 1004.
        assertEquals(1001, page.mListAdapter.getItem(0).getId());
        assertEquals(1004, page.mListAdapter.getItem(1).getId());
    }

    @Test
    public void theDailyFlashSaleShowsTodaysSessionsAndTheirGoods() {
        DailyCrazyListActivity sale = Robolectric.buildActivity(DailyCrazyListActivity.class).setup().get();
        idle();
        // Three sessions in the time list, and the goods list below it is not empty.
        assertEquals(3, ((RecyclerView) sale.findViewById(R.id.rvListTime)).getAdapter().getItemCount());
        RecyclerView goods = recycler(sale, R.id.rvList);
        assertTrue(count(goods) > 0);
        // Tapping a sale item opens the goods' detail page.
        clickRow(goods, 0);
        assertEquals(GoodsDetailActivity.class.getName(), nextStarted(sale).getComponent().getClassName());
    }

    @Test
    public void aTakenCouponIsOfferedAtCheckoutAndCantBeTakenTwice() {
        addAddress("赵六", "13912345671", "长江路4号");
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        idle();
        // Row 0 is the coupon taken here; the store then holds one coupon for the user.
        click(row(recycler(centre, R.id.rvList), 0).findViewById(R.id.btnOp));
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.list(user, kind("mall_coupon")).size());
        // Taking the same coupon again is refused with the server's message.
        click(row(recycler(centre, R.id.rvList), 0).findViewById(R.id.btnOp));
        assertEquals("You already have this coupon", ShadowToast.getTextOfLatestToast());

        // 1002's 2kg spec costs 199: the 5-off-50 coupon applies.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("key_id", 1002).putExtra("goods_spec_id", 100201).putExtra("num", 1)).setup().get();
        idle();
        // The confirm screen counts the coupons the order can use.
        assertEquals("1张优惠券可用", ((TextView) confirm.findViewById(R.id.tvDiscount)).getText().toString());
        click(confirm.findViewById(R.id.btnPay));
        // Paying with a usable coupon not yet applied shows a dialog naming it instead of going to
        // payment.
        assertTrue(((TextView) latestDialog().findViewById(R.id.tvMsg)).getText().toString().contains("1张优惠券可用"));
    }

    @Test
    public void placingAnOrderLeavesAMallMessageThatOpensTheOrder() {
        addAddress("钱七", "13912345672", "黄河路5号");
        // Placing the order is the only action, so exactly one mall message is expected.
        int orderId = buyNow(1010).getIntExtra("order_id", 0);
        MallMsgListActivity messages = Robolectric.buildActivity(MallMsgListActivity.class).setup().get();
        idle();
        RecyclerView list = recycler(messages, R.id.rvList);
        assertEquals(1, count(list));
        // The message ends with the order's submitted-please-pay text, and tapping it opens the
        // order by id.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tvContent)).getText().toString().endsWith("已提交，请尽快付款"));
        clickRow(list, 0);
        assertEquals(orderId, nextStarted(messages).getIntExtra("key_id", 0));
    }

    @Test
    public void theMineTabListsTheSavedAddresses() {
        // Eleven addresses saved earlier, then one more: twelve in all.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("contacter", "收件人" + i);
            // i = 1 gives "13912345001" and i = 11 gives "13912345011", so every number keeps
            // eleven digits.
            saved.put("mobile", "139123450" + String.format("%02d", i));
            saved.put("address", "长江路" + i + "号");
            // Stored straight on the server, not through the edit screen.
            server.store.add(user, kind("mall_address"), saved);
        }
        // The twelfth address goes through the edit screen.
        addAddress("孙八", "13912345673", "珠江路6号");
        // PAGE 3 opens the mall on its mine tab.
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class,
                new Intent().putExtra(MallMainActivity.PAGE, 3)).setup().get();
        idle();
        click(find(mall, MallMineFragment.class).getView().findViewById(R.id.tvAddress));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, nextStarted(mall)).setup().get();
        idle();
        View row = row(recycler(list, R.id.rvList), 0);
        // The address added last through the edit screen is row 0.
        assertEquals("孙八", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        // Laying the list out showed its end: every address is still listed once.
        idle();
        // 11 stored directly plus 1 from addAddress makes 12, counted without header or footer
        // rows.
        assertEquals(12, count(recycler(list, R.id.rvList)));
    }


    @Test
    public void checkingOutWithoutAnAddressIsRefused() {
        // No address was added for this user, so checkout has none to use.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("key_id", 1004)).setup().get();
        idle();
        click(detail.findViewById(R.id.btnBuy));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted(detail)).setup().get();
        idle();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tvNoAddress).getVisibility());
        click(confirm.findViewById(R.id.btnPay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No pay page was started and no order was created.
        assertNull(nextStarted(confirm));
        assertTrue(server.store.list(user, kind("mall_order")).isEmpty());
    }

    @Test
    public void theOrdersScreenOpensOnTheChosenTabAndPaysFromThere() {
        addAddress("周九", "13912345674", "松花江路7号");
        // Goods 1006 bought once, so the unpaid tab should list just this order.
        int orderId = buyNow(1006).getIntExtra("order_id", 0);
        // "type" 1 asks the orders screen to open on the unpaid tab.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("type", 1)).setup().get();
        idle();
        MallOrderListFragment unpaid = null;
        // The fragment is chosen by its "type" argument rather than by its place in the manager's
        // list.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallOrderListFragment && f.getArguments().getInt("type") == 1) unpaid = (MallOrderListFragment) f;
        }
        assertEquals(1, unpaid.mListAdapter.getCount());
        click(row(unpaid, 0).findViewById(R.id.btnPay));
        Intent pay = nextStarted(orders);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getIntExtra("order_id", 0));
        // The pay page gets the price as a String, here "59.0".
        assertEquals("59.0", pay.getStringExtra("price"));
    }


    @Test
    public void aCartQuantityChangesOnTheServerAndUncheckedGoodsCantBeCheckedOut() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("key_id", 1009)).setup().get();
        idle();
        // Adds goods 1009 once, quantity 1.
        click(detail.findViewById(R.id.btnAddCart));
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class,
                new Intent().putExtra(MallMainActivity.PAGE, 1)).setup().get();
        idle();
        MallCartFragment cartPage = find(mall, MallCartFragment.class);
        View row = row(((EasyRecyclerView) cartPage.getView().findViewById(R.id.rvList)).getRecyclerView(), 0);
        // At quantity 1 the minus button is disabled.
        assertFalse(row.findViewById(R.id.btnMinus).isEnabled());
        click(row.findViewById(R.id.btnPlus));
        // Plus raises the stored quantity to 2, and the total shown contains 39.8 for the two.
        assertEquals(2, cart().get(0).get("num"));
        assertTrue(((TextView) cartPage.getView().findViewById(R.id.tvTotalPrice)).getText().toString().contains("39.8"));

        // Unchecked, the goods leave the total and checkout is refused.
        click(row);
        // Tapping the row unchecks it on the server: is_checked becomes 0.
        assertEquals(0, cart().get(0).get("is_checked"));
        click(cartPage.getView().findViewById(R.id.btnCheck));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // The refusal starts no new screen.
        assertNull(nextStarted(mall));
    }


    @Test
    public void theMallsMessageButtonListsEachOrderChange() {
        addAddress("吴十", "13912345675", "湘江路8号");
        // Placing the order leaves one message; cancelling it below leaves a second.
        int orderId = buyNow(1013).getIntExtra("order_id", 0);
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        idle();
        // The message button's intent is kept and the message list is built only after the cancel,
        // so it loads both messages.
        click(mall.findViewById(R.id.btnMsg));
        Intent msgIntent = nextStarted(mall);
        assertEquals(CourierMsgListActivity.class.getName(), msgIntent.getComponent().getClassName());

        click(row(orderTab(1), 0).findViewById(R.id.btnCancel));
        click(latestDialog().findViewById(R.id.btnOk));
        CourierMsgListActivity messages = Robolectric.buildActivity(CourierMsgListActivity.class, msgIntent).setup().get();
        idle();
        RecyclerView list = recycler(messages, R.id.rvList);
        assertEquals(2, count(list));
        // Row 0 is the cancel message, the newer of the two.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tvContent)).getText().toString().endsWith("已取消"));
        // The item's clItem view opens the order, with its id as "key_id".
        click(row(list, 0).findViewById(R.id.clItem));
        assertEquals(orderId, nextStarted(messages).getIntExtra("key_id", 0));
    }

    // ---- helpers ----

    /** Adds an address through the edit screen, picking the first region at each level. */
    static void addAddress(String name, String mobile, String street) {
        // The screen must save and finish, or the assertion at the end fails the calling test.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.etName)).setText(name);
        ((EditText) edit.findViewById(R.id.etPhone)).setText(mobile);
        ((EditText) edit.findViewById(R.id.etAddressDetail)).setText(street);
        // Remembered so waitForDialog skips a dialog still recorded from earlier and waits for the
        // region picker.
        Dialog before = latestDialog();
        click(edit.findViewById(R.id.llAddress));
        Dialog picker = waitForDialog(before);
        RecyclerView regions = picker.findViewById(R.id.rvList);
        // The same list is tapped at row 0 three times, once per region level.
        for (int level = 0; level < 3; level++) {
            clickRow(regions, 0);
        }
        click(edit.findViewById(R.id.btnSave));
        assertTrue(edit.isFinishing());
    }


    /** Buys one of the goods' first spec now from its detail page; returns the pay page's intent. */
    static Intent buyNow(int goodsId) {
        // Only the goods id is given, so the detail page's default spec and quantity are bought.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("key_id", goodsId)).setup().get();
        idle();
        click(detail.findViewById(R.id.btnBuy));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted(detail)).setup().get();
        idle();
        // Needs a saved address; without one the confirm screen refuses and nextStarted would find
        // no pay intent.
        click(confirm.findViewById(R.id.btnPay));
        Intent pay = nextStarted(confirm);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** Chooses Alipay on the pay page and pays, waiting for the page's answer. */
    public static void payWithAlipay(PayActivity pay) {
        // Stored before the pay button is pressed, so the pay page already finds the flag set.
        SharedPreferencesUtil.put("key_permission_read_phone_state_dialog", true);
        // Row 1 of the payment choices is Alipay; row 0 is WeChat, the default.
        clickRow(pay.findViewById(R.id.rvList), 1);
        // Cleared so a toast from earlier can't end the wait below early.
        ShadowToast.reset();
        click(pay.findViewById(R.id.btnPay));
        // Waits up to 250 × 20 ms = 5 s for the page's toast, idling the main looper each round;
        // with no toast it just returns and leaves the checks to the caller.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            sleep(20);
            idle();
        }
    }

    private List<Map<String, Object>> trades(int productId) {
        // Trades are filtered by their product_id field; callers pass the order id, so that field
        // holds the order the trade pays.
        return server.store.list(user, kind("mall_trade"), "product_id", productId);
    }

    static RecyclerView recycler(Activity a, int id) {
        View v = a.findViewById(id);
        // An EasyRecyclerView wraps its RecyclerView; any other view is cast directly and throws
        // ClassCastException if it isn't a RecyclerView.
        return v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    static View row(RecyclerView rv, int position) {
        // Without this layout pass the list has no view holders and the lookup returns null,
        // making itemView throw.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows of data, without an EasyRecyclerView's header and footer views. */
    static int count(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        // A RecyclerArrayAdapter's count leaves out header and footer views; other adapters count
        // every item.
        return a instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) a).getCount() : a.getItemCount();
    }

    /** A click that threw leaves ButterKnife's shared click gate shut for the tests after it: open it. */
    private static void sleep(long ms) {
        // An interrupted sleep is rethrown as an unchecked IllegalStateException, so callers need
        // no throws clause.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Dialog waitForDialog(Dialog before) {
        // Up to 200 rounds of idle then a 20 ms sleep, about 4 s, before giving up with an
        // AssertionError.
        for (int i = 0; i < 200; i++) {
            idle();
            Dialog d = latestDialog();
            // A new dialog that is showing: the earlier one, or one already dismissed, does not
            // count.
            if (d != null && d != before && d.isShowing()) return d;
            sleep(20);
        }
        throw new AssertionError("no dialog");
    }

    /** A tab of the mall's orders page: 0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to review. */
    static MallOrderListFragment orderTab(int tab) {
        // A new mall opened on its orders page each call, so the lists load the server's current
        // orders.
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class,
                new Intent().putExtra("order", true)).setup().get();
        idle();
        ((ViewPager) find(mall, MallOrderFragment.class).getView().findViewById(R.id.vpList)).setCurrentItem(tab, false);
        idle();
        // Child fragments are matched by their "type" argument, which equals the tab index, not by
        // list position.
        for (Fragment child : find(mall, MallOrderFragment.class).getChildFragmentManager().getFragments()) {
            if (child instanceof MallOrderListFragment && child.getArguments().getInt("type") == tab) {
                return (MallOrderListFragment) child;
            }
        }
        throw new AssertionError("no order tab " + tab);
    }

    static View row(MallOrderListFragment list, int position) {
        // Order lists are EasyRecyclerViews; their inner RecyclerView holds the rows.
        return row(((EasyRecyclerView) list.getView().findViewById(R.id.rvList)).getRecyclerView(), position);
    }

    private static RecyclerView goodsList(GoodsListActivity list) {
        return ((EasyRecyclerView) list.findViewById(R.id.rvList)).getRecyclerView();
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> cls) {
        // Searches the activity's fragments and all their children; absence fails the test with
        // the class's name.
        T found = find(a.getSupportFragmentManager(), cls);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName());
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // Depth-first: each fragment is checked before its children, and the first match in
        // manager order wins.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T child = find(f.getChildFragmentManager(), cls);
            if (child != null) return child;
        }
        return null;
    }

    public static void layout(View v) {
        // Width exactly 1080, height up to 20000, so a long list can bind many rows in one pass;
        // the view takes its measured size.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public static void clickRow(RecyclerView rv, int position) {
        // Lays the list out so the row's view holder exists; a position beyond the laid-out rows
        // returns null and itemView throws.
        layout(rv);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private List<Map<String, Object>> cart() {
        // The user's cart as the server stores it.
        return server.store.list(user, kind("mall_cart"));
    }

    private Map<String, Object> order(int id) {
        // Linear scan; the boxed int matches only Integer ids, and an unknown id gives null.
        for (Map<String, Object> o : server.store.list(user, kind("mall_order"))) {
            if (o.get("id").equals(id)) return o;
        }
        return null;
    }

    private static Store.Kind kind(String name) {
        // A new Kind for each call, built from the record kind's name.
        return new Store.Kind(name);
    }
}
