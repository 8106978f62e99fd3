/*
 * Base stage for the game's screens: a scene2d Stage that starts on the screen's camera and offers
 * empty hooks for setup, updates, timing, clicks, UI events, skills and titles. Subclasses that
 * assign the camera field get screen-to-stage conversion from toStageCoordinates.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.burger.listeners.UiEvent;
import com.doodlemobile.burger.screens.Scene;

public class GameStage extends Stage implements UiEvent {
    /**
     * Reused by toStageCoordinates so no conversion allocates a vector.
     */
    protected final Vector3 tmp = new Vector3();
    protected final Vector2 coords = new Vector2();
    protected OrthographicCamera camera;
    public int id;
    public boolean needMask;
    public boolean visible = true;
    boolean resized;
    protected final Scene screen;

    public GameStage(Scene screen, float width, float height, boolean stretch, SpriteBatch batch) {
        super(width, height, false, batch);
        // The protected camera field is not assigned here; a subclass such as ChooseStage sets it.
        this.setCamera(screen.camera);
        this.screen = screen;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void toStageCoordinates(float x, float y, Vector2 out) {
        // unproject turns window pixels, with y downward, into world coordinates, with y upward,
        // through this camera.
        this.camera.unproject(this.tmp.set(x, y, 0.0F));
        out.x = this.tmp.x;
        out.y = this.tmp.y;
    }

    public void initStage() {
    }

    public void clearActions(Actor... actors) {
        for (int i = 0; i < actors.length; ++i) {
            actors[i].clearActions();
        }

    }

    public void update(float deltaTime) {
    }

    public void draw() {
        super.draw();
    }

    public void resize(float width, float height) {
        // Only the first resize updates the camera and calls placeButtons; resized is never
        // cleared, so later calls do nothing.
        if (!this.resized) {
            this.resized = true;
            this.getCamera().update();
            this.placeButtons(width, height);
        }

    }

    protected void placeButtons(float width, float height) {
    }

    public void actBegin() {
    }

    public void actTimeOut() {
    }

    public void notifyButtonClick(String name) {
    }

    public void notifyUIEvent(int eventId) {
    }

    public void addSkill() {
    }

    public void showOrHideTitles(boolean show) {
    }
}
