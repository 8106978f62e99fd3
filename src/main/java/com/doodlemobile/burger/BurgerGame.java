/*
 * Owns the shared SpriteBatch and ShapeRenderer and switches between six screens by id, building
 * each the first time it is entered and reusing it afterwards. create() shows a loading screen,
 * and hideLoadingScreen() then enters the Welcome screen and starts the menu music. gotoScreen
 * pushes the current id onto a stack before entering a new screen, and back() pops that stack to
 * return, leaving the app when the stack is empty. Every switch also makes the entered screen the
 * input processor, so input always goes to the visible screen.
 */
package com.doodlemobile.burger;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.IntArray;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.LoadingScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import com.doodlemobile.burger.screens.WelcomeScreen;

/**
 * Screen ids: 0 Welcome, 1 Island, 2 Choose, 3 Play, 4 SkillUp, 5 Store. BurgerState is loaded by
 * the host before create() runs.
 */
public class BurgerGame extends Game {
    public static final int VIEW_WIDTH = 800;
    public static final int VIEW_HEIGHT = 480;

    public SpriteBatch batch;
    public ShapeRenderer shape;
    /**
     * The scene (0 to 2) and level (1 to 61) being played; BurgerState's tables are indexed by
     * them, with the level first reduced by one.
     */
    public int gameScene;
    public int level;

    private DoodleHelper helper;
    /**
     * Cached screens indexed by id; an entry stays null until its screen is first entered, and
     * from then on the same instance is reused, so a screen keeps its fields between visits.
     */
    private Scene[] screens = new Scene[6];
    /**
     * Starts at 0, so the first gotoScreen from the Welcome screen pushes 0.
     */
    private int current;
    // The ids of the screens left by gotoScreen, the last one on top; back() returns to it.
    private IntArray history = new IntArray();

    public BurgerGame(DoodleHelper helper) {
        this.helper = helper;
    }

    public DoodleHelper getHelper() {
        return helper;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        shape = new ShapeRenderer();
        // The back key is handled by the screens (event 2002), not by Android.
        Gdx.input.setCatchBackKey(true);
        LoadingAssets.load();
        Assets.load();
        Scene loading = new LoadingScreen(this);
        setScreen(loading);
        // The loading screen is kept neither in screens nor in history, so back() can never return
        // to it.
        Gdx.input.setInputProcessor(loading);
    }

    /**
     * Called by LoadingScreen once the shared assets are in.
     */
    public void hideLoadingScreen() {
        Assets.get();
        CommAssets.load();
        // enter rather than gotoScreen: nothing is pushed, so history is empty on the Welcome
        // screen and back() from there exits.
        enter(0, true);
        Audio.playMusic(Audio.MainMenuMusic);
    }

    /**
     * A finishing activity disposes the listener, then libGDX's audio, before MainActivity's
     * onDestroy releases the assets: the music is stopped while it can still be.
     */
    @Override
    public void dispose() {
        // Game.dispose() hides the current screen before the music is stopped.
        super.dispose();
        Audio.stop();
    }

    public void gotoScreen(int id) {
        // Duplicates are allowed, and each back() pops one. Example: Welcome, then Island, then
        // Choose leaves history [0, 1]; back() enters 1, then 0, and a third back() exits.
        history.add(current);
        enter(id, true);
    }

    /**
     * Only the Welcome screen has nothing to return to, so back from there leaves the app.
     */
    public void back() {
        if (history.size == 0) {
            Gdx.app.exit();
            return;
        }
        int id = history.pop();
        // PlayScreen.show() refreshes the level left open; its screenInit would restart the level.
        enter(id, id != 3);
    }

    private void enter(int id, boolean init) {
        // An id outside 0 to 5 throws here, because the array has six slots.
        if (screens[id] == null) {
            switch (id) {
            case 0:
                screens[id] = new WelcomeScreen(this);
                break;
            case 1:
                screens[id] = new IslandScreen(this);
                break;
            case 2:
                screens[id] = new ChooseScreen(this);
                break;
            case 3:
                screens[id] = new PlayScreen(this);
                break;
            case 4:
                screens[id] = new SkillUpScreen(this);
                break;
            case 5:
                screens[id] = new StoreScreen(this);
                break;
            }
        }
        current = id;
        // On a forward entry, screenInit runs every time, even for a cached screen, so that screen
        // starts over.
        if (init) {
            screens[id].screenInit(this);
        }
        setScreen(screens[id]);
        Gdx.input.setInputProcessor(screens[id]);
    }
}
