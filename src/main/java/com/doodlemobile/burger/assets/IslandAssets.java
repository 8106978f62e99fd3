/*
 * Collects the island map's regions from three atlases: the two background halves from
 * Assets.bgAtlas, the island and dialogue regions from LoadingAssets.loadingAtlas, and the rest
 * from Assets.commAtlas. All three must be loaded before construction, and LoadingAssets.dispose()
 * releases the atlas that several of these fields point into.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class IslandAssets {
	public TextureRegion backgroundup;
	public TextureRegion backgrounddown;
	public TextureRegion burger;
	public TextureRegion sushi;
	public TextureRegion cake;
	public TextureRegion zhangyu;
	public TextureRegion wugui;
	public TextureRegion ciyu;
	
	public TextureRegion lock;
	public TextureRegion getMoney;
	public TextureRegion level;
	public TextureRegion sushidialogue;
	public TextureRegion cakedialogue;
	public TextureRegion unlock;
	
	/**
	 * Each field is looked up once per instance; a name missing from its atlas leaves that field
	 * null.
	 */
	public IslandAssets(){
		backgroundup = Assets.bgAtlas.findRegion("islandshang");
		backgrounddown = Assets.bgAtlas.findRegion("islandxia");
		burger = LoadingAssets.loadingAtlas.findRegion("banbaoisland");
		cake = LoadingAssets.loadingAtlas.findRegion("cakeisland");
		sushi = LoadingAssets.loadingAtlas.findRegion("suhsiisland");
		zhangyu = Assets.commAtlas.findRegion("zhangyu2");
		wugui = Assets.commAtlas.findRegion("wugui");
		ciyu = Assets.commAtlas.findRegion("citun2");
		
		lock = Assets.commAtlas.findRegion("lock");
		getMoney = Assets.commAtlas.findRegion("addmoney");
		level = Assets.commAtlas.findRegion("islandkuang");
		sushidialogue = LoadingAssets.loadingAtlas.findRegion("sushitanchukaung");
		cakedialogue = LoadingAssets.loadingAtlas.findRegion("caketanchukuang");
		unlock = Assets.commAtlas.findRegion("unlock");
	}
}
