/*
 * Draws a parallax wallpaper scene with libGDX and turns gestures into preference changes and
 * scroll targets. show() must run before render(), since it creates the static batch, camera and
 * viewport that render() uses. It also installs this listener through a GestureDetector and loads
 * graphics. Each render() asks the executor to refresh settings and orientation, places the camera
 * from scroll position and tilt, and updates the sprites. It then draws background, regions and
 * object in one batch. Fling moves the executor's scroll target, and double tap rewrites image
 * preferences.
 */
package com.tortetor.parallaxwallpaper3d.workers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;

import java.util.Calendar;

public class PRVTCHIUI_Renderer implements GestureDetector.GestureListener {

    private ShapeRenderer shapeRenderer;
    private PRVTCHIUI_Executor executor;

    GestureDetector gd;

    /**
     * Initialized when the class loads, so Gdx.app must already exist the first time this class is
     * touched.
     */
    public static final Preferences preferences = Gdx.app.getPreferences("preferences");

    public static SpriteBatch batch;

    public static Camera camera;
    /**
     * In portrait, when custom scrolling is off, only x is read, as the camera's base x; this
     * class never writes it.
     */
    public static Vector3 scrollPosition = new Vector3();
    Calendar now;
    /**
     * Accumulates Gdx.graphics.getDeltaTime(), not the delta argument passed to render().
     */
    public static float elapsedTime = 0;

    public PRVTCHIUI_Renderer(PRVTCHIUI_Executor executor){
        this.executor = executor;
    }

    public static Viewport viewport;
    public void show() {

        batch = new SpriteBatch();

        gd = new GestureDetector(this);
        // Replaces whatever input processor was set before.
        Gdx.input.setInputProcessor(gd);

        setCameraSettings();

        PRVTCHIUI_GraphicLoader.load();
    }

    public void render(float delta) {
        elapsedTime += Gdx.graphics.getDeltaTime();

        executor.checkSettings();

        executor.getActualDeviceOrientation();

        if(!executor.bPortrait){
            // Landscape pins x to iOrientationFactor * 256; a factor of 1 gives x 256. The camera
            // sits at z 193 and looks at z 192, one unit along negative z.
            camera.position.set(PRVTCHIUI_Executor.iOrientationFactor * 256, 256, 193);
            camera.lookAt(PRVTCHIUI_Executor.iOrientationFactor * 256, 256, 256-64);

        }else{
            if(!executor.bSetCustomScrolling) {
                // Shift the camera horizontally by the scroll position, offset by the device tilt
                camera.position.set(scrollPosition.x - PRVTCHIUI_Executor.fGravity[0] * Math.abs(PRVTCHIUI_Executor.fCameraShift) * PRVTCHIUI_Executor.iOrientationFactor, 256, 193);
                // Uses the same x as the position, so the view stays pointed straight down
                // negative z. Example: scroll x 512, gravity 2, shift 10, factor 1 gives x 492.
                camera.lookAt(scrollPosition.x - PRVTCHIUI_Executor.fGravity[0] * Math.abs(PRVTCHIUI_Executor.fCameraShift) * PRVTCHIUI_Executor.iOrientationFactor, 256, 256 - 64);
            }else{
                executor.setCustomScrolling();
            }
        }

        // A zero iCloudsSpeed stops rotation whatever i3DSpeed is; otherwise i3DSpeed 3 gives 0.5.
        if(PRVTCHIUI_Executor.iCloudsSpeed!=0){
            executor.setRotateCamera((PRVTCHIUI_Executor.i3DSpeed*0.1f+0.2f)*PRVTCHIUI_Executor.iOrientationFactor,
                    PRVTCHIUI_Executor.i3DSpeed*0.1f+0.2f);
        }else{
            executor.setRotateCamera(0,0);
        }

        // Must precede reading camera.combined, or the batch gets last frame's matrix.
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // The coverage bit is added only when the buffer format reports coverage sampling.
        Gdx.gl.glClear((GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0)));
        Gdx.gl.glEnable(GL20.GL_BLEND);

        executor.getGravity();
        executor.setObjectsSize();
        executor.setSprite(PRVTCHIUI_Executor.sBackground, 680 +2*100, 540, -144, -60+20, 5, 5);

        executor.setSpriteMirror(PRVTCHIUI_Executor.sBackgroundRegions, PRVTCHIUI_Executor.tBackground,
                PRVTCHIUI_Executor.fBackround_sX, PRVTCHIUI_Executor.fBackround_sY, 800, 540, -144, -60+20, 5, 5);

        executor.getCurrentTime();

        // Sprites are drawn back to front, blending with what is already drawn.
        batch.begin();
        PRVTCHIUI_Executor.sBackground.draw(batch);
        // Requires sBackgroundRegions to hold at least eight sprites.
        for(int i = 0; i< 8; i++) {
            PRVTCHIUI_Executor.sBackgroundRegions[i].draw(batch);
        }
        PRVTCHIUI_Executor.sObj.draw(batch);
        batch.end();
    }

    public void setCameraSettings(){

        camera = new PerspectiveCamera(90f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(512f, 256f, 257f);
        camera.lookAt(512f, 256f, 256f);
        camera.near = 0.1f;
        camera.far = 1024f;
        // The 512 by 512 world is stretched to the screen, ignoring aspect ratio.
        viewport = new StretchViewport(512f, 512f, camera);
        viewport.apply();
        shapeRenderer = new ShapeRenderer();
        // Set once from the initial camera; render() never updates it.
        shapeRenderer.setProjectionMatrix(camera.combined);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Double tap picks a random background and object
        if (executor.bDoubleTap && count == 2) {
            // Math.round over random * count yields 0 through count inclusive. With count 5, the
            // values 0 and 5 come up half as often as the others.
            PRVTCHIUI_Renderer.preferences.putString("imageList", String.valueOf(Math.round(Math.random()*PRVTCHIUI_Executor.iBackCount)));
            PRVTCHIUI_Renderer.preferences.putString("imageListObj", String.valueOf(Math.round(Math.random()*PRVTCHIUI_Executor.iObjCount)));
            PRVTCHIUI_Renderer.preferences.flush();
            // Raised after flush, so the stored values are written before the flag is set.
            PRVTCHIUI_Main.bPreferencesChanged=true;
        }
        // Every tap is reported as handled, double or not.
        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Only flings that are more horizontal than vertical count. With iXnew 100 and shift 50, a
        // positive velocityX leaves iXold 100 and iXnew 50.
        if(Math.abs(velocityX)>Math.abs(velocityY)){
            if (velocityX>0) {
                executor.iXold = executor.iXnew;
                executor.iXnew = (int) (executor.iXnew - PRVTCHIUI_Executor.fShiftScroll);
            } else {
                executor.iXold = executor.iXnew;
                executor.iXnew = (int) (executor.iXnew + PRVTCHIUI_Executor.fShiftScroll);
            }
        }
        return true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

}
