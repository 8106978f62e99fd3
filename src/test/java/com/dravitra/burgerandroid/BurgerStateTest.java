/*
 * Checks BurgerState through the running game: spending and records, the frontier level as result
 * panels settle levels, skill purchases with their coefficients and level-only flags, and which
 * values a restart reads back from Preferences. Levels are settled through a fresh AccountStage so
 * the rules checked are the ones the result panel applies.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.stages.AccountStage;
import com.dravitra.burgerandroid.host.GdxHost;
import org.junit.Test;

/** The player's state: money, records, the frontier level, skills, and what a restart keeps. */
public class BurgerStateTest extends GameTest {
    @Test
    public void moneyRecordsAndTheFrontierLevel() {
        startToWelcome();
        BurgerState.addScore(500);
        // One coin over the balance is refused and changes nothing; the exact balance succeeds and
        // leaves 0.
        assertFalse(BurgerState.useMoney(501));
        assertEquals(500, BurgerState.totalMoney);
        assertTrue(BurgerState.useMoney(500));
        assertEquals(0, BurgerState.totalMoney);

        assertTrue(BurgerState.newRecored(1, 5, 90));
        // Both a lower score and an equal score fail to replace the record of 90.
        assertFalse(BurgerState.newRecored(1, 5, 80));
        assertFalse(BurgerState.newRecored(1, 5, 90));
        assertEquals(90, BurgerState.getRecored(1, 5));
        // Records are kept per scene, so scene 0's level 5 is still empty.
        assertEquals(0, BurgerState.getRecored(0, 5));

        // The level's result, as PlayScreen settles it (level 1's target is 50): a loss keeps
        // the frontier and the coins, a win at the frontier opens the next level and pays.
        game.gameScene = 0;
        game.level = 1;
        // 40 misses level 1's target of 50: the record is kept but no coins are paid and the
        // frontier stays at 1.
        settle(40);
        assertEquals(1, BurgerState.levelMask[0]);
        assertEquals(0, BurgerState.totalMoney);
        assertEquals(40, BurgerState.getRecored(0, 1));
        // 60 beats the target: the frontier moves to 2 and the 60 coins are paid.
        settle(60);
        assertArrayEquals(new int[] {2, 1, 1}, BurgerState.levelMask);
        assertEquals(60, BurgerState.totalMoney);
        assertEquals(60, BurgerState.getRecored(0, 1));

        // Level 60 won opens the challenge's house (61); a won replay of an older level pays and
        // keeps the frontier; the challenge counts as unlocked once it has a record.
        BurgerState.levelMask[0] = 60;
        game.level = 60;
        // Level 60's target is 224, so the balance becomes 60 + 224 = 284 and the frontier 61.
        settle(BurgerState.highScores[0][59][0]);
        assertEquals(61, BurgerState.levelMask[0]);
        game.level = 1;
        settle(55);
        assertEquals(61, BurgerState.levelMask[0]);
        // The replay pays 55 even though it does not beat the record of 60: 284 + 55 = 339,
        // written as 115 plus the target.
        assertEquals(115 + BurgerState.highScores[0][59][0], BurgerState.totalMoney);
        assertFalse(BurgerState.isChallengUnlocked(0));
        game.level = 61;
        // A challenge result only sets its record; the frontier stays at 61.
        settle(80);
        assertTrue(BurgerState.isChallengUnlocked(0));
        assertFalse(BurgerState.isChallengUnlocked(1));
        assertEquals(61, BurgerState.levelMask[0]);
    }

    @Test
    public void skillsRaiseTheirCoefficientsAndLevelSkillsLastALevel() {
        startToWelcome();
        assertFalse(BurgerState.firstSkillup());
        assertEquals(0, BurgerState.getSkillNum());
        // 300 coins is exactly the first price of every skill, so all three are affordable.
        BurgerState.addScore(300);
        assertEquals(3, BurgerState.getSkillNum());
        // Raising a skill here costs nothing; the balance stays 300, and patience's next price of
        // 600 leaves two affordable skills.
        BurgerState.saveSkillState(0);
        assertEquals(1, BurgerState.getSkillState(0));
        assertEquals(1.2, BurgerState.patienceTimeCoefficient, 1e-9);
        assertTrue(BurgerState.firstSkillup());
        assertEquals(2, BurgerState.getSkillNum());
        // Nine raises of the time skill stop at the cap of 8, giving its top coefficient of 2.0.
        for (int i = 0; i < 9; i++) BurgerState.saveSkillState(1);
        assertEquals(8, BurgerState.getSkillState(1));
        assertEquals(2.0, BurgerState.levelTimeCoefficient, 1e-9);
        BurgerState.saveSkillState(2);
        assertEquals(1.05, BurgerState.tipCoefficient, 1e-9);
        BurgerState.addScore(100_000);
        // The time skill at 8 is never counted, however many coins there are.
        assertEquals(2, BurgerState.getSkillNum());

        // Mask 5 sets bit 4, which turns on crazy and allowMistake together.
        BurgerState.useSkills(1 | 4);
        assertTrue(BurgerState.guidance && BurgerState.crazy && BurgerState.allowMistake);
        assertFalse(BurgerState.autoTip);
        BurgerState.useSkills(2);
        assertTrue(BurgerState.autoTip);
        assertFalse(BurgerState.guidance || BurgerState.crazy || BurgerState.allowMistake);
        // Mask 7 sets every flag, and levelEnd clears them all.
        BurgerState.useSkills(7);
        BurgerState.levelEnd();
        assertFalse(BurgerState.guidance || BurgerState.autoTip || BurgerState.crazy || BurgerState.allowMistake);
    }

    @Test
    public void aRestartKeepsWhatWasSavedAndAFirstRunStartsFresh() {
        startToWelcome();
        assertEquals(0, BurgerState.totalMoney);
        assertArrayEquals(new int[] {1, 1, 1}, BurgerState.levelMask);
        assertArrayEquals(new boolean[] {false, false, true}, BurgerState.islandLocked);
        assertTrue(BurgerState.soundState && BurgerState.musicState);
        assertFalse(BurgerState.rated() || BurgerState.isChallengIntroduced() || BurgerState.firstSkillup());
        assertEquals(1.0, BurgerState.tipCoefficient, 0);
        assertFalse(BurgerState.isChallengUnlocked(1));

        // None of these first three writes saves; the save*() calls that follow write all state,
        // so they persist too.
        BurgerState.addScore(1000);
        BurgerState.levelMask[1] = 7;
        BurgerState.newRecored(1, 61, 300);
        BurgerState.saveSkillState(2);
        BurgerState.saveSound();
        BurgerState.saveMusic();
        BurgerState.saveIsland(2);
        BurgerState.doRate();
        BurgerState.setChallengIntroduced();
        // After the last save, so lost with the restart.
        BurgerState.newRecored(1, 61, 400);

        // The statics are reset after destroy, so the values asserted below must come from
        // Preferences, not from memory left over.
        host.controller.pause().stop().destroy();
        BurgerState.totalMoney = 0;
        BurgerState.levelMask[1] = 1;
        BurgerState.soundState = true;
        BurgerState.musicState = true;
        BurgerState.islandLocked[2] = true;
        BurgerState.tipCoefficient = 1.0;
        // The new host loads BurgerState again.
        host = new GdxHost();

        assertEquals(1000, BurgerState.totalMoney);
        assertArrayEquals(new int[] {1, 7, 1}, BurgerState.levelMask);
        assertEquals(300, BurgerState.getRecored(1, 61));
        assertTrue(BurgerState.isChallengUnlocked(1));
        assertEquals(1, BurgerState.getSkillState(2));
        // Not stored itself: rebuilt from the stored skill level 1 of tips.
        assertEquals(1.05, BurgerState.tipCoefficient, 1e-9);
        assertFalse(BurgerState.soundState || BurgerState.musicState);
        assertArrayEquals(new boolean[] {false, false, false}, BurgerState.islandLocked);
        assertTrue(BurgerState.rated() && BurgerState.isChallengIntroduced());
    }

    /** A level ends with these coins: PlayScreen hands them to the result panel. */
    private void settle(int levelMoney) {
        // A fresh panel on each call, so nothing carries from one settle to the next; the results
        // are read back from BurgerState.
        AccountStage account = new AccountStage(screen(), game, false, null);
        account.levelMoney = levelMoney;
        account.save(0, 0);
    }
}
