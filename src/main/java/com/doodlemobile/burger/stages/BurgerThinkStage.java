/*
 * Draws the customer's current order inside a thought box: burger pieces stacked vertically,
 * drinks beside them, check marks for work that is done, and a time bar. Each `update` copies
 * `world.foodIndex` and `world.currentPiece`. In the general state a new food group rebuilds the
 * box through `flushBox`, which sizes items with `calPosAndSize`. A new current piece instead runs
 * `stepBox` to move the enlarged focus. On a completed or timed-out order the stage switches to a
 * complete state and shrinks the box contents. It returns to the general state once the world is
 * playing again and at least 0.5 s have passed.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.CenterImageActor;
import com.doodlemobile.burger.actor.ImageActor;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.screens.Scene;

public class BurgerThinkStage extends GameStage {
	/**
	 * `flushBox` indexes the image arrays by item, so a food group can hold at most 12 burger
	 * pieces and 2 drinks.
	 */
	private static final int MAX_BURGER_NUMBER = 12;
	private static final int MAX_DRINK_NUMBER = 2;
		
	public static final int THINKSTAGE_PLAYING_GENEAL = 0;
	public static final int THINKSTAGE_PLAYING_COMPLETE = 1;
	
	private World world;

	private CenterImageActor[] burgerImages;
	private ImageActor[] drinkImages;
	private Image burgerCheckMark;
	private Image[] drinkCheckMark;
	private Image thinkBox;
	private Image progressBar;
	private ProgressBar customerProgressBar;
	
	private int burgerNum, drinkNum;
	private float drinkSizex, drinkSizey;
	private float burgerx = 0;
	private float burgery = 0;
	private float burgerScale = 1;
	private float burgerFocusScale = 1;
	private float boundx;
	private float drinkx = 0;
	private float drinky = 0;
	private float step = 0;
	
	/**
	 * Vertical margin above and below the burger stack inside the box.
	 */
	private float startY = 40;
	
	/**
	 * The `new` values are this frame's world values; the plain ones are what is drawn. Any
	 * difference drives a rebuild or a focus step.
	 */
	private int foodIndex, newFoodIndex;
	private int currentPiece, newCurrentPiece;
	private int state;
	
	private float thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY;
	
	private boolean completeActionAdded;
	private float completeTime = 0;
	
	public BurgerThinkStage(Scene s, int w, int h, boolean stretch,
			SpriteBatch batch, World world) {
		super(s, w, h, stretch, batch);
		this.world = world;
		burgerImages = new CenterImageActor[MAX_BURGER_NUMBER];
		drinkImages = new ImageActor[MAX_DRINK_NUMBER];
		int i = 0;
		for (i = 0; i < MAX_BURGER_NUMBER; i ++) 
			burgerImages[i] = new CenterImageActor();
		
		burgerCheckMark = new Image(CommAssets.checkMark);
		
		drinkCheckMark = new Image[MAX_DRINK_NUMBER];
		
		for (i = 0; i < MAX_DRINK_NUMBER; i ++) {
			drinkCheckMark[i] = new Image(CommAssets.checkMark);
			drinkImages[i] = new ImageActor();
		}
		
		thinkBox = new Image(world.assets.thinkBox);
		progressBar = new Image(CommAssets.progressBar);
		customerProgressBar = new ProgressBar(CommAssets.ninePatch_white, world.timeout, 10.2f, 205, false, false);
		customerProgressBar.setColor(Color.WHITE);
		
		this.setPoisition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		
		// -1 matches no food group, so the first general `update` calls `flushBox`.
		foodIndex = -1;
		currentPiece = -1;
		state = THINKSTAGE_PLAYING_GENEAL;
		completeActionAdded = false;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returning null means touch input never selects any actor on this stage.
		return null;
	}

	/**
	 * The arguments are not used; the box is fixed, and the bars sit 10 px right of it with the
	 * inner bar inset inside the frame.
	 */
	protected void setPoisition(float x, float y) {
		thinkBoxX = 574;
		thinkBoxY = 189;
		thinkBoxSizeX = 183;
		thinkBoxSizeY = 252;
		
		thinkBox.setBounds(thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY);
		thinkBox.setOrigin(thinkBoxSizeX / 2, thinkBoxSizeY / 2);
		progressBar.setPosition(thinkBoxX + thinkBoxSizeX + 10, thinkBoxY + 10 );
		customerProgressBar.setPosition(progressBar.getX() + 8.5f, progressBar.getY() + 7.3f);
	}

	/**
	 * Only the fixed chrome is added here; food images are added by `flushBox` after it clears the
	 * stage.
	 */
	protected void addActors () {
		addActor(thinkBox);
		addActor(progressBar);
		addActor(customerProgressBar);
		
		addActor(burgerCheckMark);
		burgerCheckMark.setVisible(false);
		int i = 0;
		for (i = 0; i < MAX_DRINK_NUMBER; i ++) {
			drinkCheckMark[i].setVisible(false);
			addActor(drinkCheckMark[i]);
		}
	}
	
	void calPosAndSize () {
		// With no burger the drinks get a larger fixed size and position.
		if (burgerNum == 0) {
			drinkx = thinkBoxX + 60;
			drinky = thinkBoxY + 81;
			drinkSizex = 69;
			drinkSizey = 85;
			return;
		}
		if (burgerNum < 6) {
			burgerScale = 0.59999996f;
			startY = 40;
		} else {
			// Up to five pieces use scale 0.6. From six pieces the scale shrinks with the count:
			// nine pieces give 1 - 9/18 = 0.5 with a 25 px margin.
			burgerScale = 1 - burgerNum/18f;
			startY = 25;
		}
		
		// Spreads the pieces evenly over the box height: three pieces give (252 - 80) / 2 = 86 px
		// per step.
		step = (thinkBoxSizeY - 2*startY) / (burgerNum-1);
		burgery = thinkBoxY + startY;
		burgerFocusScale = burgerScale * 1.5f;
		if (drinkNum == 0) {
			boundx = thinkBoxSizeX;
			burgerCheckMark.setScale(1.3f);
		} 
		else { 
			// Drinks take the right part of the box: the burger column is 183 * 3 / 5 + 10 = 119.8
			// px wide, so drinks start at x 699.8.
			boundx = thinkBoxSizeX * 3 / 5 + 10;
			drinkx = thinkBoxX + boundx + 6;
			// Lowers the first drink by 50 px per extra drink: two drinks start at y 219, and
			// `flushBox` places the second 111 px higher at 330.
			drinky = thinkBoxY + 80 -(drinkNum - 1)*50;
			
			drinkSizex = 50;
			drinkSizey = 61;
			burgerCheckMark.setScale(1f);
		}
		// Burger images are placed by their centre (`CenterImageActor`), so x is the middle of the
		// burger column.
		burgerx = thinkBoxX + boundx/2;
		burgerCheckMark.setPosition(thinkBoxX + (boundx - burgerCheckMark.getWidth() * burgerCheckMark.getScaleX())/2, 
				thinkBoxY + (thinkBoxSizeY  - burgerCheckMark.getHeight() * burgerCheckMark.getScaleY())/2);
	}
	
	void flushBox () {
		int i = 0;
		clear();
		addActors ();
		
		burgerNum = world.foodMaker.foodGroup[newFoodIndex].burger.size();
		drinkNum = world.foodMaker.foodGroup[newFoodIndex].drink.size();
		
		calPosAndSize ();
		for (i = 0; i < burgerNum; i ++) {
			burgerImages[i].setTexture(world.foodMaker.foodGroup[newFoodIndex].burger.get(i).think);
			burgerImages[i].setScale(burgerScale);
			burgerImages[i].setPosition(burgerx, burgery + i * step);
			burgerImages[i].clearActions();
			addActor(burgerImages[i]);
		}
		// The first piece starts enlarged as the focus.
		burgerImages[0].addAction(Actions.scaleTo(burgerFocusScale, burgerFocusScale, 0.2f));	
		for (i =0; i < drinkNum; i ++) {
			drinkImages[i].food = world.foodMaker.foodGroup[newFoodIndex].drink.get(i);
			drinkImages[i].setTexture(drinkImages[i].food.think);
			drinkImages[i].setPosition(drinkx, drinky);
			// Scales each drink texture to exactly `drinkSizex` by `drinkSizey`, whatever its
			// native size.
			drinkImages[i].setScale(drinkSizex/drinkImages[i].getWidth(), drinkSizey/drinkImages[i].getHeight());
			drinkImages[i].setOrigin(0,0);
			drinky += 111;
			addActor(drinkImages[i]);
			// The check mark is centred on the drink's unscaled bounds, then given the drink's x
			// scale.
			drinkCheckMark[i].setPosition(drinkImages[i].getX() + (drinkImages[i].getWidth() - drinkCheckMark[i].getWidth())/2, 
					drinkImages[i].getY() + (drinkImages[i].getHeight() - drinkCheckMark[i].getHeight())/2);
			drinkCheckMark[i].setScale(drinkImages[i].getScaleX());
		}
		customerProgressBar.setMaxProgress(world.timeout);
	}
	
	void presentGenrate () {
		customerProgressBar.setProgress(world.thisTime);
		// A change of food group rebuilds everything; otherwise only a change of current piece
		// moves the focus.
		if (foodIndex != newFoodIndex) {
			flushBox ();
		} else {
			if (currentPiece != newCurrentPiece) 
				stepBox();
		}
		
		if (world.playState == World.WORLD_PLAYING_COMPLETE || world.playState == World.WORLD_PLAYING_GENERAL) {
			// `currentPiece` equal to `burgerNum` means every piece is placed, so the burger check
			// mark appears.
			if (newCurrentPiece == burgerNum && !burgerCheckMark.isVisible() && burgerNum > 0) {
				burgerCheckMark.setVisible(true);
				burgerCheckMark.toFront();
			} else 
				if (newCurrentPiece != burgerNum && burgerCheckMark.isVisible()) 
					burgerCheckMark.setVisible(false);
			int i = 0;		
			// Drink `i` gets a check mark while its index is absent from `world.drinkSet`, and
			// loses it when the index is present again.
			for (i = 0; i < drinkNum;  i ++)
				if (!drinkCheckMark[i].isVisible() && !world.drinkSet.containsKey(i)) {
					drinkCheckMark[i].setVisible(true);
					drinkCheckMark[i].toFront();
				} else 
					if (drinkCheckMark[i].isVisible() && world.drinkSet.containsKey(i)) {
						drinkCheckMark[i].setVisible(false);
					}
		}
		// Switches 0.2 s before `completeAnimationTime`. The drawn indices are not updated, so the
		// next general frame compares against the old group and rebuilds.
		if (world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime - 0.2f || 
				world.playState == World.WORLD_PLAYING_TIMEOUT) {
			state = THINKSTAGE_PLAYING_COMPLETE;
			completeActionAdded = false;
			completeTime = 0;
		} else {
			foodIndex = newFoodIndex; 
			currentPiece = newCurrentPiece;
		}
	}
	
	void presentComplete () {
		customerProgressBar.setProgress(world.timeout);
		// `completeTime` counts only in this state, so there are at least 0.5 s of exit animation
		// before a new order is drawn.
		if (world.playState == World.WORLD_PLAYING_GENERAL && completeTime > 0.5f) {
			state = THINKSTAGE_PLAYING_GENEAL;	
		} else {
			if (completeActionAdded == false) {
				int i = 0;
				// Actors that are `ImageActor` instances shrink to zero while moving to the box
				// centre in 0.3 s. Visible check marks do the same in 0.26 s, and the box itself
				// shrinks and regrows over 0.6 s.
				for (Actor a : getActors()) {
					if (a instanceof ImageActor) 
						a.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), 
					    	    Actions.moveTo(thinkBoxX + thinkBoxSizeX/2, thinkBoxY + thinkBoxSizeY/2, 0.3f)));
				}
				if (burgerCheckMark.isVisible()) 
					burgerCheckMark.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.26f), 
			    	    Actions.moveTo(thinkBoxX + thinkBoxSizeX/2, thinkBoxY + thinkBoxSizeY/2, 0.26f)));
				
				for (i = 0; i < drinkNum; i ++) 
					if (drinkCheckMark[i].isVisible())
						drinkCheckMark[i].addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.26f), 
								Actions.moveTo(thinkBoxX + thinkBoxSizeX/2, thinkBoxY + thinkBoxSizeY/2, 0.26f)));			
				thinkBox.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
				completeActionAdded = true;
			}
		}
	}
	
	void stepBox () {
		// Index checks are needed because a piece index equal to `burgerNum` means the burger is
		// finished and has no image.
		if (currentPiece < burgerNum) {
			burgerImages[currentPiece].clearActions();
			burgerImages[currentPiece].addAction(Actions.scaleTo(burgerScale,burgerScale, 0.1f));
		}
		if (newCurrentPiece < burgerNum) {
			burgerImages[newCurrentPiece].addAction(Actions.sequence(Actions.scaleTo(burgerFocusScale * 1.1f, burgerFocusScale * 0.9f, 0.1f), 
					Actions.scaleTo(burgerFocusScale * 0.9f, burgerFocusScale * 1.1f, 0.1f),
				    Actions.scaleTo(burgerFocusScale, burgerFocusScale, 0.1f)));
			// Brings the focused piece to the front so it draws over the neighbours it overlaps
			// while enlarged.
			burgerImages[newCurrentPiece].toFront();
		}
	}
	
	@Override
	public void update(float delta) {
		// Read before the switch so both present methods compare the drawn state with this frame's
		// world values.
		newFoodIndex = world.foodIndex;
		newCurrentPiece = world.currentPiece;
		switch (state) {
		case THINKSTAGE_PLAYING_GENEAL:
			presentGenrate();
			break;
		case THINKSTAGE_PLAYING_COMPLETE:
			completeTime += delta;
			presentComplete ();
			break;
		}
	}

}
