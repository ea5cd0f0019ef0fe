package module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.widget.dialog.DialogWrapperKotlin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreHelpersTest {

    @Test
    public void sharedPreferencesKeepTypes() {
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.put("token", "abc");
        SharedPreferencesUtil.put("vip", true);
        SharedPreferencesUtil.put("key_user_id", 7);
        assertEquals("abc", SharedPreferencesUtil.get("token", ""));
        assertTrue(SharedPreferencesUtil.get("vip", false));
        assertEquals(7, (int) SharedPreferencesUtil.get("key_user_id", 0));
        assertEquals("abc", SharedPreferencesUtil.get("token"));
        SharedPreferencesUtil.remove("token");
        assertEquals("", SharedPreferencesUtil.get("token", ""));
        assertEquals(0, (int) SharedPreferencesUtil.get("missing", 0));
    }

    @Test
    public void dataFormats() {
        assertEquals("05", DataUtil.matchLength(5, 2));
        assertEquals("1.50", DataUtil.scaleDoubleString(1.5, 2));
        assertEquals("-￥5.00", DataUtil.scaleMoneySigned(-5));
        assertEquals("12.5", DataUtil.removeTrailingZeros("12.50"));
        assertEquals(13, DataUtil.convertPercentageToDecimal("12.5%"));
        assertEquals("1.2k", NumberUtil.formatToK(1250));
        assertEquals("999", NumberUtil.formatToKByString("999"));
        assertEquals("bj", AlphabetUtil.getSpellingHeadChar("北京"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.compute("abc"));
    }

    @Test
    public void dialogShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        DialogWrapperKotlin dialog = new DialogWrapperKotlin(activity)
                .contentView(new TextView(activity)).width(0.8f).height(0f).show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dragAdapterMovesItems() {
        List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        module.widget.drag_list_view.DragListViewAdapter<String> adapter =
                new module.widget.drag_list_view.DragListViewAdapter<String>(RuntimeEnvironment.getApplication(), data) {
                    @Override
                    public android.view.View getItemView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                        return new TextView(mContext);
                    }
                };
        adapter.move(0, 2);
        assertEquals(Arrays.asList("b", "c", "a"), adapter.getDataList());
    }
}
