/*
 * A BurgerButton with a text label that is added to the button's parent instead of being its
 * child. Touches pass through the label because it is an UnTouchableLabel. A second listener saves
 * the font scale on touch down and restores it on touch up. draw dims the label when disabled and
 * enlarges its font while pressed. setPosition keeps the label centred horizontally as the button
 * moves.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BurgerTextButton extends BurgerButton{

	/**
	 * Font scale saved at first-pointer touch down, the base for the 1.1 enlargement.
	 */
	float preLabelScale;
	public BurgerTextButton(TextureRegion region, String text, BitmapFont font, Color color) {
		super(region, false);
		
		LabelStyle labelStyle = new LabelStyle(font, color);
		
		label = new UnTouchableLabel(text, labelStyle);
		
		// Second listener does for the label's font scale what the base listener does for the
		// button scale, for the first pointer only.
		addListener(new ClickListener(){


			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer == 0)
					preLabelScale = label.getFontScaleX();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer == 0)
					label.setFontScale(preLabelScale);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		
	}

	UnTouchableLabel label;
	
	public void addLabel(){
		// Copies the button's current bounds, so call it after positioning; nothing is added while
		// the button has no parent.
		label.setBounds(getX(), getY(), getWidth(), getHeight());
		Group parent = getParent();
		if(parent != null){
			parent.addActor(label);
			
		}
		
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Example: width 200, text width 80 and x 50 put the label at x 110, 4 units above the
		// button's y.
		label.setPosition((getWidth() - label.getTextBounds().width) / 2 + x, 4 + y);
		super.setPosition(x, y);
	}



	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// A disabled label turns grey and never enlarges.
		if(!isEnabled())
			label.setColor(0.8f, 0.8f, 0.8f, parentAlpha);
		else{
			label.setColor(1, 1, 1, parentAlpha);
			if(isPressed())
				label.setFontScale(preLabelScale * 1.1f);
		}
		super.draw(batch, parentAlpha);
	}
	
	public void setFontScale(float value){
		label.setFontScale(value);
		// Keeps the press base in step, so the next press enlarges from the new scale.
		preLabelScale = value;
	}

	
}
