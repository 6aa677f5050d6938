package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in, used only when the app runs here: an EGL context with no GL behind it (the
 * framework's own one binds a native GL). It comes first on the test class path.
 */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
