/*
 * Checks World's order, pay, tip, timeout and level-clock rules on a World that world() builds
 * once the scene's assets are loaded. step() advances it in 0.1 s ticks, next() picks a food the
 * open order accepts, and serve() taps such foods until the order completes. Several tests rewrite
 * the generated orders in foodMaker.foodGroup in place to get known contents. playState is GENERAL
 * while an order can be tapped, and COMPLETE, ERROR or TIMEOUT during the pause after it; state
 * goes from RUN to END.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.BurgerAssets;
import com.doodlemobile.burger.assets.CakeAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.assets.SushiAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.FoodGroup;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

/** World's rules, driven through checkInput (a tap on food i) and update (game time). */
public class WorldTest extends GameTest {
    private static final int GENERAL = World.WORLD_PLAYING_GENERAL;

    @Test
    public void ordersMatchAndPayInEachScene() {
        startToWelcome();
        World w = world(0, 1);
        // Order 0 of level 1: bread down (0), beef (2), bread up (1). A wrong piece with nothing
        // served only reads the order again.
        assertFalse(w.checkInput(2));
        assertEquals(GENERAL, w.playState);
        assertEquals(0, w.foodIndex);
        assertTrue(w.burgerList.isEmpty());
        assertTrue(w.checkInput(0));
        assertEquals(1, w.currentPiece);
        assertEquals(2, w.currentMoney);
        assertTrue(w.checkInput(2));
        assertTrue(w.checkInput(1));
        assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
        // The order's pay goes to thisMoney and to the running total money, which are equal after
        // a first order, and currentMoney starts over at 0.
        assertEquals(6, w.thisMoney);
        assertEquals(6, w.money);
        assertEquals(0, w.currentMoney);
        assertFalse(w.checkInput(0));
        // Nine ticks carry World past the completed order to order 1; every later serve-then-step
        // uses this pattern.
        step(w, 0.9f);
        assertEquals(1, w.foodIndex);
        assertEquals(GENERAL, w.playState);
        assertTrue(w.burgerList.isEmpty());

        // Order 1: bread down, lettuce (9), bread up. A wrong piece after the bread spoils it;
        // taps wait for the error, then the same customer orders the same again from nothing.
        int customer = w.peopleIndex;
        assertTrue(w.checkInput(0));
        assertFalse(w.checkInput(2));
        assertEquals(World.WORLD_PLAYING_ERROR, w.playState);
        assertFalse(w.checkInput(9));
        // The error outlasts two ticks but not four, so it ends between 0.2 and 0.4 s, with
        // burgerList already emptied.
        step(w, 0.2f);
        assertEquals(World.WORLD_PLAYING_ERROR, w.playState);
        assertTrue(w.burgerList.isEmpty());
        step(w, 0.2f);
        assertEquals(GENERAL, w.playState);
        assertEquals(1, w.foodIndex);
        assertEquals(customer, w.peopleIndex);
        assertEquals(0, w.currentMoney);
        assertEquals(0, w.currentPiece);
        // With the allow-mistake skill a wrong piece is ignored.
        BurgerState.useSkills(4);
        assertTrue(w.checkInput(0));
        assertFalse(w.checkInput(2));
        assertEquals(GENERAL, w.playState);
        assertEquals(1, w.currentPiece);
        assertEquals(2, w.currentMoney);
        BurgerState.levelEnd();
        serve(w);
        assertEquals(6, w.thisMoney);

        // Level 1 pays 10% more (73 coins for its 8 orders), ends after them, and its clocks
        // never run.
        while (w.state == World.WORLD_STATE_RUN) {
            // Steps past the last served order; serve runs only while the level still runs.
            step(w, 0.9f);
            if (w.state == World.WORLD_STATE_RUN) serve(w);
        }
        assertEquals(World.WORLD_STATE_END, w.state);
        assertEquals(8, w.foodIndex);
        assertEquals(73, w.money);
        assertEquals(0f, w.globleTime, 0f);
        assertEquals(0f, w.thisTime, 0f);

        // Sushi, order 4 of level 1: rice, nori, salmon (0, 1, 2) and rice, corn (0, 8). Each
        // tap keeps the sushis it fits; a finished one sends the others back to their start.
        w = world(1, 1);
        for (int i = 0; i < 4; i++) {
            serve(w);
            step(w, 0.9f);
        }
        Food[] f = w.assets.foods;
        assertTrue(w.checkInput(0));
        // After rice, the choice holds the next piece of each sushi that starts with rice: nori
        // for the first, corn for the second.
        assertEquals(new HashSet<>(Arrays.asList(f[1], f[8])), w.sushiChoice);
        assertTrue(w.checkInput(8));
        // Corn finishes the second sushi, so the first starts over and the choice is rice again.
        assertEquals(new HashSet<>(Arrays.asList(f[0])), w.sushiChoice);
        assertTrue(w.checkInput(0));
        assertTrue(w.checkInput(1));
        assertEquals(GENERAL, w.playState);
        assertTrue(w.checkInput(2));
        assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
        assertEquals(11, w.thisMoney);

        // Cake level 50 pays half.
        w = world(2, 50);
        int price = 0;
        for (Food food : w.foodMaker.foodGroup[0].burger) price += food.price;
        serve(w);
        // The int cast truncates: a first order priced 13 would pay 6.
        assertEquals((int) (price * 0.5f), w.thisMoney);
    }

    @Test
    public void timedLevelTipsTimesOutAndEnds() {
        startToWelcome();
        BurgerState.saveSkillState(2);
        World w = world(0, 10);
        Food[] f = w.assets.foods;
        FoodGroup second = w.foodMaker.foodGroup[1];
        // The second order is rewritten in place to seven burger pieces and two drinks, so its
        // contents are known when World reaches foodIndex 1.
        second.burger.clear();
        second.burger.addAll(Arrays.asList(f[0], f[2], f[3], f[5], f[6], f[9], f[1]));
        second.drink.clear();
        second.drink.addAll(Arrays.asList(f[13], f[14]));

        serve(w);
        step(w, 0.9f);

        // Drinks in any order, before or after the burger; the order is done with both.
        step(w, 2f);
        assertTrue(w.checkInput(14));
        for (int i : new int[] {0, 2, 3, 5, 6, 9}) assertTrue(w.checkInput(i));
        assertTrue(w.checkInput(13));
        assertEquals(GENERAL, w.playState);
        assertTrue(w.checkInput(1));
        assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
        assertEquals(26, w.thisMoney);
        // The tip: the pay by the patience left, the customer's tip, the tip skill (1.05) and
        // level 10's bonus (1.2).
        float tip = w.peopleAssets.people[w.peopleIndex].tip;
        // Worked example: with a third of the patience left and a tip of 1, 26 * 1/3 * 1 * 1.05 *
        // 1.2 is about 10.9, truncated to 10.
        assertEquals((int) (26 * (w.timeout - w.thisTime) / w.timeout * tip * 1.05 * 1.2f), w.everyTip);

        // The same order again, half served when patience runs out: it is lost, and the next
        // one comes 0.6 s later.
        w.foodMaker.foodGroup[2] = second;
        // With the same FoodGroup object at index 2, this step opens the third order as a copy of
        // the second.
        step(w, 0.9f);
        int money = w.money;
        assertTrue(w.checkInput(0));
        // At most 200 ticks, 20 s of game time, stopping at the first tick where patience has run
        // out.
        for (int i = 0; i < 200 && w.playState == GENERAL; i++) w.update(0.1f);
        assertEquals(World.WORLD_PLAYING_TIMEOUT, w.playState);
        assertTrue(w.thisTime > w.timeout);
        assertEquals(0, w.currentMoney);
        // Seven ticks cover the 0.6 s wait, after which order 3 opens empty and its clock starts
        // over.
        step(w, 0.7f);
        assertEquals(GENERAL, w.playState);
        assertEquals(3, w.foodIndex);
        assertTrue(w.burgerList.isEmpty());
        assertEquals(money, w.money);
        assertTrue(w.thisTime < 1f);

        // Served at the last moment, the tip is still 1.
        for (int i = 0; i < 2000 && w.thisTime < w.timeout - 0.02f; i++) w.update(0.01f);
        serve(w);
        assertEquals(1, w.everyTip);

        // The level ends once its 64 s are over, and then stands still.
        for (int i = 0; i < 1000 && w.state == World.WORLD_STATE_RUN; i++) w.update(0.1f);
        assertEquals(World.WORLD_STATE_END, w.state);
        assertEquals(64f, w.levelTime, 0f);
        assertTrue(w.globleTime > 64f && w.globleTime < 64.2f);
        float end = w.globleTime;
        w.update(1f);
        assertEquals(end, w.globleTime, 0f);
    }

    @Test
    public void levelEndsWhenItsThirtyOrdersAreServedBeforeItsClock() {
        startToWelcome();
        World w = world(0, 2);
        for (int i = 0; i < 30; i++) {
            serve(w);
            step(w, 0.9f);
        }
        assertEquals(World.WORLD_STATE_END, w.state);
        // foodIndex stays 29, the last order's index, because the level ends instead of opening
        // another order.
        assertEquals(29, w.foodIndex);
        assertTrue(w.globleTime < w.levelTime);
    }

    @Test
    public void challengeOrdersAddTimeByTheirThirtySecondBracket() {
        startToWelcome();
        World w = world(0, 61);
        assertEquals(45f, w.levelTime, 0f);
        // Order 1 is a drink alone, every later one 9 items.
        Food[] f = w.assets.foods;
        FoodGroup[] orders = w.foodMaker.foodGroup;
        FoodGroup big = orders[2];
        big.burger.clear();
        big.burger.addAll(Arrays.asList(f[0], f[2], f[3], f[5], f[6], f[9], f[1]));
        big.drink.clear();
        big.drink.addAll(Arrays.asList(f[13], f[14]));
        // Orders 2 onward all share this one object, so each is the same seven pieces and two
        // drinks.
        Arrays.fill(orders, 2, orders.length, big);
        orders[1].burger.clear();
        orders[1].drink.clear();
        orders[1].drink.add(f[13]);
        serve(w);
        step(w, 0.9f);
        float before = w.levelTime;
        serve(w);
        assertEquals(2, w.addTime);
        assertEquals(before + 2, w.levelTime, 0f);

        // The time a nine-item order adds in each 30 s bracket: 5 s before 30 s of play, then 4
        // and 3 s, and 2 s from 90 s on.
        int[] most = {5, 4, 3, 2};
        for (int bracket = 0; bracket < 4; bracket++) {
            // Play on to the bracket, serving whenever the clock runs low.
            while (w.globleTime < bracket * 30 || w.playState != GENERAL) {
                // The loop leaves only at an open order at or past the bracket's start; serving
                // only when under 3 s remain keeps the clock from running out, since each serve
                // adds time.
                assertEquals(World.WORLD_STATE_RUN, w.state);
                if (w.playState == GENERAL && w.levelTime - w.globleTime < 3) serve(w);
                else w.update(0.1f);
            }
            before = w.levelTime;
            serve(w);
            assertEquals(most[bracket], w.addTime);
            assertEquals(before + most[bracket], w.levelTime, 0f);
        }
    }

    /** The World of a level, built as PlayScreen.screenInit builds it, and running. */
    private World world(int scene, int level) {
        Assets.load(scene);
        // Loading runs off the test thread, so frames are driven until update() reports done;
        // after 30 s of real time the test fails instead of hanging.
        assertTrue(host.framesUntil(Assets.manager::update, 30_000));
        Assets.get(scene);
        game.gameScene = scene;
        game.level = level;
        PlayAssets assets = scene == 0 ? new BurgerAssets() : scene == 1 ? new SushiAssets() : new CakeAssets();
        World w = new World(assets, game);
        w.state = World.WORLD_STATE_RUN;
        return w;
    }

    private static void step(World w, float seconds) {
        // Seconds become whole ticks by rounding: 0.9 gives 9 ticks, 0.7 gives 7, 2 gives 20.
        for (int i = 0; i < Math.round(seconds * 10); i++) w.update(0.1f);
    }

    /** A food the current order takes now. */
    private static Food next(World w) {
        // Sushi takes any piece still in sushiChoice. Other scenes take the burger's next piece
        // while thisBurger has one, then any drink left in drinkSet, so serve() puts drinks last.
        if (w.gameScene == 1 && !w.sushiChoice.isEmpty()) return (Food) w.sushiChoice.iterator().next();
        if (w.gameScene != 1 && w.thisBurger.hasNext()) {
            return w.foodMaker.foodGroup[w.foodIndex].burger.get(w.currentPiece);
        }
        return (Food) w.drinkSet.values().iterator().next();
    }

    private static int index(World w, Food f) {
        return Arrays.asList(w.assets.foods).indexOf(f);
    }

    /** Taps the current order through to its end. */
    private static void serve(World w) {
        while (w.playState == GENERAL) assertTrue(w.checkInput(index(w, next(w))));
        assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
    }
}
