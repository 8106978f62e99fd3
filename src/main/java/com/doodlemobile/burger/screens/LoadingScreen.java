/*
 * Keeps a loading stage on screen while Assets.manager loads, then calls game.hideLoadingScreen.
 * On the first showing, full-screen ads are turned on, and the screen stays up for at least
 * LoadingTime even if loading ends sooner. After the first hide, finishing the load is enough.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.stages.LoadingStage;

public class LoadingScreen extends Scene {
	
	private LoadingStage loadingStage;
	/**
	 * True until the first hide; dispose sets it back to true.
	 */
	private boolean firstLoad = true;
	private float beginTime;
	/**
	 * Set once in the constructor: 1 when BurgerState.isAdFree, 7 otherwise, in the same units as
	 * delta.
	 */
	private final float LoadingTime ;
	
	public LoadingScreen(BurgerGame game) {
		super(game);
		loadingStage = new LoadingStage(this, 
										game.VIEW_WIDTH, 
										game.VIEW_HEIGHT,
										false,
										batch);
		this.addStage(loadingStage);
		beginTime = 0;
		if(BurgerState.isAdFree) {
			LoadingTime = 1;
		} else {
			LoadingTime = 7;
		}
	}

	@Override
	public void dispose() {

		firstLoad = true;
		loadingStage.dispose();
	}

	@Override
	public void draw(float delta) {
		super.draw(delta);
	}

	@Override
	public void hide() {
		if (firstLoad)
		{
			game.getHelper().showFullScreenAds(false);
			firstLoad = false;
		}
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);	
	}

	@Override
	public void show() {
		// Reset on each show so the minimum time counts from when the screen appears.
		beginTime = 0;
		if (firstLoad) {
			game.getHelper().showFullScreenAds(true);
		}
	}

	@Override
	public void update(float delta) {		
		beginTime += delta;
		if(Assets.manager.update() && (beginTime > LoadingTime || !firstLoad)) {
			game.hideLoadingScreen();
		}
		
		loadingStage.update(delta);
		// Progress is scaled by elapsed time: manager progress 1.0 after 3.5 of a LoadingTime of 7
		// shows as 0.5.
		loadingStage.setProgress(Assets.manager.getProgress() * beginTime / LoadingTime);
		
		super.update(delta);
	}

}
