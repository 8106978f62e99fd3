/*
 * Plays whole levels by tapping food buttons. rightFood reads the current order off World and maps
 * it to an index into assets.foods. tapFood finds the playStage button named by that index and
 * taps its projected centre. serveOrder and winTutorial loop on World's foodIndex, playState and
 * state, so they stop by themselves when an order completes or the level ends. Results are checked
 * three ways: the stars shown on the account panel, BurgerState in memory, and the saved
 * BurgerState preferences. world must be set before serving.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.FoodGroup;
import com.doodlemobile.burger.objects.Tip;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.stages.AccountStage;
import com.doodlemobile.burger.stages.GameStage;
import com.doodlemobile.burger.stages.NewItemStage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayTest extends GameTest {
    /**
     * The running level's World, read by serveOrder, rightFood and wrongFood.
     */
    private World world;

    @After
    public void close() {
        // Takes the activity through pause, stop and destroy after every test.
        host.controller.pause().stop().destroy();
    }

    @Test
    public void burgerTutorialPaysAndTipsThenWinsAndGoesOnToLevel2() throws Exception {
        startToWelcome();
        openBurgerMap();
        startFrontierLevel();

        host.tap(400, 300); // the tutorial's first text
        serveOrder();
        // A served order pays at once.
        assertTrue(world.money > 0);
        play(1); // the next customer; the tutorial points at the tip
        Tip tip = tip();
        int money = world.money;
        tap(tip);
        play(0.5);
        // The tip's own amount is added to the level's money.
        assertEquals(money + tip.money, world.money);

        serveOrder(); // a tip in slot 1
        play(1);
        Tip left = tip();
        serveOrder(); // one in slot 0, which is taken
        play(1);
        tap(tipIn(0));
        play(0.5);
        serveOrder(); // slot 1's turn again: the tip left there makes way
        play(1);
        assertFalse(((Stage) field(screen(), "playStage")).getActors().contains(left, true));

        // Scene 0, and the order count of 8 that foodIndex must reach when the tutorial ends.
        AccountStage result = winTutorial(0, 8);

        // next goes on to level 2 on the same screen and shows its ready panel.
        tap((Actor) field(result, "next"));
        assertEquals(2, game.level);
        assertEquals(2, ((World) field(screen(), "world")).level);
        assertTrue(((GameStage) field(screen(), "newItemStage")).visible);
    }

    @Test
    public void sushiSkillWrongTapPatienceAndTimeRunOutThenLoseAndReplay() throws Exception {
        startToWelcome();
        // Level 4 becomes the sushi frontier, and 1000 coins cover the 300-coin hint bought below.
        BurgerState.levelMask[1] = 4;
        BurgerState.totalMoney = 1000;
        play(1);
        host.tap(405, 190); // play
        host.tap(100, 260); // the sushi island slides to the centre
        play(0.5);
        host.tap(400, 260);
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 30_000));
        tapFrontier();
        NewItemStage ready = (NewItemStage) field(screen(), "newItemStage");
        play(1);
        tap((Actor) field(ready, "confirm")); // level 4's new skill
        play(1.5);
        tap(((Image[]) field(ready, "skillBackground"))[0]); // the 300-coin hint arrows
        // Two starts within one frame must still charge the hint once: 1000 - 300 = 700.
        doubleTap((Actor) field(ready, "start"));
        assertEquals(700, BurgerState.totalMoney); // charged once
        assertTrue(BurgerState.guidance);
        play(1);
        world = (World) field(screen(), "world");

        serveOrder();
        int money = world.money;
        assertTrue(money > 0);
        play(1);
        int order = world.foodIndex;
        // One right food and then a wrong one, so the error has a part-built order to clear.
        tapFood(rightFood());
        tapFood(wrongFood());
        assertEquals(World.WORLD_PLAYING_ERROR, world.playState);
        // The error resets the order: the burger list empties, foodIndex stays and no money is
        // paid.
        play(0.5); // the order starts again, unpaid
        assertEquals(World.WORLD_PLAYING_GENERAL, world.playState);
        assertTrue(world.burgerList.isEmpty());
        assertEquals(order, world.foodIndex);
        assertEquals(money, world.money);

        // timeout minus thisTime is the customer's remaining patience, given to play as seconds;
        // one more second lets it run out, and the order is dropped unpaid.
        play(world.timeout - world.thisTime + 1); // patience runs out
        assertEquals(order + 1, world.foodIndex);
        assertEquals(money, world.money);

        // Likewise, the level's remaining time plus half a second ends the level.
        play(world.levelTime - world.globleTime + 0.5); // time runs out
        assertEquals(World.WORLD_STATE_END, world.state);
        AccountStage result = result();
        assertEquals(0, shownStars(result));
        assertFalse((Boolean) field(result, "win"));
        // A loss still keeps its money as the level 4 record, saved under record1_4, but unlocks
        // nothing and adds no coins, so 700 remain.
        assertEquals(money, BurgerState.getRecored(1, 4));
        assertEquals(money, prefs().getInteger("record1_4"));
        assertEquals(4, BurgerState.levelMask[1]);
        assertEquals(700, BurgerState.totalMoney);
        // The bought hint lasts only for the level it was bought for.
        assertFalse(BurgerState.guidance);

        // replay builds a new World for the same level and shows its ready panel again.
        tap((Actor) field(result, "replay"));
        World again = (World) field(screen(), "world");
        assertNotSame(world, again);
        assertEquals(4, again.level);
        assertTrue(((GameStage) field(screen(), "newItemStage")).visible);
    }

    @Test
    public void cakeTutorialOnTheUnlockedIslandWinsThenMenu() throws Exception {
        // libGDX preferences on Android are shared preferences of the same name, so writing this
        // before the game starts makes the cake island load unlocked.
        RuntimeEnvironment.getApplication().getSharedPreferences("BurgerState", Context.MODE_PRIVATE)
                .edit().putBoolean("islandLocked2", false).commit();
        startToWelcome();
        play(1);
        host.tap(405, 190); // play
        host.tap(700, 260); // the cake island slides to the centre
        play(0.5);
        host.tap(400, 260);
        startFrontierLevel();

        // Scene 2, whose tutorial ends after five orders.
        AccountStage result = winTutorial(2, 5);

        // menu returns to the cake island's own map, so gameScene stays 2.
        tap((Actor) field(result, "menu"));
        assertTrue(screen() instanceof ChooseScreen);
        assertEquals(2, game.gameScene);
    }

    /** On the level map, level 1 (the frontier) is picked; its ready panel's start begins play. */
    private void startFrontierLevel() throws Exception {
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 30_000));
        tapFrontier();
        assertEquals(1, game.level);
        play(1.5);
        // The ready panel's start button is read by reflection after 1.5 seconds for the panel to
        // show.
        tap((Actor) field(field(screen(), "newItemStage"), "start"));
        play(1);
        world = (World) field(screen(), "world");
        assertEquals(World.WORLD_STATE_RUN, world.state);
    }

    private void tapFrontier() throws Exception {
        play(0.5); // the map's camera settles on its first frame
        // Taps the first child of every Group in the map's table. Callers check which level this
        // opened.
        for (Actor a : ((Group) field(field(screen(), "chooseStage"), "table")).getChildren()) {
            if (a instanceof Group) tap(((Group) a).getChildren().get(0));
        }
        play(0.5);
        assertTrue(screen() instanceof PlayScreen);
    }

    /** Serves the tutorial until it ends after its fixed number of orders; the result is a win. */
    private AccountStage winTutorial(int scene, int orders) throws Exception {
        // At most ten rounds, stopping as soon as the level is no longer running; the tutorials
        // here end before ten.
        for (int i = 0; i < 10 && world.state == World.WORLD_STATE_RUN; i++) {
            serveOrder();
            play(1);
        }
        assertEquals(World.WORLD_STATE_END, world.state);
        // foodIndex counts the orders dealt, so at the end it equals the tutorial's fixed number
        // of orders.
        assertEquals(orders, world.foodIndex);
        host.tap(400, 300); // the tutorial's last text
        AccountStage result = result();
        // The stars expected from the level's money must match the stars shown.
        assertEquals(stars(scene, 1, world.money), shownStars(result));
        assertWon(scene, 1);
        return result;
    }

    /** Taps the food the current order needs next until the order is served. */
    private void serveOrder() throws Exception {
        int order = world.foodIndex;
        // Ends when foodIndex moves, when playState leaves the general state, or when the level
        // ends, so an error or a timeout cannot keep it tapping.
        while (world.foodIndex == order && world.playState == World.WORLD_PLAYING_GENERAL
                && world.state == World.WORLD_STATE_RUN) {
            tapFood(rightFood());
        }
        // Only a completed order passes; an error or a level end fails here.
        assertEquals(World.WORLD_PLAYING_COMPLETE, world.playState);
    }

    private int rightFood() {
        FoodGroup order = world.foodMaker.foodGroup[world.foodIndex];
        Object food;
        // A sushi order (scene 1) takes any piece still in sushiChoice. Other scenes take burger
        // pieces in order by currentPiece. Once the pieces are done, a drink from drinkSet is
        // next.
        if (world.gameScene == 1 && !world.sushiChoice.isEmpty()) {
            food = world.sushiChoice.iterator().next();
        } else if (world.gameScene != 1 && world.currentPiece < order.burger.size()) {
            food = order.burger.get(world.currentPiece);
        } else {
            food = world.drinkSet.values().iterator().next();
        }
        // This index is also the name of the food's button, which tapFood looks up.
        return Arrays.asList(world.assets.foods).indexOf(food);
    }

    /** A food with a button that the current order does not take now. */
    private int wrongFood() {
        // Everything the order could take now: the remaining sushi choices plus the next right
        // food. Drinks are excluded below.
        List<Object> right = new ArrayList<>(world.sushiChoice);
        right.add(world.assets.foods[rightFood()]);
        for (int i = 0; i < world.assets.foods.length; i++) {
            Object food = world.assets.foods[i];
            // Only foods whose level is at most the world's level have buttons, so others could
            // not be tapped.
            if (world.assets.foods[i].level <= world.level && !right.contains(food)
                    && !world.drinkSet.containsValue(food)) {
                return i;
            }
        }
        throw new AssertionError("no wrong food");
    }

    /** A tap at the food's button on the play stage, once a cake panel has slid in. */
    private void tapFood(int food) throws Exception {
        // The wait comes before every tap, so taps made in a loop are half a second apart.
        play(0.5);
        tap(((Stage) field(screen(), "playStage")).getRoot().findActor("" + food));
    }

    private Tip tip() throws Exception {
        for (Actor a : ((Stage) field(screen(), "playStage")).getActors()) {
            // The first Tip among the stage's actors, in stage order.
            if (a instanceof Tip) return (Tip) a;
        }
        throw new AssertionError("no tip");
    }

    private Tip tipIn(int slot) throws Exception {
        // playStage keeps its tips in an IntMap keyed by slot; get returns null for an empty slot.
        return (Tip) ((IntMap<?>) field(field(screen(), "playStage"), "tip")).get(slot);
    }

    /** The result panel, once its amounts have counted up. */
    private AccountStage result() throws Exception {
        // Four seconds of frames run before the panel is read.
        play(4);
        AccountStage result = (AccountStage) field(screen(), "accountStage");
        assertTrue(result.visible);
        return result;
    }

    private static int stars(int scene, int level, int money) {
        int n = 0;
        // One star for each target in highScores[scene][level - 1] that the money reaches; with
        // targets of, say, 50, 80 and 100, a total of 90 gives 2.
        for (int target : BurgerState.highScores[scene][level - 1]) {
            if (money >= target) n++;
        }
        return n;
    }

    private static int shownStars(AccountStage result) {
        int n = 0;
        for (Actor a : result.getActors()) {
            // Only visible star images count, so hidden ones are ignored.
            if (a.isVisible() && a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == CommAssets.star) {
                n++;
            }
        }
        return n;
    }

    /** A won level: its coins added, its record kept, the next level unlocked, all saved. */
    private void assertWon(int scene, int level) throws Exception {
        assertTrue((Boolean) field(field(screen(), "accountStage"), "win"));
        // This equality holds only when coins were zero before the level, since a win adds the
        // level's money to them.
        assertEquals(world.money, BurgerState.totalMoney);
        assertEquals(world.money, BurgerState.getRecored(scene, level));
        assertEquals(level + 1, BurgerState.levelMask[scene]);
        // The same three values read back from storage, under totalMoney, record<scene>_<level>
        // and levelMask<scene>.
        assertEquals(world.money, prefs().getInteger("totalMoney"));
        assertEquals(world.money, prefs().getInteger("record" + scene + "_" + level));
        assertEquals(level + 1, prefs().getInteger("levelMask" + scene));
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences("BurgerState");
    }

    /** A tap at the centre of an actor, through its stage's camera. */
    private void tap(Actor a) {
        Vector3 s = onScreen(a);
        // Scaling by 800 and 480 over the window size turns projected pixels into host.tap's
        // space.
        host.tap(s.x * 800 / Gdx.graphics.getWidth(), s.y * 480 / Gdx.graphics.getHeight());
    }

    /** Two taps at the centre of an actor before the next frame. */
    private void doubleTap(Actor a) {
        Vector3 s = onScreen(a);
        // The touch calls count y from the top, so the projected bottom-up y is flipped against
        // the window height.
        int x = Math.round(s.x), y = Gdx.graphics.getHeight() - Math.round(s.y);
        for (int i = 0; i < 2; i++) {
            // Both taps reach the screen with no frame between them.
            screen().touchDown(x, y, 0, 0);
            screen().touchUp(x, y, 0, 0);
        }
        play(0.5);
    }

    private static Vector3 onScreen(Actor a) {
        // The actor's centre in stage coordinates, from half its local width and height.
        Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        Vector3 s = new Vector3(c.x, c.y, 0);
        a.getStage().getCamera().project(s);
        return s;
    }
}
