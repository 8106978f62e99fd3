/*
 * Holds the store's background and buy-button regions, fetched by name from the shared common
 * atlas when an instance is built.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Regions are looked up when the object is built, so commAtlas must already be loaded.
 */
public class StoreAssets {
    public TextureRegion background = Assets.commAtlas.findRegion("store_background");
    public TextureRegion buy = Assets.commAtlas.findRegion("store_buy");
}
