/*
 * Wallpaper screen that owns one executor and a renderer built on it. It forwards show, render and
 * resize to that renderer, and the other lifecycle calls do nothing. Before each render it turns
 * the shared horizontal pixel offset into the renderer's scroll position.
 */
package com.tortetor.parallaxwallpaper3d.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Renderer;

public class PRVTCHIUI_WallpaperScreen implements Screen {

    private PRVTCHIUI_Executor executor;
    private PRVTCHIUI_Renderer renderer;

    public PRVTCHIUI_WallpaperScreen() {
        executor = new PRVTCHIUI_Executor();
        renderer = new PRVTCHIUI_Renderer(executor);
    }

    @Override
    public void show() {
        renderer.show();
    }

    @Override
    public void render(float delta) {
        // scrollPosition is static, so every renderer shares it. It is set once the main screen
        // exists.
        if (PRVTCHIUI_Main.mainScreen!=null){
            // Maps the pixel offset onto a 512-unit span centred at 256: with a width of 1080,
            // offset 0 gives x 256 and offset 1080 gives -256.
            PRVTCHIUI_Renderer.scrollPosition.set(-PRVTCHIUI_Main.xPixelOffset  *512f/ Gdx.graphics.getWidth()+256, 256, 0);
        }
        renderer.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        renderer.viewport.update(width, height);
        // Re-centres the camera on half the new viewport size after each resize.
        renderer.camera.position.set(renderer.camera.viewportWidth / 2f, renderer.camera.viewportHeight / 2f, 0f);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

}
