package com.doodlemobile.burger.assets;

import com.doodlemobile.burger.objects.People;

public class PeopleAssets {
	public People [] people;
	
	/**
	 * Slots 0-4 are shared characters from commAtlas. Slots 5 and 6 depend on the scene: 0 is
	 * burger, 1 is sushi and 2 is cake. Any other value only prints a message and leaves people[5]
	 * and people[6] null.
	 */
	public PeopleAssets(int gameScene){
		people = new People[7];
		people[0] = new People(0,Assets.commAtlas);
		people[1] = new People(3,Assets.commAtlas);
		people[2] = new People(4,Assets.commAtlas);
		people[3] = new People(5,Assets.commAtlas);
		people[4] = new People(8,Assets.commAtlas);
		
		switch(gameScene){
		case 0:{
			people[5] = new People(1,Assets.burgerAtlas);
			people[6] = new People(9,Assets.burgerAtlas);
			break;
			}
		case 1:{
			people[5] = new People(6,Assets.sushiAtlas);
			people[6] = new People(7,Assets.sushiAtlas);
			break;
			}
			
		case 2:{
			people[5] = new People(2,Assets.cakeAtlas);
			people[6] = new People(10,Assets.cakeAtlas);
			break; 
			}
		default:
			System.out.println("PeopleAssets.java : Error gameScene" + gameScene);
		}
		
	}
}
