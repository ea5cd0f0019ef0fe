/*
 * Covers three social pages filled from server data: the album tab on the profile, the topic list
 * with its search, and the shop tile of the message centre after an order is placed. Each test
 * signs in with enter, builds the screens by hand and calls idle after each build or page change,
 * so loaded data reaches the views before they are read. Nested fragments are reached through the
 * host fragment's child FragmentManager.
 */
package com.selvenor.petalarm.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity;
import com.selvenor.petalarm.ui.mall.order.OrderConfirmActivity;
import com.selvenor.petalarm.ui.mall.order.OrderDetailActivity;
import com.selvenor.petalarm.ui.social.MallMessageActivity;
import com.selvenor.petalarm.ui.social.MessageCenterActivity;
import com.selvenor.petalarm.ui.social.TopicListSquareActivity;
import com.selvenor.petalarm.ui.social.TopicSquareActivity;
import com.selvenor.petalarm.ui.square.SquareActivity;
import com.selvenor.petalarm.ui.user.fragment.AlbumListFragment;
import com.selvenor.petalarm.ui.user.fragment.AlbumRootFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile's album, the topic list page and the shop's messages in the message centre. */
public class SocialPagesTest extends SocialBase {

    @Test
    public void theProfilesAlbumShowsThePhotosOfMyPostsByDay() throws Exception {
        enter("13960000001");
        publish("Sunny window nap");
        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        // Switching to the personal section and then to profile page 1 brings up the album.
        click(square.findViewById(R.id.llPersonal));
        ((ViewPager) square.findViewById(R.id.vpProfile)).setCurrentItem(1);
        idle();
        Fragment album = null;
        // The fragment tagged FragmentB hosts the profile pager; among its child fragments the
        // last AlbumRootFragment found is kept, and album stays null if there is none.
        for (Fragment f : ((FragmentActivity) square).getSupportFragmentManager().findFragmentByTag("FragmentB")
                .getChildFragmentManager().getFragments()) {
            album = f instanceof AlbumRootFragment ? f : album;
        }
        // Day headings use this month-day pattern in the default locale, so after one post today's
        // date must appear.
        String today = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date());
        assertTrue(shows(album.getView(), today));
        int[] days = new int[3];
        for (int type = 0; type < 3; type++) {
            ((ViewPager) album.getView().findViewById(R.id.vpList)).setCurrentItem(type);
            idle();
            for (Fragment f : album.getChildFragmentManager().getFragments()) {
                // The type argument tells the three AlbumListFragment instances apart, so each
                // count lands in its own slot.
                if (f instanceof AlbumListFragment && f.getArguments().getInt("type") == type) {
                    days[type] = ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) f.getView().findViewById(R.id.rvList)).getAdapter()).getCount();
                }
            }
        }
        // all, images, videos: the one image is under all and images
        assertEquals("1 1 0", days[0] + " " + days[1] + " " + days[2]);
    }

    @Test
    public void theTopicListPageListsTheTopicsAndOpensOne() {
        enter("13960000002");
        // The COMMON type opens the general topic list.
        Activity list = Robolectric.buildActivity(TopicListSquareActivity.class,
                new Intent().putExtra("type", TopicListSquareActivity.TYPE.COMMON)).setup().get();
        idle();
        assertTrue(shows(window(list), "萌宠日常"));
        EditText box = list.findViewById(R.id.etSearch);
        box.setText("dogs");
        // onEditorAction with IME_ACTION_SEARCH runs the same path as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // After searching "dogs" the other topic is filtered out.
        assertFalse(shows(window(list), "萌宠日常"));
        clickText(window(list), "汪星人");
        Intent open = nextStarted(list);
        assertEquals(TopicSquareActivity.class.getName(), open.getComponent().getClassName());
        Activity topic = Robolectric.buildActivity(TopicSquareActivity.class, open).setup().get();
        idle();
        assertTrue(shows(window(topic), "All about dogs"));
    }

    @Test
    public void theMessageCentresShopTileListsTheOrderMessages() {
        enter("13960000003");
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("contacter", "Ann");
        address.put("mobile", "13960000003");
        address.put("address", "1 River Road");
        // An address row is put straight into the store for this user before the goods page opens,
        // so the order flow has one to use.
        server.store.add(me(), new Store.Kind("mall_address"), address);
        // Goods id 1009 is opened directly through the key_id extra.
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("key_id", 1009)).setup().get();
        idle();
        click(goods.findViewById(R.id.btnBuy));
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted(goods)).setup().get();
        idle();
        click(confirm.findViewById(R.id.btnPay));
        // The payment step's next Intent carries the new order's id; 0 would mean the extra was
        // absent.
        int orderId = nextStarted(confirm).getIntExtra("order_id", 0);

        Activity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        idle();
        click(square.findViewById(R.id.ivMessage));
        Activity center = Robolectric.buildActivity(MessageCenterActivity.class, nextStarted(square)).setup().get();
        idle();
        // One order message is counted on the shop tile.
        assertEquals("1", ((TextView) center.findViewById(R.id.textview_shopping_number_tip)).getText().toString());
        click(center.findViewById(R.id.relative_messagecenter_shopping_message));
        Intent toShop = nextStarted(center);
        assertEquals(MallMessageActivity.class.getName(), toShop.getComponent().getClassName());
        Activity shop = Robolectric.buildActivity(MallMessageActivity.class, toShop).setup().get();
        idle();
        assertTrue(shows(window(shop), "汪星人 鸡肉干"));
        clickText(window(shop), "汪星人 鸡肉干");
        Intent toOrder = nextStarted(shop);
        assertEquals(OrderDetailActivity.class.getName(), toOrder.getComponent().getClassName());
        // The message opens the order it belongs to, by the same id.
        assertEquals(orderId, toOrder.getIntExtra("key_id", 0));

        // A fresh centre, built after the shop list was opened, shows no shopping tip, so reading
        // the list cleared the count.
        center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, center.findViewById(R.id.relative_shopping_tip).getVisibility());
    }
}
