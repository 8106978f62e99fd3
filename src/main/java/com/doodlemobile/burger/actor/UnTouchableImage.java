/*
 * An Image that never takes part in hit detection, so stage touches fall through to whatever actor
 * lies beneath it while it still draws normally.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class UnTouchableImage extends Image {

    public UnTouchableImage(TextureRegion region) {
        super(region);
    }

    /**
     * Returning null lets touches pass through to actors beneath, such as the button this image
     * sits on.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }
}
