/*
 * Checks that an abnormal record added from a pet's abnormal-record list is stored and shown. A
 * pet is created first, and its server id goes into the fragment's args. The add action in the
 * toolbar starts the edit screen, which Robolectric only captures, so the test builds that screen
 * from the captured intent. The saved record is then checked twice: on the server, tied to the
 * pet, and as the list's first row once the host has received the edit screen's result.
 */
package com.selvenor.petalarm.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.home.Screens;
import com.selvenor.petalarm.ui.pet.AbnormalEditActivity;
import com.selvenor.petalarm.ui.pet.fragment.AbnormalRecordListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import module.common.activity.ToolbarFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing hosts the abnormal-record list (a BaseFragment): the app's one-fragment screen does. */
public class AbnormalRecordTest extends HomeAreaTest {

    @Test
    public void aRecordAddedFromTheListIsStoredAndListed() {
        homeWithPet("13970000007", "Mimi");
        int pet = (Integer) stored("pet").get(0).get("id");
        Bundle args = new Bundle();
        // The fragment travels as a class name plus an "args" bundle inside the host's intent, and
        // the pet id rides in that bundle under "key_id".
        args.putInt("key_id", pet);
        FragmentActivity host = Robolectric.buildActivity(ToolbarFragmentActivity.class, new Intent()
                .putExtra("fragment", AbnormalRecordListFragment.class.getName()).putExtra("args", args)).setup().get();
        idle();
        Menu menu = shadowOf(host).getOptionsMenu();
        // The add item carries a custom action view, so the click must reach its inner image;
        // clicking the menu item itself would not start the edit screen.
        click(menu.findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        Intent adding = nextStarted(host);
        AbnormalEditActivity add = Robolectric.buildActivity(AbnormalEditActivity.class, adding).setup().get();
        idle();
        click(add.findViewById(R.id.llType));
        // The first type in the dialog is chosen and its shown label is read back, so the final
        // check follows whatever that type is called rather than a fixed name.
        Screens.clickRow(list(root(latestDialog())), 0);
        String type = ((TextView) add.findViewById(R.id.tvType)).getText().toString();
        ((TextView) add.findViewById(R.id.etRemark)).setText("Sneezing");
        click(add.findViewById(R.id.btnSave));
        assertTrue(add.isFinishing());

        List<Map<String, Object>> records = stored("abnormal");
        assertEquals(1, records.size());
        assertEquals(pet, records.get(0).get("pet_id"));
        // Robolectric does not pass results back between activities, so the edit screen's result
        // code is handed to the host by hand; the row check below depends on it.
        shadowOf(host).receiveResult(adding, shadowOf(add).getResultCode(), null);
        idle();
        String shown = texts(Screens.row(((EasyRecyclerView) host.findViewById(R.id.rvList)).getRecyclerView(), 0));
        assertTrue(shown, shown.contains(type) && shown.contains("Sneezing"));
    }
}
