/*
 * Owns the loading-screen atlas, its background region and the bitmap font as statics: load()
 * creates them from internal files and dispose() frees the atlas and font, so dispose() is only
 * valid after load().
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingAssets {
	public static TextureAtlas loadingAtlas;
	public static TextureRegion background;
	public static BitmapFont font;
	public static void dispose(){
		loadingAtlas.dispose(); 
		font.dispose();
	}
	
	public static void load(){
		loadingAtlas  = new TextureAtlas(Gdx.files.internal("atlas/loading.atlas"));
	
		font = new BitmapFont(Gdx.files.internal("berlin.fnt"), false);
		// Linear filtering smooths the font texture when text is drawn scaled.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		background = loadingAtlas.findRegion("1-01"); 
	}
}
