/*
 * Title screen made of three stacked stages (welcome, settings and credits), so credits gets
 * touches first and welcome last. Scene skips its fade-in for this class. UI events decide which
 * layer is active: event 0 goes to screen 1, and Back closes whichever layer is open before
 * leaving the screen.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.stages.SettingStage;
import com.doodlemobile.burger.stages.WelcomeStage;

public class WelcomeScreen extends Scene {
	WelcomeStage welcomeStage;
	SettingStage settingStage;
	
	public WelcomeScreen(BurgerGame game) {
		super(game);
		welcomeStage = new WelcomeStage(this, false);
		settingStage = new SettingStage(this, false);
		this.addStage(welcomeStage);
		this.addStage(settingStage);
		// The credits stage belongs to the settings stage but is added to the list on its own, so
		// it is drawn, updated and touched as a separate layer.
		this.addStage(settingStage.creditsStage);
	}
	
	@Override
	public void notifyUIEvent(int evt) {
		switch (evt) {
			case 0:
			{
				game.gotoScreen(1);
				break;
			}
			// Events 2000 and 2001 both just call settingStage.set().
			case 2000:
				settingStage.set();
				break;
			case 2001:
				settingStage.set();
				break;
			case 2002:{ // back
				// Back first closes settings, then moves from credits back to settings, and leaves
				// the screen only when neither is visible.
				if (settingStage.visible) {
					settingStage.set();
				}
				else if (settingStage.creditsStage.visible) {
					settingStage.visible = true;
					settingStage.creditsStage.visible = false;
				}
				else {
					game.back();
				}
				break;
			}
		}
	}
	
	@Override
	public void render (float delta){
		update(delta);
		draw(delta);
	}
	
}
