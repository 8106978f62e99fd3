/*
 * Runs a selection screen: screenInit builds a ChooseStage and a ChooseCovererStage that share the
 * scene's batch and this screen's assets, and show resets the cover stage. Each frame, update
 * advances the cover stage before the base scene update, then draw clears to black and draws. UI
 * event ids lead to screen changes, a challenge action on the cover stage, going back, or storing
 * a picked level in game.level before switching screens.
 */
package com.doodlemobile.burger.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.assets.ChooseAssets;
import com.doodlemobile.burger.stages.ChooseCovererStage;
import com.doodlemobile.burger.stages.ChooseStage;

public class ChooseScreen extends Scene {

	/**
	 * Set only in screenInit, so notifyUIEvent depends on screenInit having run first.
	 */
	private BurgerGame game;
	private ChooseAssets assets;
	private ChooseStage chooseStage;	
	private ChooseCovererStage coverStage;
	/**
	 * Reset to 0 in screenInit; a picked level goes to game.level, not to this field.
	 */
	public int level;
	
	public ChooseScreen(BurgerGame game) {
		super(game);
		assets = new ChooseAssets();
	}
	
	@Override
	public void draw(float delta) {
		// The clear comes before super.draw so the stages are drawn over an empty frame.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.draw(delta);
	}
	
	@Override
	public void notifyUIEvent(int eventId) {
		switch (eventId) {
		case 101:
			game.gotoScreen(1);
			break;
		case 102:
			game.gotoScreen(3);
			break;
		case 103:
			coverStage.actChallenge();
			break;
		case 2002:
			game.back();
			break;
		default:
			// ids 1..61 select a level
			if(eventId > 0 && eventId < 62)
			{
				game.level = eventId;
				game.gotoScreen(3);
			} else {
				// Any id outside the cases and the 1..61 range, for example 62, only logs and
				// changes nothing.
				System.out.println("ChooseScreen unknow eventId: " + eventId);
			}
			break;
		}
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void screenInit(BurgerGame game) {
		this.clearStages();
		this.game = game;
		chooseStage = new ChooseStage(this, 
									game.VIEW_WIDTH, 
									game.VIEW_HEIGHT, 
									false, 
									batch, 
									assets);		
		coverStage = new ChooseCovererStage(this, false);
		this.addStage(chooseStage);
		this.addStage(coverStage);
		level = 0;
	}
	
	
	
	@Override
	public void show() {
		coverStage.initStage();
	}

	@Override
	public void update(float delta) {
		coverStage.update(delta);
		super.update(delta);
	}

}
