/*
 * Builds the sushi scene's 17 Food items from Assets.sushiAtlas, which must be loaded first, and
 * places them: a six-column grid of two rows from x = 106, a column of three at the left and a
 * stack of two at the far right. foodName, unlockArray, priceArray, the private name list and
 * Audio.SushiSound share one index, and selected entries are flagged as meat.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class SushiAssets extends PlayAssets{
	public static final String [] foodName = {
		"rice" ,  "nori",   "salmon","eel","standshrimp",
		"quadrilateral"  ,"squid","cucumber",
		 "corn","carrots", "shrimp", "fishroe",   "mustard",               
		 "vinegar",  "parsley", "sake", "shochu" };
	
	
	public final static int [] unlockArray = {
	1, //rice
	1, //nori
	1, //salmon
	18, //eel
	49, //stand shrimp
	42, //quadrilateral
	35, //squid
	21,//cucumber
	
	1, //corn
	31, //carrots
	11, //shrimp
	7, //fish roe
	46,//mustard
	14,//vinegar
	26, //parsley
	2,	//sake
	38};  //shochu  
	
	public final static int [] priceArray = {
	2, //rice
	2, //nori
	2, //salmon
	3, //eel
	6, //stand shrimp
	4, //quadrilateral
	4, //squid
	3,//cucumber
	
	2, //corn
	3, //carrots
	3, //shrimp
	2, //fish roe
	5,//mustard
	3,//vinegar
	5, //parsley
	3,	//sake
	4};  //shochu  
	 
	private final String [] name = {"","","","Deep Sea Eel"," Shrimp Meat","Arctic Shellfish","Alive Octopus","Cucumber Pieces",
										"","Carrot Cubes","King Prawns","Salmon Roe Caviar","Mustard","Rice Vinegar",
										"Garden Parsley","Japanese Sake","Japanese Shochu"};
	public TextureRegion arrow_down;
	public TextureRegion arrow_up;                    
	
	public SushiAssets(){
		background = Assets.sushiAtlas.findRegion("sushi_bg");
		desk = Assets.sushiAtlas.findRegion("sushi_desk2");
		smallbox = Assets.sushiAtlas.findRegion("sushi-xiaokuang");
		largebox = Assets.sushiAtlas.findRegion("sushi-dakuang");
		
		foods = new Food[17];               
		for(int i = 0 ; i < 15;  i++){
			foods[i] = new Food(Assets.sushiAtlas.findRegion(foodName[i]+"_big"),
					 Assets.sushiAtlas.findRegion(foodName[i]+"_middle"), 
					 Assets.sushiAtlas.findRegion(foodName[i]+"_small"));                                           
		}
		
		/** 寿司台上特殊的食物，是肉类的 2， 3， 4， 5， 6. 10，11的位置是肉类的  **/
		for(int i = 2 ; i < 7;  i++){
			foods[i].meat = true;
		}
		
		foods[10].meat = true;
		foods[11].meat = true;
		
		
		// Items 15 and 16 pass the _big region as both the first and second argument, so no
		// _middle region is looked up for them.
		for(int i = 15 ; i < 17; i++){
			foods[i] = new Food(Assets.sushiAtlas.findRegion(foodName[i]+"_big"), 
					                  Assets.sushiAtlas.findRegion(foodName[i]+"_big"), 
					                  Assets.sushiAtlas.findRegion(foodName[i]+"_small")); 
		}
		
		
		//foods0 & foods1 
		foods[0].setAttribute((90 - foods[0].show.getRegionWidth())/2 + 106
		, (82 * 1 - foods[0].show.getRegionHeight())/2 + 4
		, unlockArray[0],  priceArray[0], 2);//左侧的小饭团的大小是90* 82
		// Same x as foods[0] but a y offset of 92 instead of 4, so the two items fill one column
		// of 90 x 82 cells.
		foods[1].setAttribute((90 - foods[1].show.getRegionWidth())/2 + 106
		,(82 * 1 - foods[1].show.getRegionHeight())/2 +  92
		, unlockArray[1],priceArray[1], 3);
		
		//foods2,3,4,5,6,7,8,9,10,11
		for(int i = 2 ; i < 12; i+=2){
			// Column i/2 sits (i/2)*100 right of foods[0]; even i takes the y = 4 row and i + 1
			// the y = 92 row. For i = 4 with a 60 x 50 region, x = (90 - 60)/2 + 106 + 200 = 321
			// and y = (82 - 50)/2 + 4 = 20.
			foods[i].setAttribute((90 - foods[i].show.getRegionWidth())/2 + 106 + (i/2) * 100
					,             (82 - foods[i].show.getRegionHeight())/2 + 4
					, unlockArray[i],priceArray[i], 4);
			foods[i + 1].setAttribute((90 - foods[i + 1].show.getRegionWidth())/2 + 106 + (i/2) * 100
					,                 (82 - foods[i + 1].show.getRegionHeight())/2 + 92
					, unlockArray[i + 1], priceArray[i + 1], 4);
		}
		
		//foods12 mustard ,13 vinegar, 14 parsley
		for(int i = 12; i < 15; i++){
			// Fixed x of 17 with 51 between rows, not centred on region size: y is 16, 67 and 118
			// for items 12, 13 and 14.
			foods[i].setAttribute(17,16  + 51*(i-12), unlockArray[i],priceArray[i] , 1);
		}
		
		// Centred in an 83-wide cell that starts at x = 706, at y = 6.
		foods[15].setAttribute
		          (
		        		  (83 - foods[15].show.getRegionWidth())/2 + 606 + 100, 6, 
		      unlockArray[15],priceArray[15]
		      ,1
		        );
	
		// stacked above the previous item, 4 pixels apart
		for(int i = 16; i < 17; i++){
			// x repeats foods[15]'s centred x, and y builds on the previous item; if foods[15] is
			// 50 high, foods[16].y = 6 + 4 + 50 = 60.
			foods[i].setAttribute(
			(83 - foods[15].show.getRegionWidth())/2 + 606 + 100, foods[i - 1].position.y + 4 +
			foods[i - 1].show.getRegionHeight()
			, unlockArray[i],priceArray[i] , 1);
		}
		
		
		// name and Audio.SushiSound are read at indices 0 to 16, so both need at least 17 entries.
		for(int i = 0 ; i < 17; i++){
			foods[i].name = name[i];
			foods[i].soundID = Audio.SushiSound[i];
		}
		
		tray = new Objects(Assets.sushiAtlas.findRegion("sushi_tray"));
		tray.setPositon(0, 193);
		thinkBox = Assets.sushiAtlas.findRegion("sushi_think");
		plate = new Objects(Assets.sushiAtlas.findRegion("sushi_tray"));
		plate.setPositon(143, 208);                 
		house = Assets.sushiAtlas.findRegion("sushi_no");
		goal = Assets.sushiAtlas.findRegion("sushi_goal"); 
		newItem_background = Assets.sushiAtlas.createPatch("sushi_zikuang");
		time_background = Assets.sushiAtlas.findRegion("sushi_wood");
		
		skills[0] = Assets.sushiAtlas.findRegion("guidance");
		skills[1] = Assets.sushiAtlas.findRegion("autotip");
		skills[2] = Assets.sushiAtlas.findRegion("allowmistake");
	}
}
