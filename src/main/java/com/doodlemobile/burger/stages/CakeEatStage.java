/*
 * Shows the burger being built on a tray by mirroring world.burgerList, and plays exit animations
 * when the world reports completion, an error or a timeout. update drives a three-state machine.
 * In the general state it redraws the stack whenever the list size changes. The complete and error
 * states each queue one animation, and its final Runnable calls actionCompleted, which clears the
 * stage, re-adds the tray and burger group and returns to the general state. The
 * completeActionAdded and errorActionAdded flags stop an animation from being queued again every
 * frame until that callback resets them.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

public class CakeEatStage extends GameStage {
	private static final int EATSTAGE_PLAYING_GENERAL = 0;
	private static final int EATSTAGE_PLAYING_COMPLETE = 1;
	private static final int EATSTAGE_PLAYING_ERROR = 2;
	
	/**
	 * Starts at the int default 0, which is EATSTAGE_PLAYING_GENERAL.
	 */
	private int state;
	private World world;
	/**
	 * Piece count last drawn; comparing it with the list size is how update detects a change.
	 */
	private int burgerNum;

	private Image tray;
	private Group burger;
	boolean completeActionAdded;
	boolean errorActionAdded;

	public CakeEatStage(Scene scene, int width, int height, boolean strech,
			SpriteBatch spriteBatch, World world) {
		super(scene, width, height, strech, spriteBatch);

		this.world = world;
		burgerNum = 0;

		tray = new Image(world.assets.tray.show);
		// The tray starts at scale 0 and only appears when actBegin or actionCompleted grows it to
		// full size.
		tray.setScale(0.0f);
		tray.setOrigin(world.assets.tray.show.getRegionWidth() / 2,
				world.assets.tray.show.getRegionHeight() / 2);
		burger = new Group();
		this.addActor(tray);
		this.addActor(burger);

		setPoisiton(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		
		completeActionAdded = false;
		errorActionAdded = false;
	}

	final void actionCompleted(int action) {
		switch (action) {
		case EATSTAGE_PLAYING_COMPLETE:
			state = EATSTAGE_PLAYING_GENERAL;
			// Clearing the stage removes the tray and burger group too, which is why addActors
			// must run afterwards.
			this.allClear();
			
			// Reset to zero so the swingOut grow-in replays, and setPoisiton undoes the 400-unit
			// slide to the left.
			tray.setScale(0.0f);
			tray.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
			setPoisiton(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
			
			this.addActors();
			break;
		case EATSTAGE_PLAYING_ERROR:
			this.allClear();
			state = EATSTAGE_PLAYING_GENERAL;
			burger.addAction(Actions.scaleTo(1, 1));
			
			this.addActors();
			break;
		default:
			break;
		}
	}

	private void addActors() {
		this.addActor(tray);
		this.addActor(burger);
	}

	private void allClear() {
		this.clear();
		burger.clear();
	}

	@Override
	public void actBegin() {
		tray.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
		super.actBegin();
	}

	protected void setPoisiton(float width, float height) {
		
		// The positions are fixed, and the burger group sits 18 units above the tray.
		tray.setPosition(124, 182);
		burger.setPosition(124, 200);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returning null means no actor is ever hit, so this stage ignores all touches.
		return null;
	}

	@Override
	public void update(float dt) {
		int size = world.burgerList.size();
		switch (state) {
		case EATSTAGE_PLAYING_GENERAL:
			// Errors are checked first. Completion waits until nextTimer passes
			// completeAnimationTime, and a timeout waits 0.3 s.
			if (world.playState == World.WORLD_PLAYING_ERROR) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if (world.playState == World.WORLD_PLAYING_COMPLETE
					&& world.nextTimer > world.completeAnimationTime) {
				state = EATSTAGE_PLAYING_COMPLETE;
			} else if (world.playState == World.WORLD_PLAYING_TIMEOUT
					&& world.nextTimer > 0.3f) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if (burgerNum != size) {
				// A single piece is appended without clearing the group. It pops from scale 0
				// around a bottom-centre origin, so it grows upward.
				if (size == 1) {
					Image image = new Image(((Food) world.burgerList.get(0)).eat);
					
					image.addAction(Actions.sequence(
							Actions.scaleTo(0, 0),
							Actions.scaleTo(1, 1, 0.2f)));
					image.setOrigin(image.getWidth()/2, 0);
					// Pieces are centred across a 279-wide strip, so a 200-wide image gets x =
					// (279 - 200) / 2 = 39.5.
					image.setPosition((279 - image.getWidth())/2, 0);

					burger.addActor(image);
				} else {
					// With two or more pieces the group is rebuilt from scratch, and each piece's
					// y comes from the piece below it.
					burger.clear();
					float y = 0;
					float scale = 1;
					for (int i = 0; i < size; i++) {
						Food foodObject = (Food) world.burgerList.get(i);
						TextureRegion r = foodObject.eat;
						Image image = new Image(r);
						
						// stack height depends on the piece below
						if (i > 0){
							// A variety-6 piece below adds 33 * scale and a variety-7 piece adds a
							// fixed 9; any other variety adds nothing, so the next piece starts at
							// the same y. For varieties [6, 6, 6], the second piece gets y = 33
							// and scale 0.85, and the third gets y = 33 + 28.05 = 61.05 and scale
							// 0.7225.
							switch (((Food) world.burgerList.get(i - 1)).variety) {
								case 6:
									y += 33*scale;
									break;
								case 7:
									y += 9;
									break;
								default:
									break;
									
							}
							
							if (foodObject.variety == 6){
								scale *= 0.85f;
							}
						}
						// This holds for the first piece as well, and because scale carries
						// forward, every later piece also stays 10% larger.
						if (foodObject.variety == 8){
							scale = 1.1f * scale;
							y += 5;
						}
						
						// The size is set directly instead of through scale, so the squash actions
						// below work around scale 1.
						image.setWidth(r.getRegionWidth()*scale);
						image.setHeight(r.getRegionHeight()*scale);
						 image.setPosition((279 - image.getWidth())/2, y);
						 // The origin is set after resizing so it stays at the bottom centre of
						 // the scaled image.
						 image.setOrigin(image.getWidth()/2, 0);
						
						 image.addAction(Actions.sequence(
									Actions.scaleTo(1.1f, 0.9f, 0.1f),
									Actions.scaleTo(1f, 1.1f, 0.1f),
									Actions.scaleTo(1f, 1f, 0.1f)));
						
						burger.addActor(image);
					}
				}
				// Recording the size means the rebuild happens once per change, not every frame.
				burgerNum = size;
			}
			break;
		case EATSTAGE_PLAYING_COMPLETE:
			if (!completeActionAdded) {
				// The tray slides 400 units left in 0.3 s, then the callback rebuilds the stage
				// and clears the flag.
				tray.addAction(Actions.sequence(
						Actions.moveBy(-400, 0, 0.3f), Actions.run(new Runnable(){
							public void run() {
								actionCompleted(EATSTAGE_PLAYING_COMPLETE);
								completeActionAdded = false;
							}})));
				// Every other stage actor, here the burger group, drops its actions and slides the
				// same distance in step.
				for (Actor a : getActors()) {
					if (!a.equals(tray)) {
						a.clearActions();
						a.addAction(Actions.moveBy(-400, 0, 0.3f));
					}
				}
				
				
				completeActionAdded = true;
			}
			
			break;
		case EATSTAGE_PLAYING_ERROR:
			if (!errorActionAdded) {
				
				for (Actor image : burger.getChildren()) {
					image.clearActions();
					// With the origin at -y, each piece shrinks toward the group's base, so the
					// whole stack collapses to the bottom.
					image.addAction(Actions.scaleTo(0, 0, 0.2f));
					image.setOrigin(image.getWidth()/2, - image.getY());
				}
				
				// When the tray is already at full size, this step only delays the callback by 0.2
				// s, matching the shrink of the pieces.
				tray.addAction(Actions.sequence(
						Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut),
						Actions.run(new Runnable(){
							public void run() {
								actionCompleted(EATSTAGE_PLAYING_ERROR);
								errorActionAdded = false;
							}})));
				errorActionAdded = true;
			}
			
			break;
		}
	}

}
