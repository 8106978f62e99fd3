/*
 * Checks the level map's stars, locked levels, starting camera and pinch zoom. Progress is put
 * into BurgerState before the map opens. Half a second later the map's ChooseStage and its
 * MapLoader are read by reflection, so level positions and button textures give map-space
 * coordinates. A level is tapped by projecting its button centre through the map camera and
 * scaling it to the host's 800 by 480 taps. Stars are counted as star_map images in a narrow band
 * just below a level's position.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.gleed.MapLoader;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.stages.ChooseStage;
import org.junit.Test;

public class LevelMapTest extends GameTest {
    /**
     * Both are set in each test once the map is open; position, stars and tapLevel read them.
     */
    private ChooseStage map;
    private MapLoader loader;

    @Test
    public void starsFromRecordsFrontierPlayableLaterLevelsLocked() throws Exception {
        startToWelcome();
        // levelMask holds the highest playable level of the scene, so 3 leaves level 4 locked, as
        // the taps below check.
        BurgerState.levelMask[0] = 3;
        // The star counts come from these amounts against the level's targets in
        // BurgerState.highScores.
        BurgerState.newRecored(0, 1, 100); // three stars
        BurgerState.newRecored(0, 2, 90); // one star
        openBurgerMap();
        play(0.5); // the map's camera settles on its first frame
        map = (ChooseStage) field(screen(), "chooseStage");
        loader = (MapLoader) field(map, "loader");

        assertEquals(3, stars(1));
        assertEquals(1, stars(2));
        assertEquals(0, stars(3));
        // A locked level ignores the tap: a second later the map is still shown.
        tapLevel(4); // locked
        play(1);
        assertTrue(screen() instanceof ChooseScreen);
        tapLevel(3); // the frontier
        play(1);
        assertTrue(screen() instanceof PlayScreen);
        assertEquals(3, game.level);

        host.back(); // from the ready panel, back to the map
        assertTrue(screen() instanceof ChooseScreen);
        host.tap(40, 435); // the map's back arrow
        assertTrue(screen() instanceof IslandScreen);
    }

    @Test
    public void mapOpensOnTheFrontierOrTheHouseAndPinchZoomsAsTheFingersMove() throws Exception {
        startToWelcome();
        // With level 45 as the frontier, the camera should centre on level 45's map position
        // itself, not on its button centre.
        BurgerState.levelMask[0] = 45;
        openBurgerMap();
        play(0.5);
        map = (ChooseStage) field(screen(), "chooseStage");
        loader = (MapLoader) field(map, "loader");
        OrthographicCamera camera = (OrthographicCamera) map.getCamera();
        assertEquals(position(45).x, camera.position.x, 0.01);
        assertEquals(position(45).y, camera.position.y, 0.01);

        float zoom = camera.zoom;
        // These are window pixels, not the 800 by 480 tap space, because the touch calls go
        // straight to the screen.
        int x = Gdx.graphics.getWidth() / 2, y = Gdx.graphics.getHeight() / 2;
        screen().touchDown(x - 100, y, 0, 0);
        screen().touchDown(x + 100, y, 1, 0);
        // d runs 97, 94, ... 70: ten steps, one frame each, closing the finger gap from 200 to 140
        // pixels.
        for (int d = 97; d >= 70; d -= 3) { // the fingers close in, a frame a step
            screen().touchDragged(x - d, y, 0);
            screen().touchDragged(x + d, y, 1);
            host.frame();
        }
        // Zoom scales by the starting gap over the current gap: 200 / 140 = 100 / 70, about 1.43.
        // Closing the fingers therefore widens the view.
        assertEquals(zoom * 100 / 70, camera.zoom, 0.001);
        screen().touchUp(x - 70, y, 0, 0);
        screen().touchUp(x + 70, y, 1, 0);

        host.back(); // to the islands; the challenge is done, so the map opens on its house
        // Level 61 is the last of a scene's 61 levels; with it unlocked and recorded, no level is
        // left to open on.
        BurgerState.levelMask[0] = 61;
        BurgerState.newRecored(0, 61, 100);
        host.tap(400, 260);
        assertTrue(host.framesUntil(() -> screen() instanceof ChooseScreen, 30_000));
        play(0.5);
        // Read again after reopening rather than reusing the earlier stage object.
        map = (ChooseStage) field(screen(), "chooseStage");
        // Only the vertical position is checked against the house actor.
        assertEquals(((Actor) field(map, "house")).getY(), map.getCamera().position.y, 0.01);
    }

    private Vector2 position(int level) {
        // Levels are numbered from 1, and the loader's lists from 0.
        return (Vector2) loader.levelPositions.get(level - 1);
    }

    /** The map's stars drawn under a level's button. */
    private int stars(int level) throws Exception {
        Vector2 p = position(level);
        int n = 0;
        for (Actor a : ((Group) field(map, "table")).getChildren()) {
            // An image counts if it is a star_map, its x lies from 5 left to 32 right of the
            // level's position, and its y lies 9 to 15 below it.
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == CommAssets.star_map
                    && a.getX() >= p.x - 5 && a.getX() <= p.x + 32 && a.getY() >= p.y - 15 && a.getY() <= p.y - 9) {
                n++;
            }
        }
        return n;
    }

    /** A tap at the centre of a level's button, through the map's camera. */
    private void tapLevel(int level) {
        Vector2 p = position(level);
        TextureRegion button = (TextureRegion) loader.levelTextures.get(level - 1);
        // The button centre in map space: the position plus half the texture region's width and
        // height.
        Vector3 s = new Vector3(p.x + button.getRegionWidth() / 2f, p.y + button.getRegionHeight() / 2f, 0);
        // project turns map coordinates into window pixels with y counted up from the bottom.
        map.getCamera().project(s);
        // Scaled into the 800 by 480 space that host.tap takes, keeping y bottom-up as project
        // gives it.
        host.tap(s.x * 800 / Gdx.graphics.getWidth(), s.y * 480 / Gdx.graphics.getHeight());
    }
}
