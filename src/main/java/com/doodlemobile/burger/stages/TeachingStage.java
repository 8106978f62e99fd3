/*
 * Runs the tutorial overlay on top of the game: bouncing arrows, a teacher face with a speech
 * label over a dimming shadow, a tip screen, and in gameScene 1 a full-screen instruction picture
 * with its own OK button. updatePosition reads the World's foodIndex, currentPiece and playState
 * and picks, per gameScene, which step to show and where the first arrow points. setTextVisiable
 * is the shared switch for the dialog actors, onTouch hides the first step when play starts, and
 * hideTip undoes addTip. The constructor hides the dialog and runs the first updatePosition before
 * addActors, so the opening step's visibility is settled before the actors join the stage.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;


public class TeachingStage extends GameStage{
	private World world;
	/**
	 * Tapping the dialog closes it, but only while the shadow is showing, so taps after it is
	 * hidden do nothing here.
	 */
	private ClickListener nextText=new ClickListener(){
		public void clicked(InputEvent event, float x, float y) {
			if(shadow.isVisible()){
				setTextVisiable(false);			
			} 	
			
		}
	};
	private Image[] arrow;
	private Image firstArrow[];
	private Image cheat;
	private Label label;
	private Image shadow,face;
	private Image tipArrow,tipMask;
	private BurgerButton sushiOK;
	/**
	 * showTip is true only while the tip screen is up and is what onTouch reports; tipShowed stays
	 * true for good so the tip appears once per stage.
	 */
	private boolean showTip=false;
	private boolean tipShowed=false;
	private Image sushi;
	private Image ok;
	
	public TeachingStage(Scene scene, float width, float height, boolean stretch,SpriteBatch batch,World world) {
		super(scene, width, height, stretch,batch);
		this.world=world;		
		
		arrow=new Image[3];
		// shadow under the tip box
		shadow = new Image(CommAssets.mask);
		shadow.addListener(nextText);
		
		// tip mask for the tip UI
		tipMask = new Image(Assets.commAtlas.findRegion("tipmask"));
		tipMask.setVisible(false);
		
		// arrow ponting to the cheese burger and the right hand side answer burger
		firstArrow = new Image[2];
		firstArrow[0]=new Image(CommAssets.arrow_red);
		firstArrow[1]=new Image(CommAssets.arrow_red);
		
		// invisible image laid over face and label in the tip scene
		cheat=new Image(CommAssets.mask);
		
		// the teacher's face 
		face=new Image(CommAssets.burgerFace);
		
		// arrow 
		for(int i=0;i<3;i++){
			arrow[i]=new Image(CommAssets.arrow_red);
			// Each arrow bobs forever: up 30 px over 0.5 s, then back down 30 px, ending where it
			// started so position updates stay valid.
			arrow[i].addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(0, 30, 0.5f, Interpolation.pow2Out), 
					Actions.moveBy(0, -30, 0.5f, Interpolation.pow2In))));
			
			// The origin is the bottom centre, the point that sits just above the food it marks.
			arrow[i].setOrigin(arrow[i].getWidth()/2, 0.0f);		
		}
		tipArrow=new Image(CommAssets.arrow_red);
		tipArrow.addAction(Actions.forever(Actions.sequence(
				Actions.moveBy(0, 30, 0.5f, Interpolation.pow2Out), 
				Actions.moveBy(0, -30, 0.5f, Interpolation.pow2In))));
		
		tipArrow.setOrigin(tipArrow.getWidth()/2, 0.0f);	
		tipArrow.setVisible(false);
		tipArrow.setTouchable(Touchable.disabled);
		
		face.addListener(nextText);
		face.setTouchable(Touchable.disabled);
		
		ok=new Image(Assets.commAtlas.findRegion("OK"));
		
		if(scene.game.gameScene==1){//sushi scene
			//teach
			sushi=new Image(Assets.sushiAtlas.findRegion("sushi_jiaocheng1"));
			sushi.setPosition((width-sushi.getWidth())/2,(height-sushi.getHeight())/2);
			
			sushi.setTouchable(Touchable.disabled);
			sushiOK=new BurgerButton(Assets.commAtlas.findRegion("OK"),false);
			// Puts the button's centre on the picture's bottom-right corner: x = right edge minus
			// half the button width, y = bottom edge minus half its height.
			sushiOK.setPosition(sushi.getX()+sushi.getWidth()-sushiOK.getWidth()*0.5f, sushi.getY()-sushiOK.getHeight()*0.5f);
			sushiOK.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					setTextVisiable(false);
				} 
			});
			sushiOK.setPosition(sushi.getX()+sushi.getWidth()-sushiOK.getWidth()*0.5f, sushi.getY()-sushiOK.getHeight()*0.5f);
			
		}
		
		LabelStyle ls=new LabelStyle(LoadingAssets.font,Color.WHITE);
		ls.background=new NinePatchDrawable(CommAssets.text_background);
		label=new UnTouchableLabel("",ls);
		label.addListener(nextText);
		// The label opens empty and hidden; each step sets its text, font scale and size before
		// showing it.
		label.setScale(label.getFontScaleX());
		label.setTouchable(Touchable.disabled);
		
		setTextVisiable(false);
		
		this.setPositions(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		
		addActors();
	}
	
	private void addActors(){
		// Add order is draw order: the shadow covers the arrow, while the label, face and OK drawn
		// later sit above the shadow.
		addActor(arrow[0]);
		addActor(shadow);
		addActor(tipMask);
		addActor(tipArrow);
		if(sushi!=null){
			addActor(sushi);
			addActor(sushiOK);
		}
		addActor(firstArrow[0]);
		addActor(firstArrow[1]);
		addActor(label);
		addActor(face);
		addActor(ok);
    }
	
	private void addTip(){	
		// An invisible strip 220 px high across the bottom of the stage, 10 px wider than it on
		// each side; added last, it is hit before the actors beneath it.
		cheat.setBounds(-10, -10, getWidth()+20, 220);
		cheat.setColor(1.0f,1.0f,1.0f,0.0f);
		label.setText("   Good job!  You deserve the tips! ");
		label.setFontScale(0.8f);
		// The label box is the text size plus 40 px on each axis, so the text keeps 20 px of
		// padding around it.
		label.setSize(label.getTextBounds().width+40, label.getTextBounds().height+40);
		face.setPosition(80, 130);
		// The label starts 25 px before the face's right edge, so the speech box overlaps the face
		// slightly.
		label.setPosition(face.getX()+face.getWidth()-25, face.getY()+22);
		tipMask.setVisible(true);
		tipArrow.setVisible(true);
		face.setVisible(true);
		label.setVisible(true);
		arrow[0].setVisible(false);
		showTip=true;
		tipShowed=true;
		addActor(cheat);
	}
		
	private void addfirstTeach(){ // custom the first tutorial
		arrow[0].setVisible(false);
		label.setText("   Here's what your customers \n   want on the right!");
		label.setFontScale(0.8f);
		label.setSize(label.getTextBounds().width+40, label.getTextBounds().height+40);
		// Both red arrows are centred on fixed x positions, 159 and 670, one low on the stage and
		// one at height 245.
		firstArrow[0].setPosition(159-firstArrow[0].getWidth()/2, 70);
		firstArrow[1].setPosition(670-firstArrow[1].getWidth()/2, 245);		
		face.setPosition(20, 300);
		
		label.setPosition(face.getX()+face.getWidth()-25, face.getY()-22);
		ok.setScale(0.85f);
		// Removing the OK button's listeners leaves it as a picture; the step closes through the
		// shadow's listener instead.
		ok.clearListeners();
		ok.setPosition(label.getX()+label.getWidth()-ok.getWidth()*0.5f, label.getY()-ok.getHeight()*0.5f);
		setTextVisiable(true);
	}
	
	private void setPositions(float width,float height) {
		shadow.setBounds(0, 0, width, height);
		tipMask.setBounds(0, 0, width, height);
		tipArrow.setPosition(460, 250);
		updatePosition();
	}
	
	/**
	 * In the sushi scene the instruction picture and its OK are hidden and the first arrow shown
	 * whatever the argument, so showing the dialog also closes the picture.
	 */
	final void setTextVisiable(boolean visiable){
		shadow.setVisible(visiable);
		if(face!=null) face.setVisible(visiable);
		if(label!=null) label.setVisible(visiable);
		if(ok!=null) ok.setVisible(visiable);
		if(firstArrow!=null) {
			firstArrow[0].setVisible(visiable);
			firstArrow[1].setVisible(visiable);
		}	
		if (sushi!=null){
			sushi.setVisible(false);
			sushiOK.setVisible(false);
			arrow[0].setVisible(true);
		}	
	}
	
	private void showText(){	
		setTextVisiable(true);		
		// Detaches all three arrows from the stage, not just hiding them, so later visibility
		// changes have no effect on screen.
		for(int i=0;i<3;i++)
			arrow[i].remove();
	}

	public void actLevelEnd(){
		label.setText("  Now you can do this job!");
		label.setFontScale(1.0f);
		label.setSize(label.getTextBounds().width+30, label.getTextBounds().height+40);
		face.setPosition(150, 170);
		label.setPosition(face.getX()+face.getWidth()-25, face.getY()+22);
		// This listener is added beside the one that closes the dialog, so a tap on the shadow
		// both hides it and sends UI event 80.
		shadow.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(80);	
			}
		});
		ok.setScale(0.85f);
		ok.clearListeners();
		ok.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				screen.notifyUIEvent(80);	
			}			
		});
		ok.setPosition(label.getX()+label.getWidth()-ok.getWidth()*0.5f, label.getY()-ok.getHeight()*0.5f);
		showText();
		
		// remove arrows pointing to cheese burger and answer burgers 
		for (int i = 0; i < firstArrow.length; ++i) {
			if (firstArrow[i] != null) {
				firstArrow[i].setVisible(false);
			}
		}
	}
	
	public void hideTip(){
		// The tipMask check makes a second call harmless, since the strip is detached only once.
		if(tipMask.isVisible()){
			tipMask.setVisible(false);
			face.setVisible(false);
			label.setVisible(false);
			tipArrow.setVisible(false);
			cheat.remove();
			arrow[0].setVisible(true);
			showTip=false;
		}
	}
	public boolean onTouch(){
		// Only the first piece of the first food in scenes 0 and 1 closes the dialog on touch; the
		// return value tells the caller whether the tip screen is up.
		if(screen.game.gameScene==0&&world.foodIndex==0&&world.currentPiece==0){
			setTextVisiable(false);
			arrow[0].setVisible(true);
		}
		if(screen.game.gameScene==1&&world.foodIndex==0)
		{
			setTextVisiable(false);	
		}
		return showTip;
	}
	public void updatePosition() {
		// The first switch ends the tutorial: scene 0 guides foods 0 to 4, scene 1 foods 0 to 3,
		// scene 2 only food 0; on the next food all arrows are hidden, and after that nothing
		// happens. For example, scene 0 with foodIndex 5 hides the arrows and returns.
		switch(screen.game.gameScene)
		{
		case 0:
			if(world.foodIndex>5)
				return;
			if(world.foodIndex==5)
			{
				for(int i=0;i<3;i++)
					arrow[i].setVisible(false);
				return;
			}
			break;
		case 1:
			if(world.foodIndex>4)
				return;
			if(world.foodIndex==4)
			{
				for(int i=0;i<3;i++)
					arrow[i].setVisible(false);
				return;
			}
			break;
		case 2:
			if(world.foodIndex>1)
				return;
			if(world.foodIndex==1)
			{
				for(int i=0;i<3;i++)
					arrow[i].setVisible(false);
				return;
			}
			break;
		}
		
		switch(screen.game.gameScene){
		case 0: 
			if(world.foodIndex==0&&world.currentPiece==0)
			{
				addfirstTeach();
			}

			// The tipShowed check keeps the tip from coming back when the first piece of food 1 is
			// reached again.
			if(1==world.foodIndex&&world.currentPiece==0&&(!tipShowed))
			{				
				addTip();
			}

			if(world.playState==World.WORLD_PLAYING_GENERAL){
				Food food=world.foodMaker.foodGroup[world.foodIndex].burger.get(world.currentPiece);
				// Centres the arrow on the current piece and puts it on the piece's top edge, 5 px
				// to the right: for a 100 px region and a 40 px arrow, x is food x plus 35.
				arrow[0].setPosition(food.position.x+(food.show.getRegionWidth()-arrow[0].getWidth())/2+5 , food.position.y+food.show.getRegionHeight());
			}
			break;
			
		case 1: //sushi
			switch(world.foodIndex){ 
			  case 0:
				if(world.currentPiece==0)
				{
					arrow[0].setVisible(false);
					shadow.setVisible(true);
					sushi.setVisible(true);
					sushiOK.setVisible(true);
				}
				break;
			  case 1:	
				if(world.currentPiece==0&&(!tipShowed))
				{
					addTip();
				}
				break;
			case 2:
				if(world.currentPiece==0)
				{
					arrow[0].setVisible(false);
					shadow.setVisible(true);	
					TextureRegion tr=Assets.sushiAtlas.findRegion("sushi_jiaocheng2");
					// The second sushi instruction picture replaces the first, and the OK button
					// moves to the new picture's corner.
					sushi.setDrawable(new TextureRegionDrawable(tr));
					sushi.setBounds((getWidth()-sushi.getWidth())/2, (getHeight()-sushi.getHeight())/2, tr.getRegionWidth(), tr.getRegionHeight());					
					sushi.setVisible(true);
					sushiOK.setPosition(sushi.getX()+sushi.getWidth()-sushiOK.getWidth()*0.5f, sushi.getY()-sushiOK.getHeight()*0.5f);
					sushiOK.setVisible(true);
				}
				break;
			}	
			
			if(world.playState==World.WORLD_PLAYING_GENERAL){
				
				// Arrows are given out in order: the first indexes mark each sushi choice, the
				// next ones each drink, each centred over the top of its food.
				int start=world.sushiChoice.size();
				int end=start+world.drinkSet.size();
				Object[] sushiChoices=world.sushiChoice.toArray();
				int i = 0;
				while (i < world.sushiChoice.size()) {
					Food food = (Food) sushiChoices[i];
					arrow[i].setPosition(
							food.position.x + (food.show.getRegionWidth() - arrow[i].getWidth())/2,
							food.position.y + food.show.getRegionHeight());
					++i;
				}
				while (i < end) {
					Food food = (Food) world.drinkSet.get(i - world.sushiChoice.size());
					arrow[i].setPosition(
							food.position.x + (food.show.getRegionWidth() - arrow[i].getWidth())/2,
							food.position.y + food.show.getRegionHeight());
					++i;
				}
				while (i < 3) {
					++i;
				}
			}
			break;

		case 2:
			switch (world.currentPiece) {
			case 0:
				// Scene 2 has three fixed targets per piece, centred on x 250, 450 and 750 plus a
				// 4 px nudge; other pieces leave the arrow where it was.
				arrow[0].setPosition(250 - arrow[0].getWidth() / 2 + 4, 75);
				break;
			case 1:
				arrow[0].setPosition(450 - arrow[0].getWidth() / 2 + 4, 80);
				break;
			case 2:
				arrow[0].setPosition(750 - arrow[0].getWidth() / 2 + 4, 80);
				break;
			}
			break;
		}
	}
}
