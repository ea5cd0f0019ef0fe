package com.selvenor.petalarm.records;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.data.DataSet;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.growth.GrowthListActivity;
import com.selvenor.petalarm.ui.growth.LineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.net.IApiKt;
import module.widget.MyLineChart;
import petalarm.server.LocalServer;
import petalarm.server.Refused;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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

    /** A full first page, then a next page that fails: its error footer stays when scrolled back to, and the page isn't asked for again. */
    @Test
    public void aFailedNextPageKeepsItsErrorFooterAndIsNotAskedForAgain() throws ReflectiveOperationException {
        homeWithPet("13811110004", "Tom");
        int pet = (Integer) stored("pet").get(0).get("id");
        for (int day = 10; day < 22; day++) {
            IApiKt.getApi(false).growthRecordEdit(0, pet, "4." + day, "2024-01-" + day).blockingFirst();
        }
        GrowthListActivity list = openTile(WEIGHT, GrowthListActivity.class);
        // From here the weight list fails as it would without a network; the real route is put back after.
        Field routes = LocalServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, Object> byPath = (Map<String, Object>) routes.get(server);
        Object real = byPath.get("pet/recordgrowlist");
        AtomicInteger asked = new AtomicInteger();
        server.route("pet/recordgrowlist", c -> {
            asked.incrementAndGet();
            throw new Refused("Network unavailable");
        });
        try {
            RecyclerView rv = ((EasyRecyclerView) list.findViewById(R.id.rvList)).getRecyclerView();
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 600);
            // The first page (10 of the 12 weights) fills more than a phone's list; its footer isn't shown yet.
            assertEquals(10, ((RecyclerArrayAdapter<?>) rv.getAdapter()).getCount());
            assertEquals(0, asked.get());
            // Scrolling to the end asks for the next page once; scrolling away and back keeps the error footer.
            for (int pass = 1; pass <= 3; pass++) {
                rv.scrollBy(0, 5000);
                View footer = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
                assertEquals("pass " + pass, list.getString(R.string.string_list_error) + "|", texts(footer));
                assertEquals("pass " + pass, 1, asked.get());
                rv.scrollBy(0, -5000);
            }
        } finally {
            byPath.put("pet/recordgrowlist", real);
        }
    }

    private void addWeight(String kg) {
        tap(R.id.rvAdd, ADD_WEIGHT);
        Dialog d = latestDialog();
        ((TextView) d.findViewById(R.id.editWeight)).setText(kg);
        click(d.findViewById(R.id.btnCommit));
        assertFalse(d.isShowing());
    }
}
