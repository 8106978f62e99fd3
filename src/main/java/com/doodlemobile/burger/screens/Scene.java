/*
 * Base screen that keeps an ordered list of stages and runs them as one screen: update advances
 * the fade timer and acts each visible stage, and draw clears the screen, draws the visible stages
 * in list order, then any gold overlays, then a black fade-in. Touch events go the other way, from
 * the last stage added to the first, and stop at the first visible stage that handles them. The
 * Back key is polled in draw into a shared flag, and keyUp turns that flag into UI event 2002 for
 * the subclass to handle. Every stage is cast to GameStage, so only GameStage instances may be
 * added.
 */
package com.doodlemobile.burger.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.listeners.UiEvent;
import com.doodlemobile.burger.objects.Gold;
import com.doodlemobile.burger.stages.GameStage;

import java.util.ArrayList;

public class Scene implements Screen, InputProcessor, UiEvent{
	/**
	 * Position in this list is the stage id that addActor takes; it sets the draw order and,
	 * reversed, the touch order.
	 */
	protected ArrayList stage_list = new ArrayList();
	protected Stage stage_iterator;
	/**
	 * Kept equal to the list size by addStage and clearStages; draw, update and resize loop to
	 * this count, while the touch loops read the list size directly.
	 */
	protected int stage_list_size;
    public TextureAtlas screenAtlas;
    
    public BurgerGame game;
    protected SpriteBatch batch;
    protected ShapeRenderer shape;
    /**
     * Static, so a Back press seen while one scene draws is shared by every Scene and is used by
     * whichever one next receives keyUp.
     */
    protected static boolean back_pressed = false;
    
    public OrthographicCamera camera;
    
    /**
     * Seconds since this scene was constructed, added to in update; it drives the fade-in in draw.
     */
    public float beginTime;
    
    public Scene(BurgerGame game) {
		this.game = game;
		batch = game.batch;
		shape = game.shape;
		// Camera and batch projection are set once here; the batch is the game's shared one, so
		// each new scene sets the projection it uses.
		camera = new OrthographicCamera(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
		camera.position.set(400, 240, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}
    
    /**
     * Returns false for an id outside the list; with two stages, ids 2 and -1 both give false.
     */
    public boolean addActor(int stage_id, Actor a) {
    	if (stage_list_size > stage_id && stage_id >= 0) {
    		Stage s = (Stage)stage_list.get(stage_id);
    		s.addActor(a);
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public void addStage(Stage stage) {
    	stage_list_size ++;
    	stage_list.add(stage);
    }
    
    public void clearStages() {
    	stage_list_size = 0;
    	stage_list.clear();
    }
    
    @Override
	public void dispose() {
		
	}
    
    public void draw(float delta) {
    	Audio.refresh();
    	// Polled every frame, so holding Back only sets the flag; the event fires later in keyUp.
    	if(Gdx.input.isKeyPressed(Keys.BACK)){
    		back_pressed = true;
    	}
    	Gdx.gl.glClearColor(1, 1, 1, 1);
    	Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    	
    	{
		    	for (int i = 0; i < stage_list_size; i ++) {
		    		stage_iterator = (Stage)stage_list.get(i);
		    		// Hidden stages are skipped when drawing.
		    		if (((GameStage)stage_iterator).visible)
		    			stage_iterator.draw();
		    	}
				
		    	batch.begin();
		    	// Golds are drawn only once the array is assigned, and the loop expects at least
		    	// maxGoldNum non-null entries.
		    	if (golds != null) {
		    		for (int i = 0; i < maxGoldNum; i ++) {
		    			if (golds[i].isVisible()){
		    				golds[i].draw(batch, 1.0f);
		    			}
		    		}
		    	}
    	}
    	batch.end();
    	
    	// fade in from black during the first half second
    	if (beginTime <= 0.5f && !(this instanceof WelcomeScreen)) {
    		Gdx.graphics.getGLCommon().glEnable(GL10.GL_BLEND);
    		shape.begin(ShapeType.Filled);
    		shape.setColor(0, 0, 0, (0.5f - beginTime)/0.5f);
    		shape.setProjectionMatrix(camera.combined);
    		shape.rect(0, 0, BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
    		shape.end();
    	}
    }
    
    @Override
	public void hide() {
		
	}
    
    /**
     * Only clears visibility; the stages stay in the list and keep their ids.
     */
    public void hideAllStages() {
    	for (int i = 0; i < stage_list_size; i ++) {
    		((GameStage)stage_list.get(i)).visible = false;
    	}
    }
    
    @Override
	public boolean keyDown(int keycode) {
		return false;
	}
    @Override
	public boolean keyTyped(char character) {
		return false;
	}
    @Override
	public boolean keyUp(int keycode) {
		// Any key release after Back was recorded sends event 2002 once, then clears the flag;
		// returning false still lets other processors see the key.
		if(back_pressed == true)
		{
			notifyUIEvent(2002);
			back_pressed = false;
		}
		return false;
	}
    @Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
    @Override
	public void notifyButtonClick(String name) {
		
	}
    @Override
	public void notifyUIEvent(int evt) {
		
	}
    @Override
	public void pause() {
		
	}
    @Override
    public void render(float delta) {
    	
    }
    
    @Override
    public void resize(int width, int height) {
    	// Ignores the real window size and passes each stage the fixed view size.
    	for (int i = 0; i < stage_list_size; i ++) {
    		stage_iterator = (Stage)stage_list.get(i);
    		((GameStage)stage_iterator).resize(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
    	}
    }
    @Override
	public void resume() {
		
	}
    
    public void screenInit(BurgerGame game){
    	
    }
    
    @Override
	public boolean scrolled(int amount) {
		return false;
	}
    @Override
	public void show() {
		
	}
    @Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The last-added stage gets the touch first, so stages added later act as layers on top;
		// null entries are skipped.
		for (int i = stage_list.size() - 1; i >= 0; i --) {
			stage_iterator = (Stage)stage_list.get(i);
			if (stage_iterator != null && ((GameStage)stage_iterator).visible) {
				if (stage_iterator.touchDown(x , y, pointer, button)) {
					return true;
				}
			}
		}
		return false;
	}
    @Override
	public boolean touchDragged(int x, int y, int pointer) {
		for (int i = stage_list.size() - 1; i >= 0; i --) {
			stage_iterator = (Stage)stage_list.get(i);
			if (stage_iterator != null && ((GameStage)stage_iterator).visible) {
				if (stage_iterator.touchDragged(x, y, pointer)) {	
					return true;
				}
			}
		}
		return false;
	}
    @Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		for (int i = stage_list.size() - 1; i >= 0; i --) {
			stage_iterator = (Stage)stage_list.get(i);
			if (stage_iterator != null && ((GameStage)stage_iterator).visible) {
				if (stage_iterator.touchUp(x, y, pointer, button)) {
					return true;
				}
			}
		}
		return false;
	}
    
    public void update(float delta) {
    	// The timer advances even when no stage is visible.
    	beginTime += delta;
    	for (int i = 0; i < stage_list_size; i ++) {
    		stage_iterator = (Stage)stage_list.get(i);
    		if (((GameStage)stage_iterator).visible)
    			stage_iterator.act(delta);
    	}       

    }
    
    /**
     * Left null here; draw skips golds until a subclass assigns them.
     */
    public Gold[] golds;
    public final int maxGoldNum = 3;
    
    
}
