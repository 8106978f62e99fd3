/*
 * Shows the coin store: six buy buttons, each passing its own index to the platform helper's
 * purchase call, plus the current coin total. The label keeps its own copy of the total in
 * showMoney, and update refreshes it through event 200 whenever BurgerState's total differs, so a
 * purchase completed elsewhere appears on screen. Closing is passed to the scene as event 0.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.StoreAssets;
import com.doodlemobile.burger.screens.Scene;

public class StoreStage extends GameStage {

	private Image background;
	private Image wood;

	private BurgerButton cancel;

	private Label money;
	/**
	 * Last total written to the label; update compares it with BurgerState to detect changes.
	 */
	private int showMoney;

	private BurgerButton[] buy;


	public StoreStage(final Scene scene,BurgerGame game, boolean autoSize) {
		super(scene, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, autoSize, game.batch);
		StoreAssets assets = new StoreAssets();
		cancel = new BurgerButton(CommAssets.cancel,true);

		background = new Image(assets.background);

		wood = new Image(CommAssets.wood);

		LabelStyle style = new LabelStyle(Assets.numFont,Color.WHITE);
		showMoney = BurgerState.totalMoney;
		money = new Label(""+showMoney,style);

		addActor(wood);

		
		addActor(background);

		addActor(money);

		addActor(cancel);

		buy = new BurgerButton[6];

		for (int i = 0; i < 6; i ++){
			buy[i] = new BurgerButton(assets.buy,false);
			final int index = i;
			buy[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					scene.game.getHelper().logEvent("store_buy"+(index+1));
					// Button index 0 to 5 is passed as the product index, and logged as 1 to 6.
					scene.game.getHelper().purchase(index);
				}
			});
			addActor(buy[i]);
		}

		// Lays out the widgets with the view size; it must run after the buy buttons are created.
		setPosition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);

		getRoot().clearActions();

		cancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.notifyUIEvent(0);
			}
		});
	}

	public void update() {
		// Polls each update, so the label changes only when the total really differs.
		if (showMoney != BurgerState.totalMoney) {
			notifyUIEvent(200);
		}
	}

	@Override
	public void notifyUIEvent(int eventId) {
		switch(eventId){
		// Shows the current coin total.
		case 200:
			showMoney = BurgerState.totalMoney;
			money.setText("" + showMoney);
			break;
		}
	}
	
	protected void setPosition(float screenWidth, float screenHeight) {
		
		for (int i = 0; i < 6; i ++){
			// Two columns 338 apart and three rows 90 apart: button 0 at (363, 241), button 1 at
			// (701, 241), button 5 at (701, 61).
			buy[i].setPosition((i%2)*338 + 363, 241 - (i/2)*90);
		}
		
		money.setPosition(384, 333);
		money.setFontScale(1.3f);
		
		cancel.setPosition(697, 393);
		
		background.setPosition(0, 0);
		
	    wood.setBounds(-20,-20,screenWidth+40,screenHeight+40);
	}
}
