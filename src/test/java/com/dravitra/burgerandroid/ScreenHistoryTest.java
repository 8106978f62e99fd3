/*
 * Moves between screens with gotoScreen and notifyUIEvent where it can, then presses back and uses
 * assertSame to check that each return reaches the very same screen object. It also checks that a
 * play screen and its World survive a trip to skill-up and the store, and that skill-up is set up
 * again on return. Back on the welcome screen, with no history left, finishes the activity.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import org.junit.Test;

/** BurgerGame's screen history: gotoScreen remembers the screen left, back returns to it. */
public class ScreenHistoryTest extends GameTest {
    @Test
    public void backRetracesTheScreensLeft() throws Exception {
        startToWelcome();
        Scene welcome = screen();
        game.gotoScreen(1);
        assertTrue(screen() instanceof IslandScreen);
        host.back();
        assertSame(welcome, screen());

        game.gotoScreen(1);
        screen().notifyUIEvent(0); // the burger island: its scene loads, then the level map
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 30_000));
        // UI event 1 on the level map opens a level's play screen.
        screen().notifyUIEvent(1);
        Scene play = screen();
        assertTrue(play instanceof PlayScreen);
        Object world = field(play, "world");

        // Play -> skill-up (as the pause panel's button) -> store (through the popup that buying
        // without coins opens) and back twice.
        game.gotoScreen(4);
        // Patience costs more than the coins held here, so the tap opens the popup whose buy
        // button leads to the store.
        host.tap(686, 280);
        play(0.5);
        host.tap(400, 145);
        assertTrue(screen() instanceof StoreScreen);
        // Coins are added while the store is shown, so the returning skill-up screen should show
        // 500.
        BurgerState.addScore(500);
        host.back();
        assertTrue(screen() instanceof SkillUpScreen);
        // Initialised again: the coins shown anew and the popup closed, so a tap buys.
        assertEquals("500", ((Label) field(field(screen(), "skillUpStage"), "money")).getText().toString());
        host.tap(686, 280);
        // 500 coins cover the first patience price, so this tap buys it.
        assertEquals(1, BurgerState.getSkillState(0));
        host.back();
        assertSame(play, screen());
        // The same World: returning from skill-up resumes the level rather than rebuilding it.
        assertSame(world, field(play, "world"));

        // UI event 50 on the play screen leads to the level map.
        play.notifyUIEvent(50); // the menu
        assertTrue(screen() instanceof ChooseScreen);
        host.back();
        assertTrue(screen() instanceof IslandScreen);
        host.back();
        assertSame(welcome, screen());
        host.back();
        host.frame();
        assertTrue(host.activity.isFinishing());
    }
}
