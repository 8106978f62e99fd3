/*
 * Walks the island screen end to end. Tapping the centred island opens its scene's level map, and
 * openMap checks game.gameScene: 0 for burger, 2 for cake and 1 for sushi. The cake island's lock
 * dialog switches between get coins and unlock around 8000 coins. Coins are set directly on
 * BurgerState between taps rather than earned. The dialog is still open after returning from the
 * store, but it has to be tapped open again after the skill-up screen.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import com.doodlemobile.burger.screens.WelcomeScreen;
import org.junit.Test;

public class IslandTest extends GameTest {
    @Test
    public void islandsOpenTheirMapsCakeUnlocksForCoinsSkillUpAndBack() {
        startToWelcome();
        // Skipping this wait would send the play tap before its button has arrived.
        play(1); // the buttons slide in
        host.tap(405, 190); // play
        assertTrue(screen() instanceof IslandScreen);

        host.tap(400, 260); // the burger island, centred
        openMap(0);

        host.tap(700, 260); // the cake island slides to the centre
        play(0.5);
        host.tap(400, 260); // locked: its dialog opens
        play(0.5);
        // Nothing happens here: the island stays locked because coins are below 8000.
        host.tap(344, 163); // unlock is greyed out below 8000 coins
        assertTrue(BurgerState.islandLocked[2]);
        host.tap(494, 160); // get coins
        assertTrue(screen() instanceof StoreScreen);
        // Set while the store is open, so the island screen finds enough coins when it returns.
        BurgerState.totalMoney = 8500;
        host.back();
        assertTrue(screen() instanceof IslandScreen);
        host.tap(545, 352); // cancel
        play(0.5);
        host.tap(738, 437); // skill-up, where coins are spent
        // Lowered while skill-up is shown, so the reopened dialog offers get coins again rather
        // than unlock.
        BurgerState.totalMoney = 7000;
        host.back();
        host.tap(400, 260); // the dialog again, below 8000
        play(0.5);
        host.tap(494, 160); // get coins is back
        assertTrue(screen() instanceof StoreScreen);
        BurgerState.totalMoney = 8500;
        host.back();
        // Unlock costs 8000: 8500 - 8000 leaves the 500 asserted next.
        host.tap(398, 160); // unlock, now affordable
        assertFalse(BurgerState.islandLocked[2]);
        assertEquals(500, BurgerState.totalMoney);
        // The preference defaults to true, so false proves the unlock was written to storage at
        // once.
        assertFalse(Gdx.app.getPreferences("BurgerState").getBoolean("islandLocked2", true));
        host.tap(400, 260);
        openMap(2);

        // Each side tap slides one island. The half-second wait lets the first slide finish before
        // the second tap.
        host.tap(100, 260); // back to the burger island, then on to sushi
        play(0.5);
        host.tap(100, 260);
        play(0.5);
        host.tap(400, 260);
        openMap(1);

        host.tap(738, 437); // skill-up
        assertTrue(screen() instanceof SkillUpScreen);
        host.back();
        assertTrue(screen() instanceof IslandScreen);
        host.tap(40, 435); // back
        assertTrue(screen() instanceof WelcomeScreen);
    }

    /** The scene's assets load, its level map opens, and the back key returns to the islands. */
    private void openMap(int scene) {
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 30_000));
        // The scene whose assets were loaded must match the island tapped.
        assertEquals(scene, game.gameScene);
        host.back();
        assertTrue(screen() instanceof IslandScreen);
    }
}
