/*
 * Taps the wallpaper through PRVTCHIUI_Device.touch on a 1080x1920 surface. One tap saves nothing,
 * while two taps in a row save a random background index from 0 to 5 and an object index from 0 to
 * 4, which the following frame loads as textures.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A double tap saves a random background and object and the wallpaper draws them. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_DoubleTapTest {

    @Test
    public void doubleTapPicksSavesAndDrawsANewPair() {
        PRVTCHIUI_Device.start(1080, 1920);
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);

        // A single tap in a corner is not a double tap, so the frame after it must leave imageList
        // unsaved.
        tap(100f, 100f);
        PRVTCHIUI_Device.frame();
        assertFalse(saved.contains("imageList"));

        // Two down/up pairs at the same point form a double tap; the frame after them must have
        // saved both indices.
        tap(600f, 1200f);
        tap(600f, 1200f);
        PRVTCHIUI_Device.frame();
        int background = Integer.parseInt(saved.getString("imageList", null));
        int object = Integer.parseInt(saved.getString("imageListObj", null));
        assertTrue(background >= 0 && background <= 5);
        assertTrue(object >= 0 && object <= 4);

        // The pair is loaded one frame after it is saved, so the asset names are checked only
        // after this second frame.
        PRVTCHIUI_Device.frame();
        assertEquals("gfx/background_" + background + ".jpg", PRVTCHIUI_GraphicLoader.assetManager.getAssetFileName(PRVTCHIUI_Executor.tBackground));
        assertEquals("gfx/anim_" + object + ".png", PRVTCHIUI_GraphicLoader.assetManager.getAssetFileName(PRVTCHIUI_Executor.tObj));
    }

    /**
     * Both events carry time 0, because PRVTCHIUI_Device.touch obtains every MotionEvent with down
     * and event time 0.
     */
    private static void tap(float x, float y) {
        PRVTCHIUI_Device.touch(MotionEvent.ACTION_DOWN, x, y);
        PRVTCHIUI_Device.touch(MotionEvent.ACTION_UP, x, y);
    }
}
