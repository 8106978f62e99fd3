/*
 * An Image that works as a button. A ClickListener plays the shared button sound on click unless
 * ownSound is set, and on a first-pointer touch down it saves the current scale. While that
 * listener reports a press, draw scales the image to 1.1 times the saved scale, and touch up puts
 * the saved scale back. Enabling and disabling only switch touchability. A non-zero touchableEdge
 * widens the hit area.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.assets.Audio;

public class BurgerButton extends Image{
	boolean ownSound = false;
	/**
	 * Zero keeps the ordinary Image hit test; any other value is a margin in local units.
	 */
	private float touchableEdge = 0;
	private ClickListener clickListener;

	public BurgerButton(TextureRegion drawable,float touchableEdge,boolean ownSound) {
		this(drawable,ownSound);
		// Set after delegating, so the listener installed by the two-argument constructor is
		// shared by both constructors.
		this.touchableEdge = touchableEdge;
	}
	
	/**
	 * Re-adds a click listener so sound and press effect survive clearing. As in the
	 * constructor's listener, only the first pointer saves and restores scale.
	 */
	public void clearListeners () {
		// Clearing removes the old clickListener too, so the field is reassigned below and
		// isPressed follows the new listener.
		super.clearListeners();
		addListener(clickListener = new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				if (!ownSound)
					Audio.playSound(Audio.Button);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer == 0){
					preScaleX = getScaleX();
					preScaleY = getScaleY();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer == 0){
					setScaleX(preScaleX);
					setScaleY(preScaleY);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	public void disable(){
		this.setTouchable(Touchable.disabled);
	}
	
	public BurgerButton(TextureRegion drawable,boolean ownSound) {
		super(drawable);
		// When ownSound is true the button plays no click sound of its own.
		this.ownSound = ownSound;
		 addListener(clickListener = new ClickListener() {
				public void clicked (InputEvent event, float x, float y) {
					if (!ownSound){
						Audio.playSound(Audio.Button);
					}
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if(pointer == 0){
						preScaleX = getScaleX();
						preScaleY = getScaleY();
					}
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if(pointer == 0){
						setScaleX(preScaleX);
						setScaleY(preScaleY);
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
		 
		 // A centred origin makes the press enlargement grow around the middle; the size here
		 // comes from the region passed to the Image constructor.
		 setOrigin(getWidth()/2, getHeight()/2);
		 // Gives draw a base scale before any touch has saved one.
		 preScaleX = this.getScaleX();
		 preScaleY = this.getScaleY();
	}

	public void enable(){
		this.setTouchable(Touchable.enabled);
	}
	
	public boolean isEnabled(){
		return this.getTouchable() == Touchable.enabled;
	}
	
	  /**
	   * Base scale for the press effect; draw multiplies these, not the current scale, so the size
	   * stays at 1.1 times and does not compound each frame.
	   */
	  float preScaleX;
	  float preScaleY;

	// With a touchable edge, the hit area is widened by that margin on every side
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if(touchableEdge == 0.0f)
			return super.hit(x, y, touchable);
		// Example: edge 10 and width 100 accept x from -10 up to just under 110.
		if(touchable && getTouchable() != Touchable.enabled)
			return null;
		return x >= -touchableEdge && x < getWidth() + touchableEdge && y >= -touchableEdge
				&& y < getHeight() + touchableEdge ? this : null;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Runs every frame while held; the touch-up handler restores the base scale afterwards.
		if(isPressed()){
			this.setScaleX(preScaleX * 1.1f);
			this.setScaleY(preScaleY * 1.1f);
		}
		
		super.draw(batch, parentAlpha);
	}
	
	protected boolean isPressed() {
		return clickListener.isPressed();
	}
}
