/*
 * Draws the customer's meal on a tray and keeps it in step with the world's order lists. Each
 * update compares the sizes of world.burgerList and world.drinkList with the sizes it last saw. On
 * a change it adds a drink image, starts a new sushi group, or rebuilds the toppings of the
 * current sushi. A three-state machine (general, complete, error) runs the slide-out or shrink
 * animation, and its end callback calls actionCompleted, which rebuilds the stage and resets the
 * placement memory in sushiLocation, preDrinkLocation and the indices.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class SushiEatStage extends GameStage {
	/**
	 * Holds one of the EATSTAGE_PLAYING_* constants and starts at 0, the general state.
	 */
	private int state;
	/**
	 * List sizes seen on the last change; update does nothing to the tray while both still match
	 * the world's lists.
	 */
	private int burgerNum, drinkNum;
	/**
	 * burgerIndex is where the current sushi starts in burgerList, sushiIndex is its slot in
	 * oneSushi (-1 before the first), and sushiPositionIndex indexes sushiPositions.
	 */
	private int burgerIndex, sushiIndex, sushiPositionIndex;
	private World world;
	/**
	 * Keeps the slide-out from being queued again on every frame; the animation's end callback
	 * clears it.
	 */
	boolean completeActionAdded;
	/**
	 * The drinkPositions index of the first drink, so that a second drink can avoid it; -1 means
	 * none yet.
	 */
	private int preDrinkLocation;
	/**
	 * The slot picked for each sushi, in order, with -1 for unused; slots are re-rolled until they
	 * avoid the recorded ones.
	 */
	private int[] sushiLocation;
	/**
	 * Toggles the variety 5 toppings between two offsets.
	 */
	private boolean isFirstSushi04;
	
	private Image tray;
	private Group sushis, drink;
	/**
	 * Each sushi gets its own group, so one sushi can be cleared and rebuilt without touching the
	 * others.
	 */
	private Group[] oneSushi;
	private final static int EATSTAGE_PLAYING_GENERAL = 0;
	private final static int EATSTAGE_PLAYING_COMPLETE = 1;
	private final static int EATSTAGE_PLAYING_ERROR = 2;
	boolean errorActionAdded;
	
	private final static int MAX_SUSHI_NUM = 4;

	public SushiEatStage(Scene screen, final int width, final int height, boolean stretch,
			final SpriteBatch batch, World world) {
		super(screen, width, height, stretch, batch);
		
		this.world = world;
		drinkNum = 0;
		
		tray = new Image(world.assets.tray.show);
		// Starts at zero scale with a centred origin, so the scale action in actBegin pops the
		// tray out from its middle.
		tray.setScale(0);
		tray.setOrigin(world.assets.tray.show.getRegionWidth() / 2, 
				world.assets.tray.show.getRegionHeight() / 2);
		
		sushis = new Group();
		oneSushi = new Group[MAX_SUSHI_NUM];
		for(int i = 0; i < MAX_SUSHI_NUM; ++i){
			oneSushi[i] = new Group();
		}
		drink = new Group();
		
		addActor(tray);
		addActor(sushis);
		addActor(drink);
		
		setPoisiton(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		
		completeActionAdded = false;
		errorActionAdded = false;
		
		sushiLocation = new int[MAX_SUSHI_NUM];
		locationInit();
		sushiIndexInit();
	}
	
	/**
	 * Runs from the end-of-animation callbacks in update. Whatever the id, the placement memory
	 * and indices are reset afterwards.
	 */
	final void actionCompleted(int id) {
		switch(id){
		case EATSTAGE_PLAYING_COMPLETE:
			state = EATSTAGE_PLAYING_GENERAL;
			// clear() removes even the tray from the stage, so addActors must put all three back,
			// tray first so it draws beneath the food.
			allClear();
			tray.setScale(0);
			tray.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
			tray.setOrigin(tray.getImageWidth() / 2, tray.getImageHeight() / 2);
			// Undoes the 400-pixel slide-out, because setPoisiton puts the tray and both groups
			// back at fixed coordinates.
			setPoisiton(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
			addActors();
			break;
			
		case EATSTAGE_PLAYING_ERROR:
			allClear();
			state = EATSTAGE_PLAYING_GENERAL;
			sushis.setScale(1);
			for(int i = 0; i < MAX_SUSHI_NUM; ++i){
				oneSushi[i].setScale(1);
			}
			drink.setScale(1);
			addActors();
			break;
		}
		locationInit();
		sushiIndexInit();
	}
	
	private void addActors(){
		addActor(tray);
		addActor(sushis);
		addActor(drink);
	}
	
	private void allClear(){
		clear();
		
		drink.clear();
		sushis.clear();
		for(int i = 0; i < MAX_SUSHI_NUM; ++i){
			oneSushi[i].clear();
		}
	}
	
	private final static Vector2[] drinkPositions = {
		new Vector2(229, 204), new Vector2(305, 234), new Vector2(327, 208),
		new Vector2(381, 238), new Vector2(414, 202)
	};
	
	private final static Vector2[] sushiPositions = {
		new Vector2(45, 209), new Vector2(51, 221), new Vector2(129, 210), new Vector2(133, 230),
		new Vector2(213, 206), new Vector2(220, 213), new Vector2(297, 209), new Vector2(302, 224)
	};
	
	/**
	 * sushiNum 1 or 2 gives index 1 or 2, 3 gives 2 to 4, 4 gives 3 or 4, and anything else gives
	 * 0. For 3 or 4 sushi a later drink re-rolls until it differs from the first; with 4 sushi, a
	 * first drink at 3 forces the second to 4.
	 */
	private Vector2 getDrinkPosition(int sushiNum, int drinkNum){
		int index;
		switch(sushiNum){
		case 1:
			// Math.random() * 2 + 1 lies in [1, 3) and truncates to 1 or 2.
			index = (int) (Math.random() * 2 + 1);
			return drinkPositions[index];
		case 2:
			index = (int) (Math.random() * 2 + 1);
			return drinkPositions[index];
		case 3:
			if(drinkNum == 1){
				index = (int)(Math.random() * 3 + 2);
				preDrinkLocation = index;
			}
			else{
				do{
					index = (int) (Math.random() * 3 + 2);
				} while(index == preDrinkLocation);
			}
			return drinkPositions[index];
		case 4:
			if(drinkNum == 1){
				index = (int)(Math.random() * 2 + 3);
				preDrinkLocation = index;
			}
			else{
				do{
					index = (int) (Math.random() * 2 + 3);
				} while(index == preDrinkLocation);
			}
			return drinkPositions[index];
		default:
			return drinkPositions[0];
		}
	}
	
	// Each slot has two entries in sushiPositions; one of them is picked at random.
	private int getSushiPosition(int sushiNum, int sushiIndex, int drinkNum){
		// A slot is picked and recorded, and the result is 2 * slot or 2 * slot + 1. Example: no
		// drinks and 2 sushi; the first pick from 1..3 is 2, stored in sushiLocation[0]; the
		// second re-rolls until it is not 2, say 3, and returns 6 or 7.
		int index = 0;
		if(drinkNum == 0){
			switch(sushiNum){
			case 1:
				// A single sushi records no slot, since no later pick has to avoid it.
				index = (int) (Math.random() * 2 + 1);
				break;
			case 2:
			case 3:
				// Only the first two recorded slots are checked, which is enough for the third
				// pick; three sushi end up spread over slots 1 to 3.
				do{
					index = (int)(Math.random() * 3 + 1);
				} while(index == sushiLocation[0] || index == sushiLocation[1]);
				sushiLocation[sushiIndex] = index;
				break;
			case 4:
				do{
					index = (int)(Math.random() * 4);
				} while(index == sushiLocation[0] || 
						index == sushiLocation[1] || 
						index == sushiLocation[2]);
				sushiLocation[sushiIndex] = index;
				break;
			default:
				System.out.println("getSushiPosition sushiNum:" + sushiNum);
				break;
			}
		}
		else{
			switch(sushiNum){
			case 1:
				index = (int) (Math.random() * 2 + 1);
				// A single sushi beside a drink uses slot 1 or 2.
				return Math.random() > 0.5 ? index * 2 + 1 : index * 2;
			case 2:
				do{
					index = (int)(Math.random() * 2 + 1);				
				} while(index == sushiLocation[0] || index == sushiLocation[1]);
				sushiLocation[sushiIndex] = index;
				break;
			case 3:
				do{
					index = (int)(Math.random() * 3);
				} while(index == sushiLocation[0] || index == sushiLocation[1]);
				sushiLocation[sushiIndex] = index;
				return Math.random() > 0.5 ? index * 2 + 1 : index * 2;
			case 4:
				do{
					index = (int)(Math.random() * 4);
				} while(index == sushiLocation[0] || 
						index == sushiLocation[1] || 
						index == sushiLocation[2] || 
						index == sushiLocation[3]);
				sushiLocation[sushiIndex] = index;
				return Math.random() > 0.5 ? index * 2 + 1 : index * 2;
			default:
				System.out.println("getSushiPosition sushiNum:" + sushiNum);
				return Math.random() > 0.5 ? index * 2 + 1 : index * 2;
			}
		}
		return Math.random() > 0.5 ? index * 2 + 1 : index * 2;
	}
	
	/**
	 * -1 can never equal a rolled slot or drink index, so every position counts as free.
	 */
	private void locationInit(){
		preDrinkLocation = -1;
		for(int i = 0; i < MAX_SUSHI_NUM; ++i){
			sushiLocation[i] = -1;
		}
	}
	
	private void sushiIndexInit(){
		// -1 so the first sushi's increment lands on slot 0.
		sushiIndex = -1;
		sushiPositionIndex = -1;
	}
	
	@Override
	public void actBegin(){
		tray.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Returning null means no actor on this stage ever receives touch input.
		return null;
	}
	
	protected void setPoisiton(float x, float y){
		// The arguments are ignored, and the positions are fixed.
		tray.setPosition(0, 182);
		sushis.setPosition(0, 0);
		drink.setPosition(0, 0);
	}
	
	
	@Override
	public void update(float delta){
		int burgerNumInBurgerList = world.burgerList.size();
		int drinkNumInDrinkList = world.drinkList.size();
		// The current order's sushi and drink counts drive which position tables are used.
		int sushiNum = world.foodMaker.foodGroup[world.foodIndex].sushis.size();
		int drinkNumInFoodGroup = world.foodMaker.foodGroup[world.foodIndex].drink.size();
		if(sushiNum < 0 || drinkNumInFoodGroup < 0){
			return ;
		}
		
		Iterator<Food> it;
		switch(state){
		case EATSTAGE_PLAYING_GENERAL:
			if(world.playState == World.WORLD_PLAYING_ERROR){															//站起来（player error）
				state = EATSTAGE_PLAYING_ERROR;
			}
			else if(world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime){		// Customer Leaving.
				state = EATSTAGE_PLAYING_COMPLETE;
			}
			else if(world.playState == World.WORLD_PLAYING_TIMEOUT && world.nextTimer > 0.25f){
				state = EATSTAGE_PLAYING_ERROR;
			}
			else{
				if(burgerNum != burgerNumInBurgerList || drinkNum != drinkNumInDrinkList){
					int id;
					it = world.drinkList.iterator();
					// A new drink with no burger change. The position is picked using the new
					// drink count, and the iterator is then walked to the last entry so that only
					// the newest drink is drawn.
					if(burgerNum == burgerNumInBurgerList && drinkNumInDrinkList > 0 && drinkNum != drinkNumInDrinkList){
						Food food = it.next();
						Vector2 drinkPosition = getDrinkPosition(sushiNum, drinkNumInDrinkList);
						while(it.hasNext()){
							food = it.next();
						}
						Image image = new Image(food.eat);
						image.setPosition(drinkPosition.x, drinkPosition.y);
						image.setOrigin(image.getWidth() / 2, 0);
						// A squash-and-stretch pop over 0.3 seconds, from nothing to 1.1 by 1.6,
						// then 1.2 by 0.8, then rest.
						image.addAction(Actions.sequence(Actions.scaleTo(0, 0), 
								Actions.scaleTo(1.1f, 1.6f, 0.1f), 
								Actions.scaleTo(1.2f, 0.8f, 0.1f), 
								Actions.scaleTo(1.0f, 1.0f, 0.1f)));
						drink.addActor(image);
						this.drinkNum = drinkNumInDrinkList;
					}
					else if(burgerNumInBurgerList > 0){
						// Variety 2 starts a new sushi, so burgerIndex records where it begins and
						// the next slot group is used.
						if(((Food) world.burgerList.get(burgerNumInBurgerList - 1)).variety == 2){					//Current Burger is Sushi.
							burgerIndex = burgerNumInBurgerList - 1;
							sushiIndex += 1;
							sushiPositionIndex = getSushiPosition(sushiNum, sushiIndex, drinkNumInFoodGroup);
							if((sushiPositionIndex % 2) == 0){
								oneSushi[sushiIndex].toFront();
							}
							oneSushi[sushiIndex].setPosition(sushiPositions[sushiPositionIndex].x, sushiPositions[sushiPositionIndex].y);
							Image image = new Image(((Food) world.burgerList.get(burgerIndex)).eat);
							image.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.2f)));
							image.setPosition(0, 0);
							image.setOrigin(image.getWidth() / 2, 0);
							oneSushi[sushiIndex].addActor(image);
							sushis.addActor(oneSushi[sushiIndex]);
						}
						else{
							// A non-sushi item with no current sushi slot is only logged.
							if(sushiIndex < 0 || sushiIndex >= MAX_SUSHI_NUM){
								System.out.println("SushiEatStage.java: sushiIndex" + sushiIndex);
							}
							else{
								// Rebuilds the slot from burgerIndex onward, with offsets by
								// variety. For a base followed by two variety 5 toppings, the
								// positions are (0,0), (36,39) and (12,32).
								oneSushi[sushiIndex].clear();
								isFirstSushi04 = true;
								for(id = burgerIndex; id < burgerNumInBurgerList; ++id){
									Food food = (Food) world.burgerList.get(id);
									Image image = new Image(food.eat);
									switch(food.variety){
									case 2:
										image.setPosition(0, 0);
										break;
									case 3:
										image.setPosition(-4, -4);
										break;
									case 4:
										image.setPosition(1, 27);
										break;
									case 5:
										if(isFirstSushi04){
											image.setPosition(36, 39);
											isFirstSushi04 = false;
										}
										else{
											image.setPosition(12, 32);
											isFirstSushi04 = true;
										}
										break;
									}
									image.setOrigin(image.getWidth() / 2, 0);
									// Every item in the slot bounces again, not only the one just
									// added.
									image.addAction(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.1f), 
											Actions.scaleTo(1.0f, 1.1f, 0.1f), 
											Actions.scaleTo(1.0f, 1.0f, 0.1f)));
									oneSushi[sushiIndex].addActor(image);
								}
							}
						}
					}
					
					
					// Recording the sizes here makes the next frame see no change until the lists
					// grow again.
					burgerNum = burgerNumInBurgerList;
					this.drinkNum = drinkNumInDrinkList;
				}
			}
			break;
			
		case EATSTAGE_PLAYING_COMPLETE:
			if(!completeActionAdded){
				// The tray slides 400 pixels left in 0.3 seconds and then triggers the reset.
				// Every other stage actor has its actions cleared and gets the same slide, so the
				// groups move along with it.
				tray.addAction(
						Actions.sequence(
								Actions.moveBy(-400, 0, 0.3f),
								Actions.run(new Runnable(){
									@Override
									public void run() {
										actionCompleted(EATSTAGE_PLAYING_COMPLETE);
										completeActionAdded = false;
									}
								})
						)
				);
				Iterator<Actor> actorIt = this.getActors().iterator();
				while(actorIt.hasNext()){
					Actor a = actorIt.next();
					if(!a.equals(tray)){
						a.clearActions();
						a.addAction(Actions.moveBy(-400, 0, 0.3f)); 
					}
				}
				completeActionAdded = true;
			}
			break;
			
		case EATSTAGE_PLAYING_ERROR:
			if(!errorActionAdded){
				Iterator<Actor> it0 = sushis.getChildren().iterator();
				while(it0.hasNext()){
					// Every child of sushis is one of the oneSushi groups, so the cast holds.
					Group g = (Group) it0.next();
					Iterator<Actor> it1 = g.getChildren().iterator();
					while(it1.hasNext()){
						Actor a = it1.next();
						a.clearActions();
						a.addAction(Actions.scaleTo(0, 0, 0.25f));		//是否可以之间用放大缩小, 底部设为原点
						// An origin of minus the image's own y puts the pivot at the group's
						// bottom. A topping at y 27 gets origin y -27 and shrinks toward the same
						// base line as the sushi.
						a.setOrigin(a.getWidth() / 2, 0 - a.getY());
					}
				}
				
			
				Iterator<Actor> it2 = drink.getChildren().iterator();
				while(it2.hasNext()){
					Actor a = it2.next();
					a.clearActions();
					a.addAction(Actions.scaleTo(0, 0, 0.25f)); 
					a.setOrigin(a.getWidth() / 2, 0);
				}
				
				// Scaling the tray to 1 changes nothing once it is at full size; it serves as a
				// 0.25-second wait matching the shrink before the reset runs.
				tray.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.25f), 
						Actions.run(new Runnable(){
							@Override
							public void run(){
								actionCompleted(EATSTAGE_PLAYING_ERROR);
								errorActionAdded = false;
							}
						})));
				
				// Cleared again by the callback, so a later error can animate.
				errorActionAdded = true;
			}
			break;
			
		}
	}
}
