/*
 * Builds one order as lists of Food drawn from a shared foods array. The first constructor picks a
 * burger, sushi or cake builder by gameScene; each maps difficulty to piece counts through a band
 * table, then fills the lists by random draws limited to foods whose level is at most this group's
 * level. The second constructor builds fixed orders chosen by i, with no randomness. Each random
 * draw retries in a do-while loop, so each index range it draws from must hold at least one food
 * that passes its test for the loop to end.
 */
package com.doodlemobile.burger.objects;

import java.util.ArrayList;

public class FoodGroup {
	public int level;
	/**
	 * Holds the ordered layers of the main item in all three scenes, including sushi and cake
	 * pieces; drink holds the extra items.
	 */
	public ArrayList<Food> burger = new ArrayList<Food>();
	public ArrayList<Food> drink = new ArrayList<Food>();
	/**
	 * Created only in the sushi scene; it stays null otherwise.
	 */
	public ArrayList<Sushi> sushis;
	private Food[] foods;
	public int difficulty;
	/**
	 * Index of the last piece drawn by getPieceB; -1 matches no index, so the first draw has no
	 * repeat rule.
	 */
	private int preB = -1;
	
	public FoodGroup(int level, int difficulty, Food[] foods, int gameScene) {
		this.level = level;
		this.difficulty = difficulty;
		this.foods = foods;
		
		// Any other gameScene leaves every list empty.
		switch(gameScene) {
		case 0:
			buildBurger(false);
			break;
		case 1:
			buildSushi(false);
			break;
		case 2:
			buildCake(false);
			break;
		}
	}
	
	/**
	 * Fixed orders: in the burger scene every order starts with foods[0] and ends with foods[1],
	 * e.g. i = 2 gives foods 0, 2, 7, 1; an i outside 0 to 8 gives only those two.
	 */
	public FoodGroup(Food[] foods, int gameScene, int i) {
		this.foods = foods;
		switch(gameScene) {
		case 0:
			burger.add(foods[Food.BUGER]);
			switch(i) {
			
			case 0:
				burger.add(foods[2]);
				break;
			case 1:
				burger.add(foods[9]);
				break;
			case 2:
				burger.add(foods[2]);
				burger.add(foods[7]);
				break;
			case 3:
				burger.add(foods[9]);
				burger.add(foods[7]);
				break;
			case 4:
				burger.add(foods[2]);
				burger.add(foods[9]);
				burger.add(foods[7]);
				break;
			case 5:
				burger.add(foods[7]);
				burger.add(foods[9]);
				burger.add(foods[2]);
				burger.add(foods[9]);
				break;				
			case 6:
				burger.add(foods[9]);
				burger.add(foods[2]);
				break;
			case 7:
				burger.add(foods[2]);
				burger.add(foods[9]);
				burger.add(foods[7]);
				burger.add(foods[2]);				
				break;
			case 8:
				burger.add(foods[2]);
				break;
			}
			burger.add(foods[1]);
			break;
		case 1:
			// An i outside 0 to 7 leaves sushis and burger empty.
			sushis = new ArrayList<Sushi>();
			switch(i)
			{
			case 0:
				addSushi(2,2);
				break;
			case 1:
				addSushi(2,8);
				break;
			case 2:
				addSushi(3,2);
				break;
			case 3:
				addSushi(3,8);
				break;
			case 4:
				addSushi(3,2);
				addSushi(2,8);
				break;
			case 5:
				addSushi(2,2);
				addSushi(3,8);
				break;
			case 6:
				addSushi(3,2);
				addSushi(3,8);
				break;
			case 7:
				addSushi(3,2);
				break;
			}
			break;
		case 2:
			// An i outside 0 to 5 adds nothing in the cake scene.
			switch(i) {
			case 0:
				burger.add(foods[Food.CAKE01]);
				burger.add(foods[12]);
				burger.add(foods[18]);
				break;
			case 1:
				burger.add(foods[3]);
				burger.add(foods[14]);
				burger.add(foods[18]);
				break;
			case 2:
				burger.add(foods[5]);
				burger.add(foods[14]);
				burger.add(foods[Food.CAKE02]);
				burger.add(foods[19]);
				break;
			case 3:
				burger.add(foods[Food.CAKE02]);
				burger.add(foods[12]);
				burger.add(foods[4]);
				burger.add(foods[19]);
				break;
			case 4:
				burger.add(foods[4]);
				burger.add(foods[12]);
				burger.add(foods[Food.CAKE02]);
				burger.add(foods[14]);
				burger.add(foods[18]);
				break;
			case 5:
				burger.add(foods[Food.CAKE02]);
				burger.add(foods[14]);
				burger.add(foods[5]);
				burger.add(foods[18]);
				break;
			}
			break;
		}
	}
	
	/**
	 * Appends the sushi items to burger in the same order they are stored in the Sushi: foods[0],
	 * then foods[1] when num is 3, then foods[filling].
	 */
	private void addSushi(int num, int filling)
	{
		burger.add(foods[0]);
		if(num == 3)
		{
			burger.add(foods[1]);
			burger.add(foods[filling]);
			Sushi sushi = new Sushi(3);
			sushi.sushi[0] = foods[0];
			sushi.sushi[1] = foods[1];
			sushi.sushi[2] = foods[filling];
			sushis.add(sushi);
		}
		else
		{
			burger.add(foods[filling]);
			Sushi sushi = new Sushi(2);
			sushi.sushi[0] = foods[0];
			sushi.sushi[1] = foods[filling];
			sushis.add(sushi);
		}
	}
	
	/**
	 * Type 1 adds an A piece; any other value adds a B piece.
	 */
	private void addcake(int pieceType) {
		if (1 == pieceType) {
			getPieceA();
		} else
			getPieceB();
	}

	/**
	 * Maps difficulty to numpieceB middle layers and numofFoods drinks; e.g. difficulty 12 falls
	 * in the below-13 band and gives 3 layers and no drink. Every call shown passes false.
	 */
	private void buildBurger(boolean specialBuilder) {
		
		int numpieceB = 0;
		int numofFoods = 0;
		
		
		if (specialBuilder) {
			numofFoods = 2;
			numpieceB = 6;		
		} 
		else {
				if (difficulty < 4)
				{
					numpieceB = 1;
					numofFoods = 0;
				}
				else if (difficulty < 6)
				{
					numpieceB = 0;
					numofFoods = 1;
				}
				else if (difficulty < 8)
				{
					numpieceB = 1;
					numofFoods = 1;
				}
				else if (difficulty < 10)
				{
					numpieceB = 2;
					numofFoods = 0;
				}
				else if (difficulty < 13)
				{
					numpieceB = 3;
					numofFoods = 0;
				}
				else if (difficulty < 16)
				{
					numpieceB = 2;
					numofFoods = 1;
				}
				else if (difficulty < 22)
				{
					numpieceB = 4;
					numofFoods = 0;
				}
				else if (difficulty < 28)
				{
					numpieceB = 3;
					numofFoods = 1;
				}
				else if (difficulty < 36)
				{
					numpieceB = 4;
					numofFoods = 1;
				}
				else if (difficulty < 42)
				{
					numpieceB = 5;
					numofFoods = 0;
				}
				else if (difficulty < 50)
				{
					numpieceB = 5;
					numofFoods = 1;
				}
				else if (difficulty < 58)
				{
					numpieceB = 6;
					numofFoods = 0;
				}
				else if (difficulty < 62)
				{
					numpieceB = 5;
					numofFoods = 2;
				}
				else if (difficulty < 68)
				{
					numpieceB = 6;
					numofFoods = 1;
				}
				else if (difficulty < 74)
				{
					numpieceB = 7;
					numofFoods = 0;
				}
				else if (difficulty < 77)
				{
					numpieceB = 6;
					numofFoods = 2;
				}
				else if (difficulty < 79)
				{
					numpieceB = 7;
					numofFoods = 1;
				}
				else if (difficulty < 83)
				{
					numpieceB = 8;
					numofFoods = 0;
				}
				else if (difficulty < 85)
				{
					numpieceB = 8;
					numofFoods = 1;
				}
				else if (difficulty < 87)
				{
					numpieceB = 7;
					numofFoods = 2;
				}
				else if (difficulty < 89)
				{
					numpieceB = 8;
					numofFoods = 2;
				}
				else if (difficulty < 91)
				{
					numpieceB = 9;
					numofFoods = 0;
				}
				else if (difficulty < 93)
				{
					numpieceB = 9;
					numofFoods = 1;
				}
				else if (difficulty < 95)
				{
					numpieceB = 10;
					numofFoods = 0;
				}
				else if (difficulty < 97)
				{
					numpieceB = 9;
					numofFoods = 2;
				}
				else if (difficulty < 99)
				{
					numpieceB = 10;
					numofFoods = 1;
				}
				else
				{
					numpieceB = 10;
					numofFoods = 2;
				}		
			}
		// With no middle layers the burger stays empty, as in the 4 to 5 band, which orders only a
		// drink.
		if(numpieceB > 0)
		{
			burger.add(foods[Food.BUGER]);
			Food food = foods[Food.BUGER];
			for (int i = 0; i < numpieceB; i++) {
				// Each layer is drawn with the previous one passed in, so two neighbouring layers
				// are never the same food.
				food = getBurger(food);
				burger.add(food);
			}
			burger.add(foods[Food.DRINK]);
		}
		
		for (int i = 0; i < numofFoods; i++) {
			// Each drink comes from foods[12] to foods[15].
			drink.add(getDrink(12));
		}
	}
	
	/**
	 * burgerBones holds the piece count of each sushi in the order; e.g. difficulty 22 gives {3,3}
	 * and no drink, so burger gets six items.
	 */
	private void buildSushi(boolean specialBuilder) {
		
		sushis = new ArrayList<Sushi>();
		
		int[] burgerBones;
		
		int drinksNum = 0;
		
		
		if (specialBuilder) {
			burgerBones = new int[]{3,2};
			drinksNum = 2;		
		} 
		else {
								
				if (difficulty < 4)
				{
					//2
					burgerBones = new int[]{2};
					drinksNum = 0;
				}
				else if (difficulty < 7)
				{
					//2 64
					burgerBones = new int[]{2};
					drinksNum = 1;
				}
				else if (difficulty < 10)
				{
					//3
					burgerBones = new int[]{3};
					drinksNum = 0;
				}
				else if (difficulty < 13)
				{
					//3 64
					burgerBones = new int[]{3};
					drinksNum = 1;
				}
				else if (difficulty < 16)
				{
					//2 2
					burgerBones = new int[]{2,2};
					drinksNum = 0;
				}
				else if (difficulty < 20)
				{
					//2 3
					burgerBones = new int[]{2,3};
					drinksNum = 0;
				}
				else if (difficulty < 25)
				{
					//3 3
					burgerBones = new int[]{3,3};
					drinksNum = 0;
				}
				else if (difficulty < 30)
				{
					//2 3 64
					burgerBones = new int[]{2,3};
					drinksNum = 1;
				}
				else if (difficulty < 36)
				{
					//3 3 64
					burgerBones = new int[]{3,3};
					drinksNum = 1;
				}
				else if (difficulty < 43)
				{
					//2 3 3
					burgerBones = new int[]{2,3,3};
					drinksNum = 0;
				}
				else if (difficulty < 48)
				{
					//2 3 3 64
					burgerBones = new int[]{2,3,3};
					drinksNum = 1;
				}
				else if (difficulty < 53)
				{
					//3 3 3
					burgerBones = new int[]{3,3,3};
					drinksNum = 0;
				}
				else if (difficulty < 58)
				{
					//3 3 3 64
					burgerBones = new int[]{3,3,3};
					drinksNum = 1;
				}
				else if (difficulty < 63)
				{
					//2 3 3 64 64
					burgerBones = new int[]{2,3,3};
					drinksNum = 2;
				}
				else if (difficulty < 67)
				{
					//2 3 3 3
					burgerBones = new int[]{2,3,3,3};
					drinksNum = 0;
				}
				else if (difficulty < 71)
				{
					//3 3 3 64 64
					burgerBones = new int[]{3,3,3};
					drinksNum = 2;
				}
				else if (difficulty < 76)
				{
					//2 3 3 3 
					burgerBones = new int[]{2,3,3,3};
					drinksNum = 0;
				}
				else if (difficulty < 81)
				{
					//2 3 3 3 64
					burgerBones = new int[]{2,3,3,3};
					drinksNum = 1;
				}
				else if (difficulty < 86)
				{
					//2 2 3 3 64 64
					burgerBones = new int[]{2,2,3,3};
					drinksNum = 2;
				}
				else if (difficulty < 91)
				{
					//3 3 3 3
					burgerBones = new int[]{3,3,3,3};
					drinksNum = 0;
				}
				else if (difficulty < 95)
				{
					//3 3 3 3 64 
					burgerBones = new int[]{3,3,3,3};
					drinksNum = 1;
				}
				else
				{
					//3 2 3 3 64 64
					burgerBones = new int[]{3,2,3,3};
					drinksNum = 2;
				}
			
			
			}
				
		// lastDrink starts null, so the first drink has no repeat rule. Each later drink must differ
		// from the one before it.
		Food lastDrink = null;
		for (int i = 0; i < drinksNum; i++) {
			lastDrink = getSushiDrink(lastDrink);
			drink.add(lastDrink);
		}
		
		// A 2-piece sushi is foods[0] plus a filling; a 3-piece one is foods[0], foods[1], then a
		// filling.
		for(int i = 0; i < burgerBones.length; i++)
		{
			Sushi sushi = new Sushi(burgerBones[i]);
			sushi.sushi[0] = foods[0];
			
			switch(burgerBones[i]) {
			case 2:
				sushi.sushi[1] = foods[getSushi(2)];
				break;
			case 3:
				sushi.sushi[1] = foods[1];
				sushi.sushi[2] = foods[getSushi(3)];
				break;
			}
			sushis.add(sushi);
			
			// burger gets the same pieces flattened in order, after any drinks were added to
			// drink.
			for(int k = 0; k < sushi.num; k++)
				burger.add(sushi.sushi[k]);
		}
	}
	
	/**
	 * Builds a cake as A, then middle pieces, then a closing A, then C, which totals numofBone
	 * items; with one piece it is just A, B, C. E.g. difficulty 20 gives 3 pieces and 6 bones: A,
	 * three slots holding one A and two B, A, C.
	 */
	private void buildCake(boolean specialBuilder) {
	
		
		int numofpieces = 3;
		int numofBone = 5;
		int pieceGroup[];
		
		
		if(specialBuilder) {
			numofpieces = 2;
			numofBone = 5;
		}
		else {
			//遍一下难度表	
			if(difficulty < 5)
			{
				numofpieces = 1;
				numofBone = 3;
			}
			else if(difficulty < 11)
			{
				numofpieces = 2;
				numofBone = 4;
			}
			else if(difficulty < 18)
			{
				numofpieces = 2;
				numofBone = 5;
			}
			else if(difficulty < 25)
			{
				numofpieces = 3;
				numofBone = 6;
			}
			else if(difficulty < 33)
			{
				numofpieces = 3;
				numofBone = 7;
			}
			else if(difficulty < 40)
			{
				numofpieces = 3;
				numofBone = 8;
			}
			else if(difficulty < 47)
			{
				numofpieces = 4;
				numofBone = 8;
			}
			else if(difficulty < 54)
			{
				numofpieces = 4;
				numofBone = 9;
			}
			else if(difficulty < 61)
			{
				numofpieces = 4;
				numofBone = 10;
			}
			else if(difficulty < 68)
			{
				numofpieces = 4;
				numofBone =  11;
			}
			else if(difficulty < 76)
			{
				numofpieces = 5;
				numofBone =  11;
			}
			else if(difficulty < 84)
			{
				numofpieces = 5;
				numofBone =  12;
			}
			else 
			{
				numofpieces = 5;
				numofBone = 13;
			}
		
		}
		
		getPieceA();
		
		
		//building pieceA and pieceB
		
		if (1 == numofpieces)
			getPieceB();
		else
		{
			// One slot per middle piece, all B (2) at first.
			pieceGroup = new int[numofBone - 3];
			
			for(int i = 0; i < numofBone - 3; i++)
				pieceGroup[i] = 2;
			
			int index;
			
			// Turns numofpieces - 2 distinct slots into A; the table keeps that count at most
			// numofBone - 3, e.g. 5 pieces and 11 bones turn 3 of 8 slots.
			for (int i = 0; i < numofpieces - 2; i++)
			{
				do{
					// Redraws until it hits a slot still set to B, so no slot is counted twice.
					index = (int)(Math.random() * (numofBone - 3));
				}while(pieceGroup[index] == 1);
				pieceGroup[index] = 1;
			}
			
			for(int i = 0; i < numofBone - 3; i++)
			{
				addcake(pieceGroup[i]);
			}
			
			//random select pieceA
			getPieceA();
			
		}
		
		// Every cake ends with one piece from foods[16] to foods[23].
		getPieceC();
	}

	
	/**
	 * Draws an index from 2 to 11 whose level is allowed and whose food is not equal to piece; at
	 * level 40 the food must have meat, at level 50 it must not.
	 */
	private Food getBurger(Food piece) {
		int i;
		switch (level) {
		case 40:
			do {
			i = (int)(Math.random()*12);
			} while (i <= 1 || foods[i].level > level || foods[i].equals(piece)|| !foods[i].meat);
			break;
		case 50:
			do {
			i = (int)(Math.random()*12);
			}while(i <= 1 || foods[i].level > level || foods[i].equals(piece) || foods[i].meat);
			break;
		default:
			do {
				i = (int)(Math.random()*12);
			}while(i <= 1 || foods[i].level > level || foods[i].equals(piece));
			break;
		}	
		return foods[i];
	}

	
	/**
	 * Draws from foods[index] to foods[index + 3], keeping only foods whose level is allowed.
	 */
	private Food getDrink(int index) {
		int i;
	
		do{
			i = (int) (Math.random() * 4);
		}
		while(foods[i + index].level > level); 

		return foods[i + index];
	}
	
	/**
	 * Picks from foods[12] to foods[16]. The result is never equal to previous.
	 */
	private Food getSushiDrink(Food previous) {
		int i;
		do{
			i = (int) (Math.random() * 5);
		}
		while(foods[i + 12].level > level || foods[i + 12].equals(previous)); 

		return foods[i + 12];
	}

	/**
	 * Returns a filling index from 2 to 11; level 30 needs a meat filling, level 50 a meatless
	 * one, and other levels only check the food's level.
	 */
	private int getSushi(int num)
	{
		int i;
	
		switch (level) {
		case 30:
			do {
				i = (int)(Math.random()*10 + 2);
			} while (foods[i].level > level || !foods[i].meat);
			break;
		case 50:
			do {
				i = (int)(Math.random()*10 + 2);
			}while(foods[i].level > level || foods[i].meat);
			break;
		default:
			do {
				i = (int)(Math.random()*10 + 2);
			}while(foods[i].level > level);
			break;
		}	
		return i;
	}
	
	/**
	 * Draws an A piece from foods[0] to foods[7].
	 */
	private void getPieceA() {
		int i;
		do {
			i = (int) (Math.random() * 8);
		} while (foods[i].level > level);
		burger.add(foods[i]);
	}

	/**
	 * Draws a B piece from foods[8] to foods[15]; preB makes two B draws in a row differ, even
	 * when A pieces come between them.
	 */
	private void getPieceB() {
		int i;
		do {
			i = (int) (Math.random() * 8 + 8);
		} while (foods[i].level > level || i == preB);
		preB = i;
		burger.add(foods[i]);
	}
	
	/**
	 * Draws a C piece from foods[16] to foods[23].
	 */
	private void getPieceC() {
		int i;
		do {
			i = (int) (16 + Math.random() * 8);
		} while (foods[i].level > level);
		burger.add(foods[i]);
	}
}
