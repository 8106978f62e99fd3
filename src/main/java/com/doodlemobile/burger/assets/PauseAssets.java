/*
 * Holds the pause panel's book region, fetched by name from the common atlas.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Regions are looked up when the object is built, so commAtlas must already be loaded.
 */
public class PauseAssets {
    public TextureRegion book = Assets.commAtlas.findRegion("pause_book");
}
