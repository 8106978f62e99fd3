/*
 * Base for Robolectric tests that run the game through a GdxHost and check it through its own
 * objects. A test must call startToWelcome first, because it builds the host and sets host and
 * game, and every other helper uses them. Taps go to host.tap in the 800 by 480 space. Time moves
 * only when frames are run. field reads private members by reflection, so tests can check state
 * that the screens do not expose.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertTrue;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.screens.WelcomeScreen;
import com.dravitra.burgerandroid.host.GdxHost;
import java.lang.reflect.Field;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity on the host as the start does; the game's own code does the rest. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Null until startToWelcome sets it.
     */
    protected GdxHost host;
    protected BurgerGame game;

    /** MainActivity started, the loading screen played through to the welcome screen. */
    protected void startToWelcome() {
        host = new GdxHost();
        game = host.game();
        assertTrue(host.framesUntil(() -> screen() instanceof WelcomeScreen, 30_000));
    }

    /** From the welcome screen: play, then the burger island's level map. */
    protected void openBurgerMap() {
        // One second lets the welcome buttons slide in, so the play tap lands on them.
        play(1);
        host.tap(405, 190); // play
        host.tap(400, 260); // the burger island
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 30_000));
    }

    protected Scene screen() {
        // The cast means any screen that is not a Scene would throw ClassCastException.
        return (Scene) game.getScreen();
    }

    /** Game time, in seconds of 16 ms frames. */
    protected void play(double seconds) {
        // Rounded to whole frames: with 16 ms frames, 0.5 seconds is round(500 / 16) =
        // round(31.25) = 31 frames, so short spans are not exact.
        host.frames((int) Math.round(seconds * 1000 / GdxHost.FRAME.toMillis()));
    }

    /** A field of one of the game's objects, read by name. */
    protected static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
