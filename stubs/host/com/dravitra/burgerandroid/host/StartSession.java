/* The session behind Start: the player's commands, typed on standard input, played on the game
 * through GdxHost; prints the screen (look), toasts, started intents and the game's log lines.
 * It stands in for the phone's part too: leaving the app and coming back (home, return), the
 * app's end (pause, stop, destroy) and the app's preferences file, kept between starts in the
 * file that the start.prefs property names (target/BurgerState.xml). */
package com.dravitra.burgerandroid.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Toast;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.actor.ImageActor;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.stages.GameStage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part in a single JUnit test. The preferences file is copied in before GdxHost
 * starts and copied back out after destroy, and every typed command is followed by running
 * whatever is queued on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
    private GdxHost host;
    private int toasts;
    /** Between home and return: stopped and without focus, drawing no frames. */
    private boolean away;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // A phone keeps the app's data between starts: the saved file is the app's preferences.
        File saved = new File(System.getProperty("start.prefs", "target/BurgerState.xml"));
        File prefs = RuntimeEnvironment.getApplication().getSharedPreferencesPath("BurgerState");
        if (saved.exists()) {
            prefs.getParentFile().mkdirs();
            Files.copy(saved.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        host = new GdxHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!host.activity.isFinishing() && (line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "tap":
                    host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "back":
                    host.back();
                    break;
                case "home":
                    if (away) break;
                    host.controller.windowFocusChanged(false);
                    host.controller.pause().stop();
                    away = true;
                    break;
                case "return":
                    if (!away) break;
                    host.controller.restart().resume().windowFocusChanged(true);
                    away = false;
                    break;
                case "wait":
                    for (long n = Math.round(Double.parseDouble(w[1]) * 1000 / GdxHost.FRAME.toMillis()); n > 0; n--) {
                        long next = System.nanoTime() + GdxHost.FRAME.toNanos();
                        if (away) shadowOf(Looper.getMainLooper()).idleFor(GdxHost.FRAME);
                        else host.frame();
                        report();
                        if (host.activity.isFinishing()) break;
                        long rest = next - System.nanoTime();
                        if (rest > 0) Thread.sleep(rest / 1_000_000);
                    }
                    break;
                case "look":
                    look();
                    break;
                case "quit":
                    host.activity.finish();
                    break;
                case "":
                    break;
                default:
                    System.out.println("? tap X Y | back | home | return | wait SECONDS | look | quit");
            }
            // Work the game posts to the UI thread runs only here, between commands and after each
            // frame of a wait. On a phone it would run alongside the game's thread.
            shadowOf(Looper.getMainLooper()).idle(); // what the game posted to the UI thread
            report();
        }
        // The app's end (the back key on the welcome screen, quit or the end of input): the
        // finishing activity is paused, stopped and destroyed, as Android does.
        if (!host.activity.isFinishing()) host.activity.finish();
        if (!away) host.controller.pause().stop();
        host.controller.destroy();
        report();
        // Preferences reach the saved file only at this point. A run that stops before this line
        // keeps none of its changes, whereas a phone keeps the app's data as it is written.
        if (prefs.exists()) Files.copy(prefs.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("the app has finished");
    }

    /** Toasts and started intents since the last report. */
    private void report() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(host.activity).getNextStartedActivity()) != null) {
            System.out.println("intent: Intent { " + intent.toShortString(false, true, true, false) + " }");
        }
    }

    private void look() throws Exception {
        Scene scene = (Scene) host.game().getScreen();
        System.out.println("screen " + scene.getClass().getSimpleName());
        for (Object o : (List<?>) field(scene, Scene.class, "stage_list")) {
            GameStage stage = (GameStage) o;
            if (!stage.visible) continue;
            System.out.println(" stage " + name(stage.getClass()));
            for (Actor a : stage.getActors()) look(stage, a, "  ");
        }
        boolean none = true;
        for (String file : Assets.manager.getAssetNames()) {
            Object asset = Assets.manager.get(file);
            if (!(asset instanceof AndroidMusic)) continue;
            MediaPlayer player = (MediaPlayer) field(asset, AndroidMusic.class, "player");
            State state = shadowOf(player).getState();
            if (state != State.STARTED && state != State.PAUSED) continue;
            System.out.println("music " + file + (state == State.STARTED ? " playing" : " paused"));
            none = false;
        }
        if (none) System.out.println("music none");
    }

    /** An actor's bounds in tap's coordinates, through its parents' transforms and the stage's camera. */
    private static void look(Stage stage, Actor a, String indent) {
        if (!a.isVisible()) return;
        Vector2 p = onScreen(stage, a, 0, 0);
        Vector2 q = onScreen(stage, a, a.getWidth(), a.getHeight());
        StringBuilder s = new StringBuilder(indent).append(name(a.getClass()))
                .append(String.format(" (%.0f,%.0f %.0fx%.0f)", Math.min(p.x, q.x), Math.min(p.y, q.y),
                        Math.abs(q.x - p.x), Math.abs(q.y - p.y)));
        TextureRegion region = null;
        if (a instanceof Label) s.append(" \"").append(((Label) a).getText()).append('"');
        if (a instanceof Image) region = region(((Image) a).getDrawable());
        if (a instanceof Button) region = region(((Button) a).getStyle().up);
        if (a instanceof ImageActor) region = ((ImageActor) a).image_texture;
        if (region instanceof AtlasRegion) s.append(" [").append(((AtlasRegion) region).name).append(']');
        System.out.println(s);
        if (a instanceof Group)
            for (Actor child : ((Group) a).getChildren()) look(stage, child, indent + "  ");
    }

    private static TextureRegion region(Drawable d) {
        return d instanceof TextureRegionDrawable ? ((TextureRegionDrawable) d).getRegion() : null;
    }

    private static Vector2 onScreen(Stage stage, Actor a, float x, float y) {
        Vector2 local = a.localToStageCoordinates(new Vector2(x, y));
        Vector3 v = new Vector3(local.x, local.y, 0);
        stage.getCamera().project(v);
        return new Vector2(v.x * BurgerGame.VIEW_WIDTH / Gdx.graphics.getWidth(),
                v.y * BurgerGame.VIEW_HEIGHT / Gdx.graphics.getHeight());
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String name(Class<?> c) {
        while (c.isAnonymousClass()) c = c.getSuperclass();
        return c.getSimpleName();
    }
}
