/*
 * Adds a user-defined bill type through the type list and its editor. Saving with an empty name is
 * refused, and saving with a name stores one "note_type" record for the user and closes the
 * editor.
 */
package com.selvenor.petalarm.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.type.CustomizeTypeEditActivity;
import com.selvenor.petalarm.ui.type.CustomizeTypeListActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static com.selvenor.petalarm.account.AccountTest.menuText;
import static com.selvenor.petalarm.account.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TypeTest extends AppTest {

    @Test
    public void aCustomBillTypeIsAddedAfterItsNameIsGiven() {
        login("13900000201");
        Activity types = Robolectric.buildActivity(CustomizeTypeListActivityNew.class,
                new Intent().putExtra("type", 2)).setup().get();
        idle();
        click(types.findViewById(R.id.btnAdd));
        CustomizeTypeEditActivity edit = open(types, CustomizeTypeEditActivity.class);
        click(menuText(edit));
        // The empty-name save only shows a toast.
        assertEquals("请输入类别名称", ShadowToast.getTextOfLatestToast());

        ((TextView) edit.findViewById(R.id.etName)).setText("Vet");
        click(menuText(edit));
        Store.User user = server.store.userByToken(SharedPreferencesUtil.get("token", ""));
        // Lists the current user's types straight from the fake server's store.
        List<Map<String, Object>> mine = server.store.list(user, new Store.Kind("note_type"));
        assertEquals(1, mine.size());
        assertEquals("Vet", mine.get(0).get("name"));
        assertEquals(2, mine.get(0).get("type"));
        assertTrue(edit.isFinishing());
    }
}
