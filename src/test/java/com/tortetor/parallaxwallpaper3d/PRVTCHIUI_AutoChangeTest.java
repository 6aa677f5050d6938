/*
 * Checks the timed auto-change setting by driving the wallpaper one frame at a time through
 * PRVTCHIUI_Device and reading the shared "preferences" file and PRVTCHIUI_Executor's static
 * fields. With imageListTime set, the test expects one frame to save a new background and object
 * pick and the next frame to load that background. Further frames inside the same period must save
 * nothing. The period in minutes is read back from lTimeChange for each setting.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With imageListTime other than "0" the wallpaper picks a new pair once per period. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_AutoChangeTest {

    @Test
    public void timerPicksANewPairOncePerPeriodAndNeverWhenOff() {
        // Nothing has been saved yet, so a frame with the default setting must leave imageList
        // absent.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        PRVTCHIUI_Device.start(1080, 1920);
        PRVTCHIUI_Device.frame();
        assertFalse(saved.contains("imageList"));

        // commit() writes synchronously, so the very next frame already sees setting "1", which
        // the test expects to mean a one-minute period.
        saved.edit().putString("imageListTime", "1").commit();
        PRVTCHIUI_Device.frame();
        assertEquals(1, PRVTCHIUI_Executor.lTimeChange);
        assertTrue(saved.contains("imageList"));
        assertTrue(saved.contains("imageListObj"));
        // The pick is saved in one frame and drawn in the next, so a second frame is needed before
        // the background's asset name can match the saved index.
        PRVTCHIUI_Device.frame();
        assertEquals("gfx/background_" + saved.getString("imageList", null) + ".jpg",
                PRVTCHIUI_GraphicLoader.assetManager.getAssetFileName(PRVTCHIUI_Executor.tBackground));

        // Within the minute no new pair is picked.
        saved.edit().remove("imageList").remove("imageListObj").commit();
        // With the saved pair removed, a frame inside the same minute must not write a new one; a
        // write here would mean the timer fired twice.
        PRVTCHIUI_Device.frame();
        assertFalse(saved.contains("imageList"));

        // The other periods, in minutes; an unknown value falls back to 30.
        String[] settings = {"2", "3", "4", "5", "9"};
        // Setting "9" is no known choice and maps to 30, the same as "3".
        long[] minutes = {10, 30, 60, 120, 30};
        for (int i = 0; i < settings.length; i++) {
            saved.edit().putString("imageListTime", settings[i]).commit();
            PRVTCHIUI_Device.frame();
            assertEquals(minutes[i], PRVTCHIUI_Executor.lTimeChange);
        }
        // Switching between periods over these frames saves no pick either.
        assertFalse(saved.contains("imageList"));
    }
}
