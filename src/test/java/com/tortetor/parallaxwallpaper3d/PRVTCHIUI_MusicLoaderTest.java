/*
 * Loads the five tracks and calls play() repeatedly. Each pair of calls is expected to start and
 * then stop the current track and move iNextSong on by one, wrapping from 4 to 0. With bMusicOn
 * false, nothing plays.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_MusicLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The five tracks load, and play() toggles them in turn, wrapping after the fifth. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_MusicLoaderTest {

    @Test
    public void playStartsStopsAndMovesThroughTheFiveTracks() {
        // Robolectric's media player needs media info for each source before it can prepare; a 500
        // ms duration with no preparation delay lets every track load at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        PRVTCHIUI_Device.start(1080, 1920);

        PRVTCHIUI_MusicLoader.load();
        Music[] tracks = {PRVTCHIUI_MusicLoader.m1, PRVTCHIUI_MusicLoader.m2, PRVTCHIUI_MusicLoader.m3,
                PRVTCHIUI_MusicLoader.m4, PRVTCHIUI_MusicLoader.m5};
        for (int i = 0; i < 5; i++) {
            PRVTCHIUI_MusicLoader.play();
            assertTrue(tracks[i].isPlaying());
            PRVTCHIUI_MusicLoader.play();
            assertFalse(tracks[i].isPlaying());
            // After the fifth stop, iNextSong is (4 + 1) % 5 = 0.
            assertEquals((i + 1) % 5, PRVTCHIUI_MusicLoader.iNextSong);
        }

        // With bMusicOn off, play() must not start track 0, which is next after the wrap.
        PRVTCHIUI_MusicLoader.bMusicOn = false;
        PRVTCHIUI_MusicLoader.play();
        assertFalse(tracks[0].isPlaying());
    }
}
