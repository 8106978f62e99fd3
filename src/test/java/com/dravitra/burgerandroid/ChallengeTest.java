/*
 * Plays through the UI from the scene-0 map with the frontier at level 60. A tap on the locked
 * challenge house leaves the map in place; winning level 60 opens the house and shows the new-mode
 * popup once. The first challenge run starts at 45 seconds with no target, each served order adds
 * 2 to 5 seconds, and only the clock ends it. Its money becomes the record, which is then the
 * target of the next run.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.FoodGroup;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ChallengeTest extends GameTest {
    @Test
    public void winningLevel60UnlocksAnEndlessChallengeWhoseTargetIsTheOwnRecord() throws Exception {
        startToWelcome();
        // Starts at the last regular level, so one win reaches the challenge.
        BurgerState.levelMask[0] = 60;
        play(0.6);
        host.tap(400, 190);                 // play
        host.tap(400, 260);                 // burger island
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 10_000));
        play(1);
        host.tap(740, 200);                 // the challenge house, still locked
        play(1);
        // The locked house does not start a level; the map stays.
        assertTrue(screen() instanceof ChooseScreen);

        host.tap(425, 328);                 // level 60, the frontier
        World w = startLevel();
        while (w.money < w.demand) serve(w);
        assertTrue(host.framesUntil(() -> w.state == World.WORLD_STATE_END, 30_000));
        play(2);
        assertEquals(61, BurgerState.levelMask[0]);
        assertFalse(BurgerState.isChallengIntroduced());
        host.tap(696, 176);                 // menu: back to the map, whose lock opens
        play(1.5);
        host.tap(677, 120);                 // OK on the new-mode popup
        play(0.5);
        // Dismissing the popup marks the mode as introduced, so it is not shown again.
        assertTrue(BurgerState.isChallengIntroduced());

        host.tap(603, 294);                 // the house, now open
        World c = startLevel();
        assertEquals(61, c.level);
        assertEquals(45f, c.levelTime, 0);
        // No record exists yet, so the first run has no target.
        assertEquals(0, c.demand);
        for (int i = 0; i < 3; i++) {
            float before = c.levelTime;
            serve(c);
            assertTrue(c.addTime >= 2 && c.addTime <= 5);
            // Each served order adds exactly its addTime to the level's clock.
            assertEquals(before + c.addTime, c.levelTime, 0);
        }
        // Three orders add at least 6 seconds, more than one order's maximum of 5.
        assertTrue(c.levelTime > 45f + 5);
        // Endless: only the clock ends it, however many orders were served.
        assertTrue(host.framesUntil(() -> c.state == World.WORLD_STATE_END, 30_000));
        assertTrue(c.globleTime > c.levelTime);
        play(2);
        int record = BurgerState.getRecored(0, 61);
        // The challenge's record is the money made in the run.
        assertEquals(c.money, record);
        assertTrue(record > 0 && BurgerState.isChallengUnlocked(0));

        host.back();                        // back to the map, centred on the house
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 10_000));
        play(1);
        host.tap(603, 359);
        World again = startLevel();
        assertEquals(61, again.level);
        // A replay's demand is the stored record, so the run must beat its own best.
        assertEquals(record, again.demand);
    }

    /** Waits for the level picked on the map, then taps the ready panel's start. */
    private World startLevel() throws Exception {
        assertTrue(host.framesUntil(() -> screen() instanceof PlayScreen, 10_000));
        play(2);
        // The world is a private field of PlayScreen, read by reflection.
        World w = (World) field(screen(), "world");
        host.tap(420, 135);
        play(1);
        return w;
    }

    /** Taps each part of the current order, then waits for the next customer. */
    private void serve(World w) {
        FoodGroup order = w.foodMaker.foodGroup[w.foodIndex];
        // An order is complete once every burger part and drink has been tapped, each at the
        // centre of its rectangle.
        List<Food> items = new ArrayList<>(order.burger);
        items.addAll(order.drink);
        for (Food f : items) host.tap(f.rectangle.x + f.rectangle.width / 2, f.rectangle.y + f.rectangle.height / 2);
        assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
        // The next customer arrives when the play state returns to general, checked within 5000
        // frames.
        assertTrue(host.framesUntil(() -> w.playState == World.WORLD_PLAYING_GENERAL, 5_000));
    }
}
