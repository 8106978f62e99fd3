/*
 * Builds and drives the in-game play screen. The constructor creates the food buttons, desk,
 * customer, progress bars, counters and tip labels, lays them out at fixed view coordinates, and
 * adds them to the stage in back-to-front draw order. Each frame, update reads the World and
 * mirrors it: the time bar, money, the customer's entry, mood face and exit, the skill cooldown
 * dial and, on level 61, a minutes/seconds countdown. Food button clicks go back to the World
 * through notifyButtonClick, using the food index stored as the button name. A finished order
 * spawns a tip in one of two alternating slots, and collecting it credits world.money through
 * addTip.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.objects.Tip;
import com.doodlemobile.burger.screens.Scene;

public class PlayStage extends GameStage {

	/**
	 * Live Tip actors keyed by slot index. It is created with capacity 4 and load factor 1.
	 */
	IntMap tip = new IntMap(4, 1f);

	private boolean tepCorrectSound = true;
	/**
	 * One screen position per tip slot. Slot 0 is at (468, 227) and slot 1 is at (521, 206), and
	 * addTip places the matching label relative to these.
	 */
	private final Vector2[] tipPositions = new Vector2[] {
			new Vector2(468, 227), new Vector2(521, 206) };
	/**
	 * Counts every tip shown so far. Its value modulo the slot count picks the slot for the next
	 * tip, so tips alternate between slots.
	 */
	private int tipNum = 0;

	private Image skill;
	/**
	 * Seconds since the skill was last used. The skill becomes clickable again once this reaches
	 * 10.
	 */
	private float skillCDTime;
	/**
	 * The 72 wedge images that form the cooldown dial. The array stays null unless addSkill ran
	 * for scene 0.
	 */
	private Image[] skillCD;

	World world;

	private PlayAssets assets;

	private Group show;

	private Image background;

	private Group desk;

	private Color blue;

	private ProgressBar timeProgressBar;

	private ProgressBar levelProgressBar;

	private BurgerNumber money;

	private BurgerNumber lv;

	private BurgerNumber demand;

	private Group addMoney;

	private BurgerNumber addMoneyV;

	private Image face;

	private Image body;

	private Group people;

	private TextureRegion[] peopleTextures;

	private Vector2[] peoplePosition;

	/**
	 * Index of the face currently shown, from 1 to 4. The value -1 means none, so the first
	 * setFace call always applies.
	 */
	private int faceindex;

	private Image pause;

	/**
	 * Ensures the red/blue flashing action is added to the time bar only once per stage.
	 */
	private boolean progressBarActionAdded;

	/**
	 * Ensures the leave animation starts only once per order. It is reset when a new order
	 * arrives.
	 */
	private boolean peopleLeaveActionAdded;

	/**
	 * The last world.foodIndex seen. When world.foodIndex differs from it, a new customer walks
	 * in. It starts at -1.
	 */
	private int foodIndex;

	private Image timeout;

	private Group[] tipLabel;

	private BurgerNumber[] tipV;

	@Override
	public void update(float delta) {
		if (world.state == World.WORLD_STATE_RUN) {
			// A tip still in the slot that the next tip will reuse (tipNum % 2) is told it is about
			// to go.
			if (tip.containsKey(tipNum % Tip.MAX_TIP_NUM)) {
				((Tip) (tip.get(tipNum % Tip.MAX_TIP_NUM))).beforeDisapper();
			}
			// Level 61 replaces the usual layout with a clock. For example, 125.7 s left floors to
			// 125, which shows 2 minutes and 5 seconds.
			if (61 == world.level) {
				int sec = (int) (Math.floor(world.levelTime - world.globleTime) % 60);
				int min = (int) (Math.floor(world.levelTime - world.globleTime) / 60);

				// A negative remaining time would otherwise give a negative seconds value.
				sec = (sec < 0) ? 0 : sec;
				timeSecond.setNumber(sec);
				timeMinute.setNumber(min);
			}
			// With under 10 s left, the time bar starts pulsing between red and the stage blue
			// every 0.5 s, and keeps pulsing until the stage goes away.
			if (world.levelTime - world.globleTime < 10 && !progressBarActionAdded) {
				timeProgressBar.addAction(Actions.forever(Actions.sequence(
						Actions.color(Color.RED, 0.5f), Actions.color(blue, 0.5f))));
				progressBarActionAdded = true;
			}
			// The maximum is set on every frame because world.levelTime can change during play,
			// for example from added time on level 61.
			timeProgressBar.setMaxProgress(world.levelTime);
			timeProgressBar.setProgress(world.globleTime);
			money.setNumber(world.money);
			if (world.playState == World.WORLD_PLAYING_GENERAL) {
				if (foodIndex != world.foodIndex) {
					foodIndex = world.foodIndex;
					peopleLeaveActionAdded = false;
					// Texture 0 is the body and textures 1 to 4 are faces. Each position entry is
					// the offset of its texture inside the people group.
					peopleTextures = world.peopleAssets.people[world.peopleIndex].draw;
					peoplePosition = world.peopleAssets.people[world.peopleIndex].position;
					setbody();
					setFace(1);
					// Clears any leave animation still running and resets the tilt before the
					// entry sequence starts.
					people.clearActions();
					people.setRotation(0f);
					// The customer jumps to x=800 and slides 400 left to x=400. It then bobs up 7
					// px while tilting 7°, holds for 0.2 s (a zero move), and drops 17 px while
					// tilting back. The net effect is a 10 px drop to y=245.
					people.addAction(Actions.sequence(Actions.moveTo(800f, 255f),
							Actions.moveBy(-400f, 0f, 0.2f),
							Actions.parallel(Actions.moveBy(0f, 7f, 0.2f),
									Actions.rotateBy(7f, 0.2f)), Actions
									.moveBy(0f, 0f, 0.2f),
							Actions.parallel(Actions.moveBy(0f, -17f, 0.2f),
									Actions.rotateBy(-7f, 0.2f))));
				}
				// The face shows how impatient the customer is. With timeout 10 s, thisTime 3
				// gives face 1, 5 gives face 2, and 8 gives face 3.
				if (world.thisTime > world.timeout * 0.7f) {
					setFace(3);
				} else if (world.thisTime > world.timeout * 0.4f) {
					setFace(2);
				} else {
					setFace(1);
				}
				// While the skill is disabled, the skill is cooling down. Its timer only advances
				// in the general playing state.
				if (skill != null && skill.getTouchable() == Touchable.disabled) {
					skillCDTime += delta;
					if (skillCDTime >= 10) {
						skill.setTouchable(Touchable.enabled);
					}
					
					for (int i = 0; i < skillCD.length; i ++) {
						// Wedge i hides once i/7.2 seconds have passed, which spreads the 72
						// wedges over 10 s. Wedge 0 hides at once and wedge 71 hides at about 9.86
						// s, so the dial empties just before the skill re-enables.
						if (skillCD[i].isVisible() && skillCDTime >= i / 7.2f) {
							skillCD[i].setVisible(false);
						}
					}
				}
			}
			// Order completed: the tip and the money popup are shown, and the customer uses face
			// 4. The customer then waits world.completeAnimationTime and slides 600 px off to the
			// left.
			if (world.playState == World.WORLD_PLAYING_COMPLETE && !peopleLeaveActionAdded) {
				showTip();
				showAddMoney();
				people.clearActions();
				setFace(4);
				peopleLeaveActionAdded = true;
				people.addAction(Actions.sequence(Actions.moveBy(0f, 0f,
						world.completeAnimationTime), Actions.moveBy(-600f,
						0f, 0.3f)));
				people.setRotation(0f);
			}
			// Order timed out: the customer leaves at once, with no tip or money popup.
			if (world.playState == World.WORLD_PLAYING_TIMEOUT && !peopleLeaveActionAdded) {
				people.clearActions();
				peopleLeaveActionAdded = true;
				people.addAction(Actions.sequence(Actions.moveBy(-600f, 0f,
						0.3f)));
			}
		}
	}

	/**
	 * Each button's name is its food index as a string. notifyButtonClick parses the name back
	 * into the integer that world.checkInput receives.
	 */
	private Button createShowButton(int index) {
		Button button = new Button(new TextureRegionDrawable(
				assets.foods[index].show));
		button.setPosition(assets.foods[index].position.x,
				assets.foods[index].position.y);
		button.setName("" + index);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				PlayStage.this.notifyButtonClick(button.getName());
			}
		});
		return button;
	}

	private BurgerNumber timeMinute;

	private BurgerNumber timeSecond;

	private BurgerNumber addTimeV;

	private Group addTime;

	/**
	 * The order of steps matters here. show and desk must exist before initFoods fills them. Every
	 * actor must exist before setPoisition and addActors use it. specialLevel runs last, so its
	 * clock is drawn above everything else.
	 */
	public PlayStage(final Scene screen, float worldWidth,
			float worldHeight, boolean keepAspectRatio, SpriteBatch batch,
			World w) {
		super(screen, worldWidth, worldHeight, keepAspectRatio, batch);
		world = w;
		this.assets = w.assets;
		show = new Group();

		background = new Image(assets.background);

		desk = new Group();
		initFoods();

		blue = new Color(0f, 0.58f, 1f, 1f);
		timeProgressBar = new ProgressBar(assets.barRegion,
				world.levelTime, 314f, 15.4f, true, true);
		timeProgressBar.setColor(blue);

		// The level bar has a fixed maximum of 60 and is filled to the current level.
		levelProgressBar = new ProgressBar(assets.barRegion, 60f, 85f, 13f,
				false, true);
		levelProgressBar.setProgress(world.level);
		levelProgressBar.setColor(Color.ORANGE);

		money = new BurgerNumber(world.money, BurgerNumber.NUMBER_FORMAT_OTHERS);
		lv = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_OTHERS);
		demand = new BurgerNumber(world.demand, BurgerNumber.NUMBER_FORMAT_OTHERS);

		addMoney = new Group();
		addMoney.setScale(0.65f);
		addMoneyV = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		initAddSome(addMoney, addMoneyV);

		money.setScale(0.48f);
		lv.setScale(0.48f);
		demand.setScale(0.48f);

		face = new Image();
		body = new Image();
		people = new Group();

		people.addActor(body);
		people.addActor(face);
		// The pivot at (120, 0) makes the customer's tilt turn around a point on its bottom edge.
		faceindex = -1;
		people.setOrigin(120, 0);

		pause = new Image(CommAssets.pause);
		progressBarActionAdded = false;
		peopleLeaveActionAdded = false;
		foodIndex = -1;

		timeout = new Image(assets.timeout);
		timeout.setVisible(false);

		tipLabel = new Group[Tip.MAX_TIP_NUM];
		tipV = new BurgerNumber[Tip.MAX_TIP_NUM];
		for (int i = 0; i < Tip.MAX_TIP_NUM; i++) {
			tipLabel[i] = new Group();
			tipLabel[i].setScale(0.7f);
			tipV[i] = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
			initAddSome(tipLabel[i], tipV[i]);
		}

		setPoisition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);

		addActors();

		if (61 == world.level) {
			specialLevel();
		}
	}

	/**
	 * Called when world.crazyComplete() accepts a skill use. It locks the skill, restarts the 10 s
	 * timer, and shows the full dial for update to clear.
	 */
	final void onCrazyUsed() {	
		skill.setTouchable(Touchable.disabled);
		skillCDTime = 0;
		for (int i = 0; i < skillCD.length; i ++) {
			skillCD[i].setVisible(true);
		}
	}

	/**
	 * Builds a "+N" label: the plus sign is raised 4 px and the number is placed right after the
	 * plus sign's width.
	 */
	private void initAddSome(Group root, BurgerNumber num) {
		Image plus = new Image(CommAssets.plus);
		plus.setPosition(0, 4);
		num.setPosition(plus.getWidth(), 0);
		root.addActor(plus);
		root.addActor(num);
	}

	/**
	 * Only foods whose unlock level is at or below the current level get buttons. Scene 0 checks
	 * the first 16 foods and scene 1 checks the first 17. Any other scene gets no buttons and an
	 * empty desk.
	 */
	private void initFoods() {
		switch (world.gameScene) {
		case 0:
			for (int i = 0; i < 16; i++) {
				if (assets.foods[i].level <= world.level) {
					Button button = createShowButton(i);
					show.addActor(button);
				}
			}
			desk.addActor(new Image(assets.desk));
			break;
		case 1:
			for (int i = 0; i < 17; i++) {
				if (assets.foods[i].level <= world.level) {
					Button button = createShowButton(i);
					show.addActor(button);
				}
			}
			// Twelve small boxes form 6 columns of 2. For example, i=5 is placed at
			// x=5/2*100+100=300 and y=5%2*89-3=86.
			for (int i = 0; i < 12; i++) {
				Image box = new Image(assets.smallbox);
				box.setPosition(i / 2 * 100 + 100, i % 2 * 89 - 3);
				desk.addActor(box);
			}
			Image largebox1 = new Image(assets.largebox);
			largebox1.setPosition(0, 0);
			desk.addActor(largebox1);
			Image largebox2 = new Image(assets.largebox);
			largebox2.setPosition(700, 0);
			desk.addActor(largebox2);
			Image desk_s1 = new Image(assets.desk);
			desk_s1.setPosition(0, 175f);
			desk.addActor(desk_s1);
			break;
		}
	}

	/**
	 * Indexes outside 1 to 4 are ignored because index 0 is the body. A repeated index is skipped
	 * so the drawable is not rebuilt every frame.
	 */
	private void setFace(int index) {
		if (faceindex == index || index < 1 || index > 4) {
			return;
		}
		face.setDrawable(new TextureRegionDrawable(peopleTextures[index]));
		face.setBounds(peoplePosition[index].x, peoplePosition[index].y,
				peopleTextures[index].getRegionWidth(),
				peopleTextures[index].getRegionHeight());
		faceindex = index;
	}

	private void setbody() {
		body.setDrawable(new TextureRegionDrawable(peopleTextures[0]));
		body.setBounds(peoplePosition[0].x, peoplePosition[0].y,
				peopleTextures[0].getRegionWidth(),
				peopleTextures[0].getRegionHeight());
	}

	/**
	 * The earned amount floats up 50 px and fades out. On level 61, the added seconds get the same
	 * popup on the left.
	 */
	private void showAddMoney() {
		addMoneyV.setNumber(world.thisMoney);
		addMoney.clearActions();
		addMoney.setPosition(492, 390f);
		addMoney.setColor(Color.YELLOW);
		addMoney.addAction(Actions.sequence(Actions.moveBy(0f, 50f, 0.7f,
				Interpolation.pow2Out), Actions.alpha(0f, 0.5f)));
		if (61 == world.level) {
			addTimeV.setNumber(world.addTime);
			addTime.clearActions();
			addTime.setPosition(70, 390f);
			addTime.setColor(Color.YELLOW);
			addTime.addAction(Actions.sequence(Actions.moveBy(0f, 50f, 0.7f,
					Interpolation.pow2Out), Actions.alpha(0f, 0.5f)));
		}
	}

	private void showTip() {
		// Tips alternate between slots 0 and 1. A tip still in this slot is removed before its
		// replacement is stored.
		int index = tipNum % Tip.MAX_TIP_NUM;
		final Tip tip = new Tip(index, world.everyTip);
		if (this.tip.containsKey(index)) {
			((Tip) this.tip.get(index)).remove();
			this.tip.remove(index);
		}
		// Slot 0 tips pop in at 90% size and slot 1 tips at full size.
		final float slotScale = index == 0 ? 0.9f : 1.f;
		this.tip.put(index, tip);
		tip.setPosition(tipPositions[index].x, tipPositions[index].y);
		// With auto tip on, the tip pops in and floats away by itself, then credits its money.
		// Otherwise it waits for a tap.
		if (BurgerState.autoTip) {
			tip.addAction(Actions.sequence(Actions.scaleTo(0, 0),
					Actions.scaleTo(1.1f * slotScale, 1.6f * slotScale, 0.1f),
					Actions.scaleTo(1.2f * slotScale, 0.8f * slotScale, 0.1f),
					Actions.scaleTo(1 * slotScale, 1 * slotScale, 0.1f),
					Actions.parallel(Actions.moveBy(0f, 50f, 0.3f,
							Interpolation.pow3Out), Actions.alpha(0f, 0.3f)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							PlayStage.this.tip.remove(tip.key);
							PlayStage.this.addTip(tip.key, tip.money);
							tip.remove();
						}
					})));
		} else {
			tip.addAction(Actions.sequence(Actions.scaleTo(0, 0),
					Actions.scaleTo(1.1f * slotScale, 1.6f * slotScale, 0.1f),
					Actions.scaleTo(1.2f * slotScale, 0.8f * slotScale, 0.1f),
					Actions.scaleTo(1 * slotScale, 1 * slotScale, 0.1f)));
			tip.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					Audio.playSound(Audio.Tip);
					tip.addAction(Actions.sequence(Actions.parallel(
							Actions.moveBy(0f, 50f, 0.3f, Interpolation.pow3Out),
							Actions.alpha(0f, 0.3f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							// The money is only credited if the game is still running when the
							// fade ends.
							if (world.state == World.WORLD_STATE_RUN) {
								PlayStage.this.addTip(tip.key, tip.money);
							}
							tip.remove();
							// On level 1, collecting a tip sends UI event 90 to the screen.
							if (1 == world.level) {
								screen.notifyUIEvent(90);
							}
						}
					})));
					// The tip leaves the map as soon as it is tapped, so update and showTip no
					// longer touch it while it fades.
					PlayStage.this.tip.remove(tip.key);
				}
			});
		}
		// tipNum advances only after the tip has been stored, so the next call picks the other
		// slot.
		addActor(tip);
		tipNum++;

	}

	private void specialLevel() {
		Image timeBackground = new Image(assets.time_background);
		timeBackground.setPosition(0, getHeight() - timeBackground.getHeight());

		timeSecond = new BurgerNumber((int) (world.levelTime), BurgerNumber.NUMBER_FORMAT_OTHERS);
		timeMinute = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		timeSecond.setPosition(46, timeBackground.getY() + 17);
		timeMinute.setPosition(8, timeBackground.getY() + 17);
		timeSecond.setScale(0.6f);
		timeMinute.setScale(0.6f);

		addTime = new Group();
		addTime.setPosition(50, 480f);
		addTime.setScale(0.75f);
		addTimeV = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		initAddSome(addTime, addTimeV);

		addActor(timeBackground);
		addActor(timeSecond);
		addActor(timeMinute);
		addActor(addTime);
	}

	/**
	 * Slides the timeout banner from x=-100 to 220 over 1 s and then off to x=800 over 0.5 s,
	 * after which it sends UI event 80. The customer is hidden and every tip still on screen is
	 * dropped, so none of them can be collected afterwards.
	 */
	@Override
	public void actTimeOut() {
		timeout.setVisible(true);
		timeout.addAction(Actions.sequence(Actions.moveTo(220f, 207,
				1f, Interpolation.pow5Out), Actions.moveTo(800, 207,
				0.5f, Interpolation.pow5In), Actions.run(new Runnable() {

					@Override
					public void run() {
						screen.notifyUIEvent(80);
					}
				})));
		people.setVisible(false);
		for (int i = 0; i < Tip.MAX_TIP_NUM; i++) {
			if (tip.get(i) != null) {
				((Tip) (tip.get(i))).remove();
				tip.remove(i);
			}
		}
	}

	/**
	 * Actors are drawn in the order they are added. The customer goes between the background and
	 * the desk, and the food buttons and popups are drawn above the top bar.
	 */
	protected void addActors() {
		addActor(background);
		addActor(people);
		addActor(desk);
		addActor(pause);
		addActor(levelProgressBar);
		addActor(timeProgressBar);
		addActor(money);
		addActor(lv);
		addActor(demand);
		addActor(show);
		addActor(timeout);
		addActor(addMoney);
		for (int i = 0; i < Tip.MAX_TIP_NUM; i++) {
			addActor(tipLabel[i]);
		}
	}

	@Override
	public void addSkill() {
		// The skill button and its dial exist only in scene 0. In other scenes skill stays null,
		// which update checks for.
		if (screen.game.gameScene == 0) {
			skill = new Image(
					Assets.commAtlas.findRegion("skill"));
			skill.setPosition(0, 355);
			addActor(skill);
			skillCD = new Image[72];
			AtlasRegion region = Assets.commAtlas.findRegion("skillCD");
			
			// 72 wedges of 5 degrees each make up the cooldown dial
			for (int i = 0; i < skillCD.length; i ++) {
				skillCD[i] = new Image(region);
				skillCD[i].setVisible(false);
				// Wedge i is rotated (72-i)*5 degrees, from 360° for i=0 down to 5° for i=71. All
				// wedges share one pivot point next to the skill icon.
				skillCD[i].setRotation((72 - i) * 5);
				skillCD[i].setPosition(36, 37 + skill.getY());
				addActor(skillCD[i]);
			}
			
			skill.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent ev, float x, float y) {
					System.out.println("skill clicked");
					if (world.crazyComplete()) {
						onCrazyUsed();
					}
				}
			});
		}
	}

	/**
	 * Shows the "+money" label above the given tip slot and adds the amount to world.money, which
	 * update copies into the money counter on the next frame.
	 */
	protected void addTip(int index, int money) {
		tipV[index].setNumber(money);
		tipLabel[index].clearActions();
		tipLabel[index].setPosition(tipPositions[index].x - 15,
				tipPositions[index].y + 20);
		// Alpha is reset to full because the previous fade left the label transparent.
		tipLabel[index].setColor(1f, 1f, 1f, 1f);

		tipLabel[index].addAction(Actions.sequence(Actions.moveBy(0f, 50f,
				0.7f, Interpolation.pow2Out), Actions.alpha(0f, 0.5f)));
		world.money += money;
	}

	@Override
	public void notifyButtonClick(String foodname) {
		if (world.state == World.WORLD_STATE_RUN) {
			if (world.checkInput(Integer.parseInt(foodname))) {
				// A correct pick in the general state only flips tepCorrectSound. A correct pick
				// that completes the order plays the combo sound, and a wrong pick plays the
				// incorrect sound.
				if (world.playState == World.WORLD_PLAYING_GENERAL) {
					if (tepCorrectSound) {
						tepCorrectSound = false;
					} else {
						tepCorrectSound = true;
					}
				} else if (world.playState == World.WORLD_PLAYING_COMPLETE) {
					Audio.playSound(Audio.ComboCorrect);
				}
			} else {
				Audio.playSound(Audio.TepIncorrect);
			}
		}
	}

	@Override
	public void notifyUIEvent(int event) {
		// Treats the event number as a tip slot key and removes the tip in that slot, if there is
		// one.
		if (tip.get(event) != null) {
			((Tip) (tip.get(event))).remove();
			tip.remove(event);
		}
	}

	/**
	 * Sets the fixed layout in view coordinates. Only height is used, to align the background with
	 * the top.
	 */
	protected void setPoisition(float width, float height) {
		show.setPosition(0, 0);
		people.setPosition(800, 255);
		background.setPosition(0, height - background.getHeight());
		desk.setPosition(0, 0);
		pause.setPosition(752, 428f);
		timeProgressBar.setPosition(142.6f, 453f);
		levelProgressBar.setPosition(7.5f, 433f);
		money.setPosition(529f, 450f);
		lv.setPosition(46f, 450f);
		demand.setPosition(656f, 450f);
		timeout.setPosition(-100, 207f);
		addMoney.setPosition(525f, 480f);

		for (int i = 0; i < Tip.MAX_TIP_NUM; i++) {
			tipLabel[i].setPosition(525f, 485f);
		}
	}



}
