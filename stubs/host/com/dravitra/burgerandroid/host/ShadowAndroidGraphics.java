/* Stand-in for the EGL and GL-thread parts of libGDX's AndroidGraphics under Robolectric, which
 * has no EGL and no GL thread: onSurfaceCreated skips the EGL queries, and pause()/destroy() run
 * the frame that acknowledges them inline instead of waiting for a GL thread. */
package com.dravitra.burgerandroid.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.Display;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.WindowedMean;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @RealObject
    private AndroidGraphics real;

    @Implementation
    protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Internals g = reflector(Internals.class, real);
        g.setupGL(gl);
        g.updatePpi();
        AndroidApplication app = g.getApp();
        Mesh.invalidateAllMeshes(app);
        Texture.invalidateAllTextures(app);
        ShaderProgram.invalidateAllShaderPrograms(app);
        FrameBuffer.invalidateAllFrameBuffers(app);
        Display display = app.getWindowManager().getDefaultDisplay();
        g.setWidth(display.getWidth());
        g.setHeight(display.getHeight());
        g.setMean(new WindowedMean(5));
        // deltaTime is measured on Robolectric's clock, which the frame driver advances
        g.setLastFrameTime(ShadowSystem.nanoTime());
    }

    @Implementation
    protected void pause() {
        Internals g = reflector(Internals.class, real);
        if (!g.getRunning()) return;
        g.setRunning(false);
        g.setPause(true);
        // The pausing frame runs on the calling thread with a null GL and is done when pause()
        // returns, where libGDX's pause blocks until its GL thread has run that frame.
        real.onDrawFrame(null); // listener.pause(), audio.pause()
    }

    @Implementation
    protected void destroy() {
        Internals g = reflector(Internals.class, real);
        g.setRunning(false);
        g.setDestroy(true);
        real.onDrawFrame(null); // listener.dispose(), audio.dispose()
    }

    @ForType(AndroidGraphics.class)
    interface Internals {
        @Accessor("running")
        boolean getRunning();

        @Accessor("running")
        void setRunning(boolean running);

        @Accessor("pause")
        void setPause(boolean pause);

        @Accessor("destroy")
        void setDestroy(boolean destroy);

        void setupGL(GL10 gl);

        void updatePpi();

        @Accessor("app")
        AndroidApplication getApp();

        @Accessor("width")
        void setWidth(int width);

        @Accessor("height")
        void setHeight(int height);

        @Accessor("mean")
        void setMean(WindowedMean mean);

        @Accessor("lastFrameTime")
        void setLastFrameTime(long nanos);
    }
}
