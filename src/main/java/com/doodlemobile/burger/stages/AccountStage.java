/*
 * Shows the end-of-level results screen. The caller sets the public levelMoney and then calls
 * save(cost, demand), which works out tips and win or lose from the first threshold in the level's
 * highScores entry, unlocks the next level, places every actor and writes the state with
 * BurgerState.save(). After that, update stores each frame's delta and draw advances a timer from
 * it. The timer drives three phases: the figures count up for two seconds, on a win the total
 * money rolls for one more second, and then a one-time result step plays. Buttons hand control
 * back through screen.notifyUIEvent codes or game.gotoScreen.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.actor.UnTouchableImage;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.AccountAssets;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.Scene;

public class AccountStage extends GameStage {
	BurgerGame game;
	Image mask;
	/**
	 * Rating popup; it stays null unless addActors builds it (level 2, scene 0, not yet rated), so
	 * draw and save test it for null.
	 */
	Group rate;
	/**
	 * Set only by save when BurgerState.newRecored reports a record; draw and the level-61-plus
	 * label read it.
	 */
	private boolean isNewRecored;
	/**
	 * Money earned in the level; -1 until the caller assigns it, and save must not run before that
	 * because it derives tips from it.
	 */
	public int levelMoney;
	/**
	 * Money shown in the large label while it counts up; the stars are compared against this
	 * value, not against levelMoney.
	 */
	private int showLevelMoney = 0;
	private int levelCost;
	private int levelTips;
	private int totalMoney;
	private int demand;
	private UnTouchableImage levelLabel;
	/**
	 * Seconds of result animation; it only advances while no rating popup is visible, so the
	 * count-up waits for the popup to close.
	 */
	private float time;
	private AccountAssets assets;
	private Image background;
	private Image newRecord;
	boolean win;
	private BurgerButton skillup;
	private BurgerButton store;
	private BurgerButton next;
	private BurgerButton menu;
	private BurgerButton replay;
	private UnTouchableImage book;
	private Label levelMoneyLabel;
	private Label levelTipsLabel;
	private Label levelCostLabel;
	private Label totalMoneyLabel;
	private Label demandLabel;
	private Image[] stars;
	private Image[] starBcakrgound;
	private BurgerNumber skillsNum;
	private Image skills;
	/**
	 * Makes the result step in draw (badge, music, skill-up hint) run only once.
	 */
	private boolean resultAct;
	/**
	 * True while the four hint actors from firstSkillup are on the stage; updateSkillNum clears it
	 * when it removes them.
	 */
	private boolean showFirstSkillup;
	private float delta;

	public AccountStage(Scene screen, BurgerGame game, boolean keepAspectRatio,
			TextureRegion resultWin) {
		super(screen, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, keepAspectRatio,
				game.batch);
		this.game = game;
		mask = new Image(CommAssets.mask);
		mask.setSize(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);

		// A negative value keeps draw's money-music condition (levelMoney > 0) false until a real
		// amount is set.
		levelMoney = -1;
		time = 0;
		assets = new AccountAssets();
		background = new Image(CommAssets.wood);
		newRecord = new Image(assets.newrecord);
		// Starts at double size so the scaleTo(1, 1) action in draw shrinks it into place.
		newRecord.setScale(2.0f);
		newRecord.setVisible(false);
		skillup = new BurgerButton(CommAssets.skillup, false);
		store = new BurgerButton(CommAssets.store, false);
		next = new BurgerButton(assets.next, false);
		menu = new BurgerButton(CommAssets.menu, true);
		replay = new BurgerButton(CommAssets.back, false);
		book = new UnTouchableImage(assets.book);

		LabelStyle labelStyle = new LabelStyle(Assets.numFont, Color.YELLOW);
		levelMoneyLabel = new Label("", labelStyle);
		levelMoneyLabel.setFontScale(1.2f);

		LabelStyle labelStyle2 = new LabelStyle(Assets.numFont, Color.BLACK);
		levelTipsLabel = new Label("", labelStyle2);
		levelTipsLabel.setFontScale(1f);

		LabelStyle labelStyle3 = new LabelStyle(Assets.numFont, Color.BLACK);
		levelCostLabel = new Label("", labelStyle3);
		levelCostLabel.setFontScale(1f);

		LabelStyle labelStyle4 = new LabelStyle(Assets.numFont, Color.BLACK);
		totalMoneyLabel = new Label("", labelStyle4);
		totalMoneyLabel.setFontScale(1f);

		LabelStyle labelStyle5 = new LabelStyle(Assets.numFont, Color.BLACK);
		demandLabel = new Label("", labelStyle5);
		demandLabel.setFontScale(1f);

		stars = new Image[3];
		starBcakrgound = new Image[3];
		for (int i = 0; i < 3; i++) {
			stars[i] = new Image(CommAssets.star);
			stars[i].setVisible(false);
			starBcakrgound[i] = new Image(CommAssets.star_gray);
		}

		skills = new Image(Assets.commAtlas.findRegion("skills"));
		skills.setTouchable(Touchable.disabled);
		skillsNum = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		skillsNum.setTouchable(Touchable.disabled);

		// Only creates and registers actors; their positions are set later by save through
		// setPosition.
		addActors();
		addListeners();

		resultAct = false;
		showFirstSkillup = false;
	}

	/**
	 * Actors are added in stacking order, so later ones draw on top. The stars go after their gray
	 * backgrounds and newRecord goes above everything in the base layout.
	 */
	private void addActors() {
		addActor(background);
		addActor(book);
		addActor(replay);
		addActor(skillup);
		addActor(next);
		addActor(menu);

		addActor(levelMoneyLabel);
		addActor(levelTipsLabel);
		addActor(levelCostLabel);
		addActor(totalMoneyLabel);
		addActor(demandLabel);
		addActor(skills);
		addActor(skillsNum);
		// Levels from 61 up get no star actors on the stage; draw still toggles the unattached
		// star images.
		if (screen.game.level < 61) {
			for (int i = 0; i < 3; i++) {
				addActor(starBcakrgound[i]);
				addActor(stars[i]);
			}
		}
		addActor(newRecord);

		if (screen.game.level == 2
				&& screen.game.gameScene == 0
				&& (!BurgerState.rated())) {
			addActor(mask);
			// Stays hidden until save shows it together with the popup after a win.
			mask.setVisible(false);
			rate = new Group();
			Image likeOurGame = new Image(
					LoadingAssets.loadingAtlas.findRegion("like our game"));
			BurgerButton ok = new BurgerButton(
					LoadingAssets.loadingAtlas.findRegion("ok"), false);
			BurgerButton cancel = new BurgerButton(
					Assets.commAtlas.findRegion("cancel"), false);
			ok.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mask.setVisible(false);
					rate.setVisible(false);
					BurgerState.doRate();
					game.getHelper().rate();
				}

			});

			cancel.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Cancel shrinks the popup with swingIn over 0.2 s and hides it and the mask
					// when that finishes; doRate runs at once, not after the animation.
					rate.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f,
							Interpolation.swingIn), Actions.run(new Runnable() {
						@Override
						public void run() {
							mask.setVisible(false);
							rate.setVisible(false);
						}
					})));
					BurgerState.doRate();
				}

			});

			ok.setPosition(264, 22);
			cancel.setPosition(96, 22);

			// Centres the popup on the point (400, 240).
			rate.setPosition(400 - likeOurGame.getWidth() / 2, 240
					- likeOurGame.getHeight() / 2);

			rate.addActor(likeOurGame);
			rate.addActor(ok);
			rate.addActor(cancel);
			addActor(rate);

			rate.setVisible(false);
			// Starts at zero scale around its centre, so save's scaleTo(1, 1) grows it out from
			// the middle.
			rate.setScale(0);
			rate.setOrigin(likeOurGame.getWidth() / 2,
					likeOurGame.getHeight() / 2);

		}

	}

	private void addListeners() {
		next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Audio.stop();
				game.getHelper().logEvent("win_nextlevel");
				// Levels below 60 advance. After level 60, next behaves like menu: the map then
				// unlocks the challenge house and introduces it.
				if (game.level < 60) {
					// Event 60 reloads game.level, as replay does without changing it, so
					// incrementing first makes this play the following level.
					game.level++;
					screen.notifyUIEvent(60);
				} else {
					screen.notifyUIEvent(50);
				}
			}
		});

		replay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Audio.stop();
				if (win) {
					game.getHelper().logEvent("win_restart");
				} else {
					game.getHelper().logEvent("lose_restart");
				}
				screen.notifyUIEvent(60);

			}
		});

		menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (win) {
					game.getHelper().logEvent("win_backtolist");
				} else {
					game.getHelper().logEvent("lose_backtolist");
				}
				screen.notifyUIEvent(50);
			}
		});

		store.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (win) {
					game.getHelper().logEvent("win_store");
				} else {
					game.getHelper().logEvent("lose_store");
				}
				game.gotoScreen(5);
			}
		});

		skillup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.gotoScreen(4);

			}
		});

		mask.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});

		background.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Adds exactly four actors in this order: cover, arrow, text, head. updateSkillNum relies on
	 * them being the last four on the stage.
	 */
	private void firstSkillup() {
		showFirstSkillup = true;

		UnTouchableImage cover = new UnTouchableImage(
				Assets.commAtlas.findRegion("dizi"));
		// swallows clicks on the whole stage while the hint is shown
		cover.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
			}

		});
		cover.setBounds(0, 0, getWidth(), getHeight());

		UnTouchableImage head = new UnTouchableImage(CommAssets.burgerFace);
		LabelStyle labelStyle3 = new LabelStyle(LoadingAssets.font, Color.WHITE);
		labelStyle3.background = new NinePatchDrawable(CommAssets.text_background);
		UnTouchableLabel text = new UnTouchableLabel(
				"    Go to Store and have your first skill-up!", labelStyle3);
		text.setFontScale(0.7f);
		// Pads the label 50 px in each direction beyond its text bounds so the nine-patch
		// background frames the words.
		text.setSize(text.getTextBounds().width + 50, text.getTextBounds().height + 50);
		head.setPosition(80, 170);
		text.setPosition(head.getX() + head.getWidth()
				- 30, head.getY() + 22);

		Image arrow = new Image(CommAssets.arrow_red);
		arrow.setScale(0.7f);
		// Centres the arrow over skillup using the arrow's scaled width: x = skillup.x +
		// (skillup.width - arrow.width * 0.7) / 2, y = skillup's top edge minus 10.
		arrow.setPosition(skillup.getX()
				+ (skillup.getWidth() - arrow.getWidth() * arrow.getScaleX())
				/ 2, skillup.getY() + skillup.getHeight() - 10);
		// Bounces 25 px up and back down, each half taking 0.5 s, until the actor is removed.
		arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 25, 0.5f, Interpolation.pow2Out),
		Actions.moveBy(0, -25, 0.5f, Interpolation.pow2In))));
		
		addActor(cover);
		addActor(arrow);
		addActor(text);
		addActor(head);

	}

	/**
	 * Hides next and swaps replay and menu: replay moves to (649, 141) and menu to (649, 222). It
	 * must run after setPosition, or that layout would undo the swap.
	 */
	private void placeLoseButton() {
		next.setVisible(false);
		float x = replay.getX();
		float y = replay.getY();
		replay.setPosition(menu.getX(), menu.getY());
		menu.setPosition(x, y);
	}

	/**
	 * Fixed layout coordinates; the width and height arguments are not read.
	 */
	private void setPosition(float width, float height) {
	  
		replay.setPosition(649, 222);
		replay.setScale(1.12f);
		newRecord.setPosition(462, 210);

		next.setPosition(649, 60);
		next.setScale(1.12f);
		menu.setPosition(649, 141);
		menu.setScale(1.12f);

		background.setBounds(-40, -10, 880, 500);
		book.setPosition(21, 65);
		book.setScale(1.02f);
		levelMoneyLabel.setPosition(314, 230);
		levelTipsLabel.setPosition(203, 132);
		totalMoneyLabel.setPosition(385, 132);
		levelCostLabel.setPosition(203, 186);
		// Centred here with whatever text the label holds now; draw centres it again every frame.
		demandLabel.setPosition(385 - demandLabel.getTextBounds().width / 2,
				186);

		for (int i = 0; i < 3; i++) {
			// Gray slots are 137 px apart from x = 108, and each gold star sits 13 px right of and
			// 12 px above its slot.
			starBcakrgound[i].setPosition(108 + i * 137, 335);
			stars[i].setPosition(121 + i * 137, 347);
		}

		skillup.setPosition(607, 335);
		skillup.setScale(1.12f);
		skills.setPosition(skillup.getX() + 126, skillup.getY() + 52);
		skillsNum.setScale(0.65f);

	}

	@Override
	public void draw() {
		// Time only runs when there is no popup or it is hidden. The money-changing music starts
		// on frames where the shown amount is still 0 and there is money to count.
		if ((rate != null && (!rate.isVisible())) || rate == null) {
			if (showLevelMoney == 0 && levelMoney > 0) {
				Audio.playMusic(Audio.moneyChanging);
			}
			time += delta;
		}

		// Linear count-up over two seconds; for example, levelCost 300 at time 1.0 shows (int)(300
		// * 1.0 / 2) = 150.
		if (time < 2) {
			showLevelMoney = 0;
			levelCostLabel.setText("" + (int) (levelCost * time / 2));
			levelTipsLabel.setText("" + (int) (levelTips * time / 2));
			showLevelMoney = (int) (levelMoney * time / 2);
			totalMoneyLabel.setText("" + totalMoney);
			demandLabel.setText("" + demand);
		} else if (win && time < 3) {
			showLevelMoney = levelMoney;
			levelCostLabel.setText("" + levelCost);
			levelTipsLabel.setText("" + levelTips);
			totalMoneyLabel.setText("" + (totalMoney + (int) (levelMoney * (time - 2))));
			demandLabel.setText("" + demand);
		} else {
			if (!resultAct) {
				// Uses the same win rule as save: levelMoney must reach threshold 0 of this
				// level's highScores entry, and the level index is one-based.
				if (levelMoney >= BurgerState.highScores[game.gameScene][game.level - 1][0]) {
					if(isNewRecored){
						newRecord.setVisible(true);
						newRecord.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.pow3In));
					
					}
						Audio.playMusic(Audio.GameWin);
					}else{
						Audio.playMusic(Audio.GameLose);
					}
				// The store hint appears once the player has at least 1000 in total and
				// BurgerState reports no first skill-up yet.
				if (BurgerState.totalMoney >= 1000 && (!BurgerState.firstSkillup())) {
					firstSkillup();
				}
				resultAct = true;
			}
			showLevelMoney = levelMoney;
			levelCostLabel.setText("" + levelCost);
			levelTipsLabel.setText("" + levelTips);
			// From here on the live BurgerState.totalMoney is shown, not the snapshot taken in
			// save.
			totalMoneyLabel.setText("" + BurgerState.totalMoney);
			demandLabel.setText("" + demand);
		}

		for (int i = 0; i < 3; i++) {
			// Each of the three thresholds lights its star and plays the sound once, when the
			// counting value first reaches it. For example, with thresholds 100, 200 and 300 and
			// levelMoney 250, two stars light.
			if (showLevelMoney >= BurgerState.highScores[game.gameScene][game.level - 1][i] && !stars[i].isVisible()) {
				stars[i].setVisible(true);
				Audio.playSound(Audio.Star);
			}
		}

		levelMoneyLabel.setText("" + showLevelMoney);
		// Label widths change with the text, so every label is re-centred each frame on its fixed
		// x.
		levelMoneyLabel.setX(314 - levelMoneyLabel.getTextBounds().width / 2);
		levelTipsLabel.setX(203 - levelTipsLabel.getTextBounds().width / 2);
		levelCostLabel.setX(203 - levelCostLabel.getTextBounds().width / 2);
		totalMoneyLabel.setX(385 - totalMoneyLabel.getTextBounds().width / 2);
		demandLabel.setX(385 - demandLabel.getTextBounds().width / 2);
		super.draw();
	}

	/**
	 * Must run after levelMoney is set and before the screen is drawn. Tips are levelMoney minus
	 * cost; for example, 500 earned with cost 120 gives 380.
	 */
	public void save(int cost, int demand) {
		levelCost = cost;
		levelTips = levelMoney - cost;
		totalMoney = BurgerState.totalMoney;
		this.demand = demand;
		// Lays out the actors before any lose-button swap below, so the swap is not overwritten.
		setPosition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		for (int i = 0; i < 3; i++) {
			stars[i].setVisible(false);
		}
		if (BurgerState.newRecored(game.gameScene, game.level, levelMoney)) {
			// record this level
			isNewRecored = true;
		}

		// update best score, score, mask
		if (game.level < 61) {
			// The next level unlocks only when this level is the scene's current frontier and the
			// first threshold was met.
			if (game.level == BurgerState.levelMask[game.gameScene]
					&& levelMoney >= BurgerState.highScores[game.gameScene][game.level - 1][0])
				BurgerState.levelMask[game.gameScene] = game.level + 1;

			if (levelMoney < BurgerState.highScores[game.gameScene][game.level - 1][0]) {
				// The buttons switch to the lose layout only when the next level is not already
				// unlocked; replaying an old level and losing keeps next.
				if (BurgerState.levelMask[game.gameScene] <= game.level)
					placeLoseButton();
				levelLabel = new UnTouchableImage(
						Assets.commAtlas.findRegion("you lose"));
				
				win = false;
			} else {
				levelLabel = new UnTouchableImage(
						Assets.commAtlas.findRegion("you win"));
				BurgerState.addScore(levelMoney);
				win = true;
			}
		} else {
			// Levels 61 and up always use the lose layout with next hidden; win stays at its
			// default false, so the rating popup is not shown for them.
			placeLoseButton();
			if (isNewRecored) {
				levelLabel = new UnTouchableImage(
						Assets.commAtlas.findRegion("perfect"));
			} else {
				levelLabel = new UnTouchableImage(
						Assets.commAtlas.findRegion("nice"));
			}
			Image finalFace;
			switch (screen.game.gameScene) {
			case 0:
				finalFace = new Image(Assets.commAtlas.findRegion("hamburgergirl"));
				break;
			case 1:
				finalFace = new Image(Assets.commAtlas.findRegion("sushigirl"));
				break;
			case 2:
				finalFace = new Image(Assets.commAtlas.findRegion("cakegirl"));
				break;
			default:
				finalFace = new Image();
			}
			finalFace.setTouchable(Touchable.disabled);
			// Centres the face inside a 256 by 130 box whose corner is at (172, 325); the default
			// case adds an image with no region.
			finalFace.setPosition(172 + (256 - finalFace.getWidth()) / 2, 325
					+ (130 - finalFace.getHeight()) / 2);

			addActor(finalFace);
		}
		updateSkillNum();
		// Centres the result label in a 426 by 42 area offset (59, 186) from the book.
		levelLabel.setPosition(book.getX() + 59
				+ (426 - levelLabel.getWidth()) / 2,
				book.getY() + 186 + (42 - levelLabel.getHeight()) / 2);
		addActor(levelLabel);
		if (rate != null && win) {
			rate.setVisible(true);
			mask.setVisible(true);
			// Brings the mask and then the popup above every actor added after them, including the
			// result label.
			mask.toFront();
			rate.toFront();
			rate.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
		}
		BurgerState.save();
	}

	@Override
	public void update(float delta) {
		// Only stores the time step; draw consumes it, so update must run before each draw for the
		// animation to advance.
		this.delta = delta;
	}

	public void updateSkillNum() {
		int num = BurgerState.getSkillNum();
		if (num > 0) {
			skills.setVisible(true);
			skillsNum.setVisible(true);
			skillsNum.setNumber(num);
			// Centres the count on the skills badge using its scaled size (scale 0.65).
			skillsNum.setPosition(skills.getX() + (skills.getWidth() - skillsNum.getWidth()*skillsNum.getScaleX())
					/ 2, skills.getY() + (skills.getHeight() - skillsNum.getHeight()*skillsNum.getScaleY()) / 2);
		} else {
			skills.setVisible(false);
			skillsNum.setVisible(false);
		}

		// drop the four actors added by firstSkillup
		if (showFirstSkillup) {
			showFirstSkillup = false;
			// This removes the last four actors on the stage, on the assumption that they are cover,
			// arrow, text and head from firstSkillup. Adding any actor after those four would make
			// this remove the wrong ones.
			for (int i = 0; i < 4; i++) {
				getActors().get(getActors().size-1).remove();
			}
		}
	}

}
