/*
 * Covers the pet card screens reached from the home page's settings hub. The cards helper sets the
 * user's level before navigating, since the card screen's VIP check reads it. The VIP test
 * previews a card, makes one from the pet and saves it from the result dialog. It then expects one
 * stored card and one row in the saved list. Without VIP, tapping make starts nothing and shows a
 * toast. A card put straight into the store can be deleted through its long-press menu.
 */
package com.selvenor.petalarm.media;

import android.widget.EditText;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.card.CardChoseActivity;
import com.selvenor.petalarm.ui.card.CardEditActivity;
import com.selvenor.petalarm.ui.card.CardMainActivity;
import com.selvenor.petalarm.ui.card.CardPageListActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.user.SettingActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CardTest extends MediaTestBase {

    /** The card screen, opened from the "me" hub reached from the home page. */
    private CardMainActivity cards(Store.User user, boolean vip) {
        // Level 1 marks VIP, the same value the test payment host writes; it is set on the store's
        // user before any screen loads it.
        user.fields.put("level", vip ? 1 : 0);
        MainActivity main = home();
        click(main.findViewById(R.id.btnSetting));
        SettingActivityNew setting = open(main, SettingActivityNew.class);
        clickText(setting.getWindow().getDecorView(), string(R.string.string_setting_card));
        return open(setting, CardMainActivity.class);
    }

    // From the "me" hub as a VIP, make an ID card of the pet, save it, and find it
    // among the saved cards.
    @Test
    public void aVipMakesASavesAPetCardAndSeesItInTheSavedList() {
        Store.User user = userWithPet("13900000301", "Mimi");
        CardMainActivity cards = cards(user, true);
        click(row(list(cards), 0).findViewById(R.id.btnPreview));
        assertFalse(latestDialog().findViewById(R.id.btnSaveImage).isShown()); // a preview is not saved
        click(row(list(cards), 0).findViewById(R.id.btnMake));
        CardChoseActivity chose = open(cards, CardChoseActivity.class);
        click(chose.findViewById(R.id.btnCreate));
        CardEditActivity edit = open(chose, CardEditActivity.class);
        // The edit form is prefilled with the pet's name from the store.
        assertEquals("Mimi", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etRecommend)).setText("Likes boxes");
        click(edit.findViewById(R.id.btnSave));

        // The card record is stored only when the dialog's save image button is tapped, not by the
        // editor's save.
        click(latestDialog().findViewById(R.id.btnSaveImage));
        List<Map<String, Object>> saved = records(user, "card");
        assertEquals(1, saved.size());
        assertEquals(string(R.string.string_save_success), ShadowToast.getTextOfLatestToast());

        click(cards.findViewById(R.id.toolbarComplete));
        CardPageListActivity page = open(cards, CardPageListActivity.class);
        assertEquals(1, count(page));
    }

    // The VIP check
    @Test
    public void withoutVipMakingACardOnlyTellsSo() {
        Store.User user = userWithPet("13900000302", "Rex");
        CardMainActivity cards = cards(user, false);
        click(row(list(cards), 1).findViewById(R.id.btnMake));
        // A null next-started intent shows the make button opened no screen.
        assertNull(nextStarted(cards));
        assertEquals(string(R.string.string_vip_can_do_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedCardIsDeletedFromItsMenu() {
        Store.User user = userWithPet("13900000303", "Tom");
        petalarm.server.Store.Kind card = new Store.Kind("card", "photourl", "");
        // A card record is added to the store directly, with a local photo URL, so the saved list
        // has one row without using the editor.
        Map<String, Object> record = card.newRecord();
        record.put("photourl", "http://127.0.0.1/files/card.jpg");
        server.store.add(user, card, record);
        CardPageListActivity page = org.robolectric.Robolectric.buildActivity(CardPageListActivity.class).setup().get();
        idle();
        // performLongClick returns true only when the row handles the long press, which opens the
        // delete menu.
        assertTrue(row(list(page), 0).performLongClick());
        idle();
        clickText(latestDialog().getWindow().getDecorView(), string(R.string.btn_delete));
        assertTrue(records(user, "card").isEmpty());
        // Both the store and the on-screen list must be empty, so the delete also refreshes the
        // list.
        assertEquals(0, count(page));
    }
}
