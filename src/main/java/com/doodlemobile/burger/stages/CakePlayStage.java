/*
 * Runs the cake-making play screen. Each frame, update reads the shared World (time, money, play
 * state, current customer and piece) and mirrors it into scene2d actors. Three desk panels of food
 * buttons (left, middle, right) slide in and out to match the variety of the piece being asked
 * for. A button click passes its food index through notifyButtonClick to world.checkInput. When an
 * order completes, the tip, the money gained and the customer leaving are animated, and tips are
 * credited to world.money in addTip. Level 61 also gets a minute:second countdown and a time-gain
 * label.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.objects.Tip;
import com.doodlemobile.burger.screens.Scene;

public class CakePlayStage extends GameStage {

	/**
	 * Piece index this stage last reacted to; update compares it with world.currentPiece to decide
	 * when to switch panels.
	 */
	private int currentPiece;
	private Vector2[] peoplePosition;
	private TextureRegion[] peopleTextures;

	/**
	 * How far the left and right panels slide to reveal their buttons, computed in initFoods as
	 * whole hundreds; they stay 0 when no button needs revealing.
	 */
	private float leftMoveDistance = 0, rightMoveDistance = 0;
	private final float popTime = 0.3f;
	/**
	 * Maps a tip slot (0 to 2) to the Tip actor now shown there; entries are dropped when the tip
	 * is collected, replaced, timed out or removed through notifyUIEvent.
	 */
	IntMap tip;
	/**
	 * Screen position of each tip slot; addTip places the matching tip label 15 left and 20 above
	 * it.
	 */
	private final Vector2 tipPositions[] = { 
			new Vector2(404, 234), 
			new Vector2(458, 201),
			new Vector2(518, 219) };
	private final int CAKE_MAX_TIP_NUM = 3;
	/**
	 * Counts every tip shown so far; tipNum % 3 picks the slot the next tip will use.
	 */
	private int tipNum = 0;
	World world;
	private PlayAssets assets;
	private Group show;
	Group left, right, middle;

	private Image background, desk;
	private Color blue;
	private ProgressBar timeProgressBar;
	private ProgressBar levelProgressBar;
	private BurgerNumber money;
	private BurgerNumber lv;
	private BurgerNumber demand;
	private Group addMoney;
	private BurgerNumber addMoneyV;

	private Image face, body;
	private Group people;
	private int faceindex;
	private Image pause;
	/**
	 * Guards so the time bar blink is added only once, and the leave animation only once per
	 * customer; the second flag is reset when a new foodIndex arrives.
	 */
	private boolean progressBarActionAdded;
	private boolean peopleLeaveActionAdded;
	/**
	 * Starts at -1 so the first update in the general play state always treats the order as new
	 * and brings the first customer in.
	 */
	private int foodIndex;
	private Image timeout;
	private Group[] tipLabel;
	private BurgerNumber[] tipV;
	private BurgerNumber timeSecond, timeMinute;
	private Group addTime;
	private BurgerNumber addTimeV;
	private Image shadow;

	public static final int PLAYSTAGE_PLAYING_GENERAL = 0;
	public static final int PLAYSTAGE_PLAYING_COMPLETE = 1;
	public static final int PLAYSTAGE_PLAYING_ERROR = 2;


	public CakePlayStage(Scene parent, float width, float height,
			boolean keepAspectRatio, SpriteBatch batch, World world) {
		super(parent, width, height, keepAspectRatio, batch);

		// Tip map with initial capacity 4 and load factor 1.0, enough for the three slots.
		tip = new IntMap(4, 1.0f);
		this.world = world;
		assets = world.assets;

		show = new Group();

		left = new Group();
		right = new Group();
		middle = new Group();

		background = new Image(assets.background);
		desk = new Image(assets.desk);

		initFoods();

		blue = new Color(0, 0.58f, 1, 1);
		// The time bar's maximum is the level time; update sets its progress from
		// world.globleTime.
		timeProgressBar = new ProgressBar(assets.barRegion, world.levelTime,
				315, 16, true, true);

		timeProgressBar.setColor(blue);
		// The level bar's maximum is 60, and it is filled up to the current level number.
		levelProgressBar = new ProgressBar(assets.barRegion, 60, 86, 13.5f,
				false, true);
		levelProgressBar.setProgress(world.level);
		levelProgressBar.setColor(Color.ORANGE);
		money = new BurgerNumber(world.money, BurgerNumber.NUMBER_FORMAT_OTHERS);
		lv = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_OTHERS);
		demand = new BurgerNumber(world.demand, BurgerNumber.NUMBER_FORMAT_OTHERS);

		addMoney = new Group();
		addMoney.setScale(0.65f);
		int numberSize = BurgerNumber.NUMBER_FORMAT_OTHERS;
		addMoneyV = new BurgerNumber(0, numberSize);
		this.initAddSome(addMoney, addMoneyV);

		money.setScale(0.48f);
		lv.setScale(0.48f);
		demand.setScale(0.48f);

		face = new Image();
		body = new Image();

		people = new Group();
		people.addActor(body);
		people.addActor(face);
		faceindex = -1;
		// Pivot for the rotateBy steps of the arrival animation, so the customer tilts about this
		// point on its bottom edge.
		people.setOrigin(120, 0);
		pause = new Image(CommAssets.pause);

		progressBarActionAdded = false;
		peopleLeaveActionAdded = false;
		foodIndex = -1;

		timeout = new Image(assets.timeout);
		timeout.setVisible(false);

		tipLabel = new Group[CAKE_MAX_TIP_NUM];

		tipV = new BurgerNumber[CAKE_MAX_TIP_NUM];
		// One "+N" label per tip slot, shown by addTip when that slot's tip is credited.
		for (int j = 0; j < CAKE_MAX_TIP_NUM; j++) {
			tipLabel[j] = new Group();
			tipLabel[j].setScale(0.7f);
			tipV[j] = new BurgerNumber(0, numberSize);
			this.initAddSome(tipLabel[j], tipV[j]);
		}

		this.setPoisition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		this.addActors();

		// Only level 61 builds the countdown and time-gain actors; showAddMoney and update touch
		// them under the same level check.
		if (61 == world.level)
			this.specialLevel();
	}

	/**
	 * Raising the shadow first and then the group leaves only this group above the shadow, so the
	 * other panels stay dimmed beneath it.
	 */
	final void actorToFront(Group group) {
		shadow.toFront();
		group.toFront();
	}

	/**
	 * index picks the food texture and becomes the button name, which notifyButtonClick parses
	 * back; i is the cell in a two-row grid of 100-wide columns. For example, i = 5 gives column 5
	 * / 2 = 2 (x offset 200) and row 5 % 2 = 1 (y offset 96), with the image centred in a 102 by
	 * 96 cell.
	 */
	private Image createShowButton(final int index, int i) {
		final Image image = new Image(assets.foods[index].show);
		image.setName("" + index);
		image.setPosition((102 - assets.foods[index].show.getRegionWidth()) / 2
				+ i / 2 * 100,
				(96 - assets.foods[index].show.getRegionHeight()) / 2 + i % 2
						* 96);
		image.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				notifyButtonClick(image.getName());
			}

		});

		return image;
	}

	/**
	 * Builds a "+number" label: the plus sign sits 4 px up, and the number starts right after the
	 * plus sign's width.
	 */
	private void initAddSome(Group parent, BurgerNumber number) {
		Image plus = new Image(CommAssets.plus);
		plus.setPosition(0, 4);
		number.setPosition(plus.getWidth(), 0);
		parent.addActor(plus);
		parent.addActor(number);
	}

	/**
	 * Foods 0 to 7 go on the left panel, 8 to 15 on the middle, and 16 to 23 on the right, each
	 * only if its unlock level is at most the current level. The panels rest at x -200, 200 and
	 * 600. The shadow is added last so it covers all three until one is raised.
	 */
	private void initFoods() {
		shadow = new Image(CommAssets.mask);
		shadow.setBounds(0, 0, 800, 190);
		Image leftArea = new Image(assets.cake_desk_left);
		leftArea.setBounds(-20, 0, 420, 190);

		Image rightArea = new Image(assets.cake_desk_right);
		rightArea.setBounds(0, 0, 422, 190);
		Image[] midd = new Image[8];
		for (int i = 0; i < 8; i++) {
			midd[i] = new Image(assets.cake_desk_middle);
			// Eight plain desk tiles, 100 by 94, in the same two-row grid as the buttons.
			midd[i].setBounds(i / 2 * 100, i % 2 * 94, 100, 94);

			middle.addActor(midd[i]);
		}

		left.addActor(leftArea);
		right.addActor(rightArea);
		for (int i = 0; i < 8; i++) {
			if (assets.foods[i].level <= world.level) {
				final Image image = createShowButton(i, i);
				left.addActor(image);
				image.setPosition(image.getX() - 2, image.getY());
				leftMoveDistance = 200 - image.getX() > leftMoveDistance ? 200 - image
						.getX() : leftMoveDistance;

			}
		}
		leftMoveDistance = (float) Math.ceil(leftMoveDistance / 100f) * 100;

		for (int i = 8; i < 16; i++) {
			if (assets.foods[i].level <= world.level) {
				final Image image = createShowButton(i, i - 8);
				middle.addActor(image);
			}
		}

		for (int i = 16; i < 24; i++) {
			if (assets.foods[i].level <= world.level) {
				final Image image = createShowButton(i, i - 8 - 8);

				right.addActor(image);
				rightMoveDistance = (image.getX() - 100) > rightMoveDistance ? (image
						.getX() - 100) : rightMoveDistance;

			}
		}
		rightMoveDistance = (float) Math.floor(rightMoveDistance / 100f) * 100;
		left.setPosition(-200, 0);
		middle.setPosition(200, 0);
		right.setPosition(600, 0);
		show.addActor(middle);
		show.addActor(left);
		show.addActor(right);
		show.addActor(shadow);
	}

	/**
	 * Slides both side panels back to their resting positions and fades the shadow out, closing
	 * the desk after an order ends.
	 */
	private void playnext() {

		left.addAction(Actions.moveTo(-200, 0, 0.15f));
		shadow.addAction(Actions.alpha(0,0.2f));
		right.addAction(Actions.moveTo(600, 0, 0.15f));

	}

	private void setFace(int index) {

		// Only faces 1 to 4 are accepted (entry 0 is the body), and the drawable is rebuilt only
		// when the face actually changes, so calling this every frame costs nothing.
		if (index >= 1 && index <= 4 && this.faceindex != index) {
			
			face.setDrawable(new TextureRegionDrawable(peopleTextures[index]));
			
			
			face.setBounds(peoplePosition[index].x,
					peoplePosition[index].y,
					peopleTextures[index].getRegionWidth(),
					peopleTextures[index].getRegionHeight());
			this.faceindex = index;
		}
	}

	private void setbody() {
		body.setDrawable(new TextureRegionDrawable(peopleTextures[0]));
		body.setBounds(peoplePosition[0].x, peoplePosition[0].y,
				peopleTextures[0].getRegionWidth(),
				peopleTextures[0].getRegionHeight());
	}

	/**
	 * Varieties 6, 7 and 8 stand for the left, middle and right panels. The work runs only when
	 * the old piece (this.currentPiece) and the new piece (world.currentPiece) differ in variety,
	 * so update must call this before copying the new index. The old side panel slides back out,
	 * while the middle panel does not move. After a 0.15 s delay, the new panel bounces in and is
	 * raised above the shadow, which pulses meanwhile.
	 */
	private void setpTab() {
		if (world.foodMaker.foodGroup[foodIndex].burger.get(currentPiece).variety != world.foodMaker.foodGroup[foodIndex].burger
				.get(world.currentPiece).variety) {
			shadow.addAction(Actions.sequence(Actions.alpha(0.5f, 0.15f), Actions.alpha(0.8f, 0.15f)));
			switch (world.foodMaker.foodGroup[foodIndex].burger
					.get(currentPiece).variety) {
			case 6:
				left.addAction(Actions.moveBy(-leftMoveDistance, 0, 0.3f,
						Interpolation.pow2Out));
				break;
			case 7:
				break;
			case 8:
				right.addAction(Actions.moveBy(rightMoveDistance, 0, 0.3f,
						Interpolation.pow2Out));
				break;
			default:
				break;
			}
			switch (world.foodMaker.foodGroup[foodIndex].burger
					.get(world.currentPiece).variety) {
			case 6:

				left.addAction(Actions.sequence(Actions.moveBy(0, 0, 0.15f), Actions
						.parallel(
						Actions.moveBy(leftMoveDistance, 0, 0.3f,
								Interpolation.bounceOut), Actions.run(new Runnable() {
									public void run()
									{
										actorToFront(left);
									}
								}))));
				break;
			case 7:
				middle.addAction(Actions.sequence(Actions.moveBy(0, 0, 0.15f), Actions.run(new Runnable() {
									public void run()
									{
										actorToFront(middle);
									}
								})));
				break;
			case 8:
				right.addAction(Actions.sequence(Actions.moveBy(0, 0, 0.15f), Actions
						.parallel(
						Actions.moveBy(-rightMoveDistance, 0, 0.3f,
								Interpolation.bounceOut), Actions.run(new Runnable() {
									public void run()
									{
										actorToFront(right);
									}
								}))));
				break;
			}
		}

	}

	/**
	 * Each call resets position and color, because the previous run moved the label up 50 and
	 * faded it to zero alpha.
	 */
	private void showAddMoney() {

		addMoneyV.setNumber(world.thisMoney);
		addMoney.clearActions();
		addMoney.setPosition(492, 390);
		addMoney.setColor(Color.YELLOW);
		addMoney.addAction(Actions.sequence(Actions.moveBy(0, 50, 0.7f,
				Interpolation.pow2Out), Actions.alpha(0, 0.5f)));

		// addTime exists only when specialLevel ran, hence the same level-61 check.
		if (61 == world.level) {
			addTimeV.setNumber(world.addTime);
			addTime.clearActions();
			addTime.setPosition(70, 390);
			addTime.setColor(Color.YELLOW);
			addTime.addAction(Actions.sequence(Actions.moveBy(0, 50, 0.7f,
					Interpolation.pow2Out), Actions.alpha(0, 0.5f)));
		}
	}

	/**
	 * A new order always starts at piece 0 with the left panel slid in and raised above a darkened
	 * shadow.
	 */
	private void showAreaInit() {
		currentPiece = 0;
		shadow.addAction(Actions.alpha(0.8f, 0.15f));
		left.addAction(Actions.moveBy(leftMoveDistance, 0, 0.3f,
				Interpolation.bounceOut));
		actorToFront(left);
	}

	/**
	 * Three tip slots are reused in turn by tipNum%3. A tip still in the slot is dropped before the
	 * slot is reused.
	 */
	private void showTip() {
		int index = tipNum % CAKE_MAX_TIP_NUM;
		final Tip tip = new Tip(index, world.everyTip);
		if (this.tip.containsKey(index)) {
			((Tip) this.tip.get(index)).remove();
			this.tip.remove(index);
		}
		// Later slots pop up at a larger scale: 0.9, then 0.95, then 1.0.
		float scale;
		if (index == 0)
			scale = 0.9f;
		else if (1 == index)
			scale = 0.95f;
		else
			scale = 1.0f;
		this.tip.put(index, tip);
		tip.setPosition(tipPositions[index].x, tipPositions[index].y);
		// With autoTip, the tip pops in, floats up, fades out and credits itself with no input.
		// Otherwise it stays until tapped.
		if (BurgerState.autoTip) {
			{
				tip.addAction(Actions.sequence(Actions.scaleTo(0, 0),
						Actions.scaleTo(1.1f * scale, 1.6f * scale, 0.1f),
						Actions.scaleTo(1.2f * scale, 0.8f * scale, 0.1f),
						Actions.scaleTo(1f * scale, 1f * scale, 0.1f), Actions
								.parallel(Actions.moveBy(0, 50, 0.3f,
										Interpolation.pow3Out), Actions.alpha(
										0, 0.3f)), Actions.run(new Runnable()

						{
							@Override
							public void run() {
								CakePlayStage.this.tip.remove(tip.key);
								CakePlayStage.this.addTip(tip.key, tip.money);

								tip.remove();
							}
						})));
			}
		} else {
			tip.addAction(Actions.sequence(Actions.scaleTo(0, 0),
					Actions.scaleTo(1.1f * scale, 1.6f * scale, 0.1f),
					Actions.scaleTo(1.2f * scale, 0.8f * scale, 0.1f),
					Actions.scaleTo(1f * scale, 1f * scale, 0.1f)));

			tip.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					Audio.playSound(Audio.Tip);
					tip.addAction(Actions.sequence(Actions.parallel(
							Actions.moveBy(0, 50, 0.3f, Interpolation.pow3Out),
							Actions.alpha(0, 0.3f)), Actions
							.run(new Runnable()

							{
								@Override
								public void run() {
									// A tap still fades the tip, but the money is credited only
									// while the world is running. On level 1, event 90 is also
									// sent to the screen.
									if (world.state == World.WORLD_STATE_RUN)
										CakePlayStage.this.addTip(tip.key, tip.money);
									tip.remove();
									if (world.level==1) screen.notifyUIEvent(90);
								}
							})));
					// The tip leaves the slot map at tap time, so update no longer warns about it
					// and showTip will not remove it again.
					CakePlayStage.this.tip.remove(tip.key);
				}
			});
		}
		this.addActor(tip);
		tipNum++;
	}

	/**
	 * The seconds number first shows the whole level time and minutes 0; the next update replaces
	 * both with the real countdown.
	 */
	private void specialLevel() {
		Image timeBackgroun = new Image(assets.time_background);
		timeBackgroun.setPosition(0, this.getHeight()
				- timeBackgroun.getHeight() - 1);

		int numberSize = 2;
		timeSecond = new BurgerNumber((int) world.levelTime, numberSize);

		timeMinute = new BurgerNumber(0, numberSize);
		timeSecond.setPosition(46, timeBackgroun.getY() + 17);
		timeMinute.setPosition(8, timeBackgroun.getY() + 17);

		timeSecond.setScale(0.6f);
		timeMinute.setScale(0.6f);

		addTime = new Group();
		addTime.setPosition(50, 480);
		addTime.setScale(0.75f);
		addTimeV = new BurgerNumber(0, numberSize);
		this.initAddSome(addTime, addTimeV);

		this.addActor(timeBackgroun);
		this.addActor(timeSecond);
		this.addActor(timeMinute);
		this.addActor(addTime);
	}

	@Override
	public void actTimeOut() {
		timeout.setVisible(true);
		timeout.addAction(Actions.sequence(Actions.moveTo(220, 207, 1,
				Interpolation.pow3Out), Actions.moveTo(800, 207, 0.5f,
				Interpolation.pow3In), Actions.run(new Runnable() {

			@Override
			public void run() {
				screen.notifyUIEvent(80);
			}

		})));
		people.setVisible(false);
		for (int i = 0; i < CAKE_MAX_TIP_NUM; i++) {
			if (tip.get(i) != null) {
				((Tip) tip.get(i)).remove();
				tip.remove(i);
			}
		}
	}

	/**
	 * Add order is draw order: the customer is drawn before the desk so it appears behind it, and
	 * the food panels are drawn above the HUD, with tip labels last.
	 */
	protected void addActors() {
		this.addActor(background);
		this.addActor(people);
		this.addActor(desk);
		this.addActor(pause);
		this.addActor(levelProgressBar);
		this.addActor(timeProgressBar);
		this.addActor(money);
		this.addActor(lv);
		this.addActor(demand);
		this.addActor(show);
		this.addActor(timeout);
		this.addActor(addMoney);
		for (int i = 0; i < CAKE_MAX_TIP_NUM; i++)
			this.addActor(tipLabel[i]);
	}

	/**
	 * Only world.money is changed here; the money display catches up on the next update.
	 */
	protected void addTip(int index, int value) {
		tipV[index].setNumber(value);
		tipLabel[index].clearActions();
		tipLabel[index].setPosition(tipPositions[index].x - 15,
				tipPositions[index].y + 20);
		tipLabel[index].setColor(1, 1, 1, 1);
		tipLabel[index].addAction(Actions.sequence(Actions.moveBy(0, 50, 0.7f,
				Interpolation.pow2Out), Actions.alpha(0, 0.5f)));

		world.money += value;
	}

	@Override
	public void notifyButtonClick(String name) {
		// Clicks count only while the world runs. A correct input that completes the order plays
		// the combo sound, and a wrong one plays the incorrect sound.
		if (world.state == World.WORLD_STATE_RUN) {
			if (world.checkInput(Integer.parseInt(name))) {
				if (world.playState != World.WORLD_PLAYING_GENERAL) {
					if (world.playState == World.WORLD_PLAYING_COMPLETE) {
						Audio.playSound(Audio.ComboCorrect);
					}

				}

			} else
				Audio.playSound(Audio.TepIncorrect);
		}

	}

	@Override
	public void notifyUIEvent(int eventCode) {
		// The event code is treated as a tip slot index; any tip in that slot is removed without
		// being credited.
		if (tip.get(eventCode) != null) {
			((Tip) tip.get(eventCode)).remove();
			tip.remove(eventCode);
		}
	}

	protected void setPoisition(float width, float height) {
		show.setPosition(0, 0);
		// The customer starts at x 800, off the right edge, and the arrival animation in update
		// slides it in from there.
		people.setPosition(800, 255);

		background.setPosition(0, height - background.getHeight());
		desk.setPosition(0, 189);
		pause.setPosition(752, 428);

		timeProgressBar.setPosition(140, 451);
		levelProgressBar.setPosition(6, 431.5f);
		money.setPosition(525, 450);
		lv.setPosition(46, 450);
		demand.setPosition(656, 450);
		timeout.setPosition(-100, 207);
		addMoney.setPosition(525, 480);

		for (int i = 0; i < CAKE_MAX_TIP_NUM; i++)
			tipLabel[i].setPosition(525, 485);
	}

	@Override
	public void update(float delta) {

		// When fewer than 10 seconds remain, the bar blinks red and blue ten times at 1 s per
		// cycle, once per stage.
		if (world.levelTime - world.globleTime < 10
				&& !this.progressBarActionAdded) {
			timeProgressBar.addAction(Actions.repeat(10, Actions.sequence(Actions
					.color(Color.RED, 0.5f), Actions.color(blue, 0.5f))));
			progressBarActionAdded = true;
		}

		// A tip still in the slot that the next showTip will reuse gets the warning.
		if (tip.containsKey(tipNum % CAKE_MAX_TIP_NUM))
			((Tip) tip.get(tipNum % CAKE_MAX_TIP_NUM)).beforeDisapper();

		if (61 == world.level) {
			// Level 61 shows a minute:second countdown of the time left rounded up. With 75.4s
			// left, that is 76 s, so seconds = 76 % 60 = 16 and minutes = 76 / 60 = 1, which shows
			// 1:16.
			int seconds = (int) Math
					.ceil(world.levelTime - world.globleTime) % 60;
			int minutes = (int) Math.ceil(world.levelTime - world.globleTime) / 60;

			// Once time runs out, the ceiling is negative and % keeps the sign, so seconds are
			// clamped to 0.
			seconds = seconds < 0 ? 0 : seconds;

			timeSecond.setNumber(seconds);
			timeMinute.setNumber(minutes);
		}

		timeProgressBar.setMaxProgress(world.levelTime);
		timeProgressBar.setProgress(world.globleTime);
		money.setNumber(world.money);

		if (world.playState == World.WORLD_PLAYING_GENERAL) {
			// A changed foodIndex means a new customer: its textures are loaded, and it jumps to x
			// 800, slides 400 left in 0.2 s, rises 7 while tilting 7 degrees, pauses, then drops
			// 17 and untilts, ending at y 245.
			if (foodIndex != world.foodIndex) {
				foodIndex = world.foodIndex;
				peopleLeaveActionAdded = false;
				peopleTextures = world.peopleAssets.people[world.peopleIndex].draw;
				peoplePosition = (world.peopleAssets.people[world.peopleIndex].position);

				setbody();
				setFace(1);

				people.clearActions();
				people.addAction(Actions.sequence(Actions.moveTo(800, 255),
						Actions.moveBy(-400, 0, 0.2f), Actions.parallel(
								Actions.moveBy(0, 7, 0.2f),
								Actions.rotateBy(7, 0.2f)),
						Actions.moveBy(0, 0, 0.2f), Actions.parallel(
								Actions.moveBy(0, -17, 0.2f),
								Actions.rotateBy(-7, 0.2f))));
				showAreaInit();
			}

			// The face worsens as the wait grows. With timeout 20, waits over 14 show face 3,
			// waits over 8 show face 2, and anything less shows face 1.
			if (world.thisTime > world.timeout * 0.7f) {
				setFace(3);
			} else if (world.thisTime > world.timeout * 0.4f) {
				setFace(2);
			} else {
				setFace(1);
			}

			if (currentPiece != world.currentPiece) {
				setpTab();
				currentPiece = world.currentPiece;

			}
		}
		// Runs once per completed order: the tip, the money gain and the panel close start
		// together, and the customer turns to face 4, waits completeAnimationTime, then leaves 600
		// left in popTime.
		if (world.playState == World.WORLD_PLAYING_COMPLETE
				&& !this.peopleLeaveActionAdded) {
			showTip();
			showAddMoney();
			playnext();
			people.clearActions();
			setFace(4);
			peopleLeaveActionAdded = true;
			people.addAction(Actions.sequence(
					Actions.moveBy(0, 0, world.completeAnimationTime),
					Actions.moveBy(-600, 0, popTime)));
		}

		// On a customer timeout, the panels close and the customer leaves at once, with no tip or
		// money.
		if (world.playState == World.WORLD_PLAYING_TIMEOUT
				&& !this.peopleLeaveActionAdded) {
			playnext();

			people.clearActions();
			peopleLeaveActionAdded = true;
			people.addAction(Actions.sequence(Actions.moveBy(-600, 0, popTime)));

		}

	}

}
