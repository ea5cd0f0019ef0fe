package com.selvenor.petalarm.records;

import android.app.Dialog;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.growth.GrowthListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GrowthTest extends HomeAreaTest {

    /** GROW-2 from the home's add list, GROW-1 from the weight tile. */
    @Test
    public void twoWeightsAddedFromHomeShowInTheWeightList() {
        homeWithPet("13811110001", "Mimi");
        addWeight("4.2");
        addWeight("4.5");
        assertEquals(2, stored("growth").size());

        GrowthListActivity list = openTile(WEIGHT, GrowthListActivity.class);
        assertTrue(texts(row(root(list), 1)).contains("4.5"));
        assertTrue(texts(row(root(list), 2)).contains("4.2"));
    }

    /** Editing a row changes its weight; deleting it removes it; an empty weight is refused. */
    @Test
    public void aRowIsEditedThenDeletedAndAnEmptyWeightIsRefused() {
        homeWithPet("13811110002", "Rex");
        addWeight("3");
        GrowthListActivity list = openTile(WEIGHT, GrowthListActivity.class);

        click(row(root(list), 1));
        Dialog edit = latestDialog();
        ((TextView) edit.findViewById(R.id.editWeight)).setText("");
        click(edit.findViewById(R.id.btnCommit));
        assertTrue(edit.isShowing());
        assertEquals(list.getString(R.string.string_growth_put_in_weight), ShadowToast.getTextOfLatestToast());

        ((TextView) edit.findViewById(R.id.editWeight)).setText("3.5");
        click(edit.findViewById(R.id.btnCommit));
        assertEquals("3.5", stored("growth").get(0).get("weight"));
        assertTrue(texts(row(root(list), 1)).contains("3.5"));

        click(row(root(list), 1));
        click(latestDialog().findViewById(R.id.btnDelete));
        clickText(root(latestDialog()), list.getString(R.string.btn_delete));
        assertTrue(stored("growth").isEmpty());
    }

    private void addWeight(String kg) {
        tap(R.id.rvAdd, ADD_WEIGHT);
        Dialog d = latestDialog();
        ((TextView) d.findViewById(R.id.editWeight)).setText(kg);
        click(d.findViewById(R.id.btnCommit));
        assertFalse(d.isShowing());
    }
}
