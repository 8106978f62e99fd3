/*
 * Screen that shows one StoreStage, visible from construction. render calls update and then draw,
 * and each update refreshes the stage before Scene acts it. Events 0 and 2002 return to the
 * previous screen, and resume refreshes the stage again after the app comes back.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.stages.StoreStage;

public class StoreScreen extends Scene {
	private StoreStage storeStage;
	
	public StoreScreen(BurgerGame game) {
		super(game);
		storeStage = new StoreStage(this, game, false);
		this.addStage(storeStage);
		storeStage.visible = true;
	}
	
	@Override
    public void draw(float delta) {
    	super.draw(delta);
    }
	
	@Override
	public void notifyUIEvent(int evt) {
		switch(evt) {
			case 0:
			// Event 0 falls through to the Back case; here game.back() runs before the state is
			// saved.
			case 2002: { // back
				game.back();
				BurgerState.save();
			}	
		}
	}
	
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
	
	@Override
	public void resume() {
		this.storeStage.update();
	}
	
	@Override
	public void screenInit(BurgerGame game) {
		// Sends event 200 to the stage when the screen is set up.
		storeStage.notifyUIEvent(200);
	}
	
	@Override
	public void show() {
		
	}
	
	@Override
	public void update(float delta) {
	   	storeStage.update();
	   	super.update(delta);
	}
}
