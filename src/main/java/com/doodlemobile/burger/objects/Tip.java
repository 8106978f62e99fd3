/*
 * Turns a tip amount into an image. The amount sets its tier, it takes touches in an enlarged
 * area, and on request it blinks before notifying its GameStage.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.stages.GameStage;

/**
 *  Tip feedback image
 */
public class Tip extends Image {
	
	public int money;
	public int key;
	
	private boolean nearDisapper = false;
	
	public static final int MAX_TIP_NUM = 2;

	public Tip(int key, int money) {
		
		// The thresholds 5/10/16/25 give tiers 0–4. For example, money 12 reaches tier 2.
		int tipLevel  = 0;
		if(money >= 5)
			tipLevel = 1;
		if(money >= 10)
			tipLevel = 2;
		if(money >= 16)
			tipLevel = 3;
		if(money >= 25)
			tipLevel = 4;
		
		setDrawable(new TextureRegionDrawable(CommAssets.tip[tipLevel]));
		setWidth(CommAssets.tip[tipLevel].getRegionWidth());
		setHeight(CommAssets.tip[tipLevel].getRegionHeight());
		this.key = key;
		this.money = money;
		
		setOrigin(getWidth() / 2, 0);
	}
	
	@Override
	public Actor hit (float x, float y, boolean touchable) 
	{
		
		// The touch area extends 10 units past each edge, and the touchable flag is ignored.
		if (x >= -10 && x < getWidth() + 10 && y >= -10 && y < getHeight() + 10)
			return this;
		else
			return null;
	}
	
	public void beforeDisapper()
	{
		// The guard keeps repeat calls from stacking animations. The blinking takes four 1-second
		// cycles, then the key is passed to the stage. The stage must be a GameStage by then.
		if(!nearDisapper)
		{			
			addAction(Actions.sequence(Actions.repeat(4,
					Actions.sequence(Actions.alpha(0.5f, 0.5f), 
						Actions.alpha(1f, 0.5f))), Actions.run(new Runnable()
			{
				@Override
				public void run() 
				{
					((GameStage) getStage()).notifyUIEvent(key);
				}
				
			})));	

			nearDisapper = true;
		}
	}

}
