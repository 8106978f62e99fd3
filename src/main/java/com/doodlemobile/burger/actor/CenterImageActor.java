package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws centred on (x, y) rather than from its lower-left corner, with the origin at the region's
 * centre.
 */
public class CenterImageActor extends ImageActor {

	public CenterImageActor() {
	}
	
	public CenterImageActor(TextureRegion region) {
		super(region);
		originX = region.getRegionWidth()/2;
		originY = region.getRegionHeight()/2;
	}
	
	public void setTexture(TextureRegion _texture){
		super.setTexture(_texture);
		originX = _texture.getRegionWidth()/2;
		originY = _texture.getRegionHeight()/2;
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null){
			// Example: width 64 at x 100 draws from x 68.
			batch.draw(image_texture, x - width/2, y - height/2, originX, originY, width, height, scaleX, scaleY, rotation);
		}	
	}

}
