/*
 * Keeps one shared static AssetManager: load creates it, waits for loading to finish, then runs
 * the texture and sprite hooks, and dispose releases it.
 */
package com.tortetor.parallaxwallpaper3d.loaders;

import com.badlogic.gdx.assets.AssetManager;

public class PRVTCHIUI_GraphicLoader {
    public static AssetManager assetManager;

    public static void load() {
        assetManager=new AssetManager();
        assetManager.finishLoading();
        createTextures();
        createSptites();
    }

    public static void dispose() {
        assetManager.dispose();
    }

    public static void createSptites() {

    }

    public static void createTextures() {

    }
}
