/*
 * Runs one level: screenInit picks scene assets from game.gameScene, builds a World and the
 * stages, and update dispatches each frame on world.state to running, paused or level-end
 * handling. The play, eat and think stages come from one of three scene-specific sets and are
 * registered first. The pause, account, settings and credits stages are built in initStages but
 * added only on UI event 70, together with the optional guide stage. A pause can come from a touch
 * in pauseRectangle, event 2002 or the platform pause, and ads 0 and 1 are shown or hidden to
 * follow the pause and end states.
 */
package com.doodlemobile.burger.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.BurgerAssets;
import com.doodlemobile.burger.assets.CakeAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.assets.SushiAssets;
import com.doodlemobile.burger.objects.Gold;
import com.doodlemobile.burger.stages.AccountStage;
import com.doodlemobile.burger.stages.BurgerEatStage;
import com.doodlemobile.burger.stages.BurgerThinkStage;
import com.doodlemobile.burger.stages.CakeEatStage;
import com.doodlemobile.burger.stages.CakePlayStage;
import com.doodlemobile.burger.stages.CakeThinkStage;
import com.doodlemobile.burger.stages.GameStage;
import com.doodlemobile.burger.stages.GuideStage;
import com.doodlemobile.burger.stages.NewItemStage;
import com.doodlemobile.burger.stages.PauseStage;
import com.doodlemobile.burger.stages.PlayStage;
import com.doodlemobile.burger.stages.SettingStage;
import com.doodlemobile.burger.stages.SushiEatStage;
import com.doodlemobile.burger.stages.SushiThinkStage;
import com.doodlemobile.burger.stages.TeachingStage;
import com.doodlemobile.burger.test.BoundsTester;

public class PlayScreen extends Scene {

	private GameStage playStage;  // 游戏操作层
	private GameStage eatStage;  // 游戏吃食物层
	private GameStage thinkStage; // 游戏点发光
	
	private GuideStage guideStage; // 游戏点提示层
	private TeachingStage teachingStage;

	private PauseStage pauseStage; // 游戏暂停层	
	private AccountStage accountStage; // 游戏结算层
	private  SettingStage settingStage; // 游戏设置层
	
	private NewItemStage newItemStage; //新游戏提示层
	
	/**
	 * Compared in camera coordinates after unproject, so it covers x 740..800 and y 420..480.
	 */
	private Rectangle pauseRectangle = new Rectangle(740, 420, 60, 60); // 汉堡的暂停按钮区域
	
	/**
	 * Created in screenInit and reused by watchInput for each touch.
	 */
	private Vector3 touchPoint;

	private PlayAssets assets;
	private World world;
	/**
	 * Copied from game.level in screenInit; level 1 gets a teaching stage, and only levels above 1
	 * end with playStage.actTimeOut.
	 */
	private int level;
	
	public PlayScreen(BurgerGame game) {
		super(game);
		// golds and maxGoldNum are inherited; the Gold objects are made once here, survive each
		// screenInit and are acted in update.
		golds = new Gold[maxGoldNum];
		for(int i = 0; i < maxGoldNum; ++i) {
			golds[i] = new Gold(i);
		}
	}
	
	private void addGuideStage() {
		guideStage = new GuideStage(this, false, world);

		guideStage.visible = false;
		this.addStage(guideStage);

	}
	
	/**
	 * Sets the pause state and snaps the pause stage's scale to 0 before it grows to 1 over 0.2;
	 * updatePaused makes the stage visible on the next update.
	 */
	private void goPause() {
		game.getHelper().logEvent("game_pause");
		game.getHelper().showAd(0);
		if(world.soundPlayed)
			Audio.soundPause();
		// paused
		world.state = World.WORLD_STATE_PAUSE;

		pauseStage.addAction(Actions.sequence(
				Actions.parallel(
						Actions.scaleTo(0, 0),
						Actions.scaleTo(1, 1, 0.2f))));
	}
	
	private void pauseBack() {
		if(world.soundPlayed)
			Audio.soundResume();
		game.getHelper().hideAd(0);
		// running
		world.state = World.WORLD_STATE_RUN;
		// The setting and credits stages are closed too, so neither stays open over the running
		// game.
		settingStage.visible = false;
		settingStage.creditsStage.visible = false;
	}
	
	private void updateBackground(float delta) {
		playStage.act(delta);
		eatStage.act(delta);
		thinkStage.act(delta);
	}
	
	private void updateLevelEnd(float delta) {
		// Runs once each time world.money differs from the stored levelMoney: it saves results,
		// clears the eat and think stages and starts the end animation; if the two already match,
		// none of it runs.
		if(accountStage.levelMoney != world.money) {
			accountStage.levelMoney = world.money;
			accountStage.save(world.cost, world.demand);
			eatStage.clear();
			thinkStage.clear();
			if(level > 1)
				playStage.actTimeOut();
			else {
				teachingStage.actLevelEnd();
			}
				

			
			if(guideStage != null )
				guideStage.visible = false;
			
			BurgerState.levelEnd();
		}

		if (accountStage.visible) {
			accountStage.update(delta);
			accountStage.act(delta);
		}
	}
	
	private void updatePaused(float delta) {
		pauseStage.act(delta);
		if(settingStage.visible) {
			settingStage.act(delta);
		}
		pauseStage.visible = true;
	}
	
	private void updateRunning(float delta) {
		// The world is frozen for the first 0.5 of beginTime, which screenInit resets on each
		// start or restart.
		if(beginTime < 0.5)
			return;
		
		playStage.update(delta);

		// Forces RUN on each call, so a PREPARE world becomes RUN once the delay has passed.
		world.state = World.WORLD_STATE_RUN;
		world.update(delta);
		
		eatStage.update(delta);
		thinkStage.update(delta);
		if(teachingStage != null) {
			teachingStage.visible = true;
			teachingStage.act(delta);
		}
		if(guideStage != null) {
			guideStage.visible = true;
			guideStage.act(delta);
		}
		if(world.foodChanged) {
			if(teachingStage != null )
				teachingStage.updatePosition();
			if(guideStage != null )
				guideStage.updatePosition();
			world.foodChanged = false;
		}
		

		// Both are hidden on each running frame; updatePaused makes the pause stage visible again.
		accountStage.visible = false;
		pauseStage.visible = false;
	}
	
	private void watchInput() {
		// Touches are ignored while paused, and the teaching stage gets first claim on a touch
		// before the pause button is tested.
		if (!Gdx.input.justTouched()||world.state== World.WORLD_STATE_PAUSE) {
			return;
		}
		if (teachingStage!=null&&teachingStage.onTouch())
			return;
		// Converts screen pixels to camera coordinates so the test against pauseRectangle uses
		// view units.
		camera.unproject(touchPoint.set(Gdx.input.getX(),
				Gdx.input.getY(), 0));
		if (BoundsTester.pointInRectangle(pauseRectangle, touchPoint.x, touchPoint.y)&&world.state == World.WORLD_STATE_RUN) {
			goPause();
		}
	}
	
	@Override
	public void hide() {
		Audio.playMusic(Audio.MainMenuMusic);
		Audio.updateMusicState();
		
		// Hides the ad that show or resume would have shown for this state: 0 for pause, 1 for
		// end.
		switch(world.state){
		case World.WORLD_STATE_PAUSE:
			game.getHelper().hideAd(0);
			break;
		case World.WORLD_STATE_END:
			game.getHelper().hideAd(1);
			break;
		}
	}
	
	/**
	 * The addStage order is play, eat, think, then the teaching stage on level 1, then the
	 * new-item stage. The account stage's scale-in queues ad 1 to be shown after 0.2, and the
	 * sequence moves only when that stage is acted.
	 */
	void initStages() {
		clearStages();

		switch(game.gameScene) {
		case 0:
			eatStage = new BurgerEatStage(this, 
										game.VIEW_WIDTH,
										game.VIEW_HEIGHT,
										false,
										batch,
										world);
			thinkStage = new BurgerThinkStage(this, 
					  				game.VIEW_WIDTH,
					  				game.VIEW_HEIGHT,
					  				false,
					  				batch, 
					  				world);
			playStage = new PlayStage(this, 
					  				game.VIEW_WIDTH, 
					  				game.VIEW_HEIGHT, 
					  				false, 
					  				batch, 
					  				world);
			break;
		case 1:
			eatStage = new SushiEatStage(this, 
										game.VIEW_WIDTH,
										game.VIEW_HEIGHT,
										false,
										batch,
										world	);
			thinkStage = new SushiThinkStage(this, 
					  				game.VIEW_WIDTH,
					  				game.VIEW_HEIGHT,
					  				false,
					  				batch, 
					  				world);
			playStage = new PlayStage(this, 
					  				game.VIEW_WIDTH, 
					  				game.VIEW_HEIGHT, 
					  				false, 
					  				batch, 
					  				world);
			break;
		case 2:
			eatStage = new CakeEatStage(this, 
											game.VIEW_WIDTH,
											game.VIEW_HEIGHT,
											false,
											batch,
											world);
			thinkStage = new CakeThinkStage(this, 
										 game.VIEW_WIDTH,
										 game.VIEW_HEIGHT,
										 false,
										 batch, 
										 world);
			playStage = new CakePlayStage(this, 
										game.VIEW_WIDTH, 
										game.VIEW_HEIGHT, 
										false, 
										batch, 
										world);
			break;
		}
		accountStage = new AccountStage(this, game, false, assets.result_win);
		
		settingStage = new SettingStage(this, true);
		pauseStage = new PauseStage(this, world, game, false, settingStage);
		accountStage.visible = false;
		settingStage.visible = false;
		pauseStage.visible = false;
		
		this.addStage(playStage);
		this.addStage(eatStage);
		this.addStage(thinkStage);
		teachingStage = null;
		newItemStage = null;
		guideStage = null;
		// Other levels keep teachingStage null, which updateRunning, watchInput and event 90
		// check.
		if(level == 1) {
			teachingStage = new TeachingStage(this,
					game.VIEW_WIDTH,
					game.VIEW_HEIGHT,
					false,
					batch,
					world);
			this.addStage(teachingStage);
			 teachingStage.visible = false;
		} 

		newItemStage = new NewItemStage(this, world);
		this.addStage(newItemStage);


		
		// animate
		accountStage.getRoot().setOrigin(game.VIEW_WIDTH/2, game.VIEW_HEIGHT/2);
		accountStage.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						game.getHelper().showAd(1);
					}
				})));
	}
	
	void initWorld() {
		world = new World(assets,game);
	}

	@Override
	public void notifyUIEvent(int eventId) {
		switch (eventId) {
		// Event 70 adds the overlay stages after the play stages, turns off allowMistake for scene
		// 0, adds a skill in crazy mode, starts the eat stage and hides the new-item stage, which
		// lets update reach the world.
		case 70:
			if(BurgerState.guidance) {
				addGuideStage();
			}
			
			this.addStage(pauseStage);
			this.addStage(accountStage);
			this.addStage(settingStage);
			this.addStage(settingStage.creditsStage);
			
			if(game.gameScene == 0) {
				BurgerState.allowMistake = false;
			}
			
			if(BurgerState.crazy) {
				playStage.addSkill();
			}
			
			eatStage.actBegin();
			newItemStage.visible = false;
			break;
		case 80:
			accountStage.visible = true;
			accountStage.act();
			
			break;
		case 50:
			game.back();
			break;
		case 60:
			// Restart: screenInit rebuilds assets, world and stages from game.gameScene and
			// game.level.
			screenInit(game);
			break;
		case 2000:
			settingStage.visible = false;
			pauseStage.addAction(Actions.scaleTo(1, 1));
			break;
		case 40:
			pauseBack();
			break;
		case 2001:
			settingStage.visible = true;
			settingStage.addAction(Actions.scaleTo(1, 1));			
			break;
		case 2002:
			// RUN pauses, PAUSE resumes, and END or PREPARE leave the level through event 50.
			switch(world.state) {
			case World.WORLD_STATE_RUN:
				goPause();
				break;
			case World.WORLD_STATE_PAUSE:
				pauseBack();
				break;
			case World.WORLD_STATE_END:
				notifyUIEvent(50);
				break;
			case World.WORLD_PREPARE:
				notifyUIEvent(50);
				break;
			}
			break;
		case 90:
			if(teachingStage != null) {
				teachingStage.hideTip();
			}
			break;
		}	
	}

	@Override
	public void pause() {
		// Only a running world is moved to pause, but the sound is paused whenever
		// world.soundPlayed is set.
		if(world.state == World.WORLD_STATE_RUN)
		{			
			world.state = World.WORLD_STATE_PAUSE;
		}		
		if(world.soundPlayed)
			Audio.soundPause();
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resume() {
		switch(world.state){
		case World.WORLD_STATE_PAUSE:
			game.getHelper().showAd(0);
			break;
		case World.WORLD_STATE_END:
			game.getHelper().showAd(1);
			break;
		}
	}

	@Override
	public void screenInit(BurgerGame game) {
		// The 0.5 start delay in updateRunning starts over here.
		beginTime = 0;
		
		this.level = game.level;
		touchPoint = new Vector3();
		
		// The world and stages are built from these assets, so assets must be set before initWorld
		// and initStages.
		switch(game.gameScene) {
		case 0:
			assets = new BurgerAssets();
			break;
		case 1:
			assets = new SushiAssets();
			break;
		case 2:
			assets = new CakeAssets();
			break;
		}
		
		initWorld();
		// initWorld must come first, since each stage is given the world.
		initStages();
		
		game.getHelper().hideAd(1);
		Audio.stop();
	}	

	@Override
	public void show() {
		Audio.stop();
		settingStage.initStage();

		// Visible overlays refresh their skill count or money when the screen is shown again.
		if(true == accountStage.visible) {
			accountStage.updateSkillNum();
		}
		if(true == newItemStage.visible) {
			newItemStage.updateMoney();
		}
		
		switch(world.state){
		case World.WORLD_STATE_PAUSE:
			game.getHelper().showAd(0);
			break;
		case World.WORLD_STATE_END:
			game.getHelper().showAd(1);
			break;			
		}
	}

	@Override
	public void update(float delta) {
		beginTime += delta;
		
		// While the new-item stage is visible it alone is advanced; input, the world and the golds
		// wait until event 70 hides it.
		if(newItemStage.visible) {
			newItemStage.act(delta);
			newItemStage.update(delta);
		} else {
			watchInput();
			switch (world.state) {
			case World.WORLD_STATE_RUN:
			case World.WORLD_PREPARE:
				// PREPARE shares the running path, which switches it to RUN after the start delay.
				updateRunning(delta);
				updateBackground(delta);
				break;
			case World.WORLD_STATE_PAUSE:
				updatePaused(delta);
				break;
			case World.WORLD_STATE_END:
				updateLevelEnd(delta);
				updateBackground(delta);
			break;
			}	
			
			if(golds != null) {
				for(int i = 0; i < maxGoldNum; ++i) {
					golds[i].act(delta);
				}
			}
		}
		
	}
}
