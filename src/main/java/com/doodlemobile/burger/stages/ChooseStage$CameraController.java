package com.doodlemobile.burger.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Gesture listener on the map table: pinch zoom, fling inertia, and cancelling clicks once a
 * gesture starts.
 */
class ChooseStage$CameraController extends ActorGestureListener {
    float velX;
    float velY;
    boolean flinging = false;
    float initialScale = 1.0F;
    Stage stage;
    final ChooseStage chooseStage;
    float target_zoom_scale;
    float drawnZoom = 1.0F;

    ChooseStage$CameraController(ChooseStage chooseStage) {
        this.chooseStage = chooseStage;
        this.stage = chooseStage;
    }

    private void cancelTouchFocus() {
        // Takes touch focus away from the level buttons, so a drag or pinch that starts on a
        // button does not also click it.
        this.stage.cancelTouchFocus(this.chooseStage.camera_controller, this.chooseStage.table);
    }

    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        this.cancelTouchFocus();
        this.flinging = true;
        // Fling speed is scaled by zoom to match world units and halved to soften it.
        this.velX = this.chooseStage.camera.zoom * velocityX * 0.5F;
        this.velY = this.chooseStage.camera.zoom * velocityY * 0.5F;
    }

    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        this.cancelTouchFocus();
    }

    public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        this.cancelTouchFocus();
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
        if (this.chooseStage.camera.zoom > this.chooseStage.zoom_scale_max) {
            this.chooseStage.camera.zoom = this.chooseStage.zoom_scale_max;
        } else if (this.chooseStage.camera.zoom < this.chooseStage.zoom_scale_min) {
            this.chooseStage.camera.zoom = this.chooseStage.zoom_scale_min;
        }

    }

    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.flinging = false;
        // Stops any fling and records the zoom that the next pinch scales from.
        this.initialScale = this.chooseStage.camera.zoom;
    }

    public void update() {
        // Runs before each draw, which updates the camera with this zoom.
        this.drawnZoom = this.chooseStage.camera.zoom;
        if (this.flinging) {
            // Decays 5% per call, that is per frame rather than per second. The velocity is
            // subtracted because the map follows the swipe.
            this.velX *= 0.95F;
            this.velY *= 0.95F;
            this.chooseStage.camera.position.add(-this.velX * Gdx.graphics.getDeltaTime(), -this.velY * Gdx.graphics.getDeltaTime(), 0.0F);
            if (Math.abs(this.velX) < 0.01F) {
                this.velX = 0.0F;
            }

            if (Math.abs(this.velY) < 0.01F) {
                this.velY = 0.0F;
            }
        }

    }
}
