/*
 * Base holder for a play scene's regions, patches, Food list, plate and tray, filled in by scene
 * subclasses such as CakeAssets and SushiAssets.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class PlayAssets {
	public TextureRegion background;
	public TextureRegion desk;
	public String [] name;
	public TextureRegion largebox;
	public TextureRegion smallbox;
	public TextureRegion thinkBox;
	public Objects plate;
	public Objects tray;
	public NinePatch newItem_background;
	public NinePatch cake_desk_left;
	public TextureRegion cake_desk_middle;
	public NinePatch cake_desk_right;
	
	public TextureRegion barRegion; 
	
	public TextureRegion time_background;
	
	/**
	 * Allocated with three slots at construction so subclass constructors can assign skills[0] to
	 * skills[2] directly.
	 */
	public TextureRegion[] skills = new TextureRegion[3];
	
	public TextureRegion timeout;
	public TextureRegion result_win;
	
	public TextureRegion house;
	public TextureRegion goal;

	public Food[] foods; 
	
	/**
	 * Runs before the subclass constructor body, so barRegion and timeout come from
	 * Assets.commAtlas in every scene.
	 */
	public PlayAssets(){
		barRegion = Assets.commAtlas.findRegion("hamburger_main_baitiao");
		timeout = Assets.commAtlas.findRegion("timeout");
	}
}
