package com.selvenor.petalarm.media;

import android.view.View;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.paint.PaintCommitOrderActivity;
import com.selvenor.petalarm.ui.paint.PaintGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PaintTest extends MediaTestBase {

    // The paint shop mock-up (started directly: no screen opens it) shows its two tabs, and Buy opens the order form.
    @Test
    public void theGoodsPageShowsItsTabsAndBuyOpensTheOrderForm() {
        PaintGoodsDetailActivity goods = Robolectric.buildActivity(PaintGoodsDetailActivity.class).setup().get();
        idle();
        View root = goods.getWindow().getDecorView();
        assertNotNull(findText(root, "商品详情"));
        assertNotNull(findText(root, "评价(4564)"));

        click(goods.findViewById(R.id.btnBuy));
        assertEquals(PaintCommitOrderActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
    }
}
