/*
 * Builds the cake scene's play assets from Assets.cakeAtlas, which must be loaded before
 * construction. A Food is made for each foodName entry from its _big, _middle and _small regions,
 * then placed, priced and named by index. foodName, unlockArray, priceArray, the private name list
 * and Audio.CakeSound are parallel tables read at the same index, so an entry added to one needs
 * matching entries in the rest.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class CakeAssets extends PlayAssets{
	/**
	 * Sizes of the three consecutive groups in foodName; the placement loops assume they sum to
	 * foodName.length, which is 24 here, and each group starts where the previous one ends.
	 */
	public static final int BOTTOM_NUM = 8;
	public static final int LOOPDECORATE_NUM = 8;
	public static final int TOPDECORATE_NUM = 8;
	static final String foodName[] = new String[] {
		"bluecake",
		"browncake",
		"cheesecake",
		"deongareecake",
		"greencake",
		"lilaccake" ,
		"creamcake" ,
		"redcake",
		
		"blueloop",
		"cherrycreamloop",
		"chocolateloop",
		"creamredloop",
		"fruitloop",
		"orangeloop",
		"pinkloop",
		"redloop",
		
		"chocolateball",
		"cherry+wafer+cheese",
		"comb+chocolate",
		"flower",
		"oreo",
		"strawberry+cream",
		"whale",
		"yangtao+cream+mango",
	};
	/**
	 * Per-item values passed to setAttribute as its unlock argument, matched to foodName by index.
	 */
	final static int unlockArray[] = new int[]{
		37,
		26,
		14,
		1,
		1,
		1,
		1,
		1,
		
		45,
		11,
		2,
		48,
		1,
		21,
		1,
		51,
		7,
		17,
		1,
		1,
		29,
		34,
		41,
		55};
	
	final static int priceArray[] = new int[] {
		5,
		4,
		3,
		2,
		2,
		2,
		2,
		2,
		5,
		3,
		3,
		5,
		2,
		4,
		2,
		5,
		3,
		4,
		3,
		3,
		4,
		5,
		5,
		6
	};
	private final String [] name = {"Hand-Make Cake","Chocolate Cake","Fresh Cheese Cake","","","","","",
			  								 "Sweet Star Cream","Cream with Cherry","Chocolate Balls","Pure Cream","","Orange Family","",
			  								 "Cherry Cream","Chocolate","Wafer & Cheese","","","Oreo Cream","Strawberry Cream","Lovely Whale","Fruit Mix"};
	public TextureRegion pink_arrow_down;
	public TextureRegion pink_arrow_up;
	public TextureRegion yellow_arrow_down;
	public TextureRegion yellow_arrow_up;
	
	public CakeAssets(){
		background = Assets.cakeAtlas.findRegion("cake_bg");
		desk = Assets.cakeAtlas.findRegion("cake-desk");
		
		pink_arrow_down = Assets.cakeAtlas.findRegion("angel_pink_down");
		pink_arrow_up = Assets.cakeAtlas.findRegion("angel_pink_up");
		yellow_arrow_down = Assets.cakeAtlas.findRegion("angel_yellow_down");
		yellow_arrow_up = Assets.cakeAtlas.findRegion("angel_yellow_up");
		cake_desk_left = Assets.cakeAtlas.createPatch("button-yellow9");
		cake_desk_right = Assets.cakeAtlas.createPatch("button-pink9");
		cake_desk_middle = Assets.cakeAtlas.findRegion("cake-lightpink");
		
		foods = new Food[foodName.length];
		for(int i = 0 ; i < foodName.length;  i++){
			// Region names are built by suffix, e.g. "oreo" gives "oreo_big", "oreo_middle" and
			// "oreo_small".
			foods[i] = new Food(Assets.cakeAtlas.findRegion(foodName[i]+"_big"),
					 Assets.cakeAtlas.findRegion(foodName[i]+"_middle"), 
					 Assets.cakeAtlas.findRegion(foodName[i]+"_small"));                                           
		}
		
		// Lays a group on a grid of 4 columns 100 apart and 2 rows 96 apart, each item centred in
		// its cell: i/2 picks the column and i%2 the row. For i = 3 with an 80 x 70 region, x =
		// 102 - 40 + 100 = 162 and y = (96 - 70)/2 + 96 = 109.
		for(int i = 0 ; i < BOTTOM_NUM; i++){
			foods[i].setAttribute(102 - foods[i].show.getRegionWidth()/2 + (i/2) * 100, 
					(96 - foods[i].show.getRegionHeight())/2 + (i%2) * 96, 
					unlockArray[i],priceArray[i], 6);
		}
		
		// Same grid, offset by BOTTOM_NUM into foods, so this group reuses the first group's
		// screen cells and differs in the last argument.
		for(int i = 0 ; i <  LOOPDECORATE_NUM;  i++){
			foods[i + BOTTOM_NUM].setAttribute(102 - foods[i+ BOTTOM_NUM].show.getRegionWidth()/2 + (i/2) * 100, 
					(96 - foods[i + BOTTOM_NUM].show.getRegionHeight())/2 + (i%2) * 96, 
					unlockArray[i + BOTTOM_NUM],priceArray[i + BOTTOM_NUM], 7);
		}
		
		for(int i = 0 ; i <  TOPDECORATE_NUM;  i++){
			foods[i + BOTTOM_NUM + LOOPDECORATE_NUM].setAttribute(102 - foods[i + BOTTOM_NUM + LOOPDECORATE_NUM].show.getRegionWidth()/2 + (i/2) * 100, 
					(96 - foods[i + BOTTOM_NUM + LOOPDECORATE_NUM].show.getRegionHeight())/2 + (i%2) * 96, 
					unlockArray[i + BOTTOM_NUM + LOOPDECORATE_NUM],priceArray[i + BOTTOM_NUM + LOOPDECORATE_NUM], 8);
		}
		
		// name and Audio.CakeSound are read at every foodName index, so both need at least 24
		// entries.
		for(int i = 0 ; i < foodName.length;  i++){
			foods[i].name = name[i];
			foods[i].soundID = Audio.CakeSound[i];
		}
		
		// tray and plate share the cake_plate region but are placed at different fixed positions.
		tray = new Objects(Assets.cakeAtlas.findRegion("cake_plate"));
		tray.setPositon(0, 193);
		thinkBox = Assets.cakeAtlas.findRegion("cake_think");
		plate = new Objects(Assets.cakeAtlas.findRegion("cake_plate"));
		plate.setPositon(143, 208);                 
		house = Assets.cakeAtlas.findRegion("cake_no");
		goal = Assets.cakeAtlas.findRegion("cake_goal"); 
		newItem_background = Assets.cakeAtlas.createPatch("cake_zikuang");
		time_background = Assets.cakeAtlas.findRegion("cake_wood");
		
		skills[0] = Assets.cakeAtlas.findRegion("guidance");
		skills[1] = Assets.cakeAtlas.findRegion("autotip");
		skills[2] = Assets.cakeAtlas.findRegion("allowmistake");
	}
}
