/*
 * Screen that shows one SkillUpStage, visible from construction. render runs update and then draw.
 * Each update refreshes the stage before Scene acts it, and a back event saves the game state
 * before returning to the previous screen.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.stages.SkillUpStage;

public class SkillUpScreen extends Scene {

	private SkillUpStage skillUpStage;
	
	public SkillUpScreen(BurgerGame game) {
		super(game);
		skillUpStage = new SkillUpStage(this, game, false);
		this.addStage(skillUpStage);
		skillUpStage.visible = true;
	}
	
	@Override
    public void draw(float delta) {
    	super.draw(delta);
    }
	
	@Override
	public void notifyUIEvent(int evt) {
		switch(evt) {
			case 0:
			// Event 0 falls through to the Back case; saving comes before game.back().
			case 2002: { // back
				BurgerState.save();
				game.back();
			}	
		}
	}
	
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
	
	@Override
	public void screenInit(BurgerGame game) {
		// Sends event 200 to the stage when the screen is set up.
		skillUpStage.notifyUIEvent(200);
	}
	
	@Override
	   public void update(float delta) {
	   	skillUpStage.update();
	   	super.update(delta);
	 }
	
}
