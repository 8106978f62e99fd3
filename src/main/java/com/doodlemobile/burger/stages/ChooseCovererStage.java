/*
 * Shows a back button and, the first time only, a popup introducing challenge mode. The
 * constructor wires the back button to a screen event and builds the popup only if BurgerState
 * reports the introduction has not been shown yet. The popup starts hidden at scale 0 and appears
 * only when actChallenge is called. Its OK button hides it and records the introduction as shown,
 * so later instances skip building it.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.Scene;

public class ChooseCovererStage extends GameStage {
	private BurgerButton back = new BurgerButton(CommAssets.back_arrow, true);
	private BurgerButton rate = new BurgerButton(CommAssets.rate, false);
	Image mask;
	Group newItem;
	
	public ChooseCovererStage(Scene scene, boolean strech) {
		super(scene, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, strech, scene.game.batch);
		initButtons();
		
		this.addActor(back);
		
		if (!BurgerState.isChallengIntroduced()){
			challenge();
		}
		
		

	}

	private void initButtons() {
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Sends UI event 2002 to the screen, which decides what it does.
				screen.notifyUIEvent(2002);
			}
		});

	}

	@Override
	public void initStage() {
		setPositions(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
	}

	private void setPositions(float width, float height) {

		rate.setPosition(730, 400);
		back.setPosition(5, 400);

	}
	
	public void actChallenge(){
		// mask is only set when challenge() ran, so this does nothing once the introduction has
		// been recorded.
		if (mask != null){
			mask.setVisible(true);
			newItem.setVisible(true);
			
			// Grows from the zero scale set in challenge() around the origin (274, 120), the
			// centre of the 547 x 240 box.
			newItem.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
		}
	}
	
	public void challenge(){
		
		mask = new Image(CommAssets.mask);
		mask.setBounds(0, 0, this.getWidth(), this.getHeight());
		
		// catches touches so they don't reach the actors underneath
		mask.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				return;
			}
		});
		
		newItem = new Group();
		
		
		LabelStyle ls = new LabelStyle(LoadingAssets.font, Color.WHITE);
		Label text = new Label("", ls);
		
		
		final BurgerButton ok = new BurgerButton(Assets.commAtlas.findRegion("OK"), false);
		
		
		Image challengeTitle = new Image(Assets.commAtlas.findRegion("challenge"));
		Image message_box = new Image(Assets.commAtlas.createPatch("hanbao_zikuang")); 
		
		
		message_box.setBounds(0, 0, 547, 240);
		// The title is centred horizontally and placed 11 below the top edge.
		challengeTitle.setPosition((message_box.getWidth() - challengeTitle.getWidth())/2, message_box.getHeight() - challengeTitle.getHeight() - 11);
		
		
		text.setText("            Congratulations!\nYou've unlocked a new mode. \nServe your customers in limited time.\nTry to conquer yourself each time.");
		text.setFontScale(0.7f);
		text.setPosition(68, 100);
		
		// OK straddles the bottom-right corner, at x = 547 - 37 = 510 and y = -25.
		ok.setPosition(message_box.getX() + message_box.getWidth() - 37, -25);
		
		ok.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The popup shrinks away and the mask disappears at once; the flag is saved so the
				// popup is not built again.
				newItem.addAction(Actions.scaleTo(0, 0, 0.3f));
				mask.setVisible(false);
				BurgerState.setChallengIntroduced();
			}
			
		});
		
		
		// The origin is the box centre, so the scale animations grow and shrink from the middle.
		newItem.setOrigin(274f, 120f);
		
		newItem.addActor(message_box);
		newItem.addActor(challengeTitle);
		newItem.addActor(text);
		newItem.addActor(ok);
		
		
		// Centred on an 800-wide view: (800 - 547) / 2 = 126.5.
		newItem.setPosition((800 - message_box.getWidth())/2, 120f);
		
		addActor(mask);
		addActor(newItem);
		
		
		// Hidden and scaled to zero until actChallenge shows and grows it.
		mask.setVisible(false);
		newItem.setVisible(false);
		newItem.setScale(0f);
		
	}

}
