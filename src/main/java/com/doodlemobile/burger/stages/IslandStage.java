/*
 * Shows a level-select stage where three island groups (burger, sushi, cake) sit in one
 * horizontally scrolling row, and a separate dialog stage sells the cake island for 8000 coins. A
 * drag from touchDown/touchDragged/touchUp moves the row in update, clamped to three slot
 * positions, and snaps it to a slot on release. The press scales the islands by their distance
 * from centre. A tap on the centred island sends its event to the screen, while a tap on a side
 * island scrolls it to the centre. The shared isJustDragged flag keeps a drag release from also
 * counting as a tap.
 */
package com.doodlemobile.burger.stages;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.IslandAssets;
import com.doodlemobile.burger.screens.Scene;

public class IslandStage extends GameStage {
	
	/**
	 * Width of one island slot; the groups are placed at slot offsets of 1, 2 and 3 times this
	 * width inside the row.
	 */
	private final float islandWidth=300;
	
	IslandAssets assets;
	
	private Image backgroundup;
	private Image backgrounddown;
	
	private Group burger;
	/**
	 * Horizontal row holding all three island groups; its x is -350 with burger centred, -50 with
	 * sushi centred and -650 with cake centred.
	 */
	Group islands;
	Group cake;
	/**
	 * Padlock drawn over the cake island; created only when the cake is locked at construction.
	 */
	Image cakeLock;
	private Group sushi;
	
	
	private BurgerButton back;
	
	private Image zhangyu;
	private Image wugui;
	private Image ciyu;
	
	private Image money;
	private Image getMoney;
	
	Label moneyLabel;
	
	private LabelStyle textLabelStyle;

	private BurgerButton skillup;
	
	
	
	
	
	public IslandStage(Scene screen, float w, float h, boolean keepAspectRatio, SpriteBatch spriteBatch) {
		super(screen, w, h, keepAspectRatio, spriteBatch);
		
		assets = new IslandAssets();
		
		// Must exist before initIslands runs, because that calls dialogStage.addLock(2) when the
		// cake is locked.
		dialogStage = new IslandDialogStage(screen, w, h, keepAspectRatio, spriteBatch);
		
		backgroundup = new Image(assets.backgroundup);
		backgrounddown = new Image(assets.backgrounddown);
		burger = new Group();
		cake = new Group();
		sushi = new Group();
		back = new BurgerButton(CommAssets.back_arrow, true);
		zhangyu = new Image(assets.zhangyu);
		wugui = new Image(assets.wugui);
		ciyu = new Image(assets.ciyu);
		ciyu.setScale(0.8f);
		money = new Image(CommAssets.money);
		getMoney = new Image(CommAssets.getMoney);
		
		// Moves left 880 units in four 40-second steps, then jumps back to x 800, repeating
		// forever.
		wugui.addAction(forever(sequence(
				moveBy(-220f,0,40f*1),
				moveBy(-220f,0,40f*1),
				moveBy(-220f,0,40f*1),
				moveBy(-220f,0,40f*1),
				moveTo(800,290))));
		
		islands = new Group();
		LabelStyle style = new LabelStyle(Assets.numFont, Color.YELLOW);
		moneyLabel = new Label("0",style);
		
		moneyLabel.setFontScale(0.8f);
		
		// Must be set before initIslands, because islandAddActors builds the level labels with
		// this style.
		textLabelStyle = new LabelStyle(Assets.numFont, Color.WHITE);

		skillup = new BurgerButton(Assets.commAtlas.findRegion("burger-UI-pause-skillup"),false);
		
		initIslands();
		initButtons();
		addActors();
		
		getRoot().setOrigin(w / 2, h / 2);
		touchPoint = new Vector2();
		isDragging = false;
		isJustDragged = false;
	}
	
	public IslandDialogStage dialogStage;
	
	/**
	 * Overlay stage for the unlock dialogs: a full-screen mask plus one scaled lock group per
	 * locked island, shown and hidden through the visible flag.
	 */
	public class IslandDialogStage extends GameStage {
		
		private Image mask = new Image(CommAssets.mask);

		
		public IslandDialogStage(Scene screen, float w,
				float h, boolean keepAspectRatio, SpriteBatch spriteBatch) {
			
			super(screen, w, h, keepAspectRatio, spriteBatch);
			
			
			mask.setBounds(0, 0, w, h);
			// The empty click handler makes the mask consume taps so they don't fall through to
			// the islands behind the dialog.
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
				}
			});			
			addActor(mask);
			visible = false;
			
		}
		
		Group cakeLockGroup;
		private BurgerButton cakeUnlock;
		private BurgerButton cakeMoreCoin;

		/**
		 * Builds a dialog group (background, unlock, cancel and get-coins buttons) centred on the
		 * stage at scale 0; only the cake dialog (any ID other than 1) keeps references, for
		 * initStage and showLock.
		 */
		public void addLock(int islandID) {
			Image backgrond = null;
			
			final Group lockGroup = new Group();
			BurgerButton unlock = new BurgerButton(IslandStage.this.assets.unlock, 20, true);
			unlock.setPosition(103, 10);
			BurgerButton cancel = new BurgerButton(CommAssets.cancel, 20, false);
			cancel.setScale(0.8f);
			cancel.setPosition(265, 197);
			BurgerButton getMoney = new BurgerButton(IslandStage.this.assets.getMoney, 20, false);
			getMoney.setPosition(199, 10);
			
			
			if (islandID == 1) {
				backgrond = new Image(IslandStage.this.assets.sushidialogue);
			} else {
				backgrond = new Image(IslandStage.this.assets.cakedialogue);
				cakeLockGroup = lockGroup;
				cakeUnlock = unlock;
				cakeMoreCoin = getMoney;
			}
			
			
			// Starts invisible by scale; showLock grows it to 1 and cancel shrinks it back to 0.
			lockGroup.setScale(0);
			lockGroup.setOrigin(backgrond.getWidth() / 2, backgrond.getHeight() / 2);
			lockGroup.setPosition( (getWidth() - backgrond.getWidth()) / 2, (getHeight() - backgrond.getHeight()) / 2 );
			
			// Hides the dialog only after the 0.15 s shrink ends, so the animation stays visible.
			cancel.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					lockGroup.addAction(sequence(scaleTo(0, 0, 0.15f), run(new Runnable() {
						
						@Override
						public void run() {
							visible = false;
						}
					})));
				}
				
			});
			getMoney.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					screen.notifyUIEvent(6);
				}
				
			});
			
			lockGroup.addActor(backgrond);
			lockGroup.addActor(unlock);
			lockGroup.addActor(cancel);
			lockGroup.addActor(getMoney);
			addActor(lockGroup);
		}

		/**
		 * Refreshes the cake unlock button against the current coin total; relies on addLock(2)
		 * having run, which initIslands does whenever the cake was locked at construction.
		 */
		@Override
		public void initStage() {
			if(BurgerState.islandLocked[2]){
				if(BurgerState.totalMoney < 8000){
					// Puts back the get-coins button that an earlier visit with enough coins removed.
					cakeLockGroup.addActor(cakeMoreCoin);
					cakeUnlock.setColor(0.5f, 0.5f, 0.5f, 1);
					cakeUnlock.setTouchable(Touchable.disabled);
					// With the get-coins button shown, the greyed and disabled unlock button moves
					// left to make room; the enabled layout puts it back at 103, 10.
					cakeUnlock.setPosition(49, 13);
				}else{
					cakeMoreCoin.remove();
					cakeUnlock.setColor(1, 1, 1, 1);
					cakeUnlock.setTouchable(Touchable.enabled);
					cakeUnlock.setPosition(103, 10);
					// Clearing first keeps repeated initStage calls from stacking purchase
					// handlers on the same button.
					cakeUnlock.clearListeners();
					cakeUnlock.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Everything below runs only when 8000 coins were actually deducted;
							// otherwise the tap does nothing.
							if (BurgerState.useMoney(8000)) {
								cakeLockGroup.remove();
								cake.getChildren().get(0).setColor(1, 1, 1, 1);
								BurgerState.saveIsland(2);
								moneyLabel.setText(BurgerState.totalMoney + "");
								cakeLock.remove();
								visible = false;
								Audio.playSound(Audio.IslandUnlock);
							}
						}
					});
				}
			}
			
		}

		/**
		 * Shows the dialog for island 1 or 2; any other ID only prints a message and leaves the
		 * dialog hidden.
		 */
		public void showLock(int islandID) {
			switch (islandID) {
			case 1:
				visible = true;
				break;
			case 2:
				// Dropping running actions stops a pending cancel shrink from fighting the
				// bounce-in animation.
				cakeLockGroup.clearActions();
				cakeLockGroup.addAction(scaleTo(1, 1, 0.3f, Interpolation.bounceOut));
				visible = true;
				break;
			default:
				System.out.println("Unkown island ID:" + islandID);
				break;
			}
			
			
		}
		
	}
	
	/**
	 * Order sets draw order, so the island row is drawn above the backgrounds, animated images and
	 * buttons.
	 */
	private void addActors(){
		addActor(backgroundup);
		addActor(backgrounddown);
		addActor(zhangyu);
		addActor(wugui);
		addActor(ciyu);
		addActor(back);
		addActor(skillup);
		addActor(islands);
	}
	
	/**
	 * A locked cake opens its purchase dialog; an unlocked one sends event 2 to the screen.
	 */
	final void clickCakeIsland() {
		if(BurgerState.islandLocked[2] ){
			dialogStage.showLock(2);
		}else{
			screen.notifyUIEvent(2);
		}
	}

	/**
	 * Back sends event 2002; skillup logs "btn_store" only on Android and then switches to screen
	 * 4.
	 */
	private void initButtons(){
		back.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(2002);
			}
		});
		
		skillup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Gdx.app.getType() == ApplicationType.Android) {
					screen.game.getHelper().logEvent("btn_store");
				}
				screen.game.gotoScreen(4);
			}
		});
	}
	
	private void initIslands(){
		//initialize actors
		for (int i = 0;i < 3; ++i){
			islandAddActors(i);
			islandAddPlayListener(i);
		}

		// Dims the cake image (child 0) and centres the padlock on it, 5 units right of centre.
		if(BurgerState.islandLocked[2]){
			cake.getChildren().get(0).setColor(0.7f, 0.7f, 0.7f, 1);
			cakeLock = new Image(assets.lock);
			cakeLock.setPosition(5f + (cake.getWidth() - cakeLock.getWidth()) / 2, (cake.getHeight() - cakeLock.getHeight()) / 2);
			cake.addActor(cakeLock);
			dialogStage.addLock(2);
		}
		
		//add listeners
		burger.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A release that ends a drag is not a tap; the stage's touchUp sets this flag
				// before dispatching the event.
				if(!isJustDragged){
					// Burger is centred at x -350, so a tap there opens it; from either neighbour
					// slot the row moves by the exact difference to reach -350.
					if(Math.abs(-350 - islands.getX()) < 1f){
						screen.notifyUIEvent(0);
					}else if(Math.abs(-50 - islands.getX()) < 1f || Math.abs(-650 - islands.getX()) < 1f){
						islands.addAction(moveBy(-350 - islands.getX(), 0, 0.3f));
					}
					
				}
				
			}
		});
		
		sushi.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointe, int button) {
				if(!isJustDragged){
					if(Math.abs(-50 - islands.getX()) < 1f){
						screen.notifyUIEvent(1);
					}else if(Math.abs(-350 - islands.getX()) < 1f){
						islands.addAction(moveBy(300, 0, 0.3f));
					}
				}
				super.touchUp(event, x, y, pointe, button);
			}

	
		});
		
		
		cake.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointe, int button) {
				if(!isJustDragged){
					if(Math.abs(-650 - islands.getX()) < 1f){
						clickCakeIsland();
					}else if(Math.abs(-350 - islands.getX()) < 1f){
						islands.addAction(moveBy(-300, 0, 0.3f));
					}
				}
				super.touchUp(event, x, y, pointe, button);
			}

	
		});
		
		islands.addActor(burger);
		islands.addActor(cake);
		islands.addActor(sushi);
	}
	
	/**
	 * Adds children in a fixed order that later code reads by index: 0 island image, 1 level
	 * badge, 2 max-level label, 3 current-level label.
	 */
	private void islandAddActors(int index){
		Image island = null;
		Group islandGroup = null;
		switch(index){
		case 0:
			island = new Image(assets.burger);
			islandGroup = burger;
			break;
		case 1:
			island = new Image(assets.sushi);
			islandGroup = sushi;
			break;
		case 2:
			island = new Image(assets.cake);
			islandGroup = cake;
			break;
		default:
			return;
		}
		
		Image level = new Image(assets.level);
		level.setPosition(6 + (island.getWidth() - level.getWidth()) / 2, 0 - level.getHeight());
		final int maxLevel = 60;
		Label maxLevelLabel = new Label(maxLevel + "", textLabelStyle);
		maxLevelLabel.setFontScale(0.7f);
		maxLevelLabel.setPosition(level.getX() + 85, level.getY() + 4);
		// Shows levelMask minus one, capped at 60.
		Label realLevelLabel = new Label((BurgerState.levelMask[index] - 1 > maxLevel ? maxLevel : BurgerState.levelMask[index] - 1)+ "", textLabelStyle);
		realLevelLabel.setFontScale(0.7f);
		realLevelLabel.setColor(Color.YELLOW);
		// Centres the text at 32 units right of the badge's left edge, e.g. a 20-wide text at
		// scale 0.7 starts at badge x + 25.
		realLevelLabel.setPosition(level.getX() - realLevelLabel.getTextBounds().width * realLevelLabel.getFontScaleX() / 2 + 32, level.getY() + 4);
		
		islandGroup.addActor(island);
		islandGroup.addActor(level);
		islandGroup.addActor(maxLevelLabel);
		islandGroup.addActor(realLevelLabel);

		// Bounds match the island image, so the group's size and origin ignore the badge hanging
		// below y 0.
		islandGroup.setBounds(0, 0, island.getWidth(), island.getHeight());
	}
	
	private void islandAddPlayListener(int index){
		Group islandGroup = null;
		switch(index){
		case 0:
			islandGroup = burger;
			break;
		case 1:
			islandGroup = sushi;
			break;
		case 2:
			islandGroup = cake;
			break;
		default:
			System.out.println("IslandStage.java Error: unknow island: " + index);
			return;
		}
		
		// Replaces any earlier listeners with one that tints the group grey while pressed and
		// restores white on release.
		islandGroup.clearListeners();
		final Group g = islandGroup;
		islandGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				g.setColor(0.9f,0.9f,0.9f,0.9f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointe, int button) {
				g.setColor(1, 1, 1, 1);
				super.touchUp(event, x, y, pointe, button);
			}

	
		});
	}
	
	/**
	 * Rewrites the current-level label (child 3) for one island and re-centres it on the badge
	 * (child 1); unknown indexes fall back to burger.
	 */
	private void levelupdate(int index){
		Group islandGroup = burger;
		switch(index){
		case 0:
		default:
			break;
		case 1:
			islandGroup = sushi;
			break;
		case 2:
			islandGroup = cake;
			break;
		}
		
		Label realLevelLabel = (Label) islandGroup.getChildren().get(3);
		realLevelLabel.setText((BurgerState.levelMask[index] - 1) + "");
		realLevelLabel.setPosition(islandGroup.getChildren().get(1).getX() - realLevelLabel.getTextBounds().width * realLevelLabel.getFontScaleX() / 2 + 32, realLevelLabel.getY());
	}
	
	/**
	 * Each island shrinks by half the square root of its distance from its centring x over 600: 0
	 * gives scale 1, 300 gives about 0.65, 600 gives 0.5.
	 */
	private void setIslandsScale(){
		double shrink = Math.abs(-350 - islands.getX())/600.0;
		shrink = shrink < 0 ? 0 : shrink;
		shrink = (float) Math.sqrt(shrink) * 0.5f;
		burger.setScale(1 - (float) shrink);

		shrink = Math.abs(-50 - islands.getX())/600.0;
		shrink = shrink < 0 ? 0 : shrink;
		shrink = (float) Math.sqrt(shrink) * 0.5f;
		sushi.setScale(1 - (float) shrink);
		
		shrink = Math.abs(-650 - islands.getX())/600.0;
		shrink = shrink < 0 ? 0 : shrink;
		shrink = (float) Math.sqrt(shrink) * 0.5f;
		cake.setScale(1 - (float) shrink);
	}
	
	@Override
	public void initStage() {
		for(int i = 0; i < 3; ++i){
			levelupdate(i);
		}
		
		dialogStage.initStage();
		
	}

	/**
	 * Lays out the backgrounds, island slots, animated images and top-right money and store
	 * widgets, then applies the initial island scales.
	 */
	@Override
	protected void placeButtons(float width, float height) {
		backgroundup.setBounds(0, 239.5f, 800, 240.5f);
		backgrounddown.setPosition(0, 0);
		

		// Slot centres in the row are sushi 450, burger 750, cake 1050; at row x -350 the burger
		// centre lands at 400.
		burger.setPosition((islandWidth - burger.getWidth())/2 + islandWidth * 2,0);
		burger.setOrigin(burger.getWidth() / 2, burger.getHeight() / 2);
		sushi.setPosition((islandWidth - sushi.getWidth())/2 + islandWidth * 1,0);
		sushi.setOrigin(sushi.getWidth() / 2, sushi.getHeight() / 2);
		cake.setPosition((islandWidth - cake.getWidth())/2 + islandWidth * 3,0);
		cake.setOrigin(cake.getWidth() / 2, cake.getHeight() / 2);
		
		// Starts with burger centred, at the same x the click listeners test against.
		islands.setBounds(-350, 20 + ((height - burger.getHeight()) / 2), 900, burger.getHeight());
		zhangyu.setPosition(578, 204);
		zhangyu.addAction(forever(sequence(
				moveBy(0,5,2, Interpolation.pow2Out),
				moveBy(0,-5,1.5f, Interpolation.pow2In)
				)));
		
		wugui.setPosition(750, 290);
		
		ciyu.setPosition(160, 220);
		ciyu.addAction(forever(sequence(
				moveBy(0,5,1.5f, Interpolation.pow2Out),
				moveBy(0,-5,1, Interpolation.pow2In)
				)));
		
		
		getMoney.setPosition(width - getMoney.getWidth() - 5, height - getMoney.getHeight());
		money.setBounds(getMoney.getX() - money.getWidth() + 1, height - money.getHeight() - 9, money.getWidth(), money.getHeight());
		moneyLabel.setPosition(money.getX() +(money.getWidth() - moneyLabel.getTextBounds().width )/2 + 5, money.getY() + 5);
		skillup.setPosition(width - skillup.getWidth() - 2, height - skillup.getHeight() - 13);
		skillup.setScale(0.9f);
		
		
		back.setPosition(5, 400);
		
		setIslandsScale();
	}

	/**
	 * Screen position where the current touch began; touchDragged measures the horizontal drag
	 * from it.
	 */
	private Vector2 touchPoint;
	private boolean isDragging;
	
	private float draggedX;
	private float groupX;
	
	/**
	 * True from the release that ends a drag until the next update snaps the row; island listeners
	 * ignore taps while it is set.
	 */
	boolean isJustDragged;

	
	/**
	 * Records where the touch started and the row's x, so update can place the row at start x plus
	 * drag distance.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY);
		groupX = islands.getX();
		return super.touchDown(screenX, screenY, pointer, button);
	}
	
	/**
	 * A horizontal movement of more than 5 pixels turns the touch into a drag; smaller movements
	 * still count as taps.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		draggedX = screenX - touchPoint.x;
		if( Math.abs(draggedX) > 5 ){
			isDragging = true;
			isJustDragged = false;
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	/**
	 * The flag is set before super dispatches the event to actors, so the island listeners already
	 * see the release as a drag end.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(isDragging){
			isJustDragged = true;
			isDragging = false;
		}
		
		return super.touchUp(screenX, screenY, pointer, button);
	}

	/**
	 * While dragging, the row follows the finger within its limits; after a drag ends, the row
	 * snaps once to a slot.
	 */
	@Override
	public void update(float delta) {
		
		if( isDragging){
			// Clamps to the cake slot (-650) on the left and the sushi slot (-50) on the right.
			float x = groupX + draggedX;
			x = x < -650 ? -650 : x;
			x = x > -50 ? -50 : x;
			islands.setX(x);
		}
		
		setIslandsScale();
		if(isJustDragged){
			// snap to the nearest island slot, biased towards the drag direction
			float offset = Math.abs(islands.getX() + 50) % 300 / 300;
			if(draggedX < 0){
				offset = offset < 0.25 ? offset : (offset - 1);
			}else{
				offset = offset < 0.75 ? offset : (offset - 1);
			}
			isJustDragged = false;
			// A positive snap plays the next-island sound; zero or negative plays the
			// previous-island sound.
			final float direction = offset;
			islands.addAction(sequence(
					moveBy(offset * 300, 0, 0.2f, Interpolation.pow3Out),
					run(new Runnable() {
				
				@Override
				public void run() {
					if(direction > 0){
						Audio.playSound(Audio.NextIsland);
					}else{
						Audio.playSound(Audio.PreIsland);
					}
				}
			})));
		}
					

	}

}
