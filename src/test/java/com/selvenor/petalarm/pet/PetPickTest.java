/*
 * Tests the pet picker and the visibility switch on the pet list by building each activity
 * directly with the extras it reads. They then check either the activity's result or the store's
 * pet record. Each test logs in first, so Screens.addPet creates pets owned by that user.
 */
package com.selvenor.petalarm.pet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.github.iielse.switchbutton.SwitchView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.home.Screens;
import com.selvenor.petalarm.ui.pet.ChosePetListActivity;
import com.selvenor.petalarm.ui.user.LovePetListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import module.bean.PetBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pet picker and the profile's pet visibility; nothing in the app opens them, so each is started directly. */
public class PetPickTest extends AppTest {

    @Test
    public void thePickerMarksTheChosenPetFiltersByNameAndReturnsThePicked() {
        login("13970000004");
        Screens.addPet(server, "Mimi");
        int lulu = (Integer) Screens.addPet(server, "Lulu").get("id");
        // The chosePet extra is JSON holding only an id. The picker ticks the row whose pet has
        // that id, so Lulu at row 1 is ticked and Mimi at row 0 is not.
        Intent start = new Intent().putExtra("chosePet", "{\"id\":" + lulu + "}");
        ChosePetListActivity pick = Robolectric.buildActivity(ChosePetListActivity.class, start).setup().get();
        idle();
        RecyclerView list = ((EasyRecyclerView) pick.findViewById(R.id.rvList)).getRecyclerView();
        assertEquals(View.GONE, Screens.row(list, 0).findViewById(R.id.ivChose).getVisibility());
        assertEquals(View.VISIBLE, Screens.row(list, 1).findViewById(R.id.ivChose).getVisibility());

        ((EditText) pick.findViewById(R.id.etSearch)).setText("Lu");
        idle();
        Screens.clickRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        PetBean picked = JSON.parseObject(shadowOf(pick).getResultIntent().getStringExtra("bean"), PetBean.class);
        assertEquals(lulu, picked.getId());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void theSwitchHidesAPetFromOthers() {
        login("13970000005");
        Map<String, Object> pet = Screens.addPet(server, "Mimi");
        // is_self and user_id make the screen list the logged-in user's own pets, each with its
        // visibility switch.
        Intent start = new Intent().putExtra("is_self", true).putExtra("user_id", Screens.user(server).id);
        LovePetListActivity pets = Robolectric.buildActivity(LovePetListActivity.class, start).setup().get();
        idle();
        ListView list = pets.findViewById(R.id.dragListView);
        // An opened sb_default switch means the pet is shown to others.
        SwitchView shown = (SwitchView) row(list).findViewById(R.id.sb_default);
        assertTrue(shown.isOpened());
        click(shown);
        // The map addPet returned is read again after the click and must now hold unother as 1.
        // The refetched row's switch must then be closed.
        assertEquals("1", String.valueOf(pet.get("unother")));
        assertFalse(((SwitchView) row(list).findViewById(R.id.sb_default)).isOpened());
    }

    /**
     * Measures and lays out the ListView at a fixed 1080 by 4000 so it creates child views. Child
     * 0 is then the first row, here the only pet.
     */
    private static View row(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }
}
