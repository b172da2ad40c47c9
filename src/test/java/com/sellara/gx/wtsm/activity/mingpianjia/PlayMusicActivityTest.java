/*
 * One test stubs media info so that every data source has a 1000 ms duration, opens
 * PlayMusicActivity and waits for its three-track list. It then taps track 1 and checks that the
 * player goes from PREPARING to STARTED on that track's URL and that the row shows it as selected.
 * Confirming must finish the screen with result code 11 and the track's id and name.
 */
package com.sellara.gx.wtsm.activity.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.home.MpZzActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest extends AppDriver {

    @Test
    public void aTappedTrackPlaysFromTheImageHostAndIsSentBack() throws Exception {
        logInFresh();
        // Every source gets a 1000 ms duration and a 0 ms preparation delay, so preparing
        // completes as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayMusicActivity screen = Robolectric.buildActivity(PlayMusicActivity.class).setup().get();
        ListView tracks = (ListView) screen.findViewById(R.id.whole_music_lv);
        until(() -> tracks.getAdapter() != null);
        assertEquals(3, tracks.getAdapter().getCount());

        shadowOf(tracks).performItemClick(1);
        // The screen's mediaPlayer field is read directly. The state is checked before any idling,
        // so the tap must prepare asynchronously.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(screen.mediaPlayer).getState()); // the tap does not wait for the stream

        // getView with a null convertView inflates a fresh row for position 1, which reflects the
        // adapter's current selection.
        View row = tracks.getAdapter().getView(1, null, tracks);
        assertEquals("海风", ((TextView) row.findViewById(R.id.music_name_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.singer_name_tv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.is_selected).getVisibility());
        ShadowMediaPlayer player = shadowOf(screen.mediaPlayer);
        until(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        String track = "https://img.example/music/2.wav";
        assertEquals(DataSource.toDataSource(track), player.getDataSource());
        // The track's URL must really serve a WAV file, whose body begins with the RIFF header.
        assertTrue(MpZzActivityTest.get(track).startsWith("RIFF"));

        tap(screen, R.id.right_ll);

        // The row at position 1 has id "2", which is returned together with its name under result
        // code 11.
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("music_id"));
        assertEquals("海风", shadowOf(screen).getResultIntent().getStringExtra("music_name"));
        assertTrue(screen.isFinishing());
    }
}
