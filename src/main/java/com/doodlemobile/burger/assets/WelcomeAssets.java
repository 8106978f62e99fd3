/*
 * Welcome-screen play and more-games button regions, looked up in LoadingAssets.loadingAtlas,
 * which must be loaded first.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WelcomeAssets {
	public TextureRegion play;
	public TextureRegion moregame;
	
	public WelcomeAssets(){
		play =  LoadingAssets.loadingAtlas.findRegion("play");
		moregame =  LoadingAssets.loadingAtlas.findRegion("more games");
	}
}
