/*
 * Covers creating, editing, deleting and searching pets through PetEditActivity and
 * PetListActivityNew, each built directly after login. Results are read back from the store with
 * Screens.records. petList builds the list and idles so its pets are loaded. pickDate opens a date
 * row and accepts whatever date its dialog preselects.
 */
package com.selvenor.petalarm.pet;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.home.Screens;
import com.selvenor.petalarm.ui.pet.ItemDragAdapter;
import com.selvenor.petalarm.ui.pet.PetEditActivity;
import com.selvenor.petalarm.ui.pet.PetListActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PetTest extends AppTest {

    private static PetListActivityNew petList() {
        PetListActivityNew list = Robolectric.buildActivity(PetListActivityNew.class).setup().get();
        idle();
        return list;
    }

    private static void pickDate(PetEditActivity edit, int row) {
        click(edit.findViewById(row));
        // The dialog's OK button is found by the platform's ok string, so no date is set by hand.
        Screens.clickText(latestDialog().getWindow().getDecorView(), edit.getString(android.R.string.ok));
    }

    @Test
    public void aNewPetWithAnAvatarIsListed() throws Exception {
        login("13800000501");
        PetEditActivity edit = Robolectric.buildActivity(PetEditActivity.class).setup().get();
        idle();
        click(edit.findViewById(R.id.btnSave));
        // Saving before an avatar is chosen is refused with the select-avatar toast, and nothing
        // is stored.
        assertEquals(edit.getString(R.string.string_select_avatar), ShadowToast.getTextOfLatestToast());

        // pickPicture answers the avatar picker with a local picture.
        Screens.pickPicture(edit);
        ((EditText) edit.findViewById(R.id.etName)).setText("Coco");
        click(edit.findViewById(R.id.llVariety));
        // The variety dialog opened before a type is chosen is dismissed unused. The type is set
        // next, then the variety.
        latestDialog().dismiss();
        click(edit.findViewById(R.id.llType));
        Screens.clickRow(latestDialog().findViewById(com.torvivan.keepPet.R.id.rvList), 1); // dog
        click(edit.findViewById(R.id.llVariety));
        Screens.clickRow(latestDialog().findViewById(R.id.rv_variety), 0);
        pickDate(edit, R.id.llBirthday);
        pickDate(edit, R.id.llArrivalDay);
        click(edit.findViewById(R.id.btnSave));

        List<Map<String, Object>> pets = Screens.records(server, "pet");
        assertEquals(1, pets.size());
        assertEquals("Coco", pets.get(0).get("name"));
        assertEquals("2", String.valueOf(pets.get(0).get("pet_type")).substring(0, 1)); // a dog breed (2xx)
        // The stored avatar is an http URL, so the local picture was uploaded and replaced by its
        // remote address.
        assertTrue(((String) pets.get(0).get("avatar")).startsWith("http"));
        assertTrue(edit.isFinishing());

        RecyclerView rv = petList().findViewById(R.id.recylerView);
        assertTrue(Screens.find(Screens.row(rv, 0), "Coco") != null);
    }

    @Test
    public void aListedPetIsEditedThenDeleted() {
        login("13800000502");
        Screens.addPet(server, "Mimi");
        PetListActivityNew list = petList();
        Screens.clickRow(list.findViewById(R.id.recylerView), 0);
        // The intent from the row tap is kept, so a second edit screen for the same pet can be
        // built after the first save.
        Intent open = nextStarted(list);
        PetEditActivity edit = Robolectric.buildActivity(PetEditActivity.class, open).setup().get();
        idle();
        EditText name = edit.findViewById(R.id.etName);
        assertEquals("Mimi", name.getText().toString());
        name.setText("Momo");
        click(edit.findViewById(R.id.btnSave));
        assertEquals("Momo", Screens.records(server, "pet").get(0).get("name"));

        edit = Robolectric.buildActivity(PetEditActivity.class, open).setup().get();
        idle();
        // The toolbar's right icon starts deletion. Confirming removes the pet record and finishes
        // the screen.
        click(edit.getWindow().getDecorView().findViewById(R.id.iv_toolbar_right));
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertTrue(Screens.records(server, "pet").isEmpty());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aDeceasedPetStaysDeceasedWhenEdited() {
        login("13800000504");
        // is_death is set on the record addPet returned, so the edit screen loads a deceased pet,
        // and saving must keep the 1.
        Screens.addPet(server, "Mimi").put("is_death", 1);
        PetListActivityNew list = petList();
        Screens.clickRow(list.findViewById(R.id.recylerView), 0);
        PetEditActivity edit = Robolectric.buildActivity(PetEditActivity.class, nextStarted(list)).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.etName)).setText("Momo");
        click(edit.findViewById(R.id.btnSave));
        assertEquals("Momo", Screens.records(server, "pet").get(0).get("name"));
        assertEquals(1, Screens.records(server, "pet").get(0).get("is_death"));
    }

    @Test
    public void searchFiltersTheListByName() {
        login("13800000503");
        Screens.addPet(server, "Mimi");
        Screens.addPet(server, "Lulu");
        PetListActivityNew list = petList();
        RecyclerView rv = list.findViewById(R.id.recylerView);
        ItemDragAdapter adapter = (ItemDragAdapter) rv.getAdapter();
        assertEquals(2, adapter.getData().size());
        ((EditText) list.findViewById(R.id.etSearch)).setText("Lu");
        assertEquals(1, adapter.getData().size());
        ((EditText) list.findViewById(R.id.etSearch)).setText("");
        assertEquals(2, adapter.getData().size());
    }
}
