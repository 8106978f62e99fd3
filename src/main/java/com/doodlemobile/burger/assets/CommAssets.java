/*
 * Holds shared UI regions and nine-patches as static fields that stay null until load() fills them
 * from Assets.commAtlas, so load() must run after that atlas exists and before any field is read.
 * Besides single lookups it builds three indexed tables: gold, all_number and tip. Calling load()
 * again replaces every field it sets with a fresh lookup.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CommAssets{
	public static TextureRegion background;
	public static TextureRegion book_background;
	
	public static TextureRegion mask;
	public static NinePatch   ninePatch_white;
	public static TextureRegion pause;
	public static TextureRegion tip[];
	public static TextureRegion progressBar;
	public static TextureRegion play;
	public static TextureRegion star;
	public static TextureRegion star_gray;
	public static TextureRegion star_map;
	public static TextureRegion facebook;
	public static TextureRegion twitter;
	public static TextureRegion cancel;
	public static TextureRegion back;
	public static TextureRegion back_arrow;
	public static TextureRegion buy;
	public static TextureRegion arrow_red;

	public static TextureRegion clamp_horizontal;
	public static TextureRegion clamp_vertical;
	public static TextureRegion more_game;
	public static TextureRegion rate;
	public static TextureRegion setting;
	public static TextureRegion store;
	public static TextureRegion skillup;
	public static TextureRegion menu;
	public static TextureRegion specialLevelUp;
	public static TextureRegion specialLevelDown;
	
	public static TextureRegion burgerFace;
	public static TextureRegion sushiFace;
	public static TextureRegion checkMark;
	
	public static TextureRegion pen;
	
	public static TextureRegion money;
	public static TextureRegion getMoney;
	public static TextureRegion girl;
	
	public static TextureRegion head_burger;
	public static TextureRegion head_sushi;
	public static TextureRegion head_cake;
	public static NinePatch text_background;
	
	public static TextureRegion wood;
	
	public static NinePatch result_background;
	public static TextureRegion result_lose;
	public static TextureRegion info;
	public static TextureRegion [][] gold;
	public static TextureRegion plus;
	public static TextureRegion [][] all_number;
	/**
	 * Every lookup goes through Assets.commAtlas; findRegion yields null for a name that is not in
	 * the atlas, so a wrong name only shows up when the field is used.
	 */
	public static void load(){
	
		mask = Assets.commAtlas.findRegion("heidizi");
		ninePatch_white = Assets.commAtlas.createPatch("white");
		pause = Assets.commAtlas.findRegion("burger-UI-main-pause");
		progressBar = Assets.commAtlas.findRegion("timetiao");
		play = Assets.commAtlas.findRegion("play");
		star = Assets.commAtlas.findRegion("burger-UI-star");
		star_gray = Assets.commAtlas.findRegion("burger-UI-starcao");
		
		star_map = Assets.commAtlas.findRegion("star_map");
		facebook = Assets.commAtlas.findRegion("facebook");
		twitter = Assets.commAtlas.findRegion("twitter");
		cancel = Assets.commAtlas.findRegion("burger-UI-pause-cancel");
		back = Assets.commAtlas.findRegion("burger-UI-jiesuan-back");
		back_arrow = Assets.commAtlas.findRegion("back");
		buy = Assets.commAtlas.findRegion("burger-UI-skillup-buy");
		clamp_horizontal = Assets.commAtlas.findRegion("jiazi-heng");
		clamp_vertical = Assets.commAtlas.findRegion("jiazi-shu");
		
		more_game = Assets.commAtlas.findRegion("burger-UI-setting-moregame");
		rate = Assets.commAtlas.findRegion("rate");
		setting = Assets.commAtlas.findRegion("burger-UI-setting");
		arrow_red = Assets.commAtlas.findRegion("red");
		
		store = Assets.commAtlas.findRegion("burger-UI-pause-store");
		skillup = Assets.commAtlas.findRegion("burger-UI-pause-skillup");
		menu = Assets.commAtlas.findRegion("burger-UI-pause-menu");
		pen = Assets.commAtlas.findRegion("burger-UI-jiesuan-green");
		wood = Assets.commAtlas.findRegion("wood");
		
		burgerFace = Assets.commAtlas.findRegion("hamburger_girl");
		sushiFace = Assets.commAtlas.findRegion("sushi_girl");
		checkMark = Assets.commAtlas.findRegion("duihao");
		
		money = Assets.commAtlas.findRegion("yourmoney");
		getMoney = Assets.commAtlas.findRegion("getmoney");
		
		girl = Assets.commAtlas.findRegion("ren");
		
		head_burger = Assets.commAtlas.findRegion("burger");
		head_sushi  = Assets.commAtlas.findRegion("sushi");
		head_cake  = Assets.commAtlas.findRegion("cake");
		
		book_background = Assets.commAtlas.findRegion("book");
		// gold[0] and gold[1] hold two seven-region sequences; for i = 3 the names are "gold0003"
		// and "gold20003". The single-digit suffix holds only while i stays below 10.
		gold = new TextureRegion[2][7];
		for(int i = 0; i< 7;i++){
			gold[0][i] = Assets.commAtlas.findRegion("gold000" + i);
			gold[1][i] = Assets.commAtlas.findRegion("gold2000" + i);
		}
		
		// Three sets of ten digit regions, indexed [set][digit], so a digit d maps straight to
		// all_number[set][d]; for example all_number[1][7] is the region "7_num_s".
		all_number = new TextureRegion[3][10];
		for(int i = 0 ; i < 10; i++){
			all_number[0][i] = Assets.commAtlas.findRegion((i) + "_num_b");
			all_number[1][i] = Assets.commAtlas.findRegion((i) + "_num_s");
			all_number[2][i] = Assets.commAtlas.findRegion((i) + "_num_o");
		}
		plus =  Assets.commAtlas.findRegion("add");
		result_lose = Assets.commAtlas.findRegion("burger-UI-jiesuan_lose");
		// createPatch returns a libGDX NinePatch built from the region's split data, so
		// result_background and text_background can be stretched to any size without distorting
		// their borders.
		result_background = Assets.commAtlas.createPatch("burger-UI-account");
		text_background = Assets.commAtlas.createPatch("hamburger_dian");
		// Array index is one below the region number: tip[0] is "tip1" and tip[4] is "tip5".
		tip = new TextureRegion[5];
		tip[0] = Assets.commAtlas.findRegion("tip1");
		tip[1] = Assets.commAtlas.findRegion("tip2");
		tip[2] = Assets.commAtlas.findRegion("tip3");
		tip[3] = Assets.commAtlas.findRegion("tip4");
		tip[4] = Assets.commAtlas.findRegion("tip5");
		
		info = Assets.commAtlas.findRegion("info");
		specialLevelUp  = Assets.commAtlas.findRegion("speciallevelup");
		specialLevelDown = Assets.commAtlas.findRegion("specialleveldown");
	}
}
