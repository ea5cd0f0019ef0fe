package com.selvenor.petalarm.records;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.daily_record.DailyRecordFilterListActivity;
import com.selvenor.petalarm.ui.daily_record.DailyRecordMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DailyRecordTest extends HomeAreaTest {

    /** REC-1, REC-2: a record with two photos, added from the records tile, is stored and listed. */
    @Test
    public void aRecordWithTwoPhotosIsAddedAndListed() throws Exception {
        homeWithPet("13811150001", "Mimi");
        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        addRecord(records, 0, "Ate well", 2);

        List<Map<String, Object>> marks = stored("mark");
        assertEquals(1, marks.size());
        assertEquals("Ate well", marks.get(0).get("note"));
        assertEquals(2, ((List<?>) marks.get(0).get("images")).size());
        String shown = texts(row(root(records), 0));
        assertTrue(shown, shown.contains("Ate well"));
    }

    /** START-8 / REC-2 from the home's add list; REC-3: filtering by a type shows only that type's records. */
    @Test
    public void recordsAreFilteredByType() throws Exception {
        homeWithPet("13811150002", "Rex");
        tap(R.id.rvAdd, ADD_RECORD);
        Dialog quick = latestDialog();
        click(quick.findViewById(R.id.llChoseType));
        click(row(root(latestDialog()), 1));
        ((TextView) quick.findViewById(R.id.etRemark)).setText("Walked");
        click(quick.findViewById(R.id.btnSave));
        assertFalse(quick.isShowing());

        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        addRecord(records, 0, "Bathed", 0);
        assertEquals(2, stored("mark").size());

        click(records.findViewById(R.id.ivSlide));
        Intent intent = nextStarted(records);
        DailyRecordFilterListActivity filter = Robolectric.buildActivity(DailyRecordFilterListActivity.class, intent).setup().get();
        idle();
        click(row(root(filter), 1));
        idle();
        String shown = texts(root(filter));
        assertTrue(shown, shown.contains("Bathed") && !shown.contains("Walked"));
    }

    /** Edit mode: deleting with nothing chosen only hints; a chosen record is deleted after confirming. */
    @Test
    public void aChosenRecordIsDeletedInEditMode() throws Exception {
        homeWithPet("13811150003", "Tom");
        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        addRecord(records, 0, "Keep", 0);
        addRecord(records, 0, "Drop", 0);

        click(records.findViewById(R.id.ivEdit));
        click(records.findViewById(R.id.btnDelete));
        assertEquals(records.getString(R.string.btn_choose), ShadowToast.getTextOfLatestToast());

        View drop = row(root(records), 0);
        assertTrue(texts(drop).contains("Drop"));
        click(drop.findViewById(R.id.cbSelect));
        click(records.findViewById(R.id.btnDelete));
        clickText(root(latestDialog()), records.getString(R.string.btn_ok));
        List<Map<String, Object>> marks = stored("mark");
        assertEquals(1, marks.size());
        assertEquals("Keep", marks.get(0).get("note"));
        assertFalse(texts(root(records)).contains("Drop"));
    }

    /** Adds a record through the add button: the type at typeIndex, a remark and photos. */
    private void addRecord(DailyRecordMainActivity records, int typeIndex, String remark, int photos) throws Exception {
        click(records.findViewById(R.id.icAdd));
        click(row(root(latestDialog()), typeIndex));
        Dialog edit = latestDialog();
        if (photos > 0) {
            pickPhotos(records, photos);
        }
        ((TextView) edit.findViewById(R.id.etRemark)).setText(remark);
        click(edit.findViewById(R.id.btnSave));
        assertFalse(edit.isShowing());
    }
}
