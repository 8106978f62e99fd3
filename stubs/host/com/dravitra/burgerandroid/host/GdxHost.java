/* Stand-in for the phone's GL thread and touch screen under Robolectric (where GLSurfaceView's
 * GL thread waits forever for a surface): starts MainActivity, then calls the AndroidGraphics
 * renderer callbacks with a no-op GL, moving game time 16 ms a frame, and passes taps (game
 * coordinates, 800x480, origin bottom left) and the back key to the view. */
package com.dravitra.burgerandroid.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.doodlemobile.burger.BurgerGame;
import com.dravitra.burgerandroid.MainActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class GdxHost {
    public static final Duration FRAME = Duration.ofMillis(16);
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final AndroidGraphics graphics;
    private final GL10 gl = NoopGL.create();

    public GdxHost() {
        // Robolectric's MediaPlayer only plays data sources it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every data source is reported as 2000 ms long, whatever the clip's real length,
            // where a real MediaPlayer reports the file's own duration.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 0);
            // At the end of a looping clip Robolectric restarts it (doStart schedules the next
            // event) and handleMessage then schedules it again: drop the first, or the pending
            // events double at every loop.
            info.scheduleEventAtOffset(info.duration, (mp, smp) -> {
                if (mp.isLooping()) smp.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
            });
            return info;
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        View v = graphics.getView();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, v.getWidth(), v.getHeight()); // create() and resize()
    }

    public BurgerGame game() {
        return (BurgerGame) activity.getApplicationListener();
    }

    /** One frame: due main-looper messages run, game time moves on, then render(). */
    public void frame() {
        // On a device the GL thread calls onDrawFrame by itself at the display's pace. Here each
        // frame runs on the test thread, only when called, after the main looper's clock moves 16
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        graphics.onDrawFrame(gl);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Frames until cond holds, at most timeoutMillis of real time (asset loading runs on a thread). */
    public boolean framesUntil(BooleanSupplier cond, long timeoutMillis) {
        long end = System.nanoTime() + timeoutMillis * 1_000_000;
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            frame();
        }
        return true;
    }

    /** A touch down and up at game coordinates, each followed by a frame. */
    public void tap(float x, float y) {
        View v = graphics.getView();
        float px = x * v.getWidth() / BurgerGame.VIEW_WIDTH;
        float py = v.getHeight() - y * v.getHeight() / BurgerGame.VIEW_HEIGHT;
        touch(MotionEvent.ACTION_DOWN, px, py);
        frame();
        touch(MotionEvent.ACTION_UP, px, py);
        frame();
    }

    /** The Android back key, pressed for a frame. */
    public void back() {
        View v = graphics.getView();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }
}
