/*
 * Buys each of the three skills once, starting from 1000 coins, and checks each charge against
 * skillprice and the coefficient each one sets. It then tries a second patience level without
 * enough coins and follows the popup into the store and back. Finally it plays burger level 1 to
 * check that the bought time and patience skills scale the new World's level time and customer
 * timeout.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import org.junit.Test;

public class SkillUpTest extends GameTest {
    @Test
    public void boughtSkillsCostTheirPriceAndChangeTheNextLevel() throws Exception {
        startToWelcome();
        BurgerState.totalMoney = 1000;
        play(0.6);
        host.tap(400, 190);                 // play
        host.tap(738, 437);                 // skill-up
        assertTrue(screen() instanceof SkillUpScreen);
        int[] rows = {280, 184, 88};        // the buy buttons: patience, time, tips
        for (int i = 0; i < 3; i++) {
            int coins = BurgerState.totalMoney;
            host.tap(686, rows[i]);
            // Each first purchase costs that skill's first price, skillprice[i][0].
            assertEquals(coins - BurgerState.skillprice[i][0], BurgerState.totalMoney);
            assertEquals(1, BurgerState.getSkillState(i));
        }
        assertEquals(1.2, BurgerState.patienceTimeCoefficient, 1e-9);
        assertEquals(1.05, BurgerState.levelTimeCoefficient, 1e-9);
        assertEquals(1.05, BurgerState.tipCoefficient, 1e-9);

        host.tap(686, rows[0]);             // 100 coins left: not enough for 600
        // The refused buy leaves both the coins and the skill state unchanged.
        assertEquals(100, BurgerState.totalMoney);
        assertEquals(1, BurgerState.getSkillState(0));
        play(0.5);
        // The popup waits half a second to open before its buy button is tapped.
        host.tap(400, 145);                 // the popup's buy button
        assertTrue(screen() instanceof StoreScreen);
        host.back();
        assertTrue(screen() instanceof SkillUpScreen);
        host.back();
        assertTrue(screen() instanceof IslandScreen);

        host.tap(400, 260);                 // burger island, then level 1
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 10_000));
        play(1);
        host.tap(108, 119);
        assertTrue(host.framesUntil(() -> screen() instanceof PlayScreen, 10_000));
        World w = (World) field(screen(), "world");
        // Level 1 of burger gets its base time from levelTime[0][0] times the time coefficient of
        // 1.05.
        assertEquals(BurgerState.levelTime[0][0] * 1.05f, w.levelTime, 1e-3);
        // The timeout is 10 times the patience coefficient of 1.2 times this customer's own
        // patience; a patience of 2 would give 24.
        assertEquals(10f * 1.2f * w.peopleAssets.people[w.peopleIndex].patience, w.timeout, 1e-3);
    }
}
