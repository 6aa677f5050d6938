package com.tortetor.parallaxwallpaper3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in, used only when the app runs here: the phone's part of a live wallpaper that
 * Robolectric has not. It binds PRVTCHIUI_AndroidLauncher as the wallpaper picker does (the
 * system's attach of the engine, its surface, visibility), plays the GL thread (surface created,
 * surface changed, a frame) and gives libGDX a GL that draws nothing: it answers what libGDX asks
 * (fresh ids, compile and link success, locations, the version) and nothing else.
 */
public class PRVTCHIUI_Device {

    public static PRVTCHIUI_AndroidLauncher service;
    public static WallpaperService.Engine engine;
    public static AndroidGraphics graphics;
    static GL10 gl;
    private static int lastId;

    /** Starts the wallpaper on a width x height surface, visible, with an accelerometer. */
    public static void start(int width, int height) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        service = Robolectric.setupService(PRVTCHIUI_AndroidLauncher.class);
        engine = service.onCreateEngine();
        attach(engine);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());

        graphics = (AndroidGraphics) service.getLiveWallpaper().getGraphics();
        gl = (GL10) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> answer(method.getName(), args, method.getReturnType()));
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceCreated(gl, null);
        surfaceChanged(width, height);

        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", true);
        engine.onVisibilityChanged(true);
    }

    /** The GL thread's part when the surface changes size. */
    public static void surfaceChanged(int width, int height) {
        graphics.onSurfaceChanged(gl, width, height);
    }

    /** The GL thread's part for one frame. */
    public static void frame() {
        graphics.onDrawFrame(gl);
    }

    /** A finger on the screen: MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP at x, y. */
    public static void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A horizontal fling across the middle of the screen, from fromX to toX. */
    public static void fling(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 960f);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 960f);
        touch(MotionEvent.ACTION_UP, toX, 960f);
    }

    /** What the system does when it attaches an engine: the engine learns it is not a preview. */
    private static void attach(WallpaperService.Engine engine) {
        try {
            Class<?> wrapper = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
            Object unsafe = ReflectionHelpers.getStaticField(Class.forName("sun.misc.Unsafe"), "theUnsafe");
            Object attached = ReflectionHelpers.callInstanceMethod(unsafe, "allocateInstance", ClassParameter.from(Class.class, wrapper));
            ReflectionHelpers.setField(wrapper, attached, "mIsPreview", false);
            ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mIWallpaperEngine", attached);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object answer(String name, Object[] args, Class<?> type) {
        switch (name) {
            case "glGetString":
                return (int) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 (no GPU)" : "";
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
                return ++lastId;
            case "glGetUniformLocation":
            case "glGetAttribLocation":
                return 1;
            case "glGetShaderiv":
            case "glGetProgramiv":
                int status = (int) args[1];
                ((IntBuffer) args[2]).put(0, status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            case "glGetIntegerv":
                if (args[1] instanceof IntBuffer)
                    ((IntBuffer) args[1]).put(0, (int) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                return null;
        }
        return type == String.class ? "" : type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
