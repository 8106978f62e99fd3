/*
 * Loads, fetches and frees the game's font, atlases and audio through one shared libGDX
 * AssetManager. Callers queue files with load or load(int), let the manager finish loading, then
 * call get or get(int) to copy the assets into the public static fields. The scene number picks
 * one atlas pair (0 burger, 1 sushi, 2 cake). preGameScene records the pair last fetched, so
 * repeat calls for that scene do nothing.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
	
	public static AssetManager manager = new AssetManager();
	/**
	 * Scene last fetched by get(int); -1 means none, so any scene is then loaded and fetched.
	 */
	private static int preGameScene = -1;

	public static BitmapFont numFont;
	
	public static TextureAtlas burgerAtlas;
	public static TextureAtlas sushiAtlas;
	public static TextureAtlas cakeAtlas;
	public static TextureAtlas commAtlas;
	public static TextureAtlas mapAtlas;
	public static TextureAtlas bgAtlas;
	
	public synchronized static void dispose() {
		// Back to -1 so the next load(int) queues atlases again, even for the same scene.
		preGameScene = -1;

		if (manager.isLoaded("eras.fnt"))
			manager.unload("eras.fnt");

		if (manager.isLoaded("atlas/comm.atlas"))
			manager.unload("atlas/comm.atlas");
		
		if (manager.isLoaded("atlas/bg.atlas"))
			manager.unload("atlas/bg.atlas");
		
		// Only the main atlas is checked; its map atlas goes with it because load(int) queues the
		// two together.
		if (manager.isLoaded("atlas/burger.atlas")) {
			manager.unload("atlas/burger.atlas");
			manager.unload("atlas/map_burger.atlas");
		}
		if (manager.isLoaded("atlas/sushi.atlas")) {
			manager.unload("atlas/sushi.atlas");
			manager.unload("atlas/map_sushi.atlas");
		}
		if (manager.isLoaded("atlas/cake.atlas")) {
			manager.unload("atlas/cake.atlas");
			manager.unload("atlas/map_cake.atlas");
		}		
		
		Audio.dispose();
	}
	
	/**
	 * Frees the atlases of the scene in preGameScene before another scene is queued; at -1 only
	 * mapAtlas, if set, is touched.
	 */
	private static void disposeScene() {	
		if (mapAtlas != null)
			mapAtlas.dispose();
		
		switch (preGameScene) {
		case 0:
			burgerAtlas.dispose();
			if (manager.isLoaded("atlas/burger.atlas")) {
				manager.unload("atlas/burger.atlas");
				manager.unload("atlas/map_burger.atlas");
			}
			break;
		case 1:
			sushiAtlas.dispose();
			if (manager.isLoaded("atlas/sushi.atlas")) {
				manager.unload("atlas/sushi.atlas");
				manager.unload("atlas/map_sushi.atlas");
			}
			break;
		case 2:
			cakeAtlas.dispose();
			if (manager.isLoaded("atlas/cake.atlas")) {
				manager.unload("atlas/cake.atlas");
				manager.unload("atlas/map_cake.atlas");
			}
		default:			
			break;
		}
		
	}

	public static void get() {
		
		numFont = manager.get("eras.fnt", BitmapFont.class);
		// Linear filtering smooths the number glyphs when they are drawn scaled.
		numFont.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		commAtlas = manager.get("atlas/comm.atlas", TextureAtlas.class);
		bgAtlas = manager.get("atlas/bg.atlas", TextureAtlas.class);
	}
	
	public static void get(int scene) {
		// Example: after get(1), another get(1) leaves the fields as they are, while get(0)
		// fetches the burger pair and records 0.
		if (scene != Assets.preGameScene) {
			Assets.preGameScene = scene;
			switch (scene) {
			case 0:
				burgerAtlas = manager.get("atlas/burger.atlas",
						TextureAtlas.class);
				mapAtlas = manager.get("atlas/map_burger.atlas",
						TextureAtlas.class);
				break;
			case 1:
				sushiAtlas = manager
						.get("atlas/sushi.atlas", TextureAtlas.class);
				mapAtlas = manager.get("atlas/map_sushi.atlas",
						TextureAtlas.class);
				break;
			case 2:
				cakeAtlas = manager.get("atlas/cake.atlas", TextureAtlas.class);
				mapAtlas = manager.get("atlas/map_cake.atlas",
						TextureAtlas.class);
				break;
			default:
				break;

			}
		}
	}
	
	public static Music getMusic(String file) {
		return manager.get(file, Music.class);
	}
	
	public static Sound getSound(String file) {
		return manager.get(file, Sound.class);
	}

	public static void load() {

		if (!manager.isLoaded("eras.fnt"))
			manager.load("eras.fnt", BitmapFont.class);

		if (!manager.isLoaded("atlas/comm.atlas"))
			manager.load("atlas/comm.atlas", TextureAtlas.class);
		
		if (!manager.isLoaded("atlas/bg.atlas"))
			manager.load("atlas/bg.atlas", TextureAtlas.class);
		
		Audio.loadAll();

	}
	
	public static void load(int scene) {
		// Compares with the scene recorded by get(int) but does not change it, so get(int) must
		// follow. Example: with scene 0 fetched, load(1) frees the burger atlases and queues the
		// sushi pair.
		if (scene != preGameScene) {
			disposeScene();
			
			switch (scene) {
			case 0:
				manager.load("atlas/burger.atlas", TextureAtlas.class);
				manager.load("atlas/map_burger.atlas", TextureAtlas.class);
				break;
			case 1:
				manager.load("atlas/sushi.atlas", TextureAtlas.class);
				manager.load("atlas/map_sushi.atlas", TextureAtlas.class);
				break;
			case 2:
				manager.load("atlas/cake.atlas", TextureAtlas.class);
				manager.load("atlas/map_cake.atlas", TextureAtlas.class);
				break;
			default:
				break;

			}
		}

	}
	
	public static void loadMusic(String file) {
		manager.load(file, Music.class);
	}
	
	public static void loadSound(String file) {
		manager.load(file, Sound.class);
	}
	

	/**
	 * The isLoaded check lets Audio.dispose pass every file name, even one shared by several ids.
	 */
	public static void unloadAudio(String file) {
		if (manager.isLoaded(file)) {
			manager.unload(file);
		}
	}


}
