package com.selvenor.petalarm.records;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.data.DataSet;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.growth.GrowthListActivity;
import com.selvenor.petalarm.ui.growth.LineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.widget.MyLineChart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GrowthTest extends HomeAreaTest {

    /** A weight added from the home's add list and one from the weight tile. */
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

    /** Editing a row changes its weight; deleting it removes it; an empty or bare-point weight is refused. */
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
        ((TextView) edit.findViewById(R.id.editWeight)).setText(".");
        click(edit.findViewById(R.id.btnCommit));
        assertTrue(edit.isShowing());
        assertEquals(list.getString(R.string.string_growth_put_in_weight), ShadowToast.getTextOfLatestToast());

        ((TextView) edit.findViewById(R.id.editWeight)).setText("3.5");
        click(edit.findViewById(R.id.btnCommit));
        assertEquals("3.50", stored("growth").get(0).get("weight"));
        assertTrue(texts(row(root(list), 1)).contains("3.5"));

        click(row(root(list), 1));
        click(latestDialog().findViewById(R.id.btnDelete));
        clickText(root(latestDialog()), list.getString(R.string.btn_delete));
        assertTrue(stored("growth").isEmpty());
    }

    /** A whole weight is plotted as typed, beside a decimal one. */
    @Test
    public void theChartPlotsWholeAndDecimalWeights() {
        homeWithPet("13811110003", "Bo");
        addWeight("5");
        addWeight("5.2");
        GrowthListActivity list = openTile(WEIGHT, GrowthListActivity.class);
        ((ViewPager2) row(root(list), 0).findViewById(R.id.viewPager)).setCurrentItem(1, false);
        list(root(list));
        LineFragment line = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            line = f instanceof LineFragment ? (LineFragment) f : line;
        }
        DataSet<?> points = ((MyLineChart) line.requireView().findViewById(R.id.myLineChart)).getData().set(0);
        float[] ys = {points.getEntryForIndex(0).getY(), points.getEntryForIndex(1).getY()};
        java.util.Arrays.sort(ys);
        assertArrayEquals(new float[]{5f, 5.2f}, ys, 0.001f);
    }

    private void addWeight(String kg) {
        tap(R.id.rvAdd, ADD_WEIGHT);
        Dialog d = latestDialog();
        ((TextView) d.findViewById(R.id.editWeight)).setText(kg);
        click(d.findViewById(R.id.btnCommit));
        assertFalse(d.isShowing());
    }
}
