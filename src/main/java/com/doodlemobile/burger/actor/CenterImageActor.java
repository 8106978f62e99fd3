/*
 * An ImageActor whose position is the centre of its texture. Drawing shifts it left and down by
 * half its size, and the origin is half the region size, so scale and rotation pivot on the
 * centre.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CenterImageActor extends ImageActor {

	public CenterImageActor() {
	}
	
	public CenterImageActor(TextureRegion region) {
		super(region);
		setOriginX(region.getRegionWidth()/2);
		setOriginY(region.getRegionHeight()/2);
	}
	
	public void setTexture(TextureRegion _texture){
		super.setTexture(_texture);
		setOriginX(_texture.getRegionWidth()/2);
		setOriginY(_texture.getRegionHeight()/2);
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null){
			// Example: width 40 at x 100 draws from x 80.
			batch.draw(image_texture, getX() - getWidth()/2, getY() - getHeight()/2, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}	
	}

}
