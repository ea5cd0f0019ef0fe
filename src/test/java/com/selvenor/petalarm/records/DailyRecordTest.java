/*
 * Tests the daily-record area that the home grid's records tile opens. Records are made through
 * the add dialogs, or straight through the API when the test needs two pets. Each test then checks
 * both the server's stored "mark" rows and the texts on screen. The tests cover filtering by type,
 * deleting in edit mode on the list and day tabs, the month grid's marks per day, per pet and per
 * month, and what the type picker returns. The helpers addRecord, monthCells and marks wrap the
 * add dialog and the reading of the month grid.
 */
package com.selvenor.petalarm.records;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.manager.LanguageUtils;
import com.selvenor.petalarm.ui.daily_record.DailyRecordFilterListActivity;
import com.selvenor.petalarm.ui.daily_record.DailyRecordMainActivity;
import com.selvenor.petalarm.ui.daily_record.DailyRecordTypeListActivity;
import com.selvenor.petalarm.ui.daily_record.fragment.DailyRecordFragment;
import com.selvenor.petalarm.ui.type.CustomizeTypeListActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import module.bean.CalendarDate;
import module.bean.TypeBean;
import module.net.IApi;
import module.net.IApiKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DailyRecordTest extends HomeAreaTest {

    /** A record with two photos, added from the records tile, is stored and listed. */
    @Test
    public void aRecordWithTwoPhotosIsAddedAndListed() throws Exception {
        homeWithPet("13811150001", "Mimi");
        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        // The record takes type 0 and goes through the photo picker twice over (photos = 2) before
        // it is saved.
        addRecord(records, 0, "Ate well", 2);

        List<Map<String, Object>> marks = stored("mark");
        assertEquals(1, marks.size());
        assertEquals("Ate well", marks.get(0).get("note"));
        // The stored record keeps its photos as a list under "images", so two picked photos give a
        // size of 2.
        assertEquals(2, ((List<?>) marks.get(0).get("images")).size());
        String shown = texts(row(root(records), 0));
        assertTrue(shown, shown.contains("Ate well"));
    }

    /** Records added from the home's add list; filtering by a type shows only that type's records. */
    @Test
    public void recordsAreFilteredByType() throws Exception {
        homeWithPet("13811150002", "Rex");
        // This quick add opens a dialog over the home page instead of starting a screen, so
        // latestDialog holds it.
        tap(R.id.rvAdd, ADD_RECORD);
        Dialog quick = latestDialog();
        click(quick.findViewById(R.id.llChoseType));
        // The quick record takes the second type and the tile record below takes the first, so the
        // two records differ in type. Choosing the filter's row 1 is expected to leave only the
        // tile record.
        click(row(root(latestDialog()), 1));
        ((TextView) quick.findViewById(R.id.etRemark)).setText("Walked");
        click(quick.findViewById(R.id.btnSave));
        // The dialog closing is the sign that the save was accepted.
        assertFalse(quick.isShowing());

        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        addRecord(records, 0, "Bathed", 0);
        assertEquals(2, stored("mark").size());

        // The filter screen is only captured as an intent, so it is built by hand from that
        // intent.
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
        // With no row ticked, delete shows only the btn_choose toast and opens no confirmation
        // dialog.
        assertEquals(records.getString(R.string.btn_choose), ShadowToast.getTextOfLatestToast());

        // The newest record is listed first, so "Drop", added second, sits at row 0.
        View drop = row(root(records), 0);
        assertTrue(texts(drop).contains("Drop"));
        click(drop.findViewById(R.id.cbSelect));
        click(records.findViewById(R.id.btnDelete));
        // Nothing is deleted on the server until the confirmation dialog's OK is clicked.
        clickText(root(latestDialog()), records.getString(R.string.btn_ok));
        List<Map<String, Object>> marks = stored("mark");
        assertEquals(1, marks.size());
        assertEquals("Keep", marks.get(0).get("note"));
        assertFalse(texts(root(records)).contains("Drop"));
    }

    /** Day tab in edit mode: select-all ticks the rows; a row unticked afterwards is kept when deleting. */
    @Test
    public void aRowUntickedAfterSelectAllIsKept() throws Exception {
        homeWithPet("13811150007", "Tom");
        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        addRecord(records, 0, "Drop", 0);
        addRecord(records, 0, "Keep", 0);
        // Tab 1 shows a DailyRecordFragment. Its rows and its delete button live in the fragment's
        // view, so they are read from there and not from the activity root.
        click(((ViewGroup) records.findViewById(R.id.tabLayout)).getChildAt(1));
        View day = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // If several fragments match, the last one wins; day stays null if none match.
            day = f instanceof DailyRecordFragment ? f.requireView() : day;
        }

        click(records.findViewById(R.id.ivEdit));
        click(records.findViewById(R.id.btnAllSelect));
        View keep = row(day, 0);
        assertTrue(texts(keep).contains("Keep"));
        assertTrue(((CheckBox) keep.findViewById(R.id.cbSelect)).isChecked());
        // Unticking "Keep" after select-all leaves only "Drop" chosen.
        click(keep.findViewById(R.id.cbSelect));
        click(day.findViewById(R.id.btnDelete));
        clickText(root(latestDialog()), records.getString(R.string.btn_ok));
        List<Map<String, Object>> marks = stored("mark");
        assertEquals(1, marks.size());
        assertEquals("Keep", marks.get(0).get("note"));
    }

    /** The month tab marks the day that holds a record; tapping the day lists its records. */
    @Test
    public void theMonthGridMarksTheDayAndListsItsRecords() throws Exception {
        homeWithPet("13811150004", "Lulu");
        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        addRecord(records, 0, "Brushed", 0);

        // Tab 2 is the month grid.
        click(((ViewGroup) records.findViewById(R.id.tabLayout)).getChildAt(2));
        Map<LocalDate, View> cells = monthCells(records);
        for (Map.Entry<LocalDate, View> cell : cells.entrySet()) {
            // Exactly one mark is expected on today's cell and none on any other cell; the date is
            // the failure message.
            assertEquals(cell.getKey().toString(), cell.getKey().equals(LocalDate.now()) ? 1 : 0, marks(cell.getValue()));
        }
        View day = cells.get(LocalDate.now());
        String type = texts(((ViewGroup) day.findViewById(R.id.linearlayout_data)).getChildAt(0));

        click(day.findViewById(R.id.rl_day));
        String shown = texts(row(root(latestDialog()), 0));
        // texts ends each shown text with "|", so the separators are taken out of the cell's type
        // label before it is matched against the dialog row.
        assertTrue(shown, shown.contains("Lulu") && shown.contains(type.replace("|", "")));
    }

    /** The month grid shows only the chosen pet's records; the arrows page to a month without them. */
    @Test
    public void theMonthGridFollowsTheChosenPetAndMonth() throws Exception {
        homeWithPet("13811150006", "Lulu");
        IApi api = IApiKt.getApi(false);
        api.addPet(null, "Bobo", "2", null, null, null, null, null, null, 0).blockingFirst();
        List<TypeBean> types = api.getDailyRecordTypes().blockingFirst().getResult();
        // The timestamp is in seconds and taken now, so both records fall on today's cell.
        int now = (int) (System.currentTimeMillis() / 1000);
        List<Map<String, Object>> pets = stored("pet");
        for (int i = 0; i < 2; i++) {
            // Pet i gets type i, so the two pets' records carry different types.
            api.dailyRecordEdit((Integer) pets.get(i).get("id"), types.get(i).getId(), now, "", "", new HashMap<>()).blockingFirst();
        }
        DailyRecordMainActivity records = openTile(RECORDS, DailyRecordMainActivity.class);
        click(((ViewGroup) records.findViewById(R.id.tabLayout)).getChildAt(2));
        // Before any pet is chosen, today's cell marks both pets' records.
        assertEquals(2, marks(monthCells(records).get(LocalDate.now())));

        RecyclerView petBar = records.findViewById(R.id.recyclerViewPet);
        // The pet bar is laid out 3000 wide so that position 2 has a view holder to read and
        // click.
        petBar.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        petBar.layout(0, 0, 3000, 300);
        assertTrue(texts(petBar.findViewHolderForAdapterPosition(2).itemView).contains("Bobo"));
        click(petBar.findViewHolderForAdapterPosition(2).itemView);
        View today = monthCells(records).get(LocalDate.now());
        // After Bobo is chosen, only his record, with the second type, is marked, and the cell
        // shows that type's localized name.
        assertEquals(1, marks(today));
        TypeBean bobos = types.get(1);
        assertTrue(texts(today).contains(LanguageUtils.INSTANCE.getLocalizedString(bobos.getName(), bobos.getNameft(), bobos.getNameen())));

        // The month before holds no records, so every cell must show zero marks.
        click(records.findViewById(R.id.ivPrev));
        for (View cell : monthCells(records).values()) {
            assertEquals(0, marks(cell));
        }
    }

    /** The month grid's cells by date, laid out at a phone's size. */
    private static Map<LocalDate, View> monthCells(Activity records) {
        // The grid is laid out 6000 tall so that every cell has a child view; otherwise getChildAt
        // would return null for cells out of view.
        GridView grid = records.findViewById(R.id.gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        Map<LocalDate, View> cells = new LinkedHashMap<>();
        for (int i = 0; i < grid.getCount(); i++) {
            CalendarDate.Solar d = ((CalendarDate) grid.getItemAtPosition(i)).getSolar();
            // getChildAt counts from the first visible position, so i is shifted by it to turn an
            // adapter position into a child index. The LinkedHashMap keeps the grid's order.
            cells.put(LocalDate.of(d.solarYear, d.solarMonth, d.solarDay), grid.getChildAt(i - grid.getFirstVisiblePosition()));
        }
        return cells;
    }

    /** How many records a month cell marks. */
    private static int marks(View cell) {
        // Each record on a day adds one child to the cell's data layout.
        return ((ViewGroup) cell.findViewById(R.id.linearlayout_data)).getChildCount();
    }

    /** The type picker lists the record types and returns the tapped one; the last entry opens the custom types. */
    @Test
    public void theTypePickerReturnsTheTappedType() {
        // Only a login is needed here: the picker is started directly, with no pet and no home
        // page.
        login("13811150005");
        List<TypeBean> types = IApiKt.getApi(false).getDailyRecordTypes().blockingFirst().getResult();
        DailyRecordTypeListActivity picker = Robolectric.buildActivity(DailyRecordTypeListActivity.class).setup().get();
        idle();
        // The adapter holds as many rows as the server has types.
        assertEquals(types.size(), ((RecyclerArrayAdapter<?>) list(root(picker)).getAdapter()).getCount());

        // The last row, at types.size() - 1, starts the custom-type screen instead of returning a
        // result.
        click(row(root(picker), types.size() - 1));
        Intent custom = nextStarted(picker);
        assertEquals(CustomizeTypeListActivityNew.class.getName(), custom.getComponent().getClassName());
        // The custom-type screen is expected to receive 4 as its "type" extra.
        assertEquals(4, custom.getIntExtra("type", 0));

        View first = row(root(picker), 0);
        click(first);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen type comes back as JSON under "bean" and is parsed to compare its id with the
        // server's first type.
        TypeBean chosen = JSON.parseObject(shadowOf(picker).getResultIntent().getStringExtra("bean"), TypeBean.class);
        assertEquals(types.get(0).getId(), chosen.getId());
        assertTrue(texts(first).contains(LanguageUtils.INSTANCE.getLocalizedString(chosen.getName(), chosen.getNameft(), chosen.getNameen())));
    }

    /** Adds a record through the add button: the type at typeIndex, a remark and photos. */
    private void addRecord(DailyRecordMainActivity records, int typeIndex, String remark, int photos) throws Exception {
        // The add button first opens a type dialog; tapping a row replaces it with the edit dialog
        // that latestDialog then returns.
        click(records.findViewById(R.id.icAdd));
        click(row(root(latestDialog()), typeIndex));
        Dialog edit = latestDialog();
        if (photos > 0) {
            // Photos are added through pickPhotos before the remark is typed; with 0 photos the
            // picker is skipped.
            pickPhotos(records, photos);
        }
        ((TextView) edit.findViewById(R.id.etRemark)).setText(remark);
        click(edit.findViewById(R.id.btnSave));
        // The dialog closing confirms the save; an open dialog means the input was refused.
        assertFalse(edit.isShowing());
    }
}
