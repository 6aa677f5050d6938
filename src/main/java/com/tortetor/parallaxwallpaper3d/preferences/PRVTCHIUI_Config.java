/*
 * Copies wallpaper settings from the libGDX "preferences" store into static fields and writes them
 * back. load must run before save, since load assigns the preferences handle that save writes to.
 * The same seven values are both read and written: imageList, imageListObj, imageListTime,
 * cbClouds, sbCloudsSpeed, imageListScrollSpeed and cbSetCustomScrolling.
 */
package com.tortetor.parallaxwallpaper3d.preferences;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

public class PRVTCHIUI_Config {

    public static String imageList;
    public static String imageListObj;
    public static Boolean cbMusic;
    public static Boolean cbClouds;
    public static Boolean cbEagle;
    public static Boolean cbTree;
    public static Integer sbStars;
    public static Boolean cbRainbow;
    public static Boolean cbBalloons;
    public static Integer sbCloudsSpeed;
    public static Integer sbStarFall;
    /**
     * These defaults hold until load runs, and they match the values load falls back to when a key
     * is absent.
     */
    public static Boolean cbSetCustomScrolling=true;
    public static String imageListScrollSpeed="1";
    public static String imageListTime;
    public static Boolean cbBird;
    public static Preferences preferences;


    public static void load() {
        if (Gdx.app.getPreferences("preferences") != null) {
            preferences = Gdx.app.getPreferences("preferences");
            if (preferences.contains("imageList") && preferences.contains("imageListObj") && preferences.contains("imageListTime") && preferences.contains("cbClouds") && preferences.contains("cbSetCustomScrolling") && preferences.contains("imageListScrollSpeed ")) {
            } else {
            }
            // A missing key yields "0" for each of these three strings.
            imageList = preferences.getString("imageList", "0");
            imageListObj = preferences.getString("imageListObj", "0");
            imageListTime = preferences.getString("imageListTime", "0");
            // These two keys are read through the renderer's own Preferences handle, so
            // PRVTCHIUI_Renderer.preferences must already be set when load runs.
            sbCloudsSpeed = PRVTCHIUI_Renderer.preferences.getInteger("sbCloudsSpeed", 3);
            cbClouds = PRVTCHIUI_Renderer.preferences.getBoolean("cbClouds", true);
            cbSetCustomScrolling = preferences.getBoolean("cbSetCustomScrolling", true);
            imageListScrollSpeed = preferences.getString("imageListScrollSpeed", "1");
        } else {
            Log.e("ELSEMA", "null caught");
        }


    }


    public static void save() {
        preferences.putString("imageList", imageList);
        preferences.putString("imageListObj", imageListObj);
        preferences.putString("imageListTime", imageListTime);
        preferences.putBoolean("cbClouds", cbClouds);
        preferences.putInteger("sbCloudsSpeed", sbCloudsSpeed);
        preferences.putString("imageListScrollSpeed", imageListScrollSpeed);
        preferences.putBoolean("cbSetCustomScrolling", cbSetCustomScrolling);

        // flush commits the puts to storage; without it the new values stay only in memory.
        preferences.flush();
    }

}
