/*
 * A bar image that shows progress by scaling itself along one axis. The constructors set the skin
 * and size, and setProgress() clamps the value and turns it into a scale factor.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressBar extends Image
{
	private float maxProgress;
	
	private float minProgress;
	
	private float currentProgress;
	
	private boolean countDown;
	
	private boolean horizontal;
	
	public ProgressBar(NinePatch skin, float maxProgress, float w, float h)
	{
		super(skin);
		// This resets countDown to true and horizontal to false. The six-argument constructors
		// chain through here first and overwrite those flags afterward, so this order must be
		// kept.
		initProgress(maxProgress, w, h);
	}
	
	public ProgressBar(NinePatch skin, float maxProgress, float w, float h, boolean countDown, boolean horizontal)
	{
		this(skin,maxProgress,w,h);
		this.countDown = countDown;
		this.horizontal = horizontal;
	}
	
	public ProgressBar(TextureRegion textureRegion, float maxProgress, float w, float h)
	{
		super(textureRegion);
		initProgress(maxProgress, w, h);
	}
	
	public ProgressBar(TextureRegion textureRegion, float maxProgress, float w, float h, boolean countDown, boolean horizontal)
	{
		this(textureRegion, maxProgress,w,h);
		this.countDown = countDown;
		this.horizontal = horizontal;
	}
	
	private void initProgress(float maxProgress, float w, float h)
	{
		this.maxProgress = maxProgress;
		setWidth(w);
		setHeight(h);
		
		minProgress = 0;
		currentProgress = 0;
		countDown = true;
		horizontal = false;
	}

	public float getMaxProgress() {
		return maxProgress;
	}

	/**
	 * The scale is not recomputed here, so it only takes effect on the next setProgress().
	 */
	public void setMaxProgress(float maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * With maxProgress 10 and a value of 2.5, countdown mode scales to 0.75 and count-up mode to
	 * 0.25. Values outside 0..maxProgress are clamped first.
	 */
	public void setProgress(float currentProgress) {
		
		this.currentProgress = currentProgress;

		if( this.currentProgress < minProgress)
			this.currentProgress = minProgress;
		
		if( this.currentProgress > maxProgress)
			this.currentProgress = maxProgress;
		
		float scale = 0;
		if( countDown )
			scale = 1.0f - this.currentProgress / maxProgress;
		else
			scale = this.currentProgress / maxProgress;
		
		if( horizontal )
			setScaleX(scale);
		else
			setScaleY(scale);
	}
}
