/*
 * Mirrors the world's burger and drink lists as an assembled meal on a tray, and animates the tray
 * away on a finished order or wipes it on an error or timeout. Each frame `update` works as a
 * three-state machine. In the general state it compares the list sizes with `burgerNum` and
 * `drinkNum` and adds or rebuilds images when they differ. In the complete and error states it
 * starts one exit animation, guarded by a flag. That animation ends in `actionCompleted`, which
 * empties the stage, resets layout and counters, and returns to the general state.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

import java.util.Iterator;

public class BurgerEatStage extends GameStage {
	private static final int EATSTAGE_PLAYING_GENERAL = 0;
	private static final int EATSTAGE_PLAYING_COMPLETE = 1;
	private static final int EATSTAGE_PLAYING_ERROR = 2;
	
	/**
	 * One of the `EATSTAGE_PLAYING_*` values; it starts at the general state because an int field
	 * defaults to 0.
	 */
	private int state;
	
	private Image tray;
	private Image plate;
	private Group burger;

	private Group drink;
	
	private World world;
	
	private int burgerNum;
	private int drinkNum;
	
	/**
	 * Six fixed drink slots: three left of x = 300 and three right of it, so the side tests in
	 * `update` always find a slot on the opposite side.
	 */
	private Vector2[] drinkPositon;
	/**
	 * Keep the complete and error exit animations from being queued again on later frames while
	 * they run; their end callbacks clear them.
	 */
	boolean completeActionAdded;
	boolean errorActionAdded;
	
	public BurgerEatStage(Scene scene, int width, int height,
			boolean stretch, SpriteBatch batch, World world) {
		super(scene, width, height, stretch, batch);

		this.world = world;
		plate = new Image(world.assets.plate.show);
		// Plate and tray start at scale 0 and stay invisible until `actBegin` grows the tray and
		// the first burger piece grows the plate.
		plate.setScale(0);
		tray = new Image(world.assets.tray.show);
		tray.setScale(0);
		tray.setOrigin(world.assets.tray.show.getRegionWidth() / 2, world.assets.tray.show.getRegionHeight() / 2);
		burger = new Group();
		
		drink = new Group();
		
		addActors();
		this.setPoisiton(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		drinkPositionInit();
		
		completeActionAdded = false;
		errorActionAdded = false;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returning null means touch input never selects any actor on this stage.
		return null;
	}

	/**
	 * The arguments are not used; every position is fixed in view coordinates.
	 */
	protected void setPoisiton(float width, float height) {
		plate.setScale(0);
		tray.setPosition(0, 182);
		plate.setPosition(184, 200);
		burger.setPosition(0, 0);
		drink.setPosition(0, 0);
	}

	private void addActors () {
		addActor(tray);

		addActor(plate);
		
		addActor(burger);
		
		addActor(drink);
		
		// Zeroing the counters makes the next general-state `update` see a difference and redraw
		// from the world's lists.
		burgerNum = 0;
		drinkNum = 0;
	}
	
	private void allClear () {
		// Removes every actor from the stage, so `addActors` must run afterwards to put tray,
		// plate and groups back.
		clear();
		drink.clear();
		burger.clear();	
	}
	
	private void drinkPositionInit () {
		drinkPositon = new Vector2[6];
		drinkPositon[0] = new Vector2(87,210);
		drinkPositon[1] = new Vector2(90,230);
		drinkPositon[2] = new Vector2(100,240);
		drinkPositon[3] = new Vector2(340,230);
		drinkPositon[4] = new Vector2(345,240);
		drinkPositon[5] = new Vector2(370,210);
	}
	
	/**
	 * Final step of an exit animation. A completed order resets the tray, which was moved 400 px
	 * left, and swings it back in from scale 0. An error keeps the tray and restores the group
	 * scales that the shrink left at 0.
	 */
	final void actionCompleted (int _state) {
		switch (_state) {
		case EATSTAGE_PLAYING_COMPLETE:
			//触发play
			state = EATSTAGE_PLAYING_GENERAL;
			allClear ();			
			tray.setScale(0);
			tray.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
			tray.setOrigin(tray.getImageWidth() / 2, tray.getImageHeight() / 2);
			setPoisiton(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
			addActors ();
			break;
		case EATSTAGE_PLAYING_ERROR:
			allClear ();
			state = EATSTAGE_PLAYING_GENERAL;
			burger.setScale(1f);
			drink.setScale(1f);
			addActors ();
			break;
		}
	}
	
	@Override
	public void actBegin() {
		// Grows the tray from the scale 0 set in the constructor.
		tray.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
	}
	
	@Override
	public void update(float delta) {
		int bn = world.burgerList.size();
		int dn = world.drinkList.size();

		switch (state) {
		case EATSTAGE_PLAYING_GENERAL:
			if ( world.playState == World.WORLD_PLAYING_ERROR) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if ( world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime) {
				state = EATSTAGE_PLAYING_COMPLETE;
		
			} else if ( world.playState == World.WORLD_PLAYING_TIMEOUT && world.nextTimer > 0.3f) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if (bn != burgerNum || dn != drinkNum) {

				Iterator itb = world.burgerList.iterator();
				Iterator itd = world.drinkList.iterator();
				if (dn > 0 && dn != drinkNum) {
					Food f = (Food)itd.next();
					
					// Two or more drinks added since the last sync are placed as a pair. The first
					// takes a random slot and the second is forced to the other side of x = 300.
					if (dn - this.drinkNum >= 2) {
						int firstSlot = (int)(Math.random()*6);
						float px = drinkPositon[firstSlot].x;
						float py = drinkPositon[firstSlot].y;

						TextureRegion t = f.eat;
						Image foodImg = new Image(t);
						
						foodImg.setPosition(px,py);
						foodImg.setOrigin(foodImg.getWidth()/2, 0);
						
						foodImg.addAction(Actions.sequence(
								Actions.scaleTo(0, 0),
								Actions.scaleTo(1.1f, 1.6f, 0.1F), 
								Actions.scaleTo(1.2f, 0.8f, 0.1f), 
								Actions.scaleTo(1f, 1f, 0.1f))
								);
						drink.addActor(foodImg);
						
						f = (Food)itd.next();
						int secondSlot = 0;
						// the second drink goes to the other side of the tray
						do {
							secondSlot = (int)(Math.random()*6);
						} while ((px < 300  && drinkPositon[secondSlot].x < 300) || (px > 300 && drinkPositon[secondSlot].x > 300));
						px = drinkPositon[secondSlot].x;
						py = drinkPositon[secondSlot].y;

						t = f.eat;
						foodImg = new Image(t);
						
						foodImg.setPosition(px,py);
						foodImg.setOrigin(foodImg.getWidth()/2, 0);
						
						foodImg.addAction(Actions.sequence(
								Actions.scaleTo(0, 0),
								Actions.scaleTo(1.1f, 1.6f, 0.1F), 
								Actions.scaleTo(1.2f, 0.8f, 0.1f), 
								Actions.scaleTo(1f, 1f, 0.1f))
								);
						drink.addActor(foodImg);
						
						drinkNum = dn;
					} else {
						// One new drink. With no burger in the current food group it floats near
						// the tray centre; otherwise it takes a slot, opposite the first drink
						// when one already exists.
						int burgerSize = world.foodMaker.foodGroup[world.foodIndex].burger.size();
						// the new drink is the last one in the list
						while (itd.hasNext()) {
							f = (Food)itd.next();
						}
						float px;
						float py;
						if (burgerSize == 0) {
							// Random spot with x in [130, 370) and y in [220, 250).
							px = (float)(130 + Math.random()*240);
							py = (float)(220 + Math.random()*30);
						} else {
							int slot;
							if (dn != 1) {
								// keep it on the other side of the drink already shown
								float firstX = drink.getChildren().get(0).getX();
								do {
									slot = (int)(Math.random()*6);
								} while ((firstX < 300 && drinkPositon[slot].x < 300) || (firstX > 300 && drinkPositon[slot].x > 300));
							} else {
								slot = (int)(Math.random()*6);
							}
							px = drinkPositon[slot].x;
							py = drinkPositon[slot].y;
						}

						Image foodImgNext = new Image(f.eat);
						
						foodImgNext.setPosition(px,py);
						foodImgNext.setOrigin(foodImgNext.getWidth()/2, 0);
						
						foodImgNext.addAction(Actions.sequence(
								Actions.scaleTo(0, 0),
								Actions.scaleTo(1.1f, 1.6f, 0.1F), 
								Actions.scaleTo(1.2f, 0.8f, 0.1f), 
								Actions.scaleTo(1f, 1f, 0.1f))
								);
						drink.addActor(foodImgNext);
						
						drinkNum = dn;
						// a single new drink leaves the burger untouched this frame
						break;
					}
				}
				
				// A single piece is the first one, so the plate pops in and the piece is added on
				// top of it without rebuilding the group.
				if (bn == 1) {
					plate.clearActions();
					plate.setOrigin(plate.getWidth()/2, 0);
					plate.addAction(Actions.sequence(Actions.scaleTo(0, 0) ,
							Actions.scaleTo(1, 1, 0.2f)));
					Food f = (Food)itb.next();
					Image piece = new Image(f.eat);
					piece.addAction(Actions.sequence(Actions.scaleTo(0, 0) ,
							Actions.scaleTo(1, 1, 0.2f)));
					piece.setPosition(plate.getX()+ 22, plate.getY() + 13);
					piece.setOrigin(piece.getWidth()/2, 0);
					burger.addActor(piece);
				} else {
					// For any other count the plate is forced visible and the whole stack is
					// rebuilt from the list.
					if (plate.getScaleX() < 0.1f)
						plate.setScale(1f);
					burger.clear();
					
					// Pieces stack 11 px apart from 13 px above the plate, so three pieces sit at
					// 13, 24 and 35.
					float h = 13;
					while (itb.hasNext()) {
						Food f = (Food)itb.next();
						Image piece = new Image(f.eat);
						piece.setPosition(plate.getX()+ 22, plate.getY() + h);
						piece.setOrigin(piece.getWidth()/2, 0);
						piece.addAction(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.1f), 
								Actions.scaleTo(1f, 1.1f, 0.1f),
								Actions.scaleTo(1f, 1f, 0.1f)));
						
						burger.addActor(piece);
						h = h + 11;
					}	
				}
				
				burgerNum = bn;
				drinkNum = dn;
			}
			break;
		case EATSTAGE_PLAYING_COMPLETE:
			if (completeActionAdded == false) {
				// Slides the tray 400 px left over 0.3 s, and every other stage actor drops its
				// own actions to slide with it. The callback then rebuilds the stage and clears
				// the flag.
				tray.addAction(Actions.sequence(Actions.moveBy(-400, 0, 0.3f), Actions.run(new Runnable() {
					public void run () {
						actionCompleted (EATSTAGE_PLAYING_COMPLETE);
						completeActionAdded = false;
					};
				})));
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
			if (errorActionAdded == false) {
				// With nothing on the tray there is nothing to animate, so the reset happens at
				// once.
				if (burger.getChildren().size == 0 && drink.getChildren().size == 0) {
					actionCompleted (EATSTAGE_PLAYING_ERROR);
					errorActionAdded = false;
				} else  {
					for (Actor a : burger.getChildren()) {
						a.clearActions();
						a.addAction(Actions.scaleTo(0, 0, 0.18f));
						// The pivot lies at y = 245 in group coordinates, so each piece and then
						// the plate shrink toward one common point.
						a.setOrigin(a.getWidth()/2, 245 - a.getY());
					}
					for (Actor a : drink.getChildren()) {
						a.clearActions();
						a.addAction(Actions.scaleTo(0, 0, 0.18f));
						a.setOrigin(a.getWidth()/2, 0);
					}
					plate.setOrigin(plate.getWidth()/2, 245 - plate.getY());
					plate.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.18f), Actions.run(new Runnable() {
						public void run () {
							actionCompleted (EATSTAGE_PLAYING_ERROR);
							errorActionAdded = false;
						};
					})));
					errorActionAdded = true;
				}
			}
		default:
			break;
		}
	}
}
