package com.tortetor.parallaxwallpaper3d;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.badlogic.gdx.graphics.Texture;
import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, used only when the app runs here: opens the launcher screen as the launcher does,
 * then binds the live wallpaper as the wallpaper picker does and draws frames, printing a line
 * for each step. Run it with: mvn -B -q test -Dtest=PRVTCHIUI_DeviceRun
 */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_DeviceRun {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PRVTCHIUI_PreviewActivity launcher = Robolectric.buildActivity(PRVTCHIUI_PreviewActivity.class, launch).setup().get();
        System.out.println("launcher " + launch.getComponent().getShortClassName() + ": buttons "
                + button(launcher.btnSetLWP) + " and " + button(launcher.more1));

        PRVTCHIUI_Device.start(1080, 1920);
        for (int i = 0; i < 10; i++)
            PRVTCHIUI_Device.frame();
        System.out.println("wallpaper: background " + file(PRVTCHIUI_Executor.tBackground) + ", object " + file(PRVTCHIUI_Executor.tObj));
        System.out.println("camera at " + PRVTCHIUI_Renderer.camera.position);
    }

    private static String button(Button button) {
        return "\"" + button.getText() + "\" " + button.getLayoutParams().width + "x" + button.getLayoutParams().height;
    }

    private static String file(Texture texture) {
        return PRVTCHIUI_GraphicLoader.assetManager.getAssetFileName(texture) + " " + texture.getWidth() + "x" + texture.getHeight();
    }
}
