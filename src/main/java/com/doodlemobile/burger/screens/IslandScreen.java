/*
 * Shows the island stage with its dialog stage and a loading overlay that starts hidden. Events 0,
 * 1 and 2 set game.gameScene, queue that scene's assets with Assets.load and reveal the overlay.
 * While the overlay is visible, update polls Assets.manager each frame: once it reports done,
 * Assets.get fetches the scene's assets and the game moves to screen 2, and until then the
 * manager's progress goes to the overlay. Ad 2 is shown on show and hidden on hide or when a scene
 * is picked.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.stages.IslandStage;
import com.doodlemobile.burger.stages.LoadingStage;

public class IslandScreen extends Scene {

	private IslandStage islandStage;	
	private LoadingStage loadingStage;
	
	public IslandScreen(BurgerGame game) {
		super(game);
		
		islandStage = new IslandStage(this,
										game.VIEW_WIDTH,
										game.VIEW_HEIGHT,
										false,
										batch);
		islandStage.visible = true;
		loadingStage = new LoadingStage(this,
										game.VIEW_WIDTH,
										game.VIEW_HEIGHT,
										false,
										batch);
		loadingStage.visible = false;
		addStage(islandStage);
		addStage(islandStage.dialogStage);
		addStage(loadingStage);
	}

	@Override
	public void hide() {
		game.getHelper().hideAd(2);
	}

	@Override
	public void notifyUIEvent(int eventId) {
		switch (eventId) {
		case 2002:
			// Back is ignored while the overlay is up, so the screen can't be left while update is
			// still polling the load.
			if(!loadingStage.visible)
				game.back();		
			break;
		case 6:
			game.gotoScreen(5);
			break;
		case 0:
			// Cases 0, 1 and 2 differ only in the index; gameScene must be set here because update
			// passes it to Assets.get when loading ends.
			game.gameScene = 0;
			Assets.load(0);
			loadingStage.visible = true;
			Audio.playSound(Audio.Button);
			game.getHelper().hideAd(2);
			break;
		case 1:
			game.gameScene = 1;
			Assets.load(1);
			loadingStage.visible = true;
			Audio.playSound(Audio.Button);
			game.getHelper().hideAd(2);
			break;
		case 2:
			game.gameScene = 2;
			Assets.load(2);
			loadingStage.visible = true;
			Audio.playSound(Audio.Button);
			game.getHelper().hideAd(2);
			break;
		}
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void show() {
		islandStage.initStage();
		
		// Hiding the overlay on each show stops update from polling the manager until a scene is
		// picked again.
		loadingStage.visible = false;
		game.getHelper().showAd(2);
	}

	@Override
	public void update(float delta) {
		islandStage.update(delta);
		if(loadingStage.visible)
		{
			// A true result leads straight to Assets.get and the switch to screen 2 in the same
			// frame; otherwise the overlay is advanced and given the current progress.
			if(Assets.manager.update()) {
				Assets.get(game.gameScene);
				game.gotoScreen(2);
			} else {
				loadingStage.update(delta);
				loadingStage.setProgress(Assets.manager.getProgress());
			}
		}
		super.update(delta);
	}

}
