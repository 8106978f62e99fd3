/*
 * Runs one level of the food-order game: it loads orders from a FoodMaker, assigns a customer to
 * each, checks the player's taps against the current order, and keeps the level clock, the
 * per-customer patience timer and the money. Each frame update() calls checkError, checkTime and
 * updateComplete in that order, but only while state is WORLD_STATE_RUN. Taps arrive through
 * checkInput or crazyComplete, which fill the served lists and call onComplete when an order is
 * done. playState then moves through COMPLETE, ERROR or TIMEOUT and back to GENERAL, and
 * thisListInit loads the next order or ends the level.
 */
package com.doodlemobile.burger;

import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.PeopleAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.FoodMaker;
import com.doodlemobile.burger.objects.Sushi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class World {
	/**
	 * The world starts in WORLD_PREPARE and nothing in this class sets WORLD_STATE_RUN, so update
	 * does nothing until the caller sets state.
	 */
	public static final int WORLD_STATE_RUN = 0;
	public static final int WORLD_STATE_PAUSE = 1;
	public static final int WORLD_STATE_END = 2;
	public static final int WORLD_PREPARE = 3;

	/**
	 * Sub-phase of the current order; checkInput and crazyComplete act only in
	 * WORLD_PLAYING_GENERAL.
	 */
	public static final int WORLD_PLAYING_GENERAL = 0;
	public static final int WORLD_PLAYING_COMPLETE = 1;
	public static final int WORLD_PLAYING_ERROR = 2;
	public static final int WORLD_PLAYING_TIMEOUT = 3;

	public PlayAssets assets;
	public PeopleAssets peopleAssets;
	public List burgerList;
	public List drinkList;

	public int peopleIndex; // random num
	public int foodIndex;
	public int gameScene;
	public int level = 0;
	/**
	 * Maps an order position (0, 1, ...) to a drink not yet served; entries are removed as drinks
	 * are served, so an empty map means all drinks are done.
	 */
	public HashMap drinkSet;
	public List sushiList;
	/**
	 * Maps a position in sushiList to a sushi that the pieces tapped so far could still be
	 * building.
	 */
	public HashMap sushiSet;
	/**
	 * The next piece each candidate sushi still needs; checkInput accepts a scene-1 piece only if
	 * it is in here.
	 */
	public HashSet sushiChoice;

	public FoodMaker foodMaker;
	/**
	 * Walks the current order's burger list in step with currentPiece, so hasNext() being false
	 * means every piece is stacked.
	 */
	public Iterator thisBurger;
	public Iterator thisDrink;
	public int currentPiece; // now compute the number of burger
	public int state;
	public int playState;
	public float errorAnimationTime;
	public float timeoutAnimationTime;
	public float completeAnimationTime;
	public int money;
	public int currentMoney;
	public int cost;
	/**
	 * Level clock compared against levelTime; it does not advance on level 1.
	 */
	public float globleTime;
	public float nextTimer;
	public boolean foodChanged;

	public int demand; // 目标分数
	public int thisMoney; // 本次结算金额
	public float timeout; // 超时时间 
	public BurgerGame game;
	/**
	 * Reset when each new order loads and frozen while an order is COMPLETE, so the tip sees the
	 * time taken to finish.
	 */
	public float thisTime; // 计时
	// ////////this level modify adjust
	public float levelTime;
	private float baseTip;
	private float basePacienceTime;
	private boolean woman; // 只出现女顾客
	private float onSale; // 打折比例
	private int peopleNum; // 此关出现的顾客个数
	/**
	 * Starts at the threshold, so on the fast path the first tick sounds on the first frame inside
	 * the last ten seconds.
	 */
	private float countDownTime = 0.6f;// count down sound
	public boolean soundPlayed;
	public int everyTip;
	public int addTime;
	private int prePeopleIndex;

	public World(PlayAssets assets, BurgerGame game) {
		super();
		this.assets = assets;
		this.game = game;
		gameScene = game.gameScene;
		level = game.level;
		peopleAssets = new PeopleAssets(gameScene);
		foodMaker = new FoodMaker(level, assets.foods, gameScene);

		burgerList = new ArrayList();
		drinkList = new ArrayList();
		sushiList = new ArrayList();
		drinkSet = new HashMap();
		prePeopleIndex = -1;
		foodIndex = 0;
		currentPiece = 0;
		state = WORLD_PREPARE;
		playState = WORLD_PLAYING_GENERAL;
		money = 0;
		currentMoney = 0;
		cost = 0;
		globleTime = 0;
		nextTimer = 0;
		sushiSet = new HashMap();
		sushiChoice = new HashSet();

		// ////////set this level demand_numbers_max_time
		if (level < 61) {
			// Tables are indexed by level - 1, so levels 1 to 60 need level >= 1; level 61 instead
			// gets a fixed 45 seconds and the stored record as its target.
			demand = BurgerState.highScores[gameScene][level - 1][0];
			levelTime = BurgerState.levelTime[gameScene][level - 1];
			levelTime *= ((float) BurgerState.levelTimeCoefficient);
		} else {
			levelTime = 45f;
			demand = BurgerState.getRecored(gameScene, 61);
		}

		baseTip = 1.0f;
		basePacienceTime = 10f * (float) BurgerState.patienceTimeCoefficient;
		woman = false;
		onSale = 1f;

		// Level 1 pays 10% more per order through onComplete.
		if (level == 1) {
			onSale = 1.1f;
		}

		switch (gameScene) {
		case 0:
			completeAnimationTime = 0.5f;

			switch (level) {
			case 10:
				baseTip = 1.2f;
				break;
			case 20:
				basePacienceTime = 7f * (float) BurgerState.patienceTimeCoefficient;
				break;
			case 30:
				levelTime *= 1.2f;
				break;
			}
			break;
		case 1:
			completeAnimationTime = 0.5f;

			switch (level) {
			case 10:
				levelTime *= 1.2f;
				break;
			case 20:
				woman = true;
				baseTip = 0.8f;
				break;
			case 40:
				baseTip = 1.2f;
				break;
			}
			break;
		case 2:
			completeAnimationTime = 0.5f;

			switch (level) {
			case 10:
				basePacienceTime = 7f * (float) BurgerState.patienceTimeCoefficient;
				break;
			case 20:
				baseTip = 1.2f;
				break;
			case 30:
				levelTime *= 1.2f;
				break;
			case 40:
				woman = true;
				baseTip = 0.8f;
				break;
			case 50:
				onSale = 0.5f;
				break;
			}
			break;
		default:
			break;
		}

		// ////////set the people array
		if (level >= 22)
			peopleNum = 7;
		else if (level >= 6)
			peopleNum = 6;
		else
			peopleNum = 5;

		// ////////count the first burger and drink，

		thisListInit();

		soundPlayed = false;
	}

	// /////////////////////////////////////////////////////
	// /////////////////checkComplete
	// /////////////////////////////////////////////////////
	private void checkComplete() {
		switch (gameScene) {
		case 0:
			// Scene 0 needs the burger and all drinks, scene 1 needs all drinks and sushis, and
			// scene 2 only the burger.
			if (!thisBurger.hasNext() && (drinkSet.isEmpty())) {
				onComplete();
			}
			break;
		case 1:
			if ((drinkSet.isEmpty()) && (sushiChoice.isEmpty()))
				onComplete();
			break;
		case 2:
			if (!thisBurger.hasNext()) {
				onComplete();
			}
			break;
		default:
			System.out.println("Unkonw gameScene:" + gameScene);
			break;
		}
	}

	// /////////////////////////////////////////////////////
	// /////////////////checkError
	// /////////////////////////////////////////////////////
	private void checkError(float deltaTime) {
		if (playState == WORLD_PLAYING_ERROR) {
			// The served lists are cleared on every error frame, so the plate empties at once.
			errorAnimationTime += deltaTime;
			eatListClear();
		}
		// After 0.3 s of error the order restarts from scratch with its money reset to zero.
		if (errorAnimationTime > 0.3f) {
			currentMoney = 0;
			// Called while playState is still ERROR, so thisListInit skips getPeople and the same
			// customer keeps the same order.
			thisListInit();

			errorAnimationTime = 0;
			playState = WORLD_PLAYING_GENERAL;
		}
	}

	private void checkTime(float deltaTime) {
		// A finishing order is allowed to complete even after the clock runs out.
		if (globleTime > levelTime && playState != WORLD_PLAYING_COMPLETE) {
			state = WORLD_STATE_END;
			Audio.soundPause();
		}

		// //////////////count down sound
		if ((levelTime - globleTime) < 10) {
			// One path ticks the Countdown sound every 0.6 s; the other starts the countdown sound
			// once and uses soundPlayed to avoid replaying it.
			if (game.getHelper().isApiLevel18()) {
				countDownTime += deltaTime;
				if (countDownTime > 0.6f) {
					countDownTime -= 0.6f;
					Audio.playSound(Audio.Countdown);
				}
			} else {
				if (!soundPlayed) {
					Audio.playCountDown();
					soundPlayed = true;
				}
			}
		}

		// On level 61, time added by onComplete can lift the remainder back above ten seconds; the
		// sound is then stopped and may play again later.
		if (soundPlayed && (levelTime - globleTime) > 10) {
			Audio.soundPause();
			soundPlayed = false;
		}

		// thisTime beyond the customer's patience (timeout) makes them leave.
		if (playState == WORLD_PLAYING_GENERAL && thisTime > timeout) {
			playState = WORLD_PLAYING_TIMEOUT;
			timeoutAnimationTime = 0;
		}

		if (playState == WORLD_PLAYING_TIMEOUT) {
			currentMoney = 0;
			nextTimer += deltaTime;
			// Timeout runs like completion but with no pay: the plate clears after 0.3 s, and at
			// 0.6 s the next order and a new customer load.
			if (nextTimer > 0.3f) {
				eatListClear();
			}

			if (nextTimer > 0.6f) {
				nextTimer = 0f;
				playState = WORLD_PLAYING_GENERAL;
				foodIndex++;
				thisListInit();
				thisTime = 0f;
			}
		}

		// state is checked again because earlier steps in this frame may have ended the level, and
		// that stops both clocks.
		if (state == WORLD_STATE_RUN && level != 1) {
			globleTime = globleTime + deltaTime;
			if (playState != WORLD_PLAYING_COMPLETE)
				thisTime = thisTime + deltaTime;
		}
	}

	// //////////list clear
	private void eatListClear() {
		burgerList.clear();
		drinkList.clear();
		drinkSet.clear();
		currentPiece = 0;
	}

	// /////////////////////////////////////////////////////
	// /////////////////getPeople
	// /////////////////////////////////////////////////////
	private void getPeople() {
		// peopleNum is 5 below level 6, 6 from level 6 and 7 from level 22; the first customer on
		// levels 6 and 22 is fixed at the newest index (5 or 6).
		int index = 6;

		if (level == 6 && prePeopleIndex == -1) {
			index = 5;
		} else if (level == 22 && prePeopleIndex == -1) {
			// first customer keeps index 6
		} else if (woman) {
			do {
				// The loop repeats until it draws a customer other than the previous one, and when
				// woman is set, one whose gender flag is true.
				index = (int) (Math.random() * peopleNum);
			} while ((index == prePeopleIndex)
					|| !(peopleAssets.people[index].gender));
		} else {
			do {
				index = (int) (Math.random() * peopleNum);
			} while (index == prePeopleIndex);
		}
		peopleIndex = index;
		prePeopleIndex = index;

		// Example: base patience 10 times a customer patience of 1.5 gives 15 seconds for this
		// order.
		timeout = basePacienceTime * peopleAssets.people[peopleIndex].patience;
	}

	// /////////////////////////////////////////////////////
	// /////////////////onComplete
	// /////////////////////////////////////////////////////
	private void onComplete() {
		playState = WORLD_PLAYING_COMPLETE;

		// The order's earnings are scaled by onSale before they are counted; cost and money both
		// add this same discounted amount.
		currentMoney = (int) (currentMoney * onSale);
		cost = cost + currentMoney;
		// The tip scales with the share of patience left. For example, 20 money with 4 of 10
		// seconds used gives 20 * 0.6 = 12, times the customer, global and level tip factors; with
		// factors 1, 1 and 1.2 that is 14.
		everyTip = (int) (currentMoney * (timeout - thisTime) / timeout
				* peopleAssets.people[peopleIndex].tip
				* BurgerState.tipCoefficient * baseTip);
		// A tip below 1, including any result after an overtime finish, is raised to 1.
		everyTip = everyTip < 1 ? 1 : everyTip;
		thisMoney = currentMoney;
		money = money + thisMoney;
		currentMoney = 0;

		nextTimer = 0f;

		// //////time add
		// ////////////////////
		if (61 == level) {
			// Endless level: bonus seconds start as the order's item count and are clamped by
			// 30-second band of the clock.
			int extraTime = foodMaker.foodGroup[foodIndex].burger.size()
					+ foodMaker.foodGroup[foodIndex].drink.size();
			// The cast applies to globleTime before the division. Example: 3 burgers plus 2 drinks
			// at 45 s falls in band 1, so 5 is clamped to 4.
			switch ((int) globleTime / 30) {
			case 0:
				if (extraTime < 2) {
					extraTime = 2;
				}
				if (extraTime > 5) {
					extraTime = 5;
				}
				break;
			case 1:
				if (extraTime < 2) {
					extraTime = 2;
				}
				if (extraTime > 4) {
					extraTime = 4;
				}
				break;
			case 2:
				if (extraTime < 2) {
					extraTime = 2;
				}
				if (extraTime > 3) {
					extraTime = 3;
				}
				break;
			default:
				if (foodIndex > 200) {
					extraTime = 1;
				} else {
					if (extraTime < 1) {
						extraTime = 1;
					}
					if (extraTime > 2) {
						extraTime = 2;
					}
				}
				break;
			}

			addTime = extraTime;
			levelTime = levelTime + extraTime;
		}
	}

	// //////////////////////////////////////
	// /////////////rightBuger
	// //////////////////////////////////////
	private void rightBuger(int i) {
		// Advances the iterator so that it stays in step with currentPiece, which checkInput uses
		// to read the expected piece.
		thisBurger.next();
		if (assets.foods[i].variety != 8) {
			Audio.playSound(assets.foods[i].soundID);
		}
		burgerList.add(assets.foods[i]);
		currentMoney = currentMoney + assets.foods[i].price;
		currentPiece = currentPiece + 1;
		foodChanged = true;
		checkComplete();
	}

	// //////////////////////////////////////
	// /////////////rightDrink
	// //////////////////////////////////////
	private void rightDrink(int i) {
		Audio.playSound(assets.foods[i].soundID);

		drinkList.add(assets.foods[i]);
		currentMoney = currentMoney + assets.foods[i].price;
		for (int j = 0; j < foodMaker.foodGroup[foodIndex].drink.size(); j++) {
			// drinkSet keys are order positions, so two identical drinks are removed one per
			// serve, with the lowest remaining position first.
			if (assets.foods[i].equals(drinkSet.get(j))) {

				drinkSet.remove(j);

				break;
			}
		}
		foodChanged = true;
		checkComplete();
	}

	// //////////////////////////////////////
	// /////////////rightSushi
	// //////////////////////////////////////
	private void rightSushi(int i) {
		// A sushi piece is also stacked as a burger piece, for sound, price and currentPiece.
		rightBuger(i);

		for (int j = 0; j < sushiList.size(); j++) {
			Sushi sushi = (Sushi) sushiSet.get(j);
			if (sushi == null)
				continue;
			// A candidate whose next piece does not match the tap is dropped, which narrows down
			// which sushi the player is building.
			if (sushi.getCurrentPiece().equals(assets.foods[i])) {
				sushi.makeIndex++;
				// Once a sushi is finished, the candidates are rebuilt from every unfinished sushi
				// in the order, and each one gets makeInit.
				if (sushi.finishMaking()) {
					sushiSet.clear();
					for (int k = 0; k < sushiList.size(); k++) {
						Sushi sushiTemp = (Sushi) sushiList.get(k);
						if (!sushiTemp.finishMaking()) {
							sushiSetAdd(k, sushiTemp);
						}
					}
					break;
				}
			} else {
				sushiSet.remove(j);
			}
		}
		sushiChoiceSetupdate();
		checkComplete();
	}

	private void sushiChoiceSetupdate() {
		// Recomputed from the surviving candidates; it is empty when none is left unfinished,
		// which checkComplete reads as all sushis done.
		sushiChoice.clear();
		for (int j = 0; j < sushiList.size(); j++) {
			Sushi sushi = (Sushi) sushiSet.get(j);
			if (sushi == null)
				continue;
			if (!sushi.finishMaking())
				sushiChoice.add(sushi.getCurrentPiece());
		}
	}

	private void sushiSetAdd(int j, Sushi sushi) {
		sushiSet.put(j, sushi);
		sushi.makeInit();
	}

	// //////////////////////////////////////
	// /////////////thisListInit
	// //////////////////////////////////////
	private void thisListInit() {
		foodChanged = true;
		// Level 1 has a fixed number of orders per scene (8, 7 or 5, counting from foodIndex 0),
		// and the level ends after the last one.
		if (level == 1) {
			switch (gameScene) {
			case 0:
				if (foodIndex > 7) {
					state = WORLD_STATE_END;
					return;
				}
				break;
			case 1:
				if (foodIndex > 6) {
					state = WORLD_STATE_END;
					return;
				}
				break;
			case 2:
				if (foodIndex > 4) {
					state = WORLD_STATE_END;
					return;
				}
			}
		}
		// Any level ends once its orders run out; foodIndex stays on the last one, which the
		// stages still read.
		if (foodIndex >= foodMaker.foodGroup.length) {
			foodIndex = foodMaker.foodGroup.length - 1;
			state = WORLD_STATE_END;
			return;
		}

		// drinkSet is filled without clearing here; callers clear it first through eatListClear,
		// or nothing has been served yet.
		thisBurger = foodMaker.foodGroup[foodIndex].burger.iterator();
		thisDrink = foodMaker.foodGroup[foodIndex].drink.iterator();

		int i = 0;
		while (thisDrink.hasNext()) {
			drinkSet.put(i, thisDrink.next());
			i = i + 1;
		}
		// Scene 1 orders start with every sushi as a candidate.
		if (gameScene == 1) {
			sushiList = foodMaker.foodGroup[foodIndex].sushis;
			for (int j = 0; j < sushiList.size(); j++) {
				sushiSetAdd(j, (Sushi) sushiList.get(j));
			}
			sushiChoiceSetupdate();
		}

		// An error retry keeps the current customer; any other load draws a new one.
		if (playState != WORLD_PLAYING_ERROR) {
			getPeople();
		}
	}

	// //////////////-----updateComplete()
	private void updateComplete(float deltaTime) {
		if (playState == WORLD_PLAYING_COMPLETE) {
			nextTimer += deltaTime;
			// The completion animation plays for completeAnimationTime, then the plate clears, and
			// the next order loads 0.3 s later.
			if (nextTimer > completeAnimationTime) {
				eatListClear();
			}

			if (nextTimer > completeAnimationTime + 0.3f) {
				nextTimer = 0f;
				playState = WORLD_PLAYING_GENERAL;
				foodIndex++;
				thisListInit();
				thisTime = 0f;
			}
		}
	}

	// /////////////-------update()
	public void update(float deltaTime) {
		switch (state) {
		case WORLD_STATE_RUN:
			checkError(deltaTime);
			checkTime(deltaTime);
			updateComplete(deltaTime);
			break;
		default:
			break;
		}
	}

	public boolean checkInput(int x) {
		boolean accepted = true;
		// Taps during completion, error or timeout phases are ignored and reported as not
		// accepted.
		if (state != WORLD_STATE_RUN || playState != WORLD_PLAYING_GENERAL) {
			return false;
		}

		// A variety of 1 is a drink. A non-drink outside scene 1 must equal the burger piece at
		// currentPiece; in scene 1 it must be in sushiChoice.
		if ((assets.foods[x].variety != 1 && gameScene != 1)
				&& thisBurger.hasNext()
				&& assets.foods[x]
						.equals(foodMaker.foodGroup[foodIndex].burger.get(currentPiece))) {
			rightBuger(x);
		} else if ((assets.foods[x].variety != 1 && (gameScene == 1) && sushiChoice
				.contains(assets.foods[x]))) {
			rightSushi(x);
		} else if (assets.foods[x].variety == 1
				&& drinkSet.containsValue(assets.foods[x])) {
			rightDrink(x);
		} else {
			accepted = false;
			// With mistakes allowed, a wrong tap is only rejected. Otherwise a partly served order
			// goes to ERROR, and an untouched one reloads with a new customer.
			if (!BurgerState.allowMistake) {
				if (burgerList.size() > 0 || drinkList.size() > 0)
					playState = WORLD_PLAYING_ERROR;
				else
					thisListInit();
			}
		}
		return accepted;
	}

	public boolean crazyComplete() {
		if (playState != WORLD_PLAYING_GENERAL || state != WORLD_STATE_RUN) {
			return false;
		}
		Audio.playSound(Audio.ComboCorrect);
		// Serves everything left with no per-item sounds or checks, then completes the order
		// directly; sushi progress is not updated.
		while (thisBurger.hasNext()) {
			Food f = (Food) thisBurger.next();
			burgerList.add(f);
			currentPiece++;
			currentMoney += f.price;
		}

		int i = 0;
		// Matches drinks by position, so only the ones still unserved are added and paid for.
		for (Food drink : foodMaker.foodGroup[foodIndex].drink) {
			// drinkSet keeps each unserved drink under its position in the order.
			if (drink.equals(drinkSet.get(i))) {
				drinkSet.remove(i);
				drinkList.add(drink);
				currentMoney += drink.price;
			}
			i = i + 1;
		}
		onComplete();
		return true;
	}
}
