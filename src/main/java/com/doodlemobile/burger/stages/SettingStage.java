/*
 * Builds a settings overlay with sound, music and credits buttons over a book image, and a nested
 * credits panel, both drawn with the screen's shared batch. The constructor loads the images, adds
 * them in drawing order, attaches click listeners, creates the credits stage hidden, and then
 * places everything. The sound and music buttons call BurgerState save methods and then
 * updateClose, which reads BurgerState.soundState and musicState to show or hide a cross over each
 * button. This stage and the credits stage switch between each other by flipping their visible
 * flags, and cancel sends event 2000 to the owning screen.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableImage;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.assets.SettingAssets;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.Scene;

public class SettingStage extends GameStage {

	private BurgerButton credits;
	
	private BurgerButton sound;
	private BurgerButton music;
	
	/**
	 * Cross images drawn over the sound and music buttons. They are shown while the matching state
	 * is off.
	 */
	private UnTouchableImage soundclose;
	private UnTouchableImage musicclose;
	
	private UnTouchableImage book, book_background;
	private BurgerButton cancel;
	
	private Image mask;
	
	/**
	 * Created hidden in the constructor. The credits button and the credits stage's front mask
	 * swap visibility between this stage and it.
	 */
	public CreditsStage creditsStage;
	
	public SettingStage(Scene screen, boolean stretch) {
		super(screen, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, stretch, screen.game.batch);
		SettingAssets settingAssets = new SettingAssets();
		
		credits = new BurgerButton(settingAssets.credits, false);
		
		sound = new BurgerButton(settingAssets.sound, false);
		music = new BurgerButton(settingAssets.music, false);
		
		soundclose = new UnTouchableImage(settingAssets.close);
		musicclose = new UnTouchableImage(settingAssets.close);
		
		book = new UnTouchableImage(settingAssets.book);
		book_background = new UnTouchableImage(CommAssets.book_background);
		cancel = new BurgerButton(CommAssets.cancel, false);
		
		
		
		this.mask = new Image(CommAssets.mask);
		mask.setVisible(false);
		
		// The stage starts hidden; set() toggles it.
		visible = false;
		
		addActors();
		addListeners();
		
		creditsStage = new CreditsStage(screen, stretch);
		creditsStage.visible = false;

		// Runs last because setPositions reads the book's size and updateClose needs both cross
		// images to exist.
		initStage();
	}
	
	private void addActors() {
		// Actors are added in drawing order, so the full-screen mask sits behind the panel. It
		// only gets touches that miss the panel's own actors.
		super.addActor(mask);
		super.addActor(book_background);
		super.addActor(book);
		super.addActor(cancel);
		
		super.addActor(credits);
		super.addActor(music);
		super.addActor(sound);
		super.addActor(soundclose);
		super.addActor(musicclose);
		
	}
	
	private void addListeners() {
		// swallows clicks so they do not reach what lies behind the panel
		mask.addListener(new ClickListener() {
            @Override
        	public void clicked(InputEvent event, float x, float y) {
        		
            }
		});
		
		credits.addListener(new ClickListener() {
	         @Override
	          public void clicked(InputEvent event, float x, float y) {
	        	 // Swaps which stage is visible. The mask is left as it is.
	        	 visible = false;
	        	 creditsStage.visible = true;
	         }
	     });
		
		sound.addListener(new ClickListener() {
	         @Override
	          public void clicked(InputEvent event, float x, float y) {
	        	 // The cross is refreshed right after the save so it matches the state BurgerState
	        	 // now holds.
	        	 BurgerState.saveSound();
	        	 updateClose();
	         }
	     });
		
		music.addListener(new ClickListener() {
	         @Override
	          public void clicked(InputEvent event, float x, float y) {
	        	 BurgerState.saveMusic();
	        	 updateClose();
	        	 // The music state is applied right away only when the owning screen is not a
	        	 // PlayScreen.
	        	 if(!(screen instanceof PlayScreen))
	        		 Audio.updateMusicState();
	         }
	     });
		
		cancel.addListener(new ClickListener() {
	         @Override
	          public void clicked(InputEvent event, float x, float y) {
	        	 // Does the same as a "cancel" event in notifyButtonClick.
	        	 screen.notifyUIEvent(2000);
	         }
	     });
			
	}
	
	/**
	 * A visible cross means off. For example, musicState false shows musicclose, and musicState
	 * true hides it.
	 */
	final void updateClose(){
		if (BurgerState.musicState){
			musicclose.setVisible(false);
		}else{
			musicclose.setVisible(true);
		}
		if(BurgerState.soundState){
			soundclose.setVisible(false);
		}else{
			soundclose.setVisible(true);
		}
	}
	
	@Override
	public void initStage() {
		setPositions(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		updateClose();
	}
	
	@Override
	public void notifyButtonClick(String event){
		// A null or empty event is ignored. Of the other events, only "cancel" does anything.
		if (event==null||event.length()<=0) return;
		
		if (event.equals("cancel")){
			screen.notifyUIEvent(2000);
		}
	}

	/**
	 * Showing also refreshes the crosses and turns on the mask. Hiding only clears visible.
	 */
	public void set(){
		if (!visible) {
			updateClose();
			mask.setVisible(true);
			visible = true;
		}
		else {
			visible = false;
		}
	}
	
	protected void setPositions(float width, float height) {
		// The book is centred, and then the panel is moved 10 left and 50 down. Each other actor
		// is placed at a fixed offset from that corner. For example, the book goes at x+25, y+139.
		float x=(width-book.getWidth())/2;
		float y=(height-book.getHeight())/2;
		
		x=x-10;
		y=y-50;
		
		book_background.setPosition(x, y);
		
		book.setPosition(x+212-187, y+172-33);
		
		credits.setPosition(x+285, y+61);
		music.setPosition(x+61, y+59);
		musicclose.setPosition(x+80, y+84);
		// The 2.1 scale works around the origin, which is set to the image's centre, so the cross
		// grows evenly in every direction.
		musicclose.setScale(2.1f);
		musicclose.setOrigin(musicclose.getWidth()/2, musicclose.getHeight()/2);
		
		sound.setPosition(x+172, y+60);
		soundclose.setPosition(x+193, y+84);
		soundclose.setScale(2.1f);
		soundclose.setOrigin(soundclose.getWidth()/2, soundclose.getHeight()/2);
		
		cancel.setPosition(x+378, y+183);
		
		mask.setBounds(0, 0, width, height);
	}

	public class CreditsStage extends GameStage {
		
		private Group credits;
		/**
		 * mask2 has no listener and lies under mask1. Only mask1 handles clicks.
		 */
		private Image mask1 = new Image(CommAssets.mask);
		private Image mask2 = new Image(CommAssets.mask);
		
		public CreditsStage(Scene parent, boolean stretch) {
			super(parent, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT, stretch, parent.game.batch);
			
			mask1.setBounds(0, 0, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
			mask2.setBounds(0, 0, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
			
			// Any click on mask1 closes the credits and shows the settings panel again.
			mask1.addListener(new ClickListener() {
	            @Override
	        	public void clicked(InputEvent event, float x, float y) {
	            	CreditsStage.this.visible = false;
	            	SettingStage.this.visible = true;
	            }
			});
			
			
			initCredits();
			
			addActor(mask2);
			// mask1 is added after mask2 so it is above it. The credits group added next is
			// untouchable, so clicks on it fall through to mask1.
			addActor(mask1);
			addActor(credits);
		}
		
		private void initCredits() {
			credits = new Group();
			
			// The group is scaled by 1.3 around the point (400, 240), so its contents spread out
			// from that point.
			credits.setOrigin(400, 240);
			credits.setScale(1.3f);
			credits.setTouchable(Touchable.disabled);
			
			Image[] icons = {new Image(Assets.commAtlas.findRegion("blue-02")),
									new Image(Assets.commAtlas.findRegion("lv-02")),
									new Image(Assets.commAtlas.findRegion("yellow-02")),
									new Image(Assets.commAtlas.findRegion("o-02")),
									new Image(Assets.commAtlas.findRegion("p-02"))};
			
			// All labels share this white style, and each name gets its own tint below.
			LabelStyle titleLabelStyle = new LabelStyle(LoadingAssets.font, Color.WHITE);
			
			Label[] titles = {new Label("executive producer", titleLabelStyle),
					new Label("game programmer", titleLabelStyle),
					new Label("game designer", titleLabelStyle),
					new Label("game artist", titleLabelStyle),
					new Label("usability specialist", titleLabelStyle)};
			
			Label[] names = {new Label("ALEX SMITH", titleLabelStyle),
					new Label("JORDAN", titleLabelStyle),
					new Label("TAYLOR", titleLabelStyle),
					new Label("CASEY", titleLabelStyle),
					new Label("ROBIN", titleLabelStyle)};
			
			// The colours are RGBA values from 0 to 1. For example, 120/255 gives a red of about
			// 0.47.
			names[0].setColor(120 / 255.f, 215 / 255.f, 1, 1);
			names[1].setColor(122f / 255, 227f / 255, 156f / 255, 1);
			names[2].setColor(1, 230f / 255, 140f / 255, 1);
			names[3].setColor(1, 174f / 255, 99f / 255, 1);
			names[4].setColor(232f / 255, 202f / 255, 1, 1);
			
			// Places the entries in a two-by-two grid, with columns at x 192 and 413 and rows at y
			// 243 and 180.
			icons[1].setPosition(192, 243);
			icons[2].setPosition(192, 180);
			icons[3].setPosition(413, 243);
			icons[4].setPosition(413, 180);
			
			for (int i = 1; i < 5; i++) {
				titles[i].setFontScale(0.5f);
				// Centres each title in a 157-unit column to the right of its icon, 10 above the
				// icon's y. A text width of 97 gives an offset of (157-97)/2 = 30. The name below
				// uses the same centring, 10 under the icon's y.
				titles[i].setPosition(icons[i].getX() + icons[i].getWidth() + (157 - titles[i].getTextBounds().width) / 2, icons[i].getY() + 10);
				names[i].setFontScale(0.5f);
				names[i].setPosition(icons[i].getX() + icons[i].getWidth() + (157 - names[i].getTextBounds().width) / 2, icons[i].getY() - 10);
				credits.addActor(icons[i]);
				credits.addActor(titles[i]);
				credits.addActor(names[i]);
			}
		}
	}

}
