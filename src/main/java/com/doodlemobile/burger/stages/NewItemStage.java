/*
 * Builds the screen shown before a level starts. First comes a popup announcing what the level
 * introduces: a skill, a customer, a special day or a food. Then a goal panel slides in with the
 * level number, best score, three skill slots and a start button, joined by a girl figure and a
 * coin counter. The constructor runs initMoney, initGirl, initGoal and initNewItem in that order,
 * because initGoal places the girl and initNewItem may call actGoal, which animates goalGroup,
 * girl and money. Choosing a skill changes useSkill and currentmoney, update then animates the
 * coin display, and the start button charges the selected skills through BurgerState.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.objects.People;
import com.doodlemobile.burger.screens.Scene;

public class NewItemStage extends GameStage{
	private World world;
	private Image background;
	private Image goal;
	Group goalGroup;
	private Image house;
	private Image mask;
	private BurgerButton start;
	
	/*new item popup*/
	private Group newItem;
	private BurgerButton confirm;
	private Image newItemBackground;
	private Label label;
	/*skills and money*/
	int useSkill;
	/**
	 * Coin counter group; it starts off the right edge at x 800, and actGoal slides it 180 units
	 * left.
	 */
	Group money;
	Group noEnoughMoney;
	
	Group girl;
	private Label totalMoney;
	private Image moneybackground;
	private Image addMoney;
	/**
	 * Per-skill labels, indexed 0 to 2 like skillCost and useSkill's bits; initSkills creates them
	 * before initGoal lays them out.
	 */
	private Label[] skillPrice = new Label[3];
	private Label[] skillName = new Label[3];
	private Label[] skillInfo = new Label[3];
	/**
	 * Prices of skills 0, 1 and 2, set by initSkills to 300, 700 and 1000; the price labels carry
	 * the same numbers as text.
	 */
	int[] skillCost = new int[3];
	/**
	 * A non-null entry before the layout loop in initGoal marks a locked slot, which initSkills
	 * fills with the lock frame; the loop fills null entries with the normal frame.
	 */
	Image[] skillBackground = new Image[3];
	/**
	 * Coin value the counter settles on at the end of each animation; update adds changeMoney to
	 * it once the second has run out.
	 */
	private int showMoney;
	/**
	 * Difference between the target (BurgerState.totalMoney minus currentmoney) and showMoney when
	 * the current animation began.
	 */
	private int changeMoney;
	/**
	 * Seconds into the current counter animation, held at 1 once it ends; the default 0 makes the
	 * first second run with changeMoney 0.
	 */
	private float moneyChangeTime;
	/**
	 * Set by the skill click listener so the next update starts a new counter animation.
	 */
	boolean moneyChangeed = false;
	/**
	 * Sum of the costs of the skills now selected; it is held back from the displayed coins and
	 * only charged when start is tapped.
	 */
	int currentmoney;
	
	public NewItemStage(final Scene screen, final World world) {
		super(screen, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, false, screen.game.batch);

		this.world = world;
		
		// Full-screen mask added first, so every later actor draws over it.
		mask = new Image(CommAssets.mask);
		mask.setBounds(0, 0, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		mask.setColor(1, 1, 1, 1);
		addActor(mask);
		
		// Bit i of useSkill is set while skill i is selected; for example 5 means skills 0 and 2.
		useSkill = 0;
		// Order matters: initGoal positions the girl made by initGirl, and initNewItem may call
		// actGoal, which needs goalGroup, girl and money to exist.
		initMoney();
		initGirl();
		initGoal();
		initNewItem();
		
		goalActed = false;
		hide = false;
		// newItem was already added inside initNewItem, so these groups draw over the popup;
		// noEnoughMoney is added last and draws over all of them.
		addActor(goalGroup);
		addActor(girl);
		addActor(money);
		addActor(noEnoughMoney);
	}
	
	/**
	 * Guards actGoal so the panel slides in only once, whether it is reached from initNewItem or
	 * from hideNewItem.
	 */
	private boolean goalActed;
	private void actGoal(){
		if (!goalActed){
			goalActed = true;
			// After 0.5 s the dialog sound plays and the panel drops 440 units with a swing, from
			// y 480 to 40, shifting 10 units left.
			goalGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					Audio.playSound(Audio.DialogIn);	
				}
			}), Actions.moveBy(-10, -440, 0.5f, Interpolation.swingOut)));
			// goalGroup.getX() is read here, while the panel is still at its starting x, so the
			// girl's slide distance is fixed from that value.
			girl.addAction(Actions.sequence(Actions.delay(0.8f), Actions.moveBy(goalGroup.getX() + 35, 0, 0.3f, Interpolation.pow3Out)));
			money.addAction(Actions.sequence(Actions.delay(0.8f), Actions.moveBy(-180, 0, 0.3f, Interpolation.pow3Out)));
		}
	}
	
	/**
	 * Builds the girl from a shared body plus a head picked by game scene; any other scene gets an
	 * empty head image at offset 0.
	 */
	private void initGirl(){
		girl = new Group();
		Image girlImage = new Image(CommAssets.girl);
		Image head = null;
		switch (screen.game.gameScene) {
		case 0:
			head = new Image(CommAssets.head_burger);
			head.setPosition(-34, 329);
			break;
		case 1:
			head = new Image(CommAssets.head_sushi);
			head.setPosition(-20, 316);
			break;
		case 2:
			head = new Image(CommAssets.head_cake);
			head.setPosition(-43, 307);
			break;
		default:
			head = new Image();
			break;
		}
		girl.addActor(girlImage);
		girl.addActor(head);
		// The head sits at a negative x, so width grows by that offset; for example the burger
		// head at -34 makes the group 34 wider than the body.
		girl.setWidth(girlImage.getWidth() - head.getX());
		
	}
	
	private void initGoal(){
		house = new Image(world.assets.house);
		goal = new Image(world.assets.goal);
		background = new Image(world.assets.newItem_background);
		goalGroup = new Group();
		
		BurgerNumber level = null;
		if (screen.game.gameScene == 0)
			level = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_BURGER);
		else
			level = new BurgerNumber(world.level , BurgerNumber.NUMBER_FORMAT_SUSHI_CAKE);
		BurgerNumber totalScore;
		// Below level 61 the best score comes from the highScores table, where index level-1 maps
		// level 1 to slot 0; from 61 up it comes from getRecored.
		if (world.level < 61)
			totalScore = new BurgerNumber(BurgerState.highScores[world.gameScene][world.level-1][0], BurgerNumber.NUMBER_FORMAT_OTHERS);
		else
			totalScore = new BurgerNumber(BurgerState.getRecored(world.gameScene, world.level), BurgerNumber.NUMBER_FORMAT_OTHERS);
		totalScore.setScale(0.7f);
		
		Group[] skillGroup = new Group[3];
		Group[] infoGroup = new Group[3];
		
		BurgerButton[] infoButton = new BurgerButton[3];
		Image[] seclected = new Image[3];
		Image[] skills = new Image[3];
		
		// Must run before the loop, which reads skillBackground, skillName, skillPrice and
		// skillInfo.
		initSkills();
		
		for (int i = 0; i < 3; i++) {
			final int index = i;
			skillGroup[i] = new Group();
			skills[i] = new Image(world.assets.skills[i]);
			infoButton[i] = new BurgerButton(CommAssets.info, 10, false);
			seclected[i] = new Image(Assets.commAtlas.findRegion("select"));
			// Unlocked slot: it gets a normal frame, a highlighted frame, an icon, labels and a
			// tick, and a click toggles the purchase.
			if (skillBackground[i] == null){
				skillBackground[i] = new Image(Assets.commAtlas.findRegion("kuang"));
				final Image usingBack = new Image(Assets.commAtlas.findRegion("kuang_secleted"));
				usingBack.setVisible(false);
				skillGroup[i].addActor(skillBackground[i]);
				skillGroup[i].addActor(usingBack);
				skillGroup[i].addActor(skills[i]);
				skillGroup[i].addActor(skillPrice[i]);
				skillGroup[i].addActor(skillName[i]);
				skillGroup[i].addActor(seclected[i]);
				
				skillName[i].setFontScale(0.45f);
				skillName[i].setColor(Color.BLACK);
				// Centers the name on x 55 of the slot using the scaled text width.
				skillName[i].setPosition(55 - skillName[i].getTextBounds().width/2, 28);
				skillPrice[i].setFontScale(0.5f);
				skillPrice[i].setPosition(48,12);
				// Info buttons are children of goalGroup, not of the slot, so each gets the slot's
				// x (i*115+36) plus 79 and stays clickable while its slot is flipped.
				infoButton[i].setPosition(i*115 + 79 + 36, 238);
				seclected[i].setPosition(78, 10);
				seclected[i].setVisible(false);
				infoButton[i].setVisible(true);
				skills[i].setPosition(23, 59);
				skillGroup[i].addListener(new ClickListener(){
					// Selection state belongs to each slot's own listener, so each of the three
					// slots toggles on its own.
					boolean selected = false;
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (selected){//cancel
							selected = false;
							// Deselecting releases the reserved cost and clears bit index of
							// useSkill; moneyChangeed makes update animate the counter back up.
							currentmoney -= skillCost[index];
							usingBack.setVisible(false);
							skillBackground[index].setVisible(true);
							useSkill &= ~(1 << index);
							seclected[index].setVisible(false);
							moneyChangeed = true;
							
						}else{
							// Only coins not already reserved count; with 1200 coins and skill 0
							// (300) selected, skill 2 (1000) fails because 1200 - 300 = 900.
							if (BurgerState.totalMoney - currentmoney >= skillCost[index]){
								Audio.playSound(Audio.SkillSelected);
								selected = true;
								currentmoney += skillCost[index];
								usingBack.setVisible(true);
								skillBackground[index].setVisible(false);
								useSkill |= (1 << index);
								seclected[index].setVisible(true);
								moneyChangeed = true;
							}else{
								// Grows the not-enough-coins popup from scale 0 to 1 with a
								// bounce; its cancel button shrinks it back.
								noEnoughMoney.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.bounceOut));
							}
						}
					}
				});
			}else{
				// Locked slot: only the lock frame is shown and its info button is hidden, so the
				// slot cannot be flipped or bought.
				infoButton[i].setVisible(false);
				skillGroup[i].addActor(skillBackground[i]);
			}
			infoGroup[i] = new Group();
			Image back = new Image(Assets.commAtlas.findRegion("kuang_back"));
			// Vertically centers the description around y 60 of the card.
			skillInfo[i].setPosition(7, 60 - skillInfo[i].getTextBounds().height / 2);
			skillInfo[i].setFontScale(0.4f);
			infoGroup[i].addActor(back);
			infoGroup[i].addActor(skillInfo[i]);
			skillGroup[i].setPosition(i * 115 + 36, 141);
			// Scale origins sit at the bottom center, so scaling X to 0 and back looks like the
			// card flipping in place.
			skillGroup[i].setOrigin(skillBackground[i].getWidth()/2, 0);
			infoGroup[i].setPosition(i*115 + 36, 141);
			infoGroup[i].setOrigin(back.getWidth()/2, 0);
			infoGroup[i].setScaleX(0);
			infoButton[i].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Flips to the description: the slot folds to zero width in 0.2 s, then the
					// info card opens over the next 0.2 s.
					skillGroup[index].addAction(Actions.scaleTo(0, 1, 0.2f));
					infoGroup[index].addAction(Actions.sequence(Actions.delay(0.2f), 
							Actions.scaleTo(1, 1, 0.2f)));
					infoButton[index].setVisible(false);
				}
			});
			infoGroup[i].addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					infoGroup[index].addAction(Actions.scaleTo(0,1, 0.2f));
					// Tapping the card reverses the flip; the info button comes back only after
					// the slot has fully reopened.
					skillGroup[index].addAction(Actions.sequence(Actions.delay(0.2f),
							Actions.scaleTo(1, 1, 0.2f),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									infoButton[index].setVisible(true);
									
								}
							})));
				}
			});
		}
		
		initStart();
		goalGroup.addActor(background);
		goalGroup.addActor(goal);
		goalGroup.addActor(house);
		// The level number is only shown below 61, but it is still positioned below, so it must
		// not be null.
		if (world.level < 61)
			goalGroup.addActor(level);
		goalGroup.addActor(totalScore);
		goalGroup.addActor(start);
		// Within each column the info card sits under the slot and the info button sits over both.
		for (int i = 0; i < 3; i++) {
			goalGroup.addActor(infoGroup[i]);
			goalGroup.addActor(skillGroup[i]);
			goalGroup.addActor(infoButton[i]);
		}
		

		background.setBounds(27,30,361,266);
		goal.setPosition(0,0);
		// Start sits centered on top of the goal image, at y equal to its height.
		start.setPosition((goal.getWidth() - start.getWidth())/2, goal.getHeight());
		
		house.setPosition(45, 273);
		house.setOrigin(house.getWidth() / 2, house.getHeight() / 2);
		house.setScaleX(1.2f);
		house.setScaleY(1.04f);
		
		level.setPosition(house.getX() + (house.getWidth() - level.getWidth()) / 2, house.getY() + 60);
		totalScore.setPosition(250 - totalScore.getWidth()/2, 13);
		// Starts the panel above the visible area at y 480; actGoal brings it down.
		goalGroup.setPosition(430 - goal.getWidth() / 2, 480);
		
		girl.setScale(0.6f);
		// Places the scaled girl just off the left edge, with her x equal to minus her scaled
		// width.
		girl.setPosition(0 - girl.getWidth() * girl.getScaleX(), 460 - house.getHeight() - background.getHeight());
	}
	
	private void initMoney(){
		money = new Group();
		currentmoney = 0;
		moneybackground = new Image(CommAssets.money);
		// The counter first shows the full balance, since nothing is reserved yet.
		showMoney = BurgerState.totalMoney;
		totalMoney =  new Label(""+showMoney, new Label.LabelStyle(Assets.numFont, Color.WHITE));
		totalMoney.setFontScale(0.85f);
		// Centers the number on the coin background, 3 units below true center.
		totalMoney.setPosition((moneybackground.getWidth() - totalMoney.getTextBounds().width)/2, (moneybackground.getHeight() - totalMoney.getTextBounds().height)/2 - 3);
		
		addMoney = new Image(CommAssets.getMoney);
		addMoney.setPosition(moneybackground.getWidth() - 1, (moneybackground.getHeight() - addMoney.getHeight())/2 + 0.5f);
		addMoney.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.getHelper().logEvent("ready_addcoin");
				screen.game.gotoScreen(5);
			}
		});
		
		money.addActor(moneybackground);
		money.addActor(totalMoney);
		money.addActor(addMoney);
		
		// Scaling the group also scales the label and button inside, so their positions stay
		// relative to the background.
		money.setScale(0.85f);
		money.setPosition(800, 430);
		
		noEnoughMoney = new Group();
		// Scale 0 keeps the popup invisible until a purchase fails.
		noEnoughMoney.setScale(0);
		Image back = new Image(Assets.commAtlas.findRegion("burger_UI_store_tanchu_bg"));
		BurgerButton buy = new BurgerButton(CommAssets.buy, false);
		buy.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.gotoScreen(5);
			}
		});
		buy.setPosition((back.getWidth() - buy.getWidth())/2, 3);
		BurgerButton cancel = new BurgerButton(CommAssets.cancel, false);
		cancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				noEnoughMoney.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
					}
				})));
			}
		});
		cancel.setScale(0.8f);
		// Puts the scaled cancel button over the top-right corner of the popup background.
		cancel.setPosition(back.getWidth() - cancel.getWidth() / 2, back.getHeight() - cancel.getHeight() / 2 - 12);
		noEnoughMoney.addActor(back);
		noEnoughMoney.addActor(buy);
		noEnoughMoney.addActor(cancel);
		// Centers the popup on the stage; the origin set next makes the bounce grow from its
		// middle.
		noEnoughMoney.setPosition((getWidth() - back.getWidth()) / 2, (getHeight() - back.getHeight()) / 2);
		noEnoughMoney.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
		
	}
	
	private void initNewItem(){
		newItem = new Group();
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(LoadingAssets.font, Color.WHITE);
		label = new Label("", labelStyle);
		label.setFontScale(0.7f);
		// OK closes the popup through hideNewItem, which also brings in the goal panel.
		confirm = new BurgerButton(Assets.commAtlas.findRegion("OK"), false);
		confirm.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hideNewItem();
			}
		});
		confirm.setPosition(362, -25);
		
		// Stays an empty image when no branch below sets a title, as for level 1 or an unknown
		// scene inside the event cases.
		Image title = new Image();
		newItemBackground = new Image(world.assets.newItem_background);
		newItem.addActor(newItemBackground);
		newItemBackground.setBounds(0, 0, 392, 280);
		Image des_back = new Image(Assets.commAtlas.findRegion("des_background"));
		des_back.setPosition((newItemBackground.getWidth() - des_back.getWidth()) / 2, newItemBackground.getHeight() - des_back.getHeight() - 10);
		newItem.addActor(des_back);
		
		// Added before the goal panel, so the panel and coin counter draw over this popup.
		addActor(newItem);
		
		// Index into peopleAssets.people: level 22 shows customer 6, and level 6 sets 5 before
		// falling through to the same code.
		int customer = 6; 
		int l = world.level;
		switch (l) {
		// Level 1 has no popup; it is taken off the stage and the goal panel comes in at once.
		case 1:
			actGoal();
			newItem.remove();
			break;
		// Levels 4, 12 and 19 announce skills 0, 1 and 2, matching the levels where initSkills
		// stops locking each slot.
		case 4:
			title = new Image(LoadingAssets.loadingAtlas.findRegion("new skill"));
			Image item = new Image(world.assets.skills[0]); 
			item.setPosition(250, 120);
			newItem.addActor(item);
			label.setText("Arrows point to " +
					"\nthe next material as ordered.");
			label.setPosition(30, 115);
			break;
		// No break here on purpose: level 6 reuses the level 22 code with customer 5.
		case 6:
			customer = 5;
		case 22:
			des_back.setVisible(false);
			title = new Image(Assets.commAtlas.findRegion("new customer"));
			People p = world.peopleAssets.people[customer];
			Group people = new Group();
			Image body = new Image(p.draw[0]);
			Image face = new Image(p.draw[1]);
			body.setPosition(p.position[0].x, p.position[0].y);
			face.setPosition(p.position[1].x, p.position[1].y);
			people.addActor(body);
			people.addActor(face);
			people.setPosition(205,13);
			label.setText(p.describe);
			label.setPosition(30, 100);
			newItem.addActor(people);
			break;
		// Levels 10, 20, 30, 40 and 50 announce a special day whose title and text depend on the
		// game scene.
		case 10:
			switch (screen.game.gameScene) {
			case 0:
				title = new Image(Assets.commAtlas.findRegion("payday"));
				label.setText("Your customers cannot wait " +
						"\nto have a big meal with " +
						"\nall the money they have!");
				label.setPosition(40, 130);
				break;
			case 1:
				title = new Image(Assets.commAtlas.findRegion("black friday"));
				label.setText("           Party now!" +
						"\nExtend shop hours for " +
						"\nthose who need food " +
						"\nto party all night long.");
				label.setPosition(60, 130);
				break;
			case 2:
				title = new Image(Assets.commAtlas.findRegion("busy work day"));
				label.setText("      Such a weary day. " +
						"\nYour customers seem not " +
						"\nto be in a good mood." +
						"\n       Cheer them up!");
				label.setPosition(55, 130);
				break;
			default:
				break;
			}
			break;
		case 12:
			title = new Image(LoadingAssets.loadingAtlas.findRegion("new skill"));
			Image item1 = new Image(world.assets.skills[1]);
			newItem.addActor(item1);
			item1.setPosition(260, 100);
			label.setText("Collect your " +
					"\ncustomers' tip " +
					"\nautomatically.");
			label.setPosition(60, 120);
			break;
		case 19:
			title = new Image(LoadingAssets.loadingAtlas.findRegion("new skill"));
			Image item2 = new Image(world.assets.skills[2]);
			newItem.addActor(item2);
			item2.setPosition(260, 110);
			if (screen.game.gameScene == 0){
				label.setText("Make what your " +
						"\ncustomers want by one click.");
				label.setPosition(30, 110);
			}else{
				label.setText("Get rid of mistakes!" +
						"\nGo serve your crazy customers.");
				label.setPosition(20, 100);
			}
			break;
		case 20:
			switch (screen.game.gameScene) {
			case 0:
				title = new Image(Assets.commAtlas.findRegion("busy work day"));
				label.setText("      Such a weary day. " +
						"\nYour customers seem not " +
						"\nto be in a good mood." +
						"\n       Cheer them up!");
				label.setPosition(55, 130);
				break;
			case 1:
				title = new Image(Assets.commAtlas.findRegion("women's day"));
				label.setText("Women tend to save money " +
						"\nfor shopping but they need " +
						"\na place to stay for a rest.");
				label.setPosition(40, 130);
				break;
			case 2:
				title = new Image(Assets.commAtlas.findRegion("payday"));
				label.setText("Your customers cannot wait " +
						"\nto have a big meal with " +
						"\nall the money they have!");
				label.setPosition(40, 130);
				break;
			default:
				break;
			}
			break;
		case 30:
			switch (screen.game.gameScene) {
			case 0:
				title = new Image(Assets.commAtlas.findRegion("black friday"));
				label.setText("           Party now!" +
						"\nExtend shop hours for " +
						"\nthose who need food " +
						"\nto party all night long.");
				label.setPosition(60, 130);
				break;
			case 1:
				title = new Image(Assets.commAtlas.findRegion("meat day"));
				label.setText("Take all your meat material " +
						"\nout because what customers " +
						"\nneed is only MEAT!");
				label.setPosition(35, 130);
				break;
			case 2:
				title = new Image(Assets.commAtlas.findRegion("black friday"));
				label.setText("           Party now!" +
						"\nExtend shop hours for " +
						"\nthose who need food " +
						"\nto party all night long.");
				label.setPosition(60, 130);
				break;
			default:
				break;
			}
			break;
		case 40:
			switch (screen.game.gameScene) {
			case 0:
				title = new Image(Assets.commAtlas.findRegion("meat day"));
				label.setText("Take all your meat material " +
						"\nout because what customers " +
						"\nneed is only MEAT!");
				label.setPosition(35, 130);
				break;
			case 1:
				title = new Image(Assets.commAtlas.findRegion("payday"));
				label.setText("Your customers cannot wait " +
						"\nto have a big meal with " +
						"\nall the money they have!");
				label.setPosition(40, 130);
				break;
			case 2:
				title = new Image(Assets.commAtlas.findRegion("women's day"));
				label.setText("Women tend to save money " +
						"\nfor shopping but they need " +
						"\na place to stay for a rest.");
				label.setPosition(40, 130);
				break;
			default:
				break;
			}
			break;
		case 50:
			switch (screen.game.gameScene) {
			case 0:
				title = new Image(Assets.commAtlas.findRegion("Vegetarian Day"));
				label.setText("Humans were vegetarian." +
						"\nWhy not try all the green " +
						"\nfood for one day?!");
				label.setPosition(40, 130);
				break;
			case 1:
				title = new Image(Assets.commAtlas.findRegion("Vegetarian Day"));
				label.setText("Humans were vegetarian." +
						"\nWhy not try all the green " +
						"\nfood for one day?!");
				label.setPosition(40, 130);
				break;
			case 2:
				title = new Image(LoadingAssets.loadingAtlas.findRegion("sales day"));
				label.setText("    Sincere thanks to " +
						"\n    all the customers! " +
						"\nEverything is 50% off!");
				label.setPosition(70, 130);
				break;
			default:
				break;
			}
			break;
			
			// Any other level looks for a food whose level field equals this level; the
			// description box is hidden for food popups.
			default:	
			des_back.setVisible(false);
			int i = 0;
			// The loop stops at the first match; i stays below foods.length only if one was found,
			// which the check after the loop relies on.
			for (; i < world.assets.foods.length; i++) {
				if (l != world.assets.foods[i].level) continue;
				title = new Image(Assets.commAtlas.findRegion("new food"));
				Image newFood = new Image(world.assets.foods[i].show);
				label.setText(world.assets.foods[i].name+"");
				// Centers the food name in a 189-unit strip that starts at x 30.
				label.setPosition(30 + (189-label.getTextBounds().width)/2, 70);
				// Centers the food picture in a 150 by 116 box whose corner is at (220, 12).
				newFood.setPosition(220 + (150 - newFood.getWidth()) / 2, 12 + (116 - newFood.getHeight()) / 2);
				// Food popups use a shorter 200-unit background, which also changes the title
				// position and slide distance below.
				newItemBackground.setBounds(0, 0,392 , 200);
				newItem.addActor(newFood);
				break;
			}
			// no new food on this level: skip the popup
			if (i >= world.assets.foods.length) {
				newItem.remove();
				actGoal();
			}
			break;
		}
		// Centers the title horizontally and sets it 74 units below a 64-unit band above the
		// background's top edge.
		title.setPosition((newItemBackground.getWidth() - title.getWidth()) / 2, 
				(newItemBackground.getHeight()) + (64 - title.getHeight()) / 2 - 74);
		newItem.setPosition(200, 500);
		newItem.addActor(title);
		newItem.addActor(label);
		newItem.addActor(confirm);
		
		// Slides the popup down from y 500 by 260 plus half the background height: to y 100 for a
		// 280 background, or 140 for a 200 one.
		newItem.addAction(Actions.moveBy(0, -(260 + newItemBackground.getHeight() / 2), 0.5f, Interpolation.swingOut));
		
	}
	
	/**
	 * Makes the skill labels and locks slots by level: below 19 slot 2 is locked, below 12 slot 1
	 * too, below 4 all three; level 10, for example, leaves only slot 0 open.
	 */
	private void initSkills(){
		Label.LabelStyle numFontStyle = new Label.LabelStyle(Assets.numFont, Color.WHITE);
		Label.LabelStyle labelStyle = new Label.LabelStyle(LoadingAssets.font, Color.WHITE);
		switch (screen.game.gameScene) {
		case 0:
			if (world.level < 19){
				TextureAtlas.AtlasRegion reg = Assets.commAtlas.findRegion("kuang_lock");
				skillBackground[2] = new Image(reg);
				if (world.level < 12){
					skillBackground[1] = new Image(reg);
					if (world.level < 4){
						skillBackground[0] = new Image(reg);
					}
				}
			}
			skillName[0] = new Label("Hint Arrows", labelStyle);
			skillName[1] = new Label("Tip Collector", labelStyle);
			skillName[2] = new Label("Super Chef", labelStyle);
			skillInfo[0] = new Label("  Arrows point " +
					"\n  to the next " +
					"\n  material " +
					"\n  as ordered.", labelStyle);
			skillInfo[1] = new Label("Collect your " +
					"\ncustomers' tip " +
					"\nautomatically.", labelStyle);
			skillInfo[2] = new Label("Get rid of " +
					"\nmistakes!" +
					"\nGo serve your " +
					"\ncustomers.", labelStyle);
			break;
		case 1:
			if (world.level < 19){
				TextureAtlas.AtlasRegion reg = Assets.commAtlas.findRegion("kuang_lock");
				skillBackground[2] = new Image(reg);
				if (world.level < 12){
					skillBackground[1] = new Image(reg);
					if (world.level < 4){
						skillBackground[0] = new Image(reg);
					}
				}
			}
			skillName[0] = new Label("Hint Arrows", labelStyle);
			skillName[1] = new Label("Tip Collector", labelStyle);
			skillName[2] = new Label("Shielder", labelStyle);
			skillInfo[0] = new Label("  Arrows point " +
					"\n  to the next " +
					"\n  material " +
					"\n  as ordered.", labelStyle);
			skillInfo[1] = new Label("Collect your " +
					"\ncustomers' tip " +
					"\nautomatically.", labelStyle);
			skillInfo[2] = new Label("    Get rid of " +
					"\n    mistakes!", labelStyle);
			break;
		case 2:
			if (world.level < 19){
				TextureAtlas.AtlasRegion reg = Assets.commAtlas.findRegion("kuang_lock");
				skillBackground[2] = new Image(reg);
				if (world.level < 12){
					skillBackground[1] = new Image(reg);
					if (world.level < 4){
						skillBackground[0] = new Image(reg);
					}
				}
			}
			skillName[0] = new Label("Hint Arrows", labelStyle);
			skillName[1] = new Label("Tip Collector", labelStyle);
			skillName[2] = new Label("Shielder", labelStyle);
			skillInfo[0] = new Label("  Arrows point " +
					"\n  to the next " +
					"\n  material " +
					"\n  as ordered.", labelStyle);
			skillInfo[1] = new Label("Collect your " +
					"\ncustomers' tip " +
					"\nautomatically.", labelStyle);
			skillInfo[2] = new Label("    Get rid of " +
					"\n    mistakes!", labelStyle);
			break;
		default:
			break;
		}
		// These costs drive the affordability check and the counter; the price labels set next
		// show the same amounts.
		skillCost[0] = 300;
		skillCost[1] = 700;
		skillCost[2] = 1000;
		skillPrice[0] = new Label("300", numFontStyle);
		skillPrice[1] = new Label("700", numFontStyle);
		skillPrice[2] = new Label("1000", numFontStyle);
	}
	
	private void initStart() {
		start = new BurgerButton(Assets.commAtlas.findRegion("start"), false);
		start.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// One start per panel: a second tap while it slides away would charge again.
				start.disable();
				Audio.refresh();
				Audio.playSound(Audio.DialogIn);
				// The selection mask goes to BurgerState even when it is 0; coins are charged only
				// when at least one skill is selected.
				BurgerState.useSkills(useSkill);
				if (useSkill != 0){
					BurgerState.useMoney(currentmoney);
					// Bits 1, 2 and 4 stand for skills 0, 1 and 2 and are logged under the names
					// skill1 to skill3.
					if ((useSkill & 1) != 0)
						screen.game.getHelper().logEvent("ready_skill1");
					if ((useSkill & 2) != 0)
						screen.game.getHelper().logEvent("ready_skill2");
					if ((useSkill & 4) != 0)
						screen.game.getHelper().logEvent("ready_skill3");
						
				}
				// moveTo returns the panel to y 480; the screen is sent event 70 only after the
				// slide ends.
				goalGroup.addAction(Actions.sequence(Actions.moveTo(goalGroup.getX(), 480, 0.3f, Interpolation.pow4Out),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								screen.notifyUIEvent(70);
								
							}
						})));
				// Slides the girl back left and the counter back right by the same 180 units
				// actGoal moved it in.
				girl.addAction(Actions.moveBy(0 - goalGroup.getX() - 40, 0, 0.3f, Interpolation.pow3Out));
				money.addAction(Actions.moveBy(180, 0, 0.3f, Interpolation.pow3Out));
			}
		});
	}
	
	private boolean hide;
	/**
	 * Closes the popup once; repeat taps do nothing, and actGoal then brings in the goal panel.
	 */
	public void hideNewItem() {
		if (!hide){
			hide = true;
			newItem.addAction(Actions.moveBy(0, -500, 0.5f, Interpolation.pow2Out));
			actGoal();
		}
	}

	private boolean newItemPlayed = false;
	@Override
	public void update(float delta) {
		// A parent means the popup is still on the stage, so its music plays once; the flag stops
		// it restarting each frame.
		if (newItem.getParent() != null && !newItemPlayed){
			Audio.playMusic(Audio.newItem);
			newItemPlayed = true;
		}
		if (moneyChangeed){
			moneyChangeTime = 0;
			moneyChangeed = false;
			// Target is the balance minus reserved coins; for example 1000 coins after choosing
			// skill 0 gives 1000 - 300 - 1000 = -300.
			changeMoney = BurgerState.totalMoney - currentmoney - showMoney;
		}
		// animate the displayed money towards the new total over one second
		if (moneyChangeTime < 1f){
			moneyChangeTime += delta;
			// Interpolates linearly: halfway through, the -300 example shows 1000 + (int)(0.5 *
			// -300) = 850.
			totalMoney.setText(""+(showMoney + (int)(moneyChangeTime * changeMoney)));
			// On the frame that passes one second, the exact final value is shown and stored, so
			// showMoney becomes 700 in the example.
			if (moneyChangeTime > 1f){
				moneyChangeTime = 1f;
				showMoney += changeMoney;
				totalMoney.setText(""+showMoney);
			}
			// Recenters each frame because the label width changes with the number of digits.
			totalMoney.setX((moneybackground.getWidth() - totalMoney.getWidth())/2);
		}
	}

	/**
	 * Shows the balance minus reserved coins right away, without animating, and stores it as
	 * showMoney.
	 */
	public void updateMoney() {
		
		showMoney = BurgerState.totalMoney - currentmoney;
		totalMoney.setText(""+showMoney);
		totalMoney.setX((moneybackground.getWidth() - totalMoney.getWidth())/2);
	}
}
