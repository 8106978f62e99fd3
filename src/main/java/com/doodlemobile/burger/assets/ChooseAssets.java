/*
 * Loads the cake, burger and sushi scene-selection button regions from Assets.commAtlas, which
 * must be loaded before construction.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ChooseAssets {
	public TextureRegion cakeButton;
	public TextureRegion burgerButton;
	public TextureRegion sushiButton;
	
	public ChooseAssets(){
		cakeButton = Assets.commAtlas.findRegion("map_cake_up");
		burgerButton = Assets.commAtlas.findRegion("map_hanbao_up");
		sushiButton = Assets.commAtlas.findRegion("map_sushi_up");
	}
}
