/*
 * Tests the stock screens: adding an item through StockEditActivity with every picker filled,
 * using part of it from the list's use dialog, reading its history, and the add screen's refusals.
 * Each step is checked both in the stored "goods" and "goods_use" rows and in the texts the
 * screens show. openAdd is the shared way from the stock list into the add screen.
 */
package com.selvenor.petalarm.records;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.stock.StockEditActivity;
import com.selvenor.petalarm.ui.stock.StockHistoryListActivity;
import com.selvenor.petalarm.ui.stock.StockMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StockTest extends HomeAreaTest {

    /** Add an item, list it, use part of it (not more than is left) and see what is left and the history. */
    @Test
    public void anItemIsAddedUsedAndItsHistoryShown() throws Exception {
        homeWithPet("13811140001", "Mimi");
        StockMainActivity main = openTile(STOCK, StockMainActivity.class);
        StockEditActivity add = openAdd(main);
        ((TextView) add.findViewById(R.id.etName)).setText("Cat food");
        ((TextView) add.findViewById(R.id.tvCount)).setText("3");
        // Each picker opens a dialog; pressing its OK button accepts the value it starts on.
        click(add.findViewById(R.id.llExpireTime));
        clickText(root(latestDialog()), "OK");
        click(add.findViewById(R.id.llExpireUnit));
        clickText(root(latestDialog()), "OK");
        // Type and pet type are lists; row 0 of each dialog is picked.
        click(add.findViewById(R.id.llType));
        click(row(root(latestDialog()), 0));
        click(add.findViewById(R.id.llPetType));
        click(row(root(latestDialog()), 0));
        // Tapping the first image slot and choosing the album shows a permission prompt first; its
        // purpose text is checked, the prompt dismissed, and a photo is then picked with
        // pickPhotos.
        click(row(add.findViewById(R.id.rvListImage), 0));
        clickText(root(latestDialog()), add.getString(com.torvivan.keepPet.R.string.string_choose_image_album));
        String prompt = texts(root(latestDialog()));
        assertTrue(prompt, prompt.contains(add.getString(com.torvivan.keepPet.R.string.permission_purpose_gallery_storage)));
        latestDialog().dismiss();
        pickPhotos(add, 1);
        click(add.findViewById(R.id.btnSave));
        // The toast is the assert message, so a refused save shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());

        List<Map<String, Object>> goods = stored("goods");
        assertEquals(1, goods.size());
        assertEquals("Cat food", goods.get(0).get("title"));
        assertTrue(texts(row(root(main), 0)).contains("Cat food"));

        click(row(root(main), 0).findViewById(R.id.llUse));
        Dialog use = latestDialog();
        ((TextView) use.findViewById(R.id.etWeight)).setText("1");
        click(use.findViewById(R.id.btnSave));
        assertFalse(use.isShowing());
        // num is stored as a Double: 3 minus the 1 used leaves 2.0, compared within 0.001.
        assertEquals(2.0, (Double) stored("goods").get(0).get("num"), 0.001);
        String shown = texts(row(root(main), 0));
        assertTrue(shown, shown.contains("2"));

        click(row(root(main), 0).findViewById(R.id.llUse));
        Dialog tooMuch = latestDialog();
        ((TextView) tooMuch.findViewById(R.id.etWeight)).setText("5");
        // 5 is more than the 2 left, so the save is refused: the dialog stays shown, a toast
        // explains and num is still 2.0.
        click(tooMuch.findViewById(R.id.btnSave));
        assertTrue(tooMuch.isShowing());
        assertEquals("There is not that much left", ShadowToast.getTextOfLatestToast());
        assertEquals(2.0, (Double) stored("goods").get(0).get("num"), 0.001);
        tooMuch.dismiss();

        click(row(root(main), 0).findViewById(R.id.llHistory));
        Intent history = nextStarted(main);
        StockHistoryListActivity h = Robolectric.buildActivity(StockHistoryListActivity.class, history).setup().get();
        // idle lets the history list fill before its texts are read.
        idle();
        String lines = texts(root(h));
        assertTrue(lines, lines.contains("使用数量：1"));
        // Only the accepted use of 1 is recorded; the refused 5 adds no goods_use row.
        assertEquals(1, stored("goods_use").size());
    }

    /** StockEditActivity's own checks: no name, then no expiry (an open date alone too), each refused before anything is sent. */
    @Test
    public void anItemWithoutNameOrExpiryIsRefused() {
        homeWithPet("13811140002", "Rex");
        StockEditActivity add = openAdd(openTile(STOCK, StockMainActivity.class));
        click(add.findViewById(R.id.btnSave));
        // Each refusal gives its own toast, met in the order the fields are checked: the name
        // first, then the expiry.
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.etName)).setText("Cat food");
        click(add.findViewById(R.id.btnSave));
        assertEquals("请选择到期时间", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.llOpenTime)); // an open date is no expiry
        clickText(root(latestDialog()), "OK");
        click(add.findViewById(R.id.btnSave));
        assertEquals("请选择到期时间", ShadowToast.getTextOfLatestToast());
        // Still open and nothing stored after three refused saves.
        assertFalse(add.isFinishing());
        assertTrue(stored("goods").isEmpty());
    }

    private StockEditActivity openAdd(StockMainActivity main) {
        click(main.findViewById(R.id.ivAdd));
        Intent intent = nextStarted(main);
        // The started Intent must target the editor before it is built, so a wrong target fails
        // here rather than in a later findViewById.
        assertEquals(StockEditActivity.class.getName(), intent.getComponent().getClassName());
        StockEditActivity a = Robolectric.buildActivity(StockEditActivity.class, intent).setup().get();
        idle();
        return a;
    }
}
