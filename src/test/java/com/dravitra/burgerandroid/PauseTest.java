/*
 * Starts burger level 1 and then tries every route off the pause panel: the pause button, the back
 * key, skill-up and store and back, settings with its credits, restart and menu. The World and the
 * pause stage are read once by reflection, and their state and visible flags are checked after
 * each tap. Restart replaces the World, so world() reads it afresh each time. Taps hit fixed 800
 * by 480 points, and the panel's buttons are tapped only after a half-second wait for it to pop
 * in.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.burger.World;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import com.doodlemobile.burger.stages.GameStage;
import org.junit.Test;

public class PauseTest extends GameTest {
    @Test
    public void pauseButtonAndBackKeyPauseThenResumeSkillUpStoreSettingsRestartAndMenu() throws Exception {
        startToWelcome();
        openBurgerMap();
        play(0.5);
        // A fixed point that works only after the half-second wait for the map camera to settle.
        host.tap(108, 119); // level 1
        play(1.5);
        assertTrue(screen() instanceof PlayScreen);
        host.tap(420, 135); // start
        play(1);
        // Kept across taps: pause and resume change this object's state in place until restart
        // replaces it.
        World world = world();
        GameStage pause = (GameStage) field(screen(), "pauseStage");
        assertEquals(World.WORLD_STATE_RUN, world.state);

        host.tap(770, 450); // the pause button
        assertEquals(World.WORLD_STATE_PAUSE, world.state);
        assertTrue(pause.visible);
        play(0.5); // the panel pops in
        host.tap(508, 247); // resume
        assertEquals(World.WORLD_STATE_RUN, world.state);
        assertFalse(pause.visible);
        pauseAndWait();
        host.tap(578, 363); // the panel's cancel resumes too
        assertEquals(World.WORLD_STATE_RUN, world.state);

        host.back(); // the back key pauses
        assertEquals(World.WORLD_STATE_PAUSE, world.state);
        assertTrue(pause.visible);
        play(0.5);
        host.back(); // and on the pause panel resumes
        assertEquals(World.WORLD_STATE_RUN, world.state);
        assertFalse(pause.visible);

        pauseAndWait();
        host.tap(299, 422); // skill-up
        assertTrue(screen() instanceof SkillUpScreen);
        host.back();
        assertTrue(screen() instanceof PlayScreen);
        // Leaving for skill-up and coming back keeps the game paused; the screen switch does not
        // resume the world.
        assertEquals(World.WORLD_STATE_PAUSE, world.state);
        host.tap(286, 353); // store
        assertTrue(screen() instanceof StoreScreen);
        host.back();
        assertTrue(screen() instanceof PlayScreen);
        assertEquals(World.WORLD_STATE_PAUSE, world.state);
        host.tap(492, 350); // settings
        GameStage settings = (GameStage) field(screen(), "settingStage");
        // Settings opens over the pause panel while the world stays paused.
        assertTrue(settings.visible);
        play(0.5);
        host.tap(520, 256); // its credits
        GameStage credits = (GameStage) field(settings, "creditsStage");
        assertTrue(credits.visible);
        assertFalse(settings.visible);
        host.tap(400, 240); // a tap on the credits returns to the settings
        assertFalse(credits.visible);
        assertTrue(settings.visible);
        host.tap(598, 363); // its cancel
        assertFalse(settings.visible);
        assertEquals(World.WORLD_STATE_PAUSE, world.state);
        host.tap(578, 363); // the pause panel's close resumes
        assertEquals(World.WORLD_STATE_RUN, world.state);
        pauseAndWait();
        host.tap(492, 350);
        play(0.5);
        host.tap(520, 256);
        host.back(); // the back key on the credits resumes with its panels closed
        assertEquals(World.WORLD_STATE_RUN, world.state);
        assertFalse(credits.visible);
        assertFalse(settings.visible);

        pauseAndWait();
        host.tap(279, 247); // restart
        // Restart builds a new World in the prepare state and shows the ready panel again; the old
        // one is kept only to compare against.
        assertNotSame(world, world());
        assertEquals(World.WORLD_PREPARE, world().state);
        assertTrue(((GameStage) field(screen(), "newItemStage")).visible);
        // The ready panel needs time before its start button, at the same point as the first
        // start, can be tapped.
        play(1.5);
        host.tap(420, 135); // start
        play(1);
        pauseAndWait();
        host.tap(394, 247); // menu
        assertTrue(screen() instanceof ChooseScreen);
    }

    /**
     * Pauses, then waits for the panel to pop in, so the next tap reaches one of its buttons.
     */
    private void pauseAndWait() {
        host.tap(770, 450);
        play(0.5);
    }

    /**
     * Read fresh on each call, because restart replaces the screen's world.
     */
    private World world() throws Exception {
        return (World) field(screen(), "world");
    }
}
