/* The session behind Start: the player's commands, typed on standard input, played on the game
 * through GdxHost; prints the screen (look), toasts, started intents and the game's log lines. */
package com.dravitra.burgerandroid.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.actor.ImageActor;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.stages.GameStage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartSession {
    private GdxHost host;
    private int toasts;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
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
                case "wait":
                    for (long n = Math.round(Double.parseDouble(w[1]) * 1000 / GdxHost.FRAME.toMillis()); n > 0; n--) {
                        long next = System.nanoTime() + GdxHost.FRAME.toNanos();
                        host.frame();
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
                    return;
                case "":
                    break;
                default:
                    System.out.println("? tap X Y | back | wait SECONDS | look | quit");
            }
            report();
        }
        if (host.activity.isFinishing()) System.out.println("the app has finished");
    }

    /** Toasts and started intents since the last report. */
    private void report() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(host.activity).getNextStartedActivity()) != null) {
            System.out.println("intent: " + intent);
        }
    }

    private void look() throws Exception {
        Scene scene = (Scene) host.game().getScreen();
        System.out.println("screen " + scene.getClass().getSimpleName());
        Field f = Scene.class.getDeclaredField("stage_list");
        f.setAccessible(true);
        for (Object o : (List<?>) f.get(scene)) {
            GameStage stage = (GameStage) o;
            if (!stage.visible) continue;
            System.out.println(" stage " + name(stage.getClass()));
            for (Actor a : stage.getActors()) look(a, "  ");
        }
    }

    private static void look(Actor a, String indent) {
        if (!a.isVisible()) return;
        Vector2 p = a.localToStageCoordinates(new Vector2());
        StringBuilder s = new StringBuilder(indent).append(name(a.getClass()))
                .append(String.format(" (%.0f,%.0f %.0fx%.0f)", p.x, p.y,
                        a.getWidth() * a.getScaleX(), a.getHeight() * a.getScaleY()));
        TextureRegion region = null;
        if (a instanceof Label) s.append(" \"").append(((Label) a).getText()).append('"');
        if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable)
            region = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
        if (a instanceof ImageActor) region = ((ImageActor) a).image_texture;
        if (region instanceof AtlasRegion) s.append(" [").append(((AtlasRegion) region).name).append(']');
        System.out.println(s);
        if (a instanceof Group)
            for (Actor child : ((Group) a).getChildren()) look(child, indent + "  ");
    }

    private static String name(Class<?> c) {
        while (c.isAnonymousClass()) c = c.getSuperclass();
        return c.getSimpleName();
    }
}
