/*
 * An Actor that draws one texture region at its position with its origin, scale and rotation.
 * Setting a texture also sizes the actor to the region. One helper applies a given scale about the
 * centre. The other resets alpha to 1 and scale to zero about the region centre.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.burger.objects.Food;

public class ImageActor extends Actor {


	public TextureRegion image_texture;
	public Food food;
	/**
	 * Leaves image_texture null; draw skips such an actor until setTexture is called.
	 */
	public ImageActor() {
	}
	
	public ImageActor(TextureRegion _texture) {
		this.image_texture = _texture;
		setWidth(image_texture.getRegionWidth());
		setHeight(image_texture.getRegionHeight());
	}
	
	public void setTexture(TextureRegion _texture){
		this.image_texture = _texture;
		setWidth(image_texture.getRegionWidth());
		setHeight(image_texture.getRegionHeight());
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(image_texture != null)
			batch.draw(image_texture, getX() , getY(), this.getOriginX(), this.getOriginY(),  getWidth(),  getHeight(),  getScaleX(),
					 getScaleY(),  getRotation());	
	}

	
	public void initCenterScaleInTexture(float scale){
		
		this.setScaleX(scale);
		this.setScaleY(scale);
		// Uses the actor's current size, so the texture must be set first.
		this.setOriginX(this.getWidth()/2);
		this.setOriginY(this.getHeight()/2);
	}
	
	public void initCenterScaleOutTexture(){
		getColor().a = 1;
		// Needs image_texture to be set; it uses the region size, not the actor size.
		this.setOriginX(image_texture.getRegionWidth()/2);
		this.setOriginY(image_texture.getRegionHeight()/2);
		this.setScaleX(0);
		this.setScaleY(0);
	}

}
