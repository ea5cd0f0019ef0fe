/*
 * Drives the album feature through its screens under Robolectric, then checks the records held by
 * the test server's store. Each test first logs in a user with a pet through userWithPet. albums()
 * walks from the home page through the settings hub to the album screen. addAlbum, chooseAlbum and
 * pickPhotos wrap the dialog sequences that create an album, answer the album chooser and switch
 * an album into picking. upload and photos call the API and read the store directly, so photos can
 * be seeded or counted without the picker.
 */
package com.selvenor.petalarm.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.gallery.GalleryMainActivity;
import com.selvenor.petalarm.ui.gallery.GalleryRecycleActivity;
import com.selvenor.petalarm.ui.gallery.GallerySelectListActivity;
import com.selvenor.petalarm.ui.gallery.NewGalleryListActivity;
import com.selvenor.petalarm.ui.main.MainActivity;
import com.selvenor.petalarm.ui.user.SettingActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import module.net.IApiKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import petalarm.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends MediaTestBase {

    /** The albums screen, opened from the "me" hub reached from the home page. */
    private GalleryMainActivity albums() {
        // home() builds MainActivity and idles, so its data has loaded before the settings button
        // is tapped.
        MainActivity main = home();
        click(main.findViewById(R.id.btnSetting));
        // open asserts that the click started SettingActivityNew and builds it from that intent,
        // so a different target fails the test here rather than later.
        SettingActivityNew setting = open(main, SettingActivityNew.class);
        // The album entry is found by its visible label. clickText climbs to the nearest ancestor
        // with a click listener, so the label itself need not be clickable.
        clickText(setting.getWindow().getDecorView(), string(R.string.string_album));
        return open(setting, GalleryMainActivity.class);
    }

    /**
     * Creates an album through the add menu and returns the list position whose row shows title,
     * found by scanning every item after the reload. A title that never appears fails the test
     * instead of returning a wrong index.
     */
    private static int addAlbum(GalleryMainActivity albums, String title) {
        click(albums.findViewById(R.id.iv_gallery_add));
        // Each latestDialog() call fetches the dialog on top: first the add menu, then the name
        // dialog that btnNew opens.
        click(latestDialog().findViewById(R.id.btnNew));
        ((EditText) latestDialog().findViewById(R.id.editEnter)).setText(title);
        click(latestDialog().findViewById(R.id.btnOk));
        // idle() lets the add request and the list reload finish before the rows are scanned.
        idle();
        for (int i = 0; i < count(albums); i++) {
            if (findText(row(list(albums), i), title) != null) return i;
        }
        throw new AssertionError("album " + title + " not listed");
    }

    /** Taps the row of the album chooser dialog that shows title, then its confirm button if it has one. */
    private static void chooseAlbum(String title) {
        // The chooser is searched from the dialog's decor view, and its list id comes from the
        // com.torvivan.keepPet R class.
        View root = latestDialog().getWindow().getDecorView();
        RecyclerView albums = root.findViewById(com.torvivan.keepPet.R.id.rvList);
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            View row = row(albums, i);
            if (findText(row, title) != null) {
                click(row);
                View confirm = root.findViewById(R.id.tvConfirm);
                // The confirm button is tapped only when it is shown, so one helper serves
                // choosers that act on the row tap alone and those that wait for confirmation.
                if (confirm.isShown()) click(confirm);
                return;
            }
        }
        throw new AssertionError("no album " + title + " to choose");
    }

    /**
     * Keeps only photos in folder whose deleted_at is 0, so photos sent to the recycle bin are not
     * counted. The casts expect folderid as Integer and deleted_at as Long.
     */
    private static List<Map<String, Object>> photos(Store.User user, int folder) {
        return server.store.list(user, new Store.Kind("photo"),
                p -> (Integer) p.get("folderid") == folder && (Long) p.get("deleted_at") == 0);
    }

    private static void upload(int folder, File file) {
        // Posts to the upload endpoint directly with the folder id as a text part and one PNG part
        // named file[]. blockingFirst waits for the response, so the store holds the photo when
        // upload returns.
        IApiKt.getApi().uploadImagesToFolder(
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(folder)),
                RequestBody.create(MediaType.parse("text/plain"), "1"),
                RequestBody.create(MediaType.parse("text/plain"), "2024-05-01"),
                java.util.Collections.singletonList(MultipartBody.Part.createFormData("file[]", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file)))).blockingFirst();
    }

    /** Opens the album at position, switches it to picking and taps the first n photos of its first day. */
    private static NewGalleryListActivity pickPhotos(GalleryMainActivity albums, int position, int n) {
        // Tapping the album row starts NewGalleryListActivity, which open then builds from the
        // started intent.
        click(row(list(albums), position));
        NewGalleryListActivity album = open(albums, NewGalleryListActivity.class);
        // The first load runs inside super.initData, before initData reads the "folderId" extra,
        // so it lists the default album (reported); a pull to refresh lists the opened one.
        album.refresh();
        idle();
        Toolbar toolbar = album.findViewById(R.id.toolbar);
        // The toolbar's first menu item is an action view. Its image opens a menu dialog whose
        // tvEdit entry switches the list into picking.
        click(toolbar.getMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        click(latestDialog().findViewById(R.id.tvEdit));
        // Photos sit in a nested list inside the first row, the first day group, so each row of
        // day is one photo. An n larger than that group's size fails inside row().
        RecyclerView day = row(list(album), 0).findViewById(com.torvivan.keepPet.R.id.rvListImage);
        for (int i = 0; i < n; i++) {
            click(row(day, i));
        }
        return album;
    }

    // From the "me" hub, create an album and upload two photos into it.
    @Test
    public void anAlbumIsCreatedAndTwoPhotosUploadedIntoIt() throws Exception {
        Store.User user = userWithPet("13900000501", "Mimi");
        GalleryMainActivity albums = albums();
        // The user starts with no albums, so the first folder record is the one just created, and
        // its id is read from it below.
        int position = addAlbum(albums, "Trips");
        List<Map<String, Object>> folders = records(user, "folder");
        assertEquals("Trips", folders.get(0).get("title"));

        click(albums.findViewById(R.id.iv_gallery_add));
        click(latestDialog().findViewById(R.id.btnUpload));
        // allowPicker runs before the upload entry opens the picker, so the selector is not
        // refused.
        allowPicker();
        chooseAlbum("Trips");
        click(latestDialog().findViewById(R.id.btnOk)); // why the app wants storage
        // pick answers the picker only if the activity asked with request code 190. The two files
        // lead to two photos in the chosen album.
        pick(albums, 190, picture("a"), picture("b"));

        assertEquals(2, photos(user, (Integer) folders.get(0).get("id")).size());
        // Either of two count texts is accepted for the row's label, since the resources may show
        // it in either wording.
        assertTrue(findText(row(list(albums), position), "共计2张") != null
                || findText(row(list(albums), position), "2 photos.") != null);

        // Ticked in edit mode and deleted, it is gone; delete then asks for a new choice.
        Toolbar toolbar = albums.findViewById(R.id.toolbar);
        click(toolbar.getMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        click(latestDialog().findViewById(R.id.tvEdit));
        // Ticks the album's row in edit mode.
        click(row(list(albums), position));
        // Cancel drops the tick: back in edit mode, delete asks for a choice.
        click(albums.findViewById(R.id.toolbarCancel));
        click(toolbar.getMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        click(latestDialog().findViewById(R.id.tvEdit));
        // With nothing ticked, delete shows the please-select toast instead of a confirmation
        // dialog.
        click(albums.findViewById(R.id.btn_gallery_delete));
        assertEquals(string(R.string.string_album_please_select), ShadowToast.getTextOfLatestToast());
        click(row(list(albums), position));
        click(albums.findViewById(R.id.btn_gallery_delete));
        // Confirming the dialog removes the folder record, which the next line checks.
        click(latestDialog().findViewById(R.id.btnOk));
        assertTrue(records(user, "folder").isEmpty());
        click(toolbar.getMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.image));
        click(latestDialog().findViewById(R.id.tvEdit));
        // The same toast after a deletion shows that the deleted album's tick did not survive.
        click(albums.findViewById(R.id.btn_gallery_delete));
        assertEquals(string(R.string.string_album_please_select), ShadowToast.getTextOfLatestToast());
    }

    // Open an album, pick a photo and move it to another album.
    @Test
    public void aPhotoIsMovedToAnotherAlbum() throws Exception {
        Store.User user = userWithPet("13900000601", "Mimi");
        GalleryMainActivity albums = albums();
        int trips = addAlbum(albums, "Trips");
        addAlbum(albums, "Home");
        // The folder records are taken to come back in creation order, so index 0 is Trips and
        // index 1 is Home.
        int tripsId = (Integer) records(user, "folder").get(0).get("id");
        int homeId = (Integer) records(user, "folder").get(1).get("id");
        upload(tripsId, picture("c"));
        upload(tripsId, picture("d"));
        // refresh and idle reload the album list so the two uploads are reflected before Trips is
        // opened.
        albums.refresh();
        idle();

        NewGalleryListActivity album = pickPhotos(albums, trips, 1);
        click(album.findViewById(R.id.btnAlbumMove));
        // Move opens the album chooser, and picking Home sends the one picked photo there.
        chooseAlbum("Home");

        assertEquals(1, photos(user, tripsId).size());
        assertEquals(1, photos(user, homeId).size());
        // The album's first day group now holds one photo, so the open list reloaded after the
        // move.
        assertEquals(1, ((RecyclerView) row(list(album), 0).findViewById(com.torvivan.keepPet.R.id.rvListImage))
                .getAdapter().getItemCount());
    }

    // The album chooser (started directly: no screen opens it) moves the chosen photos to the tapped album.
    @Test
    public void theAlbumChooserMovesThePhotosToTheTappedAlbum() throws Exception {
        Store.User user = userWithPet("13900000801", "Mimi");
        // Albums are created through the API because the chooser is built directly, without the
        // album screen.
        IApiKt.getApi().albumFolderAdd("Trips").blockingFirst();
        IApiKt.getApi().albumFolderAdd("Home").blockingFirst();
        int tripsId = (Integer) records(user, "folder").get(0).get("id");
        int homeId = (Integer) records(user, "folder").get(1).get("id");
        upload(tripsId, picture("f"));
        upload(tripsId, picture("g"));
        List<Map<String, Object>> trips = photos(user, tripsId);
        // The extras give the comma-joined ids of both photos, their count (2) and the source
        // folder. These are the values the move applies to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallerySelectListActivity.class)
                .putExtra("choosePhotoList", trips.get(0).get("id") + "," + trips.get(1).get("id"))
                .putExtra("photoListSize", 2)
                .putExtra("folderId", tripsId);
        GallerySelectListActivity chooser = Robolectric.buildActivity(GallerySelectListActivity.class, intent).setup().get();
        idle();

        for (int i = 0; i < count(chooser); i++) {
            // Album item i sits at list position i + 1, because the chooser's list has one row
            // ahead of the albums that count() excludes.
            if (findText(row(list(chooser), i + 1), "Home") != null) click(row(list(chooser), i + 1));
        }
        Toolbar toolbar = chooser.findViewById(R.id.toolbar);
        // The toolbar's text action confirms the move to the tapped album.
        click(toolbar.getMenu().findItem(R.id.item_1).getActionView().findViewById(R.id.text));

        assertTrue(photos(user, tripsId).isEmpty());
        assertEquals(2, photos(user, homeId).size());
        // Advancing the main looper's clock 500 ms lets the delayed confirmation dialog appear
        // before btnMoveConfirm is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(latestDialog().findViewById(R.id.btnMoveConfirm));
        assertTrue(chooser.isFinishing());
    }

    // A deleted photo goes to the recycle bin and is restored from there.
    @Test
    public void aDeletedPhotoIsRestoredFromTheRecycleBin() throws Exception {
        Store.User user = userWithPet("13900000701", "Mimi");
        GalleryMainActivity albums = albums();
        // Folder 0 is the album listed at row 0, which pickPhotos opens below.
        upload(0, picture("e"));
        albums.refresh();
        idle();

        NewGalleryListActivity album = pickPhotos(albums, 0, 1);
        click(album.findViewById(R.id.btnAlbumDelete));
        click(latestDialog().findViewById(R.id.btnOk));
        // Empty here while the bin later holds one photo shows that delete set deleted_at rather
        // than removing the record.
        assertTrue(photos(user, 0).isEmpty());

        Toolbar toolbar = albums.findViewById(R.id.toolbar);
        // The toolbar's second item opens the recycle bin.
        click(toolbar.getMenu().findItem(R.id.item_2).getActionView().findViewById(R.id.image));
        GalleryRecycleActivity bin = open(albums, GalleryRecycleActivity.class);
        assertEquals(1, count(bin));
        assertFalse(bin.findViewById(R.id.tv_recover).isShown()); // only in manage mode
        // toolbarComplete turns on manage mode, which is what makes tv_recover visible.
        click(bin.findViewById(R.id.toolbarComplete));
        assertTrue(bin.findViewById(R.id.tv_recover).isShown());
        click(row(list(bin), 0));
        click(bin.findViewById(R.id.tv_recover));
        // Restoring asks for a target album. The title chosen is the one whose photos the next
        // line reads as folder 0.
        chooseAlbum("默认相册");

        assertEquals(1, photos(user, 0).size());
        // The restored photo leaves the bin's list, so its count drops from 1 to 0.
        assertEquals(0, count(bin));
    }
}
