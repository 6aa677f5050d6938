/*
 * Sends accelerometer readings through Robolectric's sensor shadow and reads PRVTCHIUI_Executor's
 * filtered gravity and the background sprite's position after each frame. It then rotates the
 * display to landscape and checks the camera position.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector3;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** Accelerometer readings shift the sprites, are clamped, and landscape turns the camera. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_TiltTest {

    @Test
    public void tiltIsFilteredClampedAndLandscapeMovesTheCamera() {
        PRVTCHIUI_Device.start(1080, 1920);
        PRVTCHIUI_Device.frame();

        // From rest, an x reading of 5 is expected to give a filtered 0.5 after one frame.
        tilt(5f, 0f);
        PRVTCHIUI_Device.frame();
        // One low-pass step from 0 toward 5; the background at x -144 moves by 0.5 * 5 at factor 2.
        assertEquals(0.5f, PRVTCHIUI_Executor.fGravity[0], 1e-5f);
        // In portrait both the start and the shift are doubled: -144 times 2 is -288, and 2.5
        // times 2 is 5.
        assertEquals(-288f + 5f, PRVTCHIUI_Executor.sBackground.getX(), 1e-3f);

        // Readings far out of range must leave the filtered x and y clamped at exactly plus and
        // minus 10.
        tilt(200f, -300f);
        PRVTCHIUI_Device.frame();
        assertEquals(10f, PRVTCHIUI_Executor.fGravity[0], 0f);
        assertEquals(-10f, PRVTCHIUI_Executor.fGravity[1], 0f);

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // ROTATION_90 is landscape; the next frame must move the camera to 256, 256, 193.
        shadowOf(windows.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        PRVTCHIUI_Device.frame();
        assertEquals(new Vector3(256f, 256f, 193f), PRVTCHIUI_Renderer.camera.position);
    }

    /**
     * PRVTCHIUI_Device.start added the accelerometer, so getDefaultSensor finds it; the reading
     * goes to every registered listener with z held at 9.8.
     */
    private static void tilt(float x, float y) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 9.8f}).build());
    }
}
