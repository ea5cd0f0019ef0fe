/*
 * Drives the pet sounds screen, which is built directly here. The test first checks the list
 * shrinks from six rows to two once the third kind row is tapped. It then gives Robolectric's
 * media player shadow a known clip for the first sound's file URL and records each player shadow
 * that gets created. That way tapping the row's play icon can be shown to create exactly one
 * player, on that source, and leave it started.
 */
package com.selvenor.petalarm.media;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.camera.AcousticsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import module.bean.AcousticsListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AcousticsTest extends MediaTestBase {

    // The pet sounds screen (started directly: no screen opens it) lists the sounds of the
    // chosen kind, and a tapped one plays.
    @Test
    public void theDogSoundsAreListedAndATappedOnePlays() {
        AcousticsMainActivity sounds = Robolectric.buildActivity(AcousticsMainActivity.class).setup().get();
        idle();
        assertEquals(6, count(sounds));

        // Index 2 of the kinds list is the one whose sounds are the two dog entries checked below,
        // so the count drops from 6 to 2.
        click(row(sounds.findViewById(R.id.rvAcoustics), 2));
        assertEquals(2, count(sounds));
        assertNotNull(findText(row(list(sounds), 0), "Dog bark"));
        assertNotNull(findText(row(list(sounds), 1), "Dog whine"));

        AcousticsListBean bark = ((RecyclerArrayAdapter<AcousticsListBean>) list(sounds).getAdapter()).getItem(0);
        DataSource source = DataSource.toDataSource(bark.getFileurl());
        // The shadow player only accepts a data source that has media info registered; this one
        // lasts 1000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Set before the tap, so the player created by the click is captured in the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(row(list(sounds), 0).findViewById(R.id.iv_player));

        assertEquals(1, players.size());
        assertEquals(source, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
