/*
 * Tests the quota header fragment by hosting it in ToolbarFragmentActivity, which is handed the
 * fragment's class name and an args bundle through its intent extras. The test then checks the
 * name and limit texts, the VIP button, and that clicking the button starts VipActivity.
 */
package com.selvenor.petalarm.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.vip.VipActivity;
import com.selvenor.petalarm.ui.vip.VipLimitFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import module.common.activity.ToolbarFragmentActivity;
import module.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;

/** Nothing hosts the quota header (a BaseFragment): the app's one-fragment screen does. */
public class VipLimitTest extends AppTest {

    @Test
    public void theQuotaHeaderShowsTheLimitAndOffersVipToAUserWithoutIt() {
        login("13970000006");
        Bundle args = new Bundle();
        // The "btn_vip" argument becomes the VIP button's label, which the test checks further
        // down.
        args.putString("btn_vip", "Join VIP");
        FragmentActivity host = Robolectric.buildActivity(ToolbarFragmentActivity.class, new Intent()
                .putExtra("fragment", VipLimitFragment.class.getName()).putExtra("args", args)).setup().get();
        idle();
        VipLimitFragment header = (VipLimitFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        View view = header.getView();
        assertEquals(SharedPreferencesUtil.get("nickname", ""), ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        // With these arguments the limit label reads "3MB/10MB": the used amount and the total,
        // each followed by the unit.
        header.setData(3, 10, "MB", -1f);
        assertEquals("3MB/10MB", ((TextView) view.findViewById(R.id.tvLimit)).getText().toString());
        TextView button = view.findViewById(R.id.btnVip);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Join VIP", button.getText().toString());
        while (nextStarted(host) != null) ;
        // The drain loop above empties the activities already started, so nextStarted after this
        // click returns only the one the button opened.
        click(button);
        assertEquals(VipActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
