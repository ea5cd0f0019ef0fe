/*
 * Tests the first-run pet wizard and the home screen. toNameStep logs in a fresh user, passes the
 * intro and walks the wizard up to the avatar and name step. home() builds the home and drains
 * earlier started intents, so later nextStarted calls see only what the home started. The tests
 * then check the pet records on the fake server and which activity each tile, hub button or dialog
 * starts.
 */
package com.selvenor.petalarm.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.guide.GuidePetActivity;
import com.selvenor.petalarm.ui.guide.GuidePetAvatarFragment;
import com.selvenor.petalarm.ui.login.GuideActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.pet.PetEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** Logs in, leaves the intro slides and walks the wizard to its avatar-and-name step. */
    private GuidePetActivity toNameStep(String mobile) throws Exception {
        Activity login = login(mobile);
        // A new login goes to the intro screen first.
        assertEquals(GuideActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btnEnter));
        Intent next = nextStarted(guide);
        assertEquals(GuidePetActivity.class.getName(), next.getComponent().getClassName());
        GuidePetActivity wizard = Robolectric.buildActivity(GuidePetActivity.class, next).setup().get();
        idle();
        click(wizard.findViewById(R.id.btn_dog));
        click(wizard.findViewById(R.id.rl_select));
        Dialog varieties = latestDialog();
        // Picking dog and the first variety is the minimum needed before the next step moves on.
        Screens.clickRow(varieties.findViewById(R.id.rv_variety), 0);
        click(wizard.findViewById(R.id.tv_next_step));
        GuidePetAvatarFragment avatar = (GuidePetAvatarFragment) current(wizard);
        // The avatar is picked through the fragment before the name is typed.
        Screens.pickPicture(avatar);
        return wizard;
    }

    private static Fragment current(GuidePetActivity wizard) {
        return wizard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static MainActivity home() {
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // nextStarted is called until it returns null, which empties the queue of intents started
        // before and during the home's setup.
        while (nextStarted(main) != null) {
            // drop the screens started before the home (login's next screen)
        }
        return main;
    }

    @Test
    public void theWizardCreatesAPetThatTheHomeShows() throws Exception {
        GuidePetActivity wizard = toNameStep("13800000401");
        ((EditText) wizard.findViewById(R.id.etName)).setText("Bobo");
        // Five more steps after the name reach the end of the wizard, which starts the home.
        for (int step = 0; step < 5; step++) {
            click(wizard.findViewById(R.id.tv_next_step));
        }
        assertEquals(MainActivity.class.getName(), nextStarted(wizard).getComponent().getClassName());

        List<Map<String, Object>> pets = Screens.records(server, "pet");
        assertEquals(1, pets.size());
        assertEquals("Bobo", pets.get(0).get("name"));
        // Choosing dog is stored as p_pet_type 2.
        assertEquals(2, pets.get(0).get("p_pet_type"));
        // The picked picture was uploaded, so the avatar is stored as a URL.
        assertTrue(((String) pets.get(0).get("avatar")).startsWith("http"));

        MainActivity main = home();
        assertEquals("Bobo", ((TextView) main.findViewById(R.id.tvPetName)).getText().toString());
    }

    @Test
    public void theSterilizationAnswerStaysAsTappedAfterGoingBack() throws Exception {
        GuidePetActivity wizard = toNameStep("13822220001");
        ((EditText) wizard.findViewById(R.id.etName)).setText("Coco");
        click(wizard.findViewById(R.id.tv_next_step));
        click(wizard.findViewById(R.id.tv_next_step));
        click(wizard.findViewById(R.id.iv_mm));
        // Two steps past the name, the "no" answer is tapped. One step forward and then back
        // returns to it.
        click(wizard.findViewById(R.id.rl_no));
        click(wizard.findViewById(R.id.tv_next_step));
        click(wizard.findViewById(R.id.btn_back));
        // "no" is still the highlighted answer, and it is the one saved
        assertEquals(R.drawable.shape_oval_solid_fef9ea_stroke_f3c744,
                shadowOf(wizard.findViewById(R.id.rl_no).getBackground()).getCreatedFromResId());
        for (int step = 0; step < 3; step++) {
            click(wizard.findViewById(R.id.tv_next_step));
        }
        // The stored is_sterilized value for the "no" answer is 1.
        assertEquals(1, Screens.records(server, "pet").get(0).get("is_sterilized"));
    }

    @Test
    public void theWizardRefusesAnEmptyName() throws Exception {
        GuidePetActivity wizard = toNameStep("13800000402");
        click(wizard.findViewById(R.id.tv_next_step));
        assertEquals(wizard.getString(R.string.string_edit_name), ShadowToast.getTextOfLatestToast());
        // The wizard stays on the avatar and name step, and no pet is created.
        assertTrue(current(wizard) instanceof GuidePetAvatarFragment);
        assertTrue(Screens.records(server, "pet").isEmpty());
    }

    @Test
    public void eachTileAndHubEntryOpensItsScreen() {
        login("13800000403");
        Screens.addPet(server, "Mimi");
        // The camera permission flag is set before the home opens, so the last tile starts its
        // screen directly.
        SharedPreferencesUtil.put("key_permission_camera_dialog", true);
        MainActivity main = home();
        String[] tiles = {"ui.plan.PlanMainActivity", "ui.account.AccountMainActivity", "ui.food.FoodMainActivity",
                "ui.stock.StockMainActivity", "ui.daily_record.DailyRecordMainActivity", "GrowthListActivity",
                "ui.medical.MedicalMainActivity", "ImageTakeActivity"};
        RecyclerView grid = main.findViewById(R.id.rvFunc);
        // The grid must have exactly as many tiles as listed, in this order.
        assertEquals(tiles.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < tiles.length; i++) {
            Screens.clickRow(grid, i);
            String started = nextStarted(main).getComponent().getClassName();
            // Some entries are only class-name suffixes, so started names are matched with
            // endsWith.
            assertTrue(i + " " + started, started.endsWith(tiles[i]));
        }
        int[] hubs = {R.id.btnSetting, R.id.btnSquare, R.id.btnMall, R.id.btnWalk};
        String[] screens = {"SettingActivityNew", "SquareActivity", "MallMainActivity", "WalkHomeActivity"};
        for (int i = 0; i < hubs.length; i++) {
            click(main.findViewById(hubs[i]));
            String started = nextStarted(main).getComponent().getClassName();
            assertTrue(started, started.endsWith(screens[i]));
        }
    }

    @Test
    public void withoutAPetATileAsksToAddOne() {
        login("13800000404");
        MainActivity main = home();
        // With no pet, tapping the first tile opens a tip dialog instead of a screen, and
        // confirming it starts the pet editor.
        Screens.clickRow(main.findViewById(R.id.rvFunc), 0);
        Dialog tip = latestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.tv_confirm_only));
        assertEquals(PetEditActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theSwitcherChangesTheCurrentPet() {
        login("13800000405");
        Screens.addPet(server, "Mimi");
        int second = (Integer) Screens.addPet(server, "Lulu").get("id");
        // A saved pet_id of 0 makes the home show the first pet, Mimi.
        SharedPreferencesUtil.put("pet_id", 0);
        MainActivity main = home();
        TextView name = main.findViewById(R.id.tvPetName);
        assertEquals("Mimi", name.getText().toString());

        click(main.findViewById(R.id.llPet));
        Dialog chooser = latestDialog();
        Screens.clickRow(chooser.findViewById(R.id.rvList), 1);
        // Choosing row 1 saves the second pet's server id, closes the chooser and renames the
        // header.
        assertEquals(second, (int) SharedPreferencesUtil.get("pet_id", 0));
        assertFalse(chooser.isShowing());
        assertEquals("Lulu", name.getText().toString());
    }

    @Test
    public void quickAddSavesAReminderForTheCurrentPet() {
        login("13800000406");
        int pet = (Integer) Screens.addPet(server, "Mimi").get("id");
        MainActivity main = home();
        // Row 0 of the quick-add list opens the reminder dialog, and row 0 of its type list is
        // picked before saving.
        Screens.clickRow(main.findViewById(R.id.rvAdd), 0);
        Dialog edit = latestDialog();
        click(edit.findViewById(R.id.llChoseType));
        Screens.clickRow(latestDialog().findViewById(R.id.rvList), 0);
        click(edit.findViewById(R.id.btnSave));
        List<Map<String, Object>> plans = Screens.records(server, "plan");
        assertEquals(1, plans.size());
        // The reminder is stored for the pet shown on the home, and the dialog closes after
        // saving.
        assertEquals(pet, plans.get(0).get("pet_id"));
        assertFalse(edit.isShowing());
    }
}
