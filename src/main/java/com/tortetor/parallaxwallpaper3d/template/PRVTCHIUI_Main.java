/*
 * Starts the wallpaper game and holds static state shared with the screen, such as the horizontal
 * pixel offset.
 */
package com.tortetor.parallaxwallpaper3d.template;

import com.badlogic.gdx.Game;
import com.tortetor.parallaxwallpaper3d.preferences.PRVTCHIUI_Config;
import com.tortetor.parallaxwallpaper3d.screens.PRVTCHIUI_WallpaperScreen;

public class PRVTCHIUI_Main extends Game {

    public static boolean bPreferencesChanged;
    public static PRVTCHIUI_WallpaperScreen mainScreen;


    @Override
    public void create() {
        // The static screen outlives a new Game instance, so it is built only once and then
        // reused.
        if (mainScreen == null)
            mainScreen = new PRVTCHIUI_WallpaperScreen();

        // setScreen runs the screen's show before PRVTCHIUI_Config.load, and super.render then
        // draws a first frame.
        setScreen(mainScreen);
        bPreferencesChanged = true;
        PRVTCHIUI_Config.load();
        super.render();
    }
    @Override
    public void dispose() {
        super.dispose();
        if(mainScreen!=null)
            mainScreen.dispose();
    }


    public static int iAdCounter;
    public static float xPixelOffset;

}
