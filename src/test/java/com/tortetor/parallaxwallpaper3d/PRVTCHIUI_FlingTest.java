package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;

import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With custom scrolling on, a horizontal fling moves the camera by 256 in steps of 32. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_FlingTest {

    @Test
    public void flingMovesTheCameraTargetWithinItsRange() {
        PRVTCHIUI_Device.start(1080, 1920);
        PRVTCHIUI_Device.frame();
        assertEquals(512f, PRVTCHIUI_Renderer.camera.position.x, 0f);

        PRVTCHIUI_Device.fling(900f, 100f);
        PRVTCHIUI_Device.frame();
        assertEquals(544f, PRVTCHIUI_Renderer.camera.position.x, 0f);
        for (int i = 0; i < 8; i++)
            PRVTCHIUI_Device.frame();
        assertEquals(768f, PRVTCHIUI_Renderer.camera.position.x, 0f);

        PRVTCHIUI_Device.fling(900f, 100f);
        PRVTCHIUI_Device.frame();
        assertEquals(768f, PRVTCHIUI_Renderer.camera.position.x, 0f);

        PRVTCHIUI_Device.fling(100f, 900f);
        PRVTCHIUI_Device.frame();
        assertEquals(736f, PRVTCHIUI_Renderer.camera.position.x, 0f);

        // Two more flings past the edge: the target clamps to 256 and the camera keeps stepping.
        PRVTCHIUI_Device.fling(100f, 900f);
        PRVTCHIUI_Device.fling(100f, 900f);
        PRVTCHIUI_Device.frame();
        assertEquals(704f, PRVTCHIUI_Renderer.camera.position.x, 0f);
    }
}
