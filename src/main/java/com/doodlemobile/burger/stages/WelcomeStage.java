/*
 * Builds the title screen: a background, play, more-games, rate and settings buttons, and a girl
 * figure with a hat layered on top. Each button's click goes either to the game helper (logging,
 * store links) or to the scene as a numbered UI event. addActions queues entrance tweens in the
 * constructor, but the actors only move when the stage acts, so the starting spots set afterwards
 * by initStage are where those tweens begin.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.assets.WelcomeAssets;
import com.doodlemobile.burger.screens.Scene;

public class WelcomeStage extends GameStage{
	private Image background;
	private BurgerButton play;
	private BurgerButton moregame;
	private BurgerButton rate;
	private BurgerButton setting;
	private Group girl;
	
	public WelcomeStage(final Scene scene,boolean stretch){
		super(scene,BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, stretch,scene.game.batch);

		// The play and more-games button images come from this per-screen asset set; the rest come
		// from shared assets.
		WelcomeAssets welcome=new WelcomeAssets();
		
		background = new Image(LoadingAssets.background);		
		play = new BurgerButton(welcome.play, false);
		moregame = new BurgerButton(welcome.moregame, false);
		rate = new BurgerButton(CommAssets.rate, false);
		setting = new BurgerButton(CommAssets.setting, false);
		girl = new Group();
		Image image = new Image(Assets.commAtlas.findRegion("hat"));
		// The hat is placed relative to the group, so it moves and scales with the girl image.
		image.setPosition(-58, 296);
		girl.addActor(new Image(CommAssets.girl));
		girl.addActor(image);
		// action
		addActions();

		// buttons listener
		moregame.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.game.getHelper().logEvent("home_moregame");	
				scene.game.getHelper().moreGames();
			}
		});

		rate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The rating state is recorded before the event is logged and the rating page
				// opened.
				BurgerState.doRate();
				scene.game.getHelper().logEvent("home_rate");
				scene.game.getHelper().rate();
			}
		});

		play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.game.getHelper().logEvent("home_play");
				scene.notifyUIEvent(0);
			}
		});
		
		setting.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.notifyUIEvent(2001);
			}
		});

		addActors();
		initStage();
	}

	private void addActions() {
		// Play slides in from x -281 and more-games from x 800, both ending at x 302 with a slight
		// overshoot; rate and settings drop 80 px, from y 480 down to 400.
		play.addAction(Actions.moveTo(302, 153, 0.5f, Interpolation.swingOut));
		moregame.addAction(Actions.moveTo(302, 69, 0.5f, Interpolation.swingOut));
		rate.addAction(Actions.moveBy(0, -80, 0.5f, Interpolation.swingOut));
		setting.addAction(Actions.moveBy(0, -80, 0.5f, Interpolation.swingOut));

		girl.setOrigin(girl.getWidth()/2, 0);
		girl.setScale(0);
		// The zero-distance move is a 0.4 s wait, so the girl grows from nothing only after the
		// buttons have started.
		girl.addAction(Actions.sequence(Actions.moveBy(0,0,0.4f),Actions.scaleTo(1, 1f, 0.5f,Interpolation.swing)));
	}
	
	private void addActors(){
		addActor(background);
		addActor(moregame);
		addActor(rate);
		addActor(play);
		addActor(setting);
		addActor(girl);
	}

	@Override
	public void initStage() {
		placeButtons(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
	}

	@Override
	protected void placeButtons(float width, float height) {
		// Play is also given a fixed 206 by 75 size; the other buttons keep their own size.
		play.setBounds(-281, 153, 206, 75);
		moregame.setPosition(800, 69);
		rate.setPosition(730, 480);
		setting.setPosition(660, 480);
		girl.setPosition(-21,-67);
	}
	
}
