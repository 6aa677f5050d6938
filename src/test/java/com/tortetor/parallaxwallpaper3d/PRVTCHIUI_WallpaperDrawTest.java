/*
 * Starts the wallpaper, draws one frame and checks what it loaded and built: the default
 * background and object assets, eight mirrored edge sprites cut from the background, the number of
 * draw calls, each object's size and the viewport after a resize. Objects are switched by writing
 * imageListObj and setting PRVTCHIUI_Main.bPreferencesChanged before a frame.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.assets.AssetManager;
import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper loads its art, builds the mirrored edges, sizes the object and draws. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_WallpaperDrawTest {

    @Test
    public void drawsBackgroundEdgesAndObjectFromAssets() {
        PRVTCHIUI_Device.start(1080, 1920);
        PRVTCHIUI_Device.frame();

        AssetManager assets = PRVTCHIUI_GraphicLoader.assetManager;
        // With no saved picks, index 0 is used for both the background and the object.
        assertEquals("gfx/background_0.jpg", assets.getAssetFileName(PRVTCHIUI_Executor.tBackground));
        assertEquals("gfx/anim_0.png", assets.getAssetFileName(PRVTCHIUI_Executor.tObj));
        assertEquals(1600, PRVTCHIUI_Executor.tBackground.getWidth());
        assertEquals(1080, PRVTCHIUI_Executor.tBackground.getHeight());

        // 1600x1080 over 800x540: side strips 400x1080 become 200x540, top and bottom 1600x576
        // become 800x288, corners 400x576 become 200x288.
        assertEquals(8, PRVTCHIUI_Executor.sBackgroundRegions.length);
        // Order: the two side strips, then the top and bottom, then the four corners, each half
        // the size of its part of the texture.
        float[][] edges = {{200, 540}, {200, 540}, {800, 288}, {800, 288}, {200, 288}, {200, 288}, {200, 288}, {200, 288}};
        for (int i = 0; i < 8; i++) {
            assertEquals(edges[i][0], PRVTCHIUI_Executor.fBackround_sX[i], 0f);
            assertEquals(edges[i][1], PRVTCHIUI_Executor.fBackround_sY[i], 0f);
        }
        // Side strip 0 is flipped in x and strip 2, 800x288, in y.
        assertTrue(PRVTCHIUI_Executor.sBackgroundRegions[0].isFlipX());
        assertTrue(PRVTCHIUI_Executor.sBackgroundRegions[2].isFlipY());

        // Background and edges share one texture, the object has its own: two draw calls.
        assertEquals(2, PRVTCHIUI_Renderer.batch.renderCalls);

        // Each object's size in portrait, where factor 2 doubles the width.
        float[][] sizes = {{1280, 470}, {1280, 410}, {820, 620}, {1240, 510}, {1280, 370}};
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Each object index from 0 to 4 is saved, applied and measured in turn.
        for (int i = 0; i < sizes.length; i++) {
            saved.edit().putString("imageListObj", String.valueOf(i)).commit();
            // Set by hand, as the settings screen does after a pick, so that this frame applies
            // the newly saved object.
            PRVTCHIUI_Main.bPreferencesChanged = true;
            PRVTCHIUI_Device.frame();
            assertEquals("gfx/anim_" + i + ".png", assets.getAssetFileName(PRVTCHIUI_Executor.tObj));
            assertEquals(sizes[i][0], PRVTCHIUI_Executor.sObj.getWidth(), 0f);
            assertEquals(sizes[i][1], PRVTCHIUI_Executor.sObj.getHeight(), 0f);
        }

        // A resize reaches the viewport's screen size directly, without a frame.
        PRVTCHIUI_Device.surfaceChanged(720, 1280);
        assertEquals(720, PRVTCHIUI_Renderer.viewport.getScreenWidth());
        assertEquals(1280, PRVTCHIUI_Renderer.viewport.getScreenHeight());
    }
}
