/*
 * Tests the settings hub opened from the home page and the screens its entries lead to: profile
 * editing, customer-service chat, language switching, the update check and logout. openSettings
 * logs in, follows the home page's settings button and builds the hub from the intent it sent;
 * menu lays out the hub's menu list, taps an entry by position and returns the intent that tap
 * started. pickImage stands in for the picture picker by calling the base activity's selection
 * callback with a temporary file. user, used by other test classes too, reads a user's server
 * record by mobile number, so assertions check what was stored rather than what a screen shows.
 */
package com.selvenor.petalarm.user;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.AppTest;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.login.LoginActivity;
import com.selvenor.petalarm.ui.main.CustomerServiceActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.main.UserInfoActivity;
import com.selvenor.petalarm.ui.user.AboutUsActivity;
import com.selvenor.petalarm.ui.user.SettingActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import module.base.BaseActivity;
import module.common.activity.WebViewActivity;
import module.util.SharedPreferencesUtil;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub the home page's settings button opens, and the screens its entries open. */
public class SettingsTest extends AppTest {

    /** Positions of SettingFragment's menu entries. */
    private static final int LANGUAGE = 0, SERVICE = 5, AGREEMENT = 7, ABOUT = 8;

    /**
     * Looks the account up by its mobile field in the in-process server's store, the same number
     * passed to login.
     */
    static Store.User user(String mobile) {
        return server.store.userByField("mobile", mobile);
    }

    /** Logs in and opens the settings from the home page's settings button. */
    static Activity openSettings(String mobile) {
        login(mobile);
        SharedPreferencesUtil.put("key_has_go_to_guide", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.btnSetting));
        Intent next = nextStarted(main);
        assertEquals(SettingActivityNew.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingActivityNew.class, next).setup().get();
        idle();
        return settings;
    }

    static Intent menu(Activity settings, int position) {
        // The menu is measured at 1080 wide and at most 1920 high, then laid out at its measured
        // height, so the entry at position has a view holder to click.
        RecyclerView menu = settings.findViewById(R.id.rv_menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        click(menu.findViewHolderForAdapterPosition(position).itemView);
        return nextStarted(settings);
    }

    /** What the picture picker hands back to the screen that opened it. */
    static void pickImage(Activity screen) throws Exception {
        File image = File.createTempFile("pick", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // onImageSelected is declared on BaseActivity and not reachable from here, so it is called
        // by reflection with a one-path list and an empty second list; idling afterwards lets the
        // upload it triggers complete.
        Method picked = BaseActivity.class.getDeclaredMethod("onImageSelected", List.class, List.class);
        picked.setAccessible(true);
        picked.invoke(screen, new ArrayList<>(Collections.singletonList(image.getPath())), new ArrayList<>());
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editedNicknameAndAvatarShowOnTheSettingsCard() throws Exception {
        Activity settings = openSettings("13900000001");
        assertEquals("139****0001", text(settings, R.id.tv_name));

        click(settings.findViewById(R.id.cl_name));
        // The name row opens the info screen for a result, so the intent is read from the
        // for-result queue and is later answered through receiveResult.
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
        idle();
        assertEquals("139****0001", text(info, R.id.tvMobile));
        pickImage(info);
        ((EditText) info.findViewById(R.id.etName)).setText("Milo's owner");
        // A non-blank name plus a picked image lets save finish the screen, and the server then
        // holds the nickname and an avatar URL under files/.
        click(info.findViewById(R.id.btnSave));
        assertTrue(info.isFinishing());

        Map<String, Object> profile = user("13900000001").fields;
        assertEquals("Milo's owner", profile.get("nickname"));
        assertTrue(String.valueOf(profile.get("avatar")).startsWith(server.baseUrl() + "files/"));

        // Returning RESULT_OK to the settings hub makes it show the new name and cache the
        // server's avatar under userHeader.
        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        assertEquals("Milo's owner", text(settings, R.id.tv_name));
        assertEquals(profile.get("avatar"), SharedPreferencesUtil.get("userHeader", ""));
    }

    @Test
    public void profileWithoutNicknameIsNotSaved() throws Exception {
        login("13900000002");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        ((EditText) info.findViewById(R.id.etName)).setText("  ");
        click(info.findViewById(R.id.btnSave));
        assertFalse(info.isFinishing());
        pickImage(info);
        click(info.findViewById(R.id.btnSave));
        assertFalse(info.isFinishing());
        assertEquals("", user("13900000002").fields.get("avatar"));
    }

    @Test
    public void customerServiceChatKeepsTextAndImage() throws Exception {
        Activity settings = openSettings("13900000003");
        Intent next = menu(settings, SERVICE);
        assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();
        idle();
        EasyRecyclerView list = chat.findViewById(R.id.rvList);
        // The chat starts with one item before anything is sent.
        assertEquals(1, ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount());

        // Sending with an empty input stores no mail.
        click(chat.findViewById(R.id.btnSend));
        assertTrue(server.store.list(user("13900000003"), new Store.Kind("mail")).isEmpty());

        ((EditText) chat.findViewById(R.id.etInput)).setText("My cat won't eat");
        click(chat.findViewById(R.id.btnSend));
        pickImage(chat);

        List<Map<String, Object>> mails = server.store.list(user("13900000003"), new Store.Kind("mail"));
        assertEquals(2, mails.size());
        assertEquals("My cat won't eat", mails.get(0).get("content"));
        // The text and the image are stored as two mails in send order; the image one has contype
        // "1" and a files/ URL as content. The list grows from 1 to 3 items and the input is
        // cleared.
        assertEquals("1", String.valueOf(mails.get(1).get("contype")));
        assertTrue(String.valueOf(mails.get(1).get("content")).startsWith(server.baseUrl() + "files/"));
        assertEquals(3, ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount());
        assertEquals("", text(chat, R.id.etInput));
    }

    @Test
    public void englishMakesTheAgreementEntryOpenTheEnglishPage() {
        Activity settings = openSettings("13900000004");
        menu(settings, LANGUAGE);
        // Picking English in the language dialog and confirming changes both the stored app
        // language and the application's configuration, and restarts the home page.
        click(latestDialog().findViewById(R.id.cl_en));
        click(latestDialog().findViewById(R.id.tv_ok));
        assertEquals("en", MultiLanguages.getAppLanguage(settings).getLanguage());
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        Intent page = menu(settings, AGREEMENT);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // With English active, the agreement entry passes the English page URL as
        // key_web_view_content.
        assertEquals("http://pages.app-host.example/xieyi/enindex.html", page.getStringExtra("key_web_view_content"));

        // Switching back to simplified Chinese makes the same entry pass the default index page.
        MultiLanguages.setAppLanguage(settings, java.util.Locale.SIMPLIFIED_CHINESE);
        assertEquals("http://pages.app-host.example/xieyi/index.html",
                menu(settings, AGREEMENT).getStringExtra("key_web_view_content"));
    }

    @Test
    public void aboutShowsTheUpdateTheServerOffersAndDownloadsIt() throws Exception {
        // The update file is written into the server's files directory and offered before the
        // about screen asks, and the finally block clears the offer so later tests see no newer
        // version.
        Files.write(server.filesDir.resolve("app-2.apk"), new byte[]{'P', 'K'});
        server.store.offeredUpdate = "app-2.apk";
        try {
            Activity settings = openSettings("13900000005");
            Intent next = menu(settings, ABOUT);
            assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
            FragmentActivity about = (FragmentActivity) Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
            idle();
            // rlRed is visible only when the server offers a newer version.
            assertEquals(View.VISIBLE, about.findViewById(R.id.rlRed).getVisibility());

            click(about.findViewById(R.id.checkLayout));
            // The check opens the update dialog fragment tagged update_dialog, and its positive
            // button queues the download.
            DialogFragment update = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("update_dialog");
            assertTrue(update.getDialog().isShowing());
            click(((android.app.AlertDialog) update.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));

            DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
            // The update's file is queued for download.
            assertEquals(1, shadowOf(downloads).getRequestCount());
        } finally {
            server.store.offeredUpdate = "";
        }
    }

    @Test
    public void aboutWithNoNewerVersionSaysItIsTheLatest() {
        login("13900000006");
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        idle();
        // With no offer, rlRed is gone and the check only shows the latest-version toast.
        assertEquals(View.GONE, about.findViewById(R.id.rlRed).getVisibility());
        click(about.findViewById(R.id.checkLayout));
        assertEquals(about.getString(R.string.string_currently_latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromSettingsClearsTheSession() {
        Activity settings = openSettings("13900000007");
        click(settings.findViewById(R.id.tv_logout));
        // Confirming the logout dialog ends the session and opens the login screen from the
        // application context.
        click(latestDialog().findViewById(com.torvivan.keepPet.R.id.btnOk));
        assertFalse(loggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
