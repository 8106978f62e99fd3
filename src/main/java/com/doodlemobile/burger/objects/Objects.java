/*
 * Something to draw: a texture region plus a bottom-left position; setPositon updates that
 * position in place, so the same Vector2 instance is kept.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * A region and the bottom-left position it is shown at.
 */
public class Objects {
    public TextureRegion show;
    public Vector2 position = new Vector2();

    public Objects(TextureRegion show) {
        this.show = show;
    }

    public void setPositon(float x, float y) {
        position.set(x, y);
    }
}
