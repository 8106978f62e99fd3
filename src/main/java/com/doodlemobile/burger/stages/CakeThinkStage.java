/*
 * Shows the current order in a thought box: a column of the order's piece images with the next
 * piece to place pulsing, plus a timer bar. Each frame update copies world.foodIndex and
 * world.currentPiece into the new* fields, then runs presentGenrate or presentComplete depending
 * on state. presentGenrate calls flushBox to rebuild everything when the order changes, or stepBox
 * to move the highlight and scroll when only the piece changes. It commits the indices only while
 * staying in the general state, so after a complete phase the next general frame reapplies them.
 * presentComplete plays a shrink-and-regrow once and returns to the general state after at least
 * 0.5 s, once the world is playing normally again.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.screens.Scene;

public class CakeThinkStage extends GameStage {
	private static final int THINKSTAGE_PLAYING_GENEAL = 0;
	private static final int THINKSTAGE_PLAYING_COMPLETE = 1;

	/**
	 * STEP_X is the width of the column each image is centred in; STEP_Y lifts the column above
	 * cakeY.
	 */
	private static final int STEP_Y = 80;
	private static final int STEP_X = 110;

	/**
	 * cakeImages are reused across orders, so flushBox needs an order of at most 15 pieces.
	 */
	private static final int MAX_CAKE_NUMBER = 15;

	private World world;

	private Image thinkBox;
	private Image progressBar;
	private ProgressBar customerProgressBar;
	private Image checkMark;
	private float thinkBoxX, thinkBoxY;
	private float thinkBoxSizeX, thinkBoxSizeY;
	private float cakeHeight;
	private Group cakes;
	private Image[] cakeImages;
	/**
	 * stepYs[i] is the bottom y of piece i inside the group; the extra slot stepYs[n] is the top
	 * of an n-piece stack.
	 */
	private float[] stepYs;
	private float cakeFocusScale = 0.9f;
	private int newFoodIndex;
	/**
	 * The new* fields hold the world values read this frame. foodIndex and currentPiece hold the
	 * last values applied, and they start at -1 so the first frame triggers flushBox.
	 */
	private int newCurrentPiece;
	private int foodIndex;
	private int currentPiece;
	private int cakeNum;
	private float completeTime = 0;
	private int state;
	private boolean completeActionAdded;
	private float cakeY;
	private Rectangle cullingArea;

	public CakeThinkStage(Scene scene, int width, int height, boolean strech,
			SpriteBatch spriteBatch, World world) {
		super(scene, width, height, strech, spriteBatch);
		this.world = world;
		cakeImages = new Image[MAX_CAKE_NUMBER];
		stepYs = new float[MAX_CAKE_NUMBER + 1];

		for (int i = 0; i < MAX_CAKE_NUMBER; i++) {
			cakeImages[i] = new Image();
		}
		thinkBox = new Image(world.assets.thinkBox);
		progressBar = new Image(CommAssets.progressBar);
		customerProgressBar = new com.doodlemobile.burger.objects.ProgressBar(
				CommAssets.ninePatch_white, world.timeout, 10,
				205, false, false);
		checkMark = new Image(CommAssets.checkMark);
		checkMark.setOrigin(checkMark.getWidth() / 2, checkMark.getHeight() / 2);
		customerProgressBar.setColor(Color.WHITE);
		cakes = new Group();

		setPoisition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		foodIndex = -1;
		currentPiece = -1;
		state = THINKSTAGE_PLAYING_GENEAL;
		completeActionAdded = false;

		cullingArea = new Rectangle();
	}

	private void setcakeImage(int index, TextureRegion region) {
		cakeImages[index].setDrawable(new TextureRegionDrawable(region));
		// Integer division centres the image in the column: a region 75 wide gets x = (110 - 75) /
		// 2 = 17.
		cakeImages[index].setBounds((STEP_X - region.getRegionWidth()) / 2,
				stepYs[index], region.getRegionWidth(),
				region.getRegionHeight());
		cakeImages[index].setOrigin(region.getRegionWidth() / 2,
				region.getRegionHeight() / 2);
	}

	protected void addActors() {
		this.addActor(thinkBox);
		this.addActor(progressBar);
		this.addActor(customerProgressBar);
		this.addActor(cakes);
		this.addActor(checkMark);
		checkMark.setVisible(false);
		checkMark.setScale(1.5f);
	}

	void calPosAndSize() {
		// The first piece sits 10 above the group base; the other slots are zeroed before flushBox
		// fills them.
		stepYs[0] = 10;
		for (int i = 1; i < MAX_CAKE_NUMBER + 1; i++) {
			stepYs[i] = 0;
		}
		cakeHeight = 0;
		// With the fixed layout the group lands at x = 574 + (183 - 110) / 2 = 610.5 and y = 185 +
		// 80 = 265.
		cakes.setPosition(thinkBoxX + (thinkBoxSizeX - STEP_X) / 2, cakeY
				+ STEP_Y);
		// The culling rectangle is in the group's coordinates, and presentGenrate re-sets its y
		// every frame.
		cullingArea.set(0, 20, thinkBoxSizeX, 185);
	}

	@Override
	public void clear() {
		// Empties the cake group as well, so flushBox never keeps images from the previous order.
		cakes.clear();
		super.clear();
	}

	void flushBox() {
		clear();
		addActors();
		// The number of pieces comes from the burger list of the food group at newFoodIndex.
		cakeNum = world.foodMaker.foodGroup[newFoodIndex].burger.size();
		calPosAndSize();
		float stepHeight;
		for (int i = 0; i < cakeNum; i++) {
			setcakeImage(
					i,
					world.foodMaker.foodGroup[newFoodIndex].burger
							.get(i).show);
			cakeImages[i].setScale(cakeFocusScale);
			// Each step is at least 70 high plus a 6 gap. A 50-high image (45 after scaling) still
			// takes 70, so stepYs[1] = 10 + 70 + 6 = 86.
			stepHeight = cakeImages[i].getHeight() * cakeFocusScale < 70 ? 70
					: cakeImages[i].getHeight() * cakeFocusScale;
			stepYs[i + 1] = stepHeight + 6 + stepYs[i];
			cakeHeight = stepYs[i + 1];
			cakeImages[i].clearActions();
			cakes.addActor(cakeImages[i]);
		}
		// The highlighted piece pulses between half and full brightness every second until stepBox
		// clears its actions.
		cakeImages[newCurrentPiece].addAction(Actions.forever(Actions
				.sequence(Actions.color(new Color(0.5f, 0.5f, 0.5f, 1), 0.5f),
						Actions.color(new Color(1f, 1f, 1f, 1), 0.5f))));
		// The maximum is reset for each new order, since world.timeout may differ.
		customerProgressBar.setMaxProgress(world.timeout);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

	void presentComplete() {
		// The bar is held full during the complete phase.
		customerProgressBar.setProgress(world.timeout);
		// Both conditions are needed to leave: the world must be back to general play, and this
		// phase must have lasted more than 0.5 s.
		if (world.playState == World.WORLD_PLAYING_GENERAL && completeTime > 0.5f) {
			state = THINKSTAGE_PLAYING_GENEAL;
		} else
		{
			if (!completeActionAdded) {
				for (Actor cakeImage : cakes.getChildren()) {
					// Only pieces whose stage y is above thinkBoxY - 10 (180) animate. They shrink
					// to nothing while moving to y = cakeHeight - 250 / 1.5 + 80.
					if (cakeImage.getY() + cakes.getY() > (thinkBoxY - 10)) {
						cakeImage.clearActions();
						cakeImage.addAction(Actions.parallel(
								Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(
										cakeImage.getX(), cakeHeight
												- thinkBoxSizeY / 1.5f
												+ STEP_Y, 0.3f)));
					}
				}

				// The box shrinks and regrows in two equal halves of completeAnimationTime - 0.3.
				// For example, 1.3 gives 0.5 s each, which fits the 0.3 s early entry set in
				// presentGenrate.
				checkMark.addAction(Actions.scaleTo(0, 0, (world.completeAnimationTime - 0.3f)/2f));
				thinkBox.clearActions();
				thinkBox.addAction(Actions.sequence(
						 Actions.scaleTo(0, 0, (world.completeAnimationTime - 0.3f)/2f),
						Actions.scaleTo(1, 1, (world.completeAnimationTime - 0.3f)/2f)));
				
				completeActionAdded = true;
			}
		}
	}

	void presentGenrate() {
		cakes.setCullingArea(cullingArea);
		// The band follows the group as it scrolls. At rest the group is at cakeY + 80, giving y =
		// -30, so pieces outside group y -30..155 are culled.
		cullingArea.setY(cakeY - cakes.getY() + 50);

		customerProgressBar.setProgress(world.thisTime);

		// A new order takes precedence; stepBox runs only when the order is unchanged.
		if (foodIndex != newFoodIndex) {
			flushBox();
		} else if (currentPiece != newCurrentPiece) {
			stepBox();
		}
		// The stage enters the complete phase 0.3 s before the world's completion animation ends,
		// or at once on a timeout.
		if ((world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime - 0.3f)
				|| world.playState == World.WORLD_PLAYING_TIMEOUT) {
			state = THINKSTAGE_PLAYING_COMPLETE;
			completeActionAdded = false;
			completeTime = 0;
		} else {
			foodIndex = newFoodIndex;
			currentPiece = newCurrentPiece;
		}
	}

	protected void setPoisition(float width, float height) {
		thinkBoxX = 574;
		thinkBoxY = 190;
		thinkBoxSizeX = 183;
		thinkBoxSizeY = 250;

		checkMark.setPosition(
				thinkBoxX + (thinkBoxSizeX - checkMark.getWidth()) / 2, 
				thinkBoxY + (thinkBoxSizeY - checkMark.getHeight()) / 2);
		thinkBox.setBounds(thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY);
		thinkBox.setOrigin(thinkBoxSizeX / 2, thinkBoxSizeY / 2);
		// With the fixed box this gives 190 + 5 - 10 = 185.
		cakeY = thinkBoxY + (thinkBoxSizeY - 240) / 2 - 10;

		// The bar sits 10 right of the box, at (767, 200); the inner bar is inset 8.5 by 7.3.
		progressBar.setPosition(thinkBoxX + thinkBoxSizeX + 10, thinkBoxY + 10);
		customerProgressBar.setPosition(progressBar.getX() + 8.5f,
				progressBar.getY() + 7.3f);
	}

	void stepBox() {
		if (currentPiece < cakeNum){
			// The previous piece stops pulsing and returns to full colour.
			cakeImages[currentPiece].clearActions();
			cakeImages[currentPiece].setColor(1, 1, 1, 1);
		}
		if (newCurrentPiece < cakeNum) {
			// The new piece does a squash-and-stretch, then pulses forever; toFront draws it above
			// overlapping neighbours.
			cakeImages[newCurrentPiece]
					.addAction(Actions.sequence(
							Actions.scaleTo(1.1f * cakeFocusScale, 0.9f
									* cakeFocusScale, 0.1f),
							Actions.scaleTo(0.9f * cakeFocusScale, 1.1f
									* cakeFocusScale, 0.1f),
							Actions.scaleTo(cakeFocusScale, cakeFocusScale,
									0.1f),
							Actions.forever(Actions.sequence(
									Actions.color(new Color(0.5f, 0.5f, 0.5f,
											1), 0.5f),
									Actions.color(new Color(1f, 1f, 1f, 1),
											0.5f)))));
			cakeImages[newCurrentPiece].toFront();
		}
		// Moving forward scrolls the group down by the gap between the two steps; going from piece
		// 0 to 1 with stepYs 10 and 86 moves it by -76. It only scrolls while cakeHeight + group y
		// - 500 > -81. Moving back snaps the group to its rest y.
		if (newCurrentPiece > currentPiece) {
			if (cakeHeight + cakes.getY() - 2 * thinkBoxSizeY > -STEP_Y-1) {
				cakes.addAction(Actions.moveBy(
						0,
						0 - stepYs[newCurrentPiece]
								+ stepYs[currentPiece], 0.3f));
			}
		} else {
			cakes.addAction(Actions.moveTo(cakes.getX(),
					cakeY + STEP_Y, 0.3f));
		}
		// The check mark appears once the world reports the order complete.
		if (world.playState == World.WORLD_PLAYING_COMPLETE){
			checkMark.setVisible(true);
		}
	}

	@Override
	public void update(float dt) {
		// The world's indices are sampled once per frame before either state runs.
		newFoodIndex = world.foodIndex;
		newCurrentPiece = world.currentPiece;
		switch (state) {
		case THINKSTAGE_PLAYING_GENEAL:
			presentGenrate();
			break;
		case THINKSTAGE_PLAYING_COMPLETE:
			completeTime += dt;
			presentComplete();
			break;
		}
	}

}
