/*
 * Holds five soundtrack tracks in static fields and steps through them by index. load must run
 * first so the tracks exist. play then picks the track at iNextSong and either starts it or, if it
 * is already playing, stops it and moves the index on, wrapping back to 0 after the last track.
 */
package com.tortetor.parallaxwallpaper3d.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class PRVTCHIUI_MusicLoader {
    public static Music m4;
    public static Music m5;
    public static Music m3;
    public static Music m2;
    public static Music m1;
    public static int iSongsCount = 5;
    public static boolean bMusicOn = true;
    public static int iNextSong;
    public static boolean bMusicPlayed;
    public static Music mPlay;

    public static void load() {
        m1 = Gdx.audio.newMusic(Gdx.files.internal("mfx/1.ogg"));
        m2 = Gdx.audio.newMusic(Gdx.files.internal("mfx/2.ogg"));
        m3 = Gdx.audio.newMusic(Gdx.files.internal("mfx/3.ogg"));
        m4 = Gdx.audio.newMusic(Gdx.files.internal("mfx/4.ogg"));
        m5 = Gdx.audio.newMusic(Gdx.files.internal("mfx/5.ogg"));
    }

    public static void play() {
        if (bMusicOn) {
            switch (iNextSong) {
                case 0:
                    mPlay = m1;
                    break;
                case 1:
                    mPlay = m2;
                    break;
                case 2:
                    mPlay = m3;
                    break;
                case 3:
                    mPlay = m4;
                    break;
                case 4:
                    mPlay = m5;
                    break;
            }
            // A second call on the same index stops that track: for example iNextSong 4 stops m5,
            // becomes 5 and wraps to 0, so the next call starts m1.
            if (mPlay.isPlaying()) {
                mPlay.pause();
                mPlay.stop();
                iNextSong++;
            } else {
                mPlay.play();
            }


            if (iNextSong >= iSongsCount) {
                iNextSong = 0;
            }
        }
    }
}
