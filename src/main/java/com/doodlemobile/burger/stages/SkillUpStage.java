/*
 * Builds the skill-upgrade screen, where coins buy levels in three skills, each with eight levels.
 * The constructor reads each skill's current level from BurgerState to pick its description text,
 * price label and row of lock/unlock icons. It then wires each buy group to spend coins, save the
 * new level and refresh those widgets in place. When a purchase fails, a mask and a "not enough
 * money" popup scale in; that popup can leave for screen 5 or scale back out. placeButtons fixes
 * every position, and actors are added in order so the mask and popup draw above the rows.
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.assets.SkillUpAssets;
import com.doodlemobile.burger.screens.Scene;

public class SkillUpStage extends GameStage {
	SkillUpAssets assets = new SkillUpAssets();

	private Image background;
	private Image wood;
	
	private BurgerButton cancel;
	
	private BurgerButton addMoney;

	Label money;

	/**
	 * Each array below holds one entry per skill row, indexed 0 to 2, and the same index links the
	 * buy group, description, price label and level icons of a row.
	 */
	Group[] buy;
	UnTouchableLabel[] describe;
	private static final int SKILL_NUM = 8;
	/**
	 * Each row has SKILL_NUM level texts plus a final "Chef level" entry, so indexing by the
	 * current level (0 to 8) always finds a string, including when the skill is maxed at 8.
	 */
	final String[][] skills = {
			{"Increase patience time of customers by 20%",
			 "Increase patience time of customers by 30%",
			 "Increase patience time of customers by 40%",
			 "Increase patience time of customers by 50%",
			 "Increase patience time of customers by 60%",
			 "Increase patience time of customers by 70%",
			 "Increase patience time of customers by 80%",
			 "Increase patience time of customers by 100%",
			 "Chef level"},
			{
			"Increase the time per game by 5%",
			"Increase the time per game by 10%",
			"Increase the time per game by 15%",
			"Increase the time per game by 25%",
			"Increase the time per game by 35%",
			"Increase the time per game by 50%",
			"Increase the time per game by 70%",
			"Increase the time per game by 100%",
			"Chef level" },
			{"Boost the tips from customers by 5%",
			"Boost the tips from customers by 10%",		
			"Boost the tips from customers by 15%",
			"Boost the tips from customers by 20%",
			"Boost the tips from customers by 25%",
			"Boost the tips from customers by 30%",
			"Boost the tips from customers by 40%",
			"Boost the tips from customers by 50%",
			"Chef level"}
	};
	Label[] skillMoney;

	Image [][] levelState ;

	/**
	 * Full-screen overlay shown under the popup; it is added just before noEnoughMoney so it
	 * covers everything except the popup.
	 */
	Image mask;

	// popup shown when the player can't afford a skill
	Group noEnoughMoney;


	public SkillUpStage(Scene scene, BurgerGame game, boolean autoSize) {
		super(scene, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, autoSize, game.batch);

		LabelStyle style1 = new LabelStyle(LoadingAssets.font, Color.WHITE);
		LabelStyle style2 = new LabelStyle(Assets.numFont,Color.WHITE);

		money = new Label("" + BurgerState.totalMoney,style2);
		addMoney = new BurgerButton(Assets.commAtlas.findRegion("addmoney"),false);
		addMoney.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.game.getHelper().logEvent("store_addcoins");
				scene.game.gotoScreen(5);
			}
		});
		buy = new Group[3];
		levelState = new Image[3][SKILL_NUM];
		describe = new UnTouchableLabel[3];
		skillMoney = new Label[3];

		mask = new Image(CommAssets.mask);
		mask.setBounds(0,0,getWidth(),getHeight());
		mask.setVisible(false);

		noEnoughMoney = new Group();
		// Scale 0 keeps the popup invisible until a failed purchase scales it up to 1.
		noEnoughMoney.setScale(0);
		Image bg = new Image(assets.noEnoughMoneyMoeyBg);

		final BurgerButton buyButton = new BurgerButton(CommAssets.buy,false);
		buyButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.game.gotoScreen(5);
			}
		});
		buyButton.setPosition((bg.getWidth() - buyButton.getWidth())/2,3);

		BurgerButton cancelButton = new BurgerButton(CommAssets.cancel,false);
		cancelButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The mask is hidden only after the 0.2 s shrink finishes, so it stays behind the
				// popup while the popup is still visible.
				noEnoughMoney.addAction(Actions.sequence(Actions.scaleTo(0,0,0.2f),Actions.run(new Runnable(){
					@Override
					public void run() {
						mask.setVisible(false);
					}
				})));
			}
		});
		cancelButton.setScale(0.8f);
		// Places the scaled close button so it straddles the popup's top-right corner, 12 units
		// below the top edge.
		cancelButton.setPosition(bg.getWidth() - cancelButton.getWidth()/2,bg.getHeight() - cancelButton.getHeight()/2 - 12);

		noEnoughMoney.addActor(bg);
		noEnoughMoney.addActor(buyButton);
		noEnoughMoney.addActor(cancelButton);
		noEnoughMoney.setPosition((getWidth()-bg.getWidth())/2,(getHeight()-bg.getHeight())/2);
		noEnoughMoney.setOrigin(bg.getWidth()/2,bg.getHeight()/2);

		for (int i = 0; i < 3; i++){
			buy[i] = new Group();
			final Image buyImage = new Image(assets.buy);
			buy[i].addActor(buyImage);

			// Current level of skill i, from 0 up to SKILL_NUM; it is the number of icons drawn
			// unlocked.
			final int index = BurgerState.getSkillState(i);

			describe[i] = new UnTouchableLabel(skills[i][index],style1);
			skillMoney[i] = new Label("  ",style2);

			// Levels below index are unlocked and the rest locked, so all SKILL_NUM cells are
			// filled for placeButtons and addActor.
			for (int j = 0; j < index; j ++){
				levelState[i][j] = new Image(assets.unlock);
			}
			for (int j = index; j < SKILL_NUM; j++){
				levelState[i][j] = new Image(assets.lock);
			}

			// A maxed skill has its buy image and price replaced by the max image, and no click
			// listener is attached.
			if(index >= SKILL_NUM){
				buy[i].clear();
				Image maxUnlock = new Image(assets.max);
				buy[i].addActor(maxUnlock);
			}else {
				describe[i].setText(skills[i][index]);
				describe[i].setFontScale(0.5f);
				skillMoney[i].setText(""+BurgerState.skillprice[i][index]);
				skillMoney[i].setFontScale(0.6f);
				buy[i].addActor(skillMoney[i]);

				final int finalI = i;
				buy[i].addListener(new ClickListener(){

					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The price is read from the level at click time, not the captured index,
						// so repeated buys charge each next level in turn.
						if(BurgerState.useMoney(BurgerState.skillprice[finalI][BurgerState.getSkillState(finalI)])) {
							scene.game.getHelper().logEvent("store_skill"+(finalI+1));
							BurgerState.saveSkillState(finalI);
							
							// After the save, the level reaching SKILL_NUM means the last upgrade
							// was just bought, so the button switches to the max image.
							if(BurgerState.getSkillState(finalI)==SKILL_NUM){
								buy[finalI].clear();
								Image maxUnlock = new Image(assets.max);
								buy[finalI].addActor(maxUnlock);
							}else{
								skillMoney[finalI].setText(""+ BurgerState.skillprice[finalI][BurgerState.getSkillState(finalI)]);
								// Re-centres the new price inside the 95-unit-wide buy image,
								// because the text width changes with the price.
								skillMoney[finalI].setX((95-skillMoney[finalI].getTextBounds().width)/2);
							}
							money.setText("" + BurgerState.totalMoney);
							// getSkillState()-1 is treated as the level just bought; its icon gets
							// the unlock texture and is resized to that region's size.
							levelState[finalI][BurgerState.getSkillState(finalI)-1].setDrawable(new TextureRegionDrawable(assets.unlock));
							levelState[finalI][BurgerState.getSkillState(finalI)-1].setBounds(levelState[finalI][BurgerState.getSkillState(finalI)-1].getX(),levelState[finalI][BurgerState.getSkillState(finalI)-1].getY(),assets.unlock.getRegionWidth(),assets.unlock.getRegionHeight());

							// At level 8 this shows the "Chef level" entry.
							describe[finalI].setText(skills[finalI][BurgerState.getSkillState(finalI)]);
							Audio.playSound(Audio.BuyItem);
						}else{
							mask.setVisible(true);
							noEnoughMoney.addAction(Actions.scaleTo(1,1,0.3f, Interpolation.bounceOut));
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
					// Enlarges the button while pressed and restores it on release, as press
					// feedback.
					buy[finalI].setScale(1.1f);
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						buy[finalI].setScale(1f);
						super.touchUp(event, x, y, pointer, button);
					};
				});
			}
		}

		cancel = new BurgerButton(CommAssets.cancel,true);

		background = new Image(assets.background);

		wood = new Image(CommAssets.wood);

		
		// Must run before the actors are added and after every widget it positions exists, or it
		// would hit null fields.
		placeButtons(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);

		addActor(wood);
		
		addActor(background);
		
		addActor(cancel);

		addActor(money);
		addActor(addMoney);
		for (int i = 0; i < 3; i++){
			addActor(buy[i]);

			addActor(describe[i]);
			// This overrides the 0.5 scale set in the loop above, so every description ends at
			// 0.55.
			describe[i].setFontScale(0.55f);
			for (int j = 0; j < SKILL_NUM; j++){
				addActor(levelState[i][j]);
			}
		}
		addActor(mask);
		addActor(noEnoughMoney);

		getRoot().clearActions();

		cancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing is passed up to the scene as event 0 rather than handled here.
				scene.notifyUIEvent(0);
			}
		});
	}

	public void update() {
	}

	@Override
	public void notifyUIEvent(int eventId) {
		switch(eventId){
		// Event 200 redraws the coin total and closes the popup and mask at once, without
		// animation.
		case 200:
			money.setText("" + BurgerState.totalMoney);
			mask.setVisible(false);
			noEnoughMoney.setScale(0);
			break;
		}
		
	}
	
	@Override
	protected void placeButtons(float screenWidth, float screenHeight) {
		background.setPosition(0, -5);
		addMoney.setPosition(613, 319);
		money.setPosition(384, 333);
		money.setFontScale(1.3f);
		
		Color describeColor = new Color(0,0.58f,1,1);
		for (int i = 0 ; i < 3; i ++){
			// Rows are 96 units apart: skill 0 at y 250, skill 1 at 154, skill 2 at 58.
			buy[i].setPosition(639+background.getX(), 250-96*i);
			describe[i].setPosition(220, 267-96*i);
			skillMoney[i].setPosition((95-skillMoney[i].getTextBounds().width)/2,8);
			skillMoney[i].setColor(Color.WHITE);
			for (int j = 0; j < SKILL_NUM; j++){
				// Icons step by 68*0.625 = 42.5 to match their 0.625 horizontal scale, so icon 7
				// of a row starts at 234 + 297.5 = 531.5.
				levelState[i][j].setPosition(234+j*68*0.625f, 246-i*96);
				levelState[i][j].setScaleX(0.625f);
			}
			
			describe[i].setColor(describeColor);
		}

		cancel.setPosition(702, 388);
		wood.setBounds(-20,-20,screenWidth+40,screenHeight+40);
	}
}
