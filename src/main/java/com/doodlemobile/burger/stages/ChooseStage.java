/*
 * Builds the level-selection map for one of three food scenes: a 1967x720 group holding two
 * background halves and sixty level buttons, plus a challenge house placed on the stage itself.
 * Each level's look and behaviour comes from comparing its number with the scene's entry in
 * BurgerState.levelMask: completed levels show stars, the current level is marked by a bobbing
 * arrow and plays a pop animation, and locked levels are dimmed. The stage has its own
 * orthographic camera. Raw drag events pan it, and the nested CameraController on the group zooms
 * it by pinch and glides it after a fling. Before every draw, adjustCamera advances the glide and
 * clamps the camera onto the map. Choices reach the screen through notifyUIEvent: a level number,
 * 61 from the house, or 103 when the unlock animation ends.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableImage;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.ChooseAssets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.gleed.MapLoader;
import com.doodlemobile.burger.screens.Scene;

public class ChooseStage extends GameStage {
    /**
     * Offsets from a level button's corner for the first, second and third star; a completed level
     * never gets more than three stars, so this array is never indexed past its end.
     */
    private final Vector2[] starPositons = new Vector2[]{new Vector2(-5, -9), new Vector2(14, -15), new Vector2(32, -9)};
    /**
     * The map group. Its size bounds both camera panning and the largest zoom, and it carries the
     * gesture listener.
     */
    final Group table;
    private MapLoader loader;
    /**
     * Bounds for camera.zoom, enforced by the constructor and by pinch.
     */
    float zoom_scale_min;
    float zoom_scale_max;
    CameraController camera_controller;
    /**
     * Last screen position of pointer 0, the reference point for touchDragged.
     */
    private int preX;
    private int preY;
    /**
     * The scene's region used for completed-level buttons and for the pop image on the current
     * level.
     */
    final TextureRegion burger;
    Image house;
    Image chooseImage;
    /**
     * Set only when the challenge is still locked; the house click handler checks it for null.
     */
    UnTouchableImage lock;
    private UnTouchableImage arrow;

    public ChooseStage(Scene screen, float width, float height, boolean stretch, SpriteBatch batch, ChooseAssets assets) {
        super(screen, width, height, stretch, batch);
        // The stage's own camera replaces the screen camera that GameStage set, and the game batch
        // is switched to its projection.
        this.camera = new OrthographicCamera(width, height);
        this.setCamera(this.camera);
        this.camera.position.set(width / 2.0F, height / 2.0F, 0.0F);
        this.camera.update();
        screen.game.batch.setProjectionMatrix(this.camera.combined);
        this.table = new Group();
        this.table.setBounds(0.0F, 0.0F, 1967.0F, 720.0F);
        this.camera_controller = new CameraController(this);
        // Largest zoom at which the view still fits inside the map on both axes. Example: a
        // 1280x720 stage gives min(1.537, 1.0) = 1.0.
        this.zoom_scale_max = Math.min(this.table.getWidth() / width, this.table.getHeight() / height);
        this.zoom_scale_min = 0.5F;
        // The starting zoom is 768 / width: a width of 1280 gives 0.6, and a width of 1920 gives
        // 0.4, which is raised to 0.5. The max clamp runs last, so it wins if max falls below min.
        this.camera.zoom = 0.4F / (width / 1920.0F);
        if (this.camera.zoom < this.zoom_scale_min) {
            this.camera.zoom = this.zoom_scale_min;
        }
        if (this.camera.zoom > this.zoom_scale_max) {
            this.camera.zoom = this.zoom_scale_max;
        }
        // This also runs CameraController.update once before anything is drawn.
        this.adjustCamera();
        this.camera.update();
        // Events bubble from child actors to the group, so gestures that begin on a level button
        // also reach this listener.
        this.table.addListener(this.camera_controller);
        this.arrow = new UnTouchableImage(CommAssets.arrow_red);

        // The scene index picks the map layout, the completed-level button and the house with its
        // position.
        switch (this.screen.game.gameScene) {
            case 0:
                this.loader = new MapLoader("burger");
                this.burger = assets.burgerButton;
                this.house = new Image(Assets.burgerAtlas.findRegion("house_burger"));
                this.house.setPosition(1678.0F, 349.0F);
                break;
            case 1:
                this.loader = new MapLoader("sushi");
                this.burger = assets.sushiButton;
                this.house = new Image(Assets.sushiAtlas.findRegion("house_sushi"));
                this.house.setPosition(1721.0F, 460.0F);
                break;
            case 2:
                this.loader = new MapLoader("cake");
                this.burger = assets.cakeButton;
                this.house = new Image(Assets.cakeAtlas.findRegion("house_cake"));
                this.house.setPosition(1685.0F, 442.0F);
                break;
            default:
                this.burger = assets.cakeButton;
        }

        // addActors reads loader, burger and house, so it must run after the switch.
        this.addActors();
    }

    private void addActors() {
        float x = 0.0F;
        float y = 0.0F;
        // position of the current level, used to center the camera
        float focusX = 0.0F;
        float focusY = 0.0F;
        // Font style shared by all sixty number labels; each label then gets its own colour.
        LabelStyle style = new LabelStyle(Assets.numFont, Color.WHITE);
        Image left = new Image(this.loader.background_left);
        this.table.addActor(left);
        Image right = new Image(this.loader.background_right);
        right.setPosition(1023.0F, 0.0F);
        this.table.addActor(right);
        Color color = new Color(0.565F, 0.043F, 0.015F, 1.0F);

        // Reads loader entries 0 to 59 by level - 1, so the map must supply at least sixty
        // textures and positions.
        for (int i = 0; i < 60; ++i) {
            TextureRegion textureRegion = (TextureRegion) this.loader.levelTextures.get(i);
            Vector2 pos = (Vector2) this.loader.levelPositions.get(i);
            x = pos.x;
            y = pos.y;
            final int level = i + 1;
            // every tenth level except the last is a special level shown without a number
            final boolean isSpec = (level) % 10 == 0 && (level) != 60;
            UnTouchableLabel levelIndex = new UnTouchableLabel("" + level, style);
            // Default number colour per scene. Scene 1 overrides it with dark green for locked and
            // current levels further down.
            switch (this.screen.game.gameScene) {
                case 0:
                    levelIndex.setColor(color);
                    break;
                case 1:
                    levelIndex.setColor(1.0F, 0.976F, 0.341F, 1.0F);
                    break;
                case 2:
                    levelIndex.setColor(0.69F, 0.098F, 0.365F, 1.0F);
            }

            // With a mask of 12, levels 1 to 11 are completed, level 12 is current, and 13 to 60
            // are locked.
            if ((level) > BurgerState.levelMask[this.screen.game.gameScene]) {
                BurgerButton button;
                if (isSpec) {
                    button = new BurgerButton(CommAssets.specialLevelDown, false);
                } else {
                    button = new BurgerButton(textureRegion, false);
                }

                button.setScale(1.0F);
                button.setColor(0.6F, 0.6F, 0.6F, 1.0F);
                button.setPosition(x, y);
                // Labels here sit in table coordinates, so they add x and y and are centred over
                // the button width.
                levelIndex.setFontScale(0.5F);
                switch (this.screen.game.gameScene) {
                    case 0:
                        levelIndex.setPosition(x + (button.getWidth() - levelIndex.getTextBounds().width) / 2.0F, y - 0.0F);
                        break;
                    case 1:
                        levelIndex.setColor(0.07F, 0.208F, 0.016F, 1.0F);
                        levelIndex.setPosition(x + (button.getWidth() - levelIndex.getTextBounds().width) / 2.0F, y + 4.0F);
                        break;
                    case 2:
                        levelIndex.setPosition(x + (button.getWidth() - levelIndex.getTextBounds().width) / 2.0F, y - 2.0F);
                }

                this.table.addActor(button);
                if (!isSpec) {
                    this.table.addActor(levelIndex);
                }
            } else if ((level) == BurgerState.levelMask[this.screen.game.gameScene]) {
                // Copies of this iteration's position, captured by the click listener.
                final float clickX = x;
                final float clickY = y;
                focusX = x;
                focusY = y;
                // The container groups button and label so one click handler and one setVisible
                // call act on both. Labels inside it use coordinates relative to the container.
                final Group container = new Group();
                BurgerButton button;
                if (isSpec) {
                    button = new BurgerButton(CommAssets.specialLevelDown, 10.0F, false);
                } else {
                    button = new BurgerButton(textureRegion, 10.0F, false);
                }

                container.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        // A new pop image is made on each click, anchored at the button's corner
                        // with its origin at the bottom centre, so it grows up from its base.
                        ChooseStage.this.chooseImage = new Image(ChooseStage.this.burger);
                        ChooseStage.this.chooseImage.setPosition(clickX, clickY);
                        ChooseStage.this.chooseImage.setOrigin(ChooseStage.this.chooseImage.getWidth() / 2.0F, 0.0F);
                        // Scales from 0 to 1.1x1.6, then to 1.2x0.8, then back to 1, in 0.1 s
                        // steps. The level is reported only after these 0.3 s.
                        ChooseStage.this.chooseImage.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F), Actions.scaleTo(1.1F, 1.6F, 0.1F), Actions.scaleTo(1.2F, 0.8F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.run(new Runnable() {
                            public void run() {
                                screen.notifyUIEvent(level);
                            }
                        })));

                        ChooseStage.this.table.addActor(ChooseStage.this.chooseImage);
                        // Hides the original button and label so only the pop image is seen.
                        container.setVisible(false);
                    }
                });
                container.setOrigin(textureRegion.getRegionWidth() / 2, textureRegion.getRegionWidth() / 2);
                container.setPosition(x, y);
                levelIndex.setFontScale(0.5F);
                switch (this.screen.game.gameScene) {
                    case 0:
                        levelIndex.setPosition((button.getWidth() - levelIndex.getTextBounds().width) / 2.0F - 1.0F, 0.0F);
                        break;
                    case 1:
                        levelIndex.setColor(0.07F, 0.208F, 0.016F, 1.0F);
                        levelIndex.setPosition((button.getWidth() - levelIndex.getTextBounds().width) / 2.0F - 1.0F, 4.0F);
                        break;
                    case 2:
                        levelIndex.setPosition((button.getWidth() - levelIndex.getTextBounds().width) / 2.0F - 1.0F, -2.0F);
                }

                container.addActor(button);
                if (!isSpec) {
                    container.addActor(levelIndex);
                }

                this.arrow.setScale(0.7F);
                // Centres the arrow above the button, taking the 0.7 scale into account. Example:
                // an 80-wide button and a 60-wide arrow give a scaled arrow of 42 and an offset of
                // 19.
                this.arrow.setPosition((button.getWidth() - this.arrow.getWidth() * this.arrow.getScaleX()) / 2.0F + x, button.getHeight() + y);
                // Bobs 20 units up with ease-out and back down with ease-in, 0.5 s each way,
                // forever.
                this.arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0.0F, 20.0F, 0.5F, Interpolation.pow2Out), Actions.moveBy(0.0F, -20.0F, 0.5F, Interpolation.pow2In))));
                this.table.addActor(this.arrow);
                this.table.addActor(container);
            } else {
                BurgerButton button;
                if (isSpec) {
                    button = new BurgerButton(CommAssets.specialLevelUp, 10.0F, false);
                } else {
                    button = new BurgerButton(this.burger, 10.0F, false);
                }

                button.addListener(new ClickListener() {
                    public void clicked(InputEvent event, float x, float y) {
                        // Completed levels report their number at once, with no animation.
                        screen.notifyUIEvent(level);
                        super.clicked(event, x, y);
                    }
                });
                button.setPosition(x, y);
                levelIndex.setFontScale(0.6F);
                switch (this.screen.game.gameScene) {
                    case 0:
                        levelIndex.setPosition((button.getWidth() - levelIndex.getTextBounds().width) / 2.0F + x + 1.0F, 14.0F + y);
                        break;
                    case 1:
                        levelIndex.setPosition((button.getWidth() - levelIndex.getTextBounds().width) / 2.0F + x, y - 0.0F);
                        break;
                    case 2:
                        levelIndex.setPosition((button.getWidth() - levelIndex.getTextBounds().width) / 2.0F + x, y - 0.0F);
                }

                this.table.addActor(button);
                if (!isSpec) {
                    this.table.addActor(levelIndex);
                }

                int starCount;
                // The record is compared with entries 1 and 2 of the level's highScores row. With
                // 100 and 200 there, a record of 90 gives one star, 150 gives two, and 200 gives
                // three.
                if (BurgerState.getRecored(this.screen.game.gameScene, level) < BurgerState.highScores[this.screen.game.gameScene][level - 1][1]) {
                    starCount = 1;
                } else if (BurgerState.getRecored(this.screen.game.gameScene, level) < BurgerState.highScores[this.screen.game.gameScene][level - 1][2]) {
                    starCount = 2;
                } else {
                    starCount = 3;
                }

                UnTouchableImage[] stars = new UnTouchableImage[starCount];

                for (int si = 0; si < starCount; ++si) {
                    stars[si] = new UnTouchableImage(CommAssets.star_map);
                    stars[si].setOrigin(stars[si].getWidth() / 2.0F, stars[si].getHeight() / 2.0F);
                    // Stars are placed at fixed offsets from the button's corner.
                    stars[si].setPosition(this.starPositons[si].x + x, this.starPositons[si].y + y);
                    this.table.addActor(stars[si]);
                }
            }

            // Set on every pass, but only the last pass counts, and it holds the current level's
            // position. The house or lock branches below may still replace it.
            this.camera.position.set(focusX, focusY, 0.0F);
        }

        // The table is added before the house and lock, so they draw over the map.
        this.addActor(this.table);
        // Lifts the arrow above the container and every level button added after it inside the
        // table.
        this.arrow.toFront();
        // The house sits on the stage rather than in the table. The table stays at the origin and
        // is never scaled, so both share the same coordinates and scroll together under one
        // camera.
        this.addActor(this.house);
        if (!BurgerState.isChallengUnlocked(this.screen.game.gameScene)) {
            this.house.setColor(0.5F, 0.5F, 0.5F, 1.0F);
            this.lock = new UnTouchableImage(Assets.commAtlas.findRegion("lock"));
            this.addActor(this.lock);
            this.lock.setPosition(this.house.getX() + (this.house.getWidth() - lock.getWidth()) / 2.0F, this.house.getY() + (this.house.getHeight() - lock.getHeight()) / 2.0F);
            this.lock.setOrigin(this.lock.getWidth() / 2.0F, this.lock.getHeight() / 2.0F);
            // A mask of 61 means all sixty levels are done. The camera jumps to the lock, which
            // shakes five times by 10 degrees over 0.12 s each and then hides; the house gets its
            // full colour back and event 103 is sent.
            if (61 == BurgerState.levelMask[this.screen.game.gameScene]) {
                this.camera.position.set(this.lock.getX(), this.lock.getY(), 0.0F);
                this.lock.addAction(Actions.sequence(Actions.repeat(5, Actions.sequence(Actions.rotateBy(10.0F, 0.06F), Actions.rotateBy(-10.0F, 0.06F))), Actions.run(new Runnable() {
                    public void run() {
                        ChooseStage.this.lock.setVisible(false);
                        ChooseStage.this.house.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                        screen.notifyUIEvent(103);
                    }
                })));
            }
        } else {
            // With the challenge unlocked, the camera aims at the house's corner, and adjustCamera
            // later pulls it back inside the map.
            this.camera.position.set(this.house.getX(), this.house.getY(), 0.0F);
        }

        this.house.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Any mask above 60 opens the challenge. Otherwise a tap only restarts the shake,
                // resetting rotation to 0 so an interrupted shake does not leave the lock tilted.
                if (BurgerState.levelMask[ChooseStage.this.screen.game.gameScene] > 60) {
                    ChooseStage.this.screen.notifyUIEvent(61);
                } else if (ChooseStage.this.lock != null) {
                    ChooseStage.this.lock.clearActions();
                    ChooseStage.this.lock.setRotation(0.0F);
                    ChooseStage.this.lock.addAction(Actions.repeat(5, Actions.sequence(Actions.rotateBy(10.0F, 0.06F), Actions.rotateBy(-10.0F, 0.06F))));
                }

            }
        });
    }

    /**
     * Advances any fling, then clamps the camera so the visible area, half of zoom times the stage
     * size on each side, stays on the map. Example: 1280x720 at zoom 0.6 keeps x within 384 to
     * 1583 and y within 216 to 504.
     */
    private void adjustCamera() {
        this.camera_controller.update();
        float left = this.camera.zoom * this.getWidth() / 2.0F;
        if (this.camera.position.x < left) {
            this.camera.position.x = left;
        }

        // Applied after the left clamp, so when the view is wider than the map the right edge
        // wins; the top clamp likewise wins over the bottom one.
        float right = this.table.getWidth() * this.table.getScaleX() - this.camera.zoom * this.getWidth() / 2.0F;
        if (this.camera.position.x > right) {
            this.camera.position.x = right;
        }

        float bottom = this.camera.zoom * this.getHeight() / 2.0F;
        if (this.camera.position.y < bottom) {
            this.camera.position.y = bottom;
        }

        float top = this.table.getHeight() * this.table.getScaleY() - this.camera.zoom * this.getHeight() / 2.0F;
        if (this.camera.position.y > top) {
            this.camera.position.y = top;
        }
    }

    public void draw() {
        // Clamping here means every pan, pinch or fling is corrected before the frame is drawn.
        this.adjustCamera();
        super.draw();
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        // Only the first pointer pans, so the second finger of a pinch does not move the view.
        if (pointer == 0) {
            this.preX = x;
            this.preY = y;
        }

        return super.touchDown(x, y, pointer, button);
    }

    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer == 0) {
            int dx = this.preX - x;
            // Signs are opposite per axis: screen y grows downward while world y grows upward, and
            // the camera moves against the finger.
            int dy = y - this.preY;
            if (x != this.preX) {
                this.preX = x;
            }

            if (y != this.preY) {
                this.preY = y;
            }

            // Multiplying by zoom turns screen pixels into world units: a 10 px drag to the right
            // at zoom 0.5 moves the camera 5 units left.
            this.camera.position.add(dx * this.camera.zoom, dy * this.camera.zoom, 0.0F);
        }

        // The event still goes to the actors, where the gesture listener and the buttons see it.
        return super.touchDragged(x, y, pointer);
    }

    /**
     * Gesture listener on the map group that handles pinch zoom and fling inertia for the camera.
     * Panning itself is left to ChooseStage.touchDragged.
     */
    static class CameraController extends ActorGestureListener {
        float velX;
        float velY;
        boolean flinging = false;
        /**
         * The camera zoom when the gesture began; pinch scales from it.
         */
        float initialScale = 1.0F;
        Stage stage;
        final ChooseStage chooseStage;
        float target_zoom_scale;
        /**
         * The zoom the camera was last drawn with, recorded by update.
         */
        float drawnZoom = 1.0F;

        CameraController(ChooseStage chooseStage) {
            this.chooseStage = chooseStage;
            this.stage = chooseStage;
        }

        private void cancelTouchFocus() {
            // Removes touch focus from every other listener on the map, so a gesture that began on
            // a level button does not end as that button's click.
            this.stage.cancelTouchFocus(this.chooseStage.camera_controller, this.chooseStage.table);
        }

        public void fling(InputEvent event, float velocityX, float velocityY, int button) {
            this.cancelTouchFocus();
            this.flinging = true;
            // Finger speed is halved and scaled by zoom, so 1000 px/s at zoom 0.6 becomes 300
            // world units per second.
            this.velX = this.chooseStage.camera.zoom * velocityX * 0.5F;
            this.velY = this.chooseStage.camera.zoom * velocityY * 0.5F;
        }

        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // Only takes the touch away from buttons; touchDragged does the moving.
            this.cancelTouchFocus();
        }

        public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            this.cancelTouchFocus();
            // The pointers arrive in stage coordinates and are converted in place to screen
            // pixels.
            this.stage.stageToScreenCoordinates(initialPointer1);
            this.stage.stageToScreenCoordinates(initialPointer2);
            this.stage.stageToScreenCoordinates(pointer1);
            this.stage.stageToScreenCoordinates(pointer2);
            // Zoom follows initial distance over current distance on the screen. Example: fingers
            // moving from 200 to 400 apart give 0.5, halving the zoom measured at touch down. The
            // initial pointers were taken in the stage at that zoom, so through the camera as last
            // drawn their distance comes out initialScale / drawnZoom times the one on the screen.
            float scale = initialPointer1.dst(initialPointer2) * this.drawnZoom / this.initialScale / pointer1.dst(pointer2);
            this.chooseStage.camera.zoom = scale * this.initialScale;
            // Keeps pinch zoom inside the range the constructor computed; adjustCamera fixes the
            // position afterwards.
            if (this.chooseStage.camera.zoom > this.chooseStage.zoom_scale_max) {
                this.chooseStage.camera.zoom = this.chooseStage.zoom_scale_max;
            } else if (this.chooseStage.camera.zoom < this.chooseStage.zoom_scale_min) {
                this.chooseStage.camera.zoom = this.chooseStage.zoom_scale_min;
            }

        }

        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A new touch stops any glide and fixes the zoom that the next pinch scales from.
            this.flinging = false;
            this.initialScale = this.chooseStage.camera.zoom;
        }

        public void update() {
            // Runs before each draw, which updates the camera with this zoom.
            this.drawnZoom = this.chooseStage.camera.zoom;
            if (this.flinging) {
                // Decay is applied once per call, so after 60 calls the speed is about 0.046 of
                // its start.
                this.velX *= 0.95F;
                this.velY *= 0.95F;
                // Subtracted because the content follows the finger, so the camera moves the
                // opposite way.
                this.chooseStage.camera.position.add(-this.velX * Gdx.graphics.getDeltaTime(), -this.velY * Gdx.graphics.getDeltaTime(), 0.0F);
                // Small speeds snap to zero. flinging stays true until the next touchDown, but
                // nothing moves.
                if (Math.abs(this.velX) < 0.01F) {
                    this.velX = 0.0F;
                }

                if (Math.abs(this.velY) < 0.01F) {
                    this.velY = 0.0F;
                }
            }

        }
    }
}
