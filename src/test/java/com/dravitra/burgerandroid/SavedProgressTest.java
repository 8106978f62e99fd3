/*
 * Changes each saved setting through the UI or directly on BurgerState. It then overwrites the
 * in-memory copies: public fields directly and private ones by reflection. Finally it destroys the
 * activity and starts a new host, so only what was written to preferences can bring the values
 * back. The checks cover coins, level mask, a record, a skill and the tip coefficient derived from
 * it, the sound and music switches, silent background music, the cake lock, the rated flag and the
 * challenge-introduced flag.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.screens.SkillUpScreen;
import java.lang.reflect.Field;
import org.junit.Test;

public class SavedProgressTest extends GameTest {
    @Test
    public void progressAndSettingsSurviveARestart() throws Exception {
        startToWelcome();
        play(0.6);
        host.tap(692, 432);                 // settings: music off, sound off, close
        play(0.5);
        host.tap(296, 254);
        host.tap(407, 255);
        host.tap(598, 363);
        // Rate sets the rated flag that is checked after the restart.
        host.tap(762, 432);                 // rate
        BurgerState.levelMask[1] = 7;
        BurgerState.newRecored(1, 6, 123);
        BurgerState.setChallengIntroduced();
        // 9000 coins: the cake unlock takes 8000, and the first tips level then takes 300, leaving
        // 700.
        BurgerState.totalMoney = 9000;
        host.tap(400, 190);                 // play
        host.tap(700, 260);                 // the cake island: slide, open its dialog, unlock
        play(0.5);
        host.tap(400, 260);
        play(0.5);
        host.tap(398, 160);
        assertFalse(BurgerState.islandLocked[2]);
        host.tap(738, 437);                 // skill-up: tips
        assertTrue(screen() instanceof SkillUpScreen);
        host.tap(686, 88);
        assertEquals(700, BurgerState.totalMoney);

        // Forget what memory holds, so that only the saved preferences can bring it back.
        BurgerState.totalMoney = 0;
        // Opposite values to those saved: every scene back at level 1, sound and music on, and the
        // cake island locked.
        BurgerState.levelMask = new int[] {1, 1, 1};
        BurgerState.soundState = true;
        BurgerState.musicState = true;
        BurgerState.islandLocked = new boolean[] {false, false, true};
        // records holds 3 scenes of 61 levels; private fields are replaced by reflection.
        forget("records", new int[3][61]);
        forget("skillState", new int[3]);
        forget("rated", false);
        forget("challengIntroduced", false);
        // startToWelcome then builds a new host, and the game reloads its state from preferences
        // while loading.
        host.controller.pause().stop().destroy();
        startToWelcome();

        assertEquals(700, BurgerState.totalMoney);
        assertEquals(7, BurgerState.levelMask[1]);
        assertEquals(123, BurgerState.getRecored(1, 6));
        assertEquals(1, BurgerState.getSkillState(2));
        // The coefficient is not saved itself; it is rebuilt from the saved tips skill level 1.
        assertEquals(1.05, BurgerState.tipCoefficient, 1e-9);
        assertFalse(BurgerState.soundState);
        assertFalse(BurgerState.musicState);
        // With music off, the welcome screen's background track must not be playing.
        assertFalse(Assets.manager.get("music/ui_background.ogg", Music.class).isPlaying());
        assertFalse(BurgerState.islandLocked[2]);
        assertTrue(BurgerState.rated());
        assertTrue(BurgerState.isChallengIntroduced());
    }

    private static void forget(String name, Object value) throws Exception {
        Field f = BurgerState.class.getDeclaredField(name);
        f.setAccessible(true);
        // The null target works because these fields are static.
        f.set(null, value);
    }
}
