/*
 * Holds the result panel's regions, fetched by name from the shared common atlas on construction;
 * a name the atlas lacks leaves that field null.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Regions are looked up when the object is built, so commAtlas must already be loaded.
 */
public class AccountAssets {
    public TextureRegion newrecord = Assets.commAtlas.findRegion("account_newrecord");
    public TextureRegion next = Assets.commAtlas.findRegion("account_next");
    public TextureRegion book = Assets.commAtlas.findRegion("account_book");
}
