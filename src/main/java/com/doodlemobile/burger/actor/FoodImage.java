/*
 * An Image whose texture can be swapped. setTexture replaces the drawable and resizes the actor to
 * the new region's pixel size, so it does not keep the old region's size.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FoodImage extends Image {

	public FoodImage() {
	}
	
	public FoodImage(TextureRegion region) {
		super(region);
	}
	
	 public void setTexture (TextureRegion region) {
		  super.setDrawable(new TextureRegionDrawable(region));
		  setWidth(region.getRegionWidth());
		  setHeight(region.getRegionHeight());
	 }
	
}
