package com.doodlemobile.burger.objects;

/**
 * Builds a level's queue of orders from a random difficulty curve.
 */
public class FoodMaker {

	/**
	 * 生成食物队列
	 */
	private Food[] foods;
	public FoodGroup[] foodGroup;
	private int level;
	private int gameScene;
	public int[] difficulty;
	private int MAX_BURGER_NUMBERS = 30;
	
	public FoodMaker(int level, Food[] foods, int gameScene) {
		this.level = level;
		this.foods = foods;
		this.gameScene = gameScene;
		
		//开始确认关卡
		
		if(level < 61)
			MAX_BURGER_NUMBERS = 30;
		else
			MAX_BURGER_NUMBERS = 240;
			
		difficulty = new int[MAX_BURGER_NUMBERS];
		foodGroup = new FoodGroup[MAX_BURGER_NUMBERS];
		
		makeFood();		
	}

	public void makeFood() {
		// Level 1 fills only the first 9 fixed orders. The rest stay null.
		if (level == 1) {
				for(int i = 0; i < 9; i++)
					foodGroup[i] = new FoodGroup(foods, gameScene, i);
		}
		else
		{
		
		int maxDifficulty;
	
		// maxDifficulty caps difficulty. For example, level 30 gives (50 + 210) / 4 = 65.
		if (level > 10 && level <= 50)
			maxDifficulty = (int) ((50 + 7 * level) / 4.0);
		else
		{
			if(level <= 10)
				maxDifficulty = 20 + level;
			else if(level < 61)
				maxDifficulty = 100;
			else
				maxDifficulty = 60;
		}
		
		// The first two orders are kept below maxDifficulty/4 and maxDifficulty/3. The floors below
		// only apply from index 2.
		difficulty[0] = (int) (maxDifficulty * Math.random() / 4.0);
		difficulty[1] = (int) (maxDifficulty * Math.random() / 3.0) ;

		double r = 13;
		// 生成一段随机数
		for (int i = 2; i < MAX_BURGER_NUMBERS; i++) {

			// r rises while the previous order is easy and falls otherwise. For example, r = 13
			// gives log10 ≈ 1.11, so draws can exceed maxDifficulty and are then clamped.
			if (difficulty[i - 1] < maxDifficulty / 2)
				r += 0.5;
			else
				r -= 0.5;
			difficulty[i] = (int) (Math.random() * maxDifficulty * Math.log10(r));

			if (difficulty[i] > maxDifficulty)
				difficulty[i] = maxDifficulty;

			if(level > 20 && level < 51) {
				if(difficulty[i] < maxDifficulty / 3)
					difficulty[i] =maxDifficulty / 3;
			}
			
			// The floor rises with level. For example, level 58 gives 46.
			if(level > 55 && level < 61)
			{
				if(difficulty[i] < (level - 55) * 2 + 40)
					difficulty[i] = (level - 55) * 2 + 40;
			}
		}
		for (int i = 0; i < MAX_BURGER_NUMBERS; i++) 
			foodGroup[i] = new FoodGroup(level, difficulty[i], foods, gameScene);
		}
	}

}
