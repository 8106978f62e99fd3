/*
 * Animates a coin sprite flying out of a fixed point on one of several randomly chosen parabolic
 * paths for one second, cycling its frames, then hides it. begin() picks the path, scale and
 * rotation and resets the clock. Each act() then advances the clock, recomputes the position in
 * parabola() and swaps the frame. goldShowTime is the only state that links begin() to act().
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.assets.CommAssets;

public class Gold extends Image
{
	
	private int pathID;
	
	private TextureRegion[] golds;
	
	private final float goldTime = 1;
	
	/**
	 * Starts past goldTime, so act() keeps the coin hidden until begin() resets this to 0.
	 */
	private float goldShowTime = 10;
	
	private int goldID;

	public Gold(int id)
	{
		// Only values above 1 are folded to 0, leaving ids 0 and 1 as the two asset sets.
		if (id > 1) {
			id = 0;
		}
		goldID = id;
		setVisible(false);
		golds = CommAssets.gold[id];	
		setWidth(golds[0].getRegionWidth());
		setHeight(golds[0].getRegionHeight());
	}
	
	/**
	 * Position is x = 420 - vx*t and y = 284 - a*t² + b*t. For goldID 0 on path 0 at t = 0.5 this
	 * gives x = 305 and y = 246.5.
	 */
	private void parabola()
	{
		if( goldID == 0 )
		{
			switch(pathID)
			{
			case 0:
				setX(420-230*goldShowTime);
				setY(284-390*goldShowTime*goldShowTime+ 120*goldShowTime);
				break;
			case 1:
				setX(420-30*goldShowTime);
				setY(284-390*goldShowTime*goldShowTime+ 100*goldShowTime);
				break;
			case 2:
				setX(420-10*goldShowTime);
				setY(284-420*goldShowTime*goldShowTime+ 150*goldShowTime);
				break;
			case 3:
				setX(420-180*goldShowTime);
				setY(284-390*goldShowTime*goldShowTime+ 100*goldShowTime);
				break;
			}
		}
		else
		{
			switch(pathID)
			{
			case 0:
				setX(420-40*goldShowTime);
				setY(284-280*goldShowTime*goldShowTime);
				break;
			case 1:
				setX(420-300*goldShowTime);
				setY(284-150*goldShowTime*goldShowTime);
				break;
			}
		}
	}
	
	@Override
	public void act(float delta)
	{
		if( goldShowTime < goldTime)
		{
			// The clock advances before parabola(), so the first drawn frame already uses t =
			// delta rather than 0.
			goldShowTime += delta;
			parabola();
			// The index runs through 7 frames twice per second: t = 0.5 gives 7 % 7 = 0. This
			// needs golds to hold at least 7 regions.
			setDrawable(new TextureRegionDrawable(golds[(int) (goldShowTime * 2 * 7/ goldTime) % 7]));
		}
		else
		{
			setVisible(false);
		}
		super.act(delta);
	}
	
	public void begin()
	{
		if( goldID == 0)
		{
			pathID = (int) (Math.random() * 4);
			switch(pathID)
			{
			case 0:
				setPosition(420, 284);
				addAction(Actions.scaleTo(1.5f, 1.5f, 1, Interpolation.pow2Out));
				setRotation(15);
				break;
			case 1:
				setPosition(420, 284);	
				addAction(Actions.scaleTo(1.3f, 1.3f, 1, Interpolation.pow2Out));
				setRotation(0);
				break;
			case 2:
				setPosition(420, 284);
				addAction(Actions.scaleTo(1.7f, 1.7f, 1, Interpolation.pow2Out));
				setRotation(0);
				break;
			case 3:
				setPosition(420, 284);
				addAction(Actions.scaleTo(1.6f, 1.6f, 1, Interpolation.pow2Out));
				setRotation(0);
				break;
			}
		}
		else
		{
			// The second set has only two paths, and path 1 adds no scale action.
			pathID = (int) (Math.random() * 2);
			switch(pathID)
			{
			case 0:
				setPosition(420, 284);
				addAction(Actions.scaleTo(1.3f, 1.3f, 1, Interpolation.pow2Out));
				setRotation(0);
				break;
			case 1:
				setPosition(420, 284);
				setRotation(0);
				break;
			}
		}

		goldShowTime = 0;
		setVisible(true);
	}
}
