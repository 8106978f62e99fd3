/*
 * Builds the pause overlay: a full-screen mask, a book image on its backdrop, and buttons for
 * replay, resume, close, menu, store, skill-up and settings. The constructor creates the actors,
 * lays them out around the view centre, adds them in drawing order and wires the click handlers.
 * Most buttons report to the owning Scene through notifyUIEvent with a numeric code. On Android
 * only, the replay, close, resume and menu buttons first log an event through the game's helper.
 * Store and skill-up switch screens directly through the game instead.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.PauseAssets;
import com.doodlemobile.burger.screens.Scene;

public class PauseStage extends GameStage {
	private BurgerButton cancel;
	private BurgerButton resume;
	private BurgerButton menu;
	private BurgerButton store;
	private BurgerButton replay;
	private BurgerButton skillup;
	private BurgerButton setting;
	private Image book_background;
	private Image book;
	/**
	 * Sized to the whole view in the constructor, so it covers everything beneath the book.
	 */
	private Image mask = new Image(CommAssets.mask);
	private PauseAssets assets;

	public PauseStage(Scene screen, World world, BurgerGame game, boolean stretch, SettingStage others) {
		super(screen, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, stretch, game.batch);
		mask.setSize(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		assets = new PauseAssets();
		replay = new BurgerButton(CommAssets.back, false);
		cancel = new BurgerButton(CommAssets.cancel, false);
		menu = new BurgerButton(CommAssets.menu, true);
		resume = new BurgerButton(Assets.commAtlas.findRegion("resume"), false);
		skillup = new BurgerButton(CommAssets.skillup, false);
		store = new BurgerButton(CommAssets.store, false);
		setting = new BurgerButton(CommAssets.setting, false);
		book_background = new Image(CommAssets.book_background);
		book = new Image(assets.book);
		// Calls the private layout method below, not an actor method. The book must already exist
		// at this point, because its size sets the offsets.
		setPosition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		addActors();

		addListeners();
		needMask = true;
		// Sets the root group's pivot to (400, 240), the point that any scaling or rotation of the
		// whole stage turns around.
		getRoot().setOrigin(400, 240);
	}

	/**
	 * Order matters: actors added later draw on top and receive hits first. So the mask sits under
	 * everything, and the buttons sit above the book.
	 */
	private void addActors() {
		addActor(mask);
		addActor(book_background);
		addActor(book);
		addActor(replay);
		addActor(cancel);
		addActor(menu);
		addActor(resume);
		addActor(skillup);
		addActor(store);
		addActor(setting);
		
	}

	private void setPosition(float stageWidth, float stageHeight) {
		// The book is centred in the view, then shifted 30 left and 50 down. Every other actor is
		// placed at a fixed distance from this corner; the book itself lands 25 right of it and
		// 139 above it.
		float offset_x = (stageWidth-book.getWidth())/2- 30;
		float offset_y = (stageHeight-book.getHeight())/2 - 50;
		book_background.setPosition(offset_x, offset_y);
		book.setPosition(
				212 + offset_x - 187,
				172 + offset_y - 33);
		replay.setPosition(61 + offset_x, 61 + offset_y);
		replay.setScale(1.07f);
		cancel.setPosition(378 + offset_x,
				183 + offset_y);
		menu.setPosition(176 + offset_x,
				61 + offset_y);
		menu.setScale(1.07f);
		resume.setPosition(290 + offset_x,
				61 + offset_y);
		resume.setScale(1.07f);
		skillup.setPosition(69 + offset_x, 423 - 181 + offset_y);
		store.setPosition(69 + offset_x, 280 - 112 + offset_y);
		setting.setPosition(290 + offset_x, 280 - 112 + offset_y);
	}

	@Override
	public void draw() {
		super.draw();

	}

	void addListeners() {
		replay.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType() == ApplicationType.Android) {
					screen.game.getHelper().logEvent("pause_restart");
				}
				screen.notifyUIEvent(60);
			}
		});
		cancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType() == ApplicationType.Android) {
					screen.game.getHelper().logEvent("pause_resume");
				}
				// Closing the book sends the same code and logs the same event as the resume
				// button.
				screen.notifyUIEvent(40);
			}
		});
		resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType() == ApplicationType.Android) {
					screen.game.getHelper().logEvent("pause_resume");
				}
				screen.notifyUIEvent(40);
			}

		});
		menu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType() == ApplicationType.Android) {
					screen.game.getHelper().logEvent("pause_back");
				}
				screen.notifyUIEvent(50);
			}
		});
		store.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike the other buttons, store and skill-up change screens through the game,
				// without notifying the Scene and without logging.
				screen.game.gotoScreen(5);
			}
		});
		skillup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.gotoScreen(4);
			}
		});
		setting.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(2001);
			}
		});
		// swallows clicks on the background so they don't reach the stage below
		mask.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});
	}
}
