/*
 * Settings screen regions, looked up from Assets.commAtlas by field initializers, so that atlas
 * must be loaded before the object is created.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SettingAssets {
	public TextureRegion music = Assets.commAtlas.findRegion("music");
	public TextureRegion sound = Assets.commAtlas.findRegion("sound");
	public TextureRegion credits = Assets.commAtlas.findRegion("credits");
	public TextureRegion close = Assets.commAtlas.findRegion("cha");
	public TextureRegion book = Assets.commAtlas.findRegion("setting");
}
