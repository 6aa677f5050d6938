/*
 * Checks that home-screen page offsets move the camera only after the custom scrolling checkbox on
 * the settings screen is turned off, and that a fling then no longer moves it.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.tortetor.parallaxwallpaper3d.preferences.PRVTCHIUI_Config;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With custom scrolling off in the settings, home-screen page offsets move the camera. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_HomeScrollTest {

    @Test
    public void pageOffsetsMoveTheCameraOnlyWithCustomScrollingOff() {
        PRVTCHIUI_Device.start(1080, 1920);
        // An xPixelOffset of -360 on a 1080-wide screen; with custom scrolling on by default the
        // camera stays at its start x of 512.
        PRVTCHIUI_Device.engine.onOffsetsChanged(0.5f, 0f, 0.5f, 0f, -360, 0);
        PRVTCHIUI_Device.frame();
        assertEquals(512f, PRVTCHIUI_Renderer.camera.position.x, 0f);

        PRVTCHIUI_Preferences screen = Robolectric.buildActivity(PRVTCHIUI_Preferences.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) screen.findPreference("cbSetCustomScrolling");
        // One click turns the box off, both in PRVTCHIUI_Config and in the saved preferences file.
        box.performClick(screen.getPreferenceScreen());
        assertFalse(PRVTCHIUI_Config.cbSetCustomScrolling);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getBoolean("cbSetCustomScrolling", true));

        PRVTCHIUI_Device.frame();
        // Expected x: 360 of 1080 pixels is one third, times 512 gives about 170.7, plus 256 gives
        // about 426.7.
        float x = 360 * 512f / 1080 + 256;
        assertEquals(x, PRVTCHIUI_Renderer.camera.position.x, 1e-3f);

        // With custom scrolling off, a fling must leave the camera where the page offset put it.
        PRVTCHIUI_Device.fling(900f, 100f);
        PRVTCHIUI_Device.frame();
        assertEquals(x, PRVTCHIUI_Renderer.camera.position.x, 1e-3f);
    }
}
