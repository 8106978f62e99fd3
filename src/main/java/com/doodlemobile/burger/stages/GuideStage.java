/*
 * Points a bobbing red arrow at the ingredient or drink the player should pick next in the given
 * World. The constructor starts the arrow's endless bounce. Each updatePosition call reads the
 * play state, the current burger piece or sushi choice, and the drink set, so it must be called
 * again whenever these change.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

public class GuideStage extends GameStage {
	public Image arrow;
	public World world;

	public GuideStage(Scene screen, boolean stretch, World world) {
		super(screen, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, stretch, screen.game.batch);
		this.world = world;
		
		arrow = new Image(CommAssets.arrow_red);
		// Each loop raises the arrow 30 units over half a second and drops it back, so it keeps
		// returning to wherever updatePosition last put it.
		arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 30, .5f, Interpolation.pow2Out), Actions.moveBy(0, -30, .5f, Interpolation.pow2In))));
		arrow.setOrigin(arrow.getWidth()/2, 0);
		addActor(arrow);
	}
	
	public void updatePosition() {
		if(world.playState == World.WORLD_PLAYING_COMPLETE) {
			arrow.setVisible(false);
			return;
		}
		
		arrow.setVisible(true);
		if (world.thisBurger.hasNext()) {
			Food food;
			if (screen.game.gameScene != 1) {
				food = world.foodMaker.foodGroup[world.foodIndex].burger.get(world.currentPiece);
			} else {
				food = (Food) world.sushiChoice.toArray()[0];
			}
			// Centres the arrow over the food's shown region, then adds 5, and rests its bottom on
			// the food's top: a food at x 100 with a region 80 wide and an arrow 40 wide gives x =
			// 100 + 20 + 5 = 125.
			arrow.setPosition(food.position.x
					+ (food.show.getRegionWidth() - arrow.getWidth()) / 2f + 5,
					food.position.y + food.show.getRegionHeight());
			// shift the arrow depending on the ingredient and the foods unlocked at this level
			if (screen.game.gameScene == 2) {
				switch (food.variety) {
				case 6:
					if(world.level < world.assets.foods[1].level)
						arrow.setX(arrow.getX() - 155);
					else 
						arrow.setX(arrow.getX() - 55);
					break;
				case 7:
					arrow.setX(arrow.getX() + 145);
					break;
				case 8:
					if(world.level < world.assets.foods[20].level)
						arrow.setX(arrow.getX() + 545);
					else if(world.level < world.assets.foods[22].level)
						arrow.setX(arrow.getX() + 445);
					else 
						arrow.setX(arrow.getX() + 345);
					break;
				}
			}
		} else if (!world.drinkSet.isEmpty()) {
			for (Food food : world.foodMaker.foodGroup[world.foodIndex].drink) {
				if(world.drinkSet.containsValue(food)) {
					arrow.setPosition(food.position.x+ (food.show.getRegionWidth() - arrow.getWidth()) / 2f + 5,food.position.y + food.show.getRegionHeight());
					return;
				}
			}
		}
	}
}
