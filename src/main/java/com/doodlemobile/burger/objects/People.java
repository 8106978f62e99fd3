/*
 * Builds one customer type from a numeric id. The id selects an atlas name prefix, the pixel
 * offsets, the patience and tip factors, a description and a gender flag. It then loads five
 * texture regions named from that prefix. position[i] holds the offset paired with draw[i].
 * Regions missing from the atlas are reported on the console and left null.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class People{
			
	/**
	 * The ids 0–10 are the only values the constructor's switch handles. The spellings are used as
	 * they are.
	 */
	public static final int FEMALE_STAR = 0;
	
	public static final int MALE_FATER = 1;
	
	public static final int NORMAL_GIRL = 2;
	
	public static final int DOWAGER = 3;
		
	public static final int OLD_LDAY = 4;
			
	public static final int BASKETBALL_PLAYER = 5;
	
	public static final int JAPANESE_GIRL = 6;
	
	public static final int JAPANESE_MAN = 7;
	
	public static final int TELEPHINE_GIRL = 8;
	
	public static final int DWAYNEJOHNSON = 9;
	
	public static final int BROWNHAIRGIRL = 10;
	
	/**
	 * The factors stay close to 1.0 (0.6–1.4). Types with low patience get a higher tip, for
	 * example 0.6 paired with 1.4.
	 */
	public float patience;
	
	public float tip;
	
	/**
	 * The constructor never assigns this, so it stays 0 until set by the caller.
	 */
	public int level;
	
	/**
	 * It stays empty for several types. The non-empty texts hold embedded newlines that split them
	 * into short lines.
	 */
	public String describe = "";

	public boolean gender = true;
	
	/**
	 * Entry 0 is the body offset and entries 1–4 are the face offsets. They match draw[1..4]:
	 * normal, impatient, angry, smile.
	 */
	public Vector2[] position = new Vector2[5];
	
	public TextureRegion[] draw;
	
	public People( int id, TextureAtlas atlas) {
		String name = null;
		switch(id)
		{
			case FEMALE_STAR:
				name = "femalestar";
				position[0] = new Vector2(32,   0);//body
				position[1] = new Vector2(24, 54);//normal
				position[2] = new Vector2(24, 54);
				position[3] = new Vector2(24, 54);
				position[4] = new Vector2(25, 49);
				patience = 1.0f;
				tip = 1.0f;
				break;
			
			case MALE_FATER:
				name = "malefater";
				position[0] = new Vector2( 0,  0);//body
				position[1] = new Vector2(22, 38);//normal
				position[2] = new Vector2(22, 38);
				position[3] = new Vector2(20, 38);
				position[4] = new Vector2(22, 38);
				patience = 0.6f;
				tip = 1.4f;
				describe	= "School boy eats \nmore but hurries \nto go home.";
				gender 		= false;
				break;
				
			case NORMAL_GIRL:
				name = "normalgirl";
				position[0] = new Vector2(58,   3);//body
				position[1] = new Vector2(22, 56);//normal
				position[2] = new Vector2(22, 56);
				position[3] = new Vector2(22, 56);
				position[4] = new Vector2(22, 56);
				patience = 0.7f;
				tip = 1.1f;
				describe	= "Rose comes to \nspend more \nwith little time.";
				break;
							
			case DOWAGER:
				name = "dowager";
				position[0] = new Vector2(21,  0);//body
				position[1] = new Vector2(19, 59);//normal
				position[2] = new Vector2(19, 59);
				position[3] = new Vector2(19, 59);
				position[4] = new Vector2(19, 59);
				patience = 1.0f;
				tip = 1.0f;
				break;
							
			case OLD_LDAY:
				name = "oldlady";
				position[0] = new Vector2(65, 10);//body
				position[1] = new Vector2(21, 46);//normal
				position[2] = new Vector2(24, 45);
				position[3] = new Vector2( 5, 38);
				position[4] = new Vector2(21, 43);
				patience = 1.0f;
				tip = 1.0f;
				break;
				
			case BASKETBALL_PLAYER:
				name = "basketballplayer";
				position[0] = new Vector2(42,  0);//body
				position[1] = new Vector2(16, 53);//normal
				position[2] = new Vector2(16, 53);
				position[3] = new Vector2(16, 53);
				position[4] = new Vector2(16, 53);
				patience = 1.0f;
				tip = 1.0f;	
				gender = false;
				break;
							
			case JAPANESE_GIRL:
				name = "japanesegirl";
				position[0] = new Vector2(53,  0);//body
				position[1] = new Vector2(31, 51);//normal
				position[2] = new Vector2(31, 50);
				position[3] = new Vector2(29.5f, 51);
				position[4] = new Vector2(31, 50);
				patience = 0.6f;
				tip = 1.4f;
				describe	= "Cute lady wants \nfaster service with \nmore money.";
				break;
							
			case JAPANESE_MAN:
				name = "japaneseman";
				position[0] = new Vector2(59,  0);//body
				position[1] = new Vector2(43, 43);//normal
				position[2] = new Vector2(43, 43);
				position[3] = new Vector2(43, 43);
				position[4] = new Vector2(43, 43);
				patience = 1.2f;
				tip = 0.8f;
				describe	= "Honest man John \npays little with \nenough time.";
				gender 		= false;
				break;
							
			case TELEPHINE_GIRL:
				name = "telephonegirl";
				position[0] = new Vector2(32,  0);//body
				position[1] = new Vector2(29, 47);//normal
				position[2] = new Vector2(29, 47);
				position[3] = new Vector2(29, 47);
				position[4] = new Vector2(29, 47);
				patience = 1.0f;
				tip = 1.0f;
				break;
							
			case DWAYNEJOHNSON:
				name = "dwaynejohnson";
				position[0] = new Vector2(25,  0);//body
				position[1] = new Vector2(32, 58);//normal
				position[2] = new Vector2(32, 58);
				position[3] = new Vector2(32, 58);
				position[4] = new Vector2(32, 58);
				patience = 1.0f;
				tip = 1.2f;
				describe	= "Here comes the \ngenerous super \nstar Dwayne!";
				gender 		= false;
				break;
							
			case BROWNHAIRGIRL:
				name = "brownhairgirl";
				position[0] = new Vector2(16,  0);//body
				position[1] = new Vector2(24, 69);//normal
				position[2] = new Vector2(24, 69);
				position[3] = new Vector2(24, 69);
				position[4] = new Vector2(24, 69);
				patience = 0.8f;
				tip = 1.2f;
				describe	= "Pretty lady has \nenough money, \nbut easy to annoy.";
				break;
			// An unknown id only prints an error, so name stays null and the numeric fields keep
			// their defaults.
			default:
				System.out.println("ERROR PEOPLE ID: " + id);
		}

		// The order of the region suffixes sets the meaning of each index, and position[] relies
		// on the same order.
		draw = new TextureRegion[5];
		draw[0] = atlas.findRegion( name + "_body");
		draw[1] = atlas.findRegion( name + "_normal");
		draw[2] = atlas.findRegion( name + "_impatient");
		draw[3] = atlas.findRegion( name + "_angry");
		draw[4] = atlas.findRegion( name + "_smile");
		for(int i = 0; i < 5; i++)
			if(draw[i] == null)
				System.out.println(name + " region " + i + " can't find ");
	}

}
