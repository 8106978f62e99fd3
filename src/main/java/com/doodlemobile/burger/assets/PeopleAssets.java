/*
 * Builds the seven customer characters for a play scene: five shared ones from Assets.commAtlas,
 * plus two in slots 5 and 6 that depend on gameScene and come from that scene's atlas.
 */
package com.doodlemobile.burger.assets;

import com.doodlemobile.burger.objects.People;

public class PeopleAssets {
	public People [] people;
	
	public PeopleAssets(int gameScene){
		people = new People[7];
		people[0] = new People(People.FEMALE_STAR,Assets.commAtlas);
		people[1] = new People(People.DOWAGER,Assets.commAtlas);
		people[2] = new People(People.OLD_LDAY,Assets.commAtlas);
		people[3] = new People(People.BASKETBALL_PLAYER,Assets.commAtlas);
		people[4] = new People(People.TELEPHINE_GIRL,Assets.commAtlas);
		
		// 0 selects the burger atlas, 1 sushi and 2 cake; any other value only prints a message
		// and leaves people[5] and people[6] null.
		switch(gameScene){
		case 0:{
			people[5] = new People(People.MALE_FATER,Assets.burgerAtlas);
			people[6] = new People(People.DWAYNEJOHNSON,Assets.burgerAtlas);
			break;
			}
		case 1:{
			people[5] = new People(People.JAPANESE_GIRL,Assets.sushiAtlas);
			people[6] = new People(People.JAPANESE_MAN,Assets.sushiAtlas);
			break;
			}
			
		case 2:{
			people[5] = new People(People.NORMAL_GIRL,Assets.cakeAtlas);
			people[6] = new People(People.BROWNHAIRGIRL,Assets.cakeAtlas);
			break; 
			}
		default:
			System.out.println("PeopleAssets.java : Error gameScene" + gameScene);
		}
		
	}
}
