/*
 * Holds one food item: besides the shown image passed to the superclass, it keeps images for the
 * wanted, eaten and shadow states, plus its level, price, meat flag and a bounding rectangle. The
 * constants are indexes into the food arrays that FoodGroup reads.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Food extends Objects {
	public static final int BUGER = 0;
	public static final int DRINK = 1;
	public static final int SUSHI01 = 2;
	public static final int SUSHI02 = 3;
	public static final int SUSHI03 = 4;
	public static final int SUSHI04 = 5;
	public static final int CAKE01 = 6;
	public static final int CAKE02 = 7;
	public static final int CAKE03 = 8;
	
	public int level; //食物所属的等级
	public String name; //食物的名字
	public int price; //食物的价钱
	public TextureRegion think; //食物想吃时候的图片
	public TextureRegion eat; //食物被吃掉的图片
	public TextureRegion dark; //食物阴影图片
	public boolean meat=false; //该食物是否带肉
	public int soundID; //食物对应的音乐编号
	public int variety; //共同状态值
	public Rectangle rectangle; 

	/**
	 * The dark image is left null with this constructor.
	 */
	public Food(TextureRegion eat ,TextureRegion show, TextureRegion think){
		this(eat,show,think,null);
	}
	
	public Food(TextureRegion eat ,TextureRegion show, TextureRegion think, TextureRegion dark){
		super(show);
		this.think = think;
		this.eat = eat;
		this.dark = dark;
	}

	public void setAttribute(float x, float y, int level, int price, int variety){
		this.setPositon(x, y);
		// The rectangle starts at (x, y) and takes the size of the show region; it stays null
		// until setAttribute is called.
		rectangle = new Rectangle(x, y, show.getRegionWidth(), show.getRegionHeight());
		this.level = level;
		this.price = price;
		this.variety = variety;		
	}

}
