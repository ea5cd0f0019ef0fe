package com.selvenor.petalarm.records;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.medical.MedicalMainActivity;
import com.selvenor.petalarm.ui.medical.MedicalRecordEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalTest extends HomeAreaTest {

    /** A record added from the medical tile shows in its list, then is deleted from its edit screen. */
    @Test
    public void aMedicalRecordIsAddedListedAndDeleted() throws Exception {
        homeWithPet("13811130001", "Mimi");
        MedicalMainActivity main = openTile(MEDICAL, MedicalMainActivity.class);
        click(main.findViewById(R.id.icAdd));
        MedicalRecordEditActivity add = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        pickPhotos(add, 1);
        ((TextView) add.findViewById(R.id.etHospital)).setText("City Vet");
        ((TextView) add.findViewById(R.id.etDiagnosis)).setText("Cold");
        click(add.findViewById(R.id.btnSave));
        assertTrue(add.isFinishing());

        List<Map<String, Object>> records = stored("medical");
        assertEquals(1, records.size());
        assertEquals("City Vet", records.get(0).get("hospital"));
        assertEquals(1, ((List<?>) records.get(0).get("images")).size());
        String shown = texts(row(root(main), 0));
        assertTrue(shown, shown.contains("City Vet") && shown.contains("Cold"));

        click(row(root(main), 0).findViewById(R.id.btnEdit));
        Intent editing = nextStarted(main);
        MedicalRecordEditActivity edit = Robolectric.buildActivity(MedicalRecordEditActivity.class, editing).setup().get();
        Menu menu = shadowOf(edit).getOptionsMenu();
        click(menu.findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        clickText(root(latestDialog()), edit.getString(R.string.btn_ok));
        assertTrue(edit.isFinishing());
        assertTrue(stored("medical").isEmpty());
    }

    /** A record needs a photo (MedicalRecordEditActivity checks it): nothing is sent without one. */
    @Test
    public void aRecordWithoutAPhotoIsRefused() {
        homeWithPet("13811130002", "Rex");
        MedicalMainActivity main = openTile(MEDICAL, MedicalMainActivity.class);
        click(main.findViewById(R.id.icAdd));
        MedicalRecordEditActivity add = Robolectric.buildActivity(MedicalRecordEditActivity.class, nextStarted(main)).setup().get();
        ((TextView) add.findViewById(R.id.etHospital)).setText("City Vet");
        click(add.findViewById(R.id.btnSave));
        assertTrue(!add.isFinishing());
        assertTrue(stored("medical").isEmpty());
    }
}
