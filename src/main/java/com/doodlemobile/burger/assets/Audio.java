/*
 * Plays the game's sound effects and music, keyed by the int ids declared here, with files fetched
 * through Assets. Two static tables map sound ids and music ids to file paths. loadAll queues
 * every path, and the first play of an id fetches and caches its Sound or Music. current and
 * playing track the one music track in use, and every method that reads or writes them is
 * synchronized. BurgerState.musicState gates the looping menu track, while BurgerState.soundState
 * gates effects and the one-shot music tracks.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerState;

public class Audio {
	/**
	 * Sound and music ids share numbers (Button and MainMenuMusic are both 0, PreIsland and
	 * GameWin both 2), so an id means a sound only when passed to playSound and music only when
	 * passed to playMusic.
	 */
	public static final int MainMenuMusic = 0;
	public static final int NextIsland = 1;
	public static final int PreIsland = 2;
	public static final int GameWin = 2;
	public static final int GameLose = 3;
	public static final int Button = 0;
	public static final int BuyItem = 3;
	public static final int Back = 4;
	public static final int newItem = 4;
	public static final int moneyChanging = 5;
	public static final int ComboCorrect = 6;
	public static final int TepCorrect1 = 7;
	public static final int TepIncorrect = 9;
	public static final int Star = 10;

	public static final int Countdown = 11;
	public static final int IslandUnlock = 14;
	public static final int DialogIn = 13;
	public static final int Tip = 15;
	public static final int SkillSelected = 16;
	/**
	 * Food sound ids start at 101, 201 and 301 so they stay clear of the interface ids;
	 * BurgerAssets gives food i the id BurgerSound[i].
	 */
	public static final int[] BurgerSound = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116};
	public static final int[] SushiSound = {201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217};
	public static final int[] CakeSound = {301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314 ,315, 316, 317, 318, 319, 320, 321, 322, 323, 324};
	
	private static final IntMap<String> filenameMap = new IntMap<String>(128, 1.0f);
	static {

		filenameMap.put(Button, "sound/ui_select.ogg");
		filenameMap.put(NextIsland, "sound/ui_next.ogg");
		filenameMap.put(PreIsland, "sound/ui_previous.ogg");
		filenameMap.put(BuyItem, "sound/sfx_buy_item.ogg");
		filenameMap.put(Back, "sound/ui_back.ogg");
		filenameMap.put(ComboCorrect, "sound/sfx_combo_correct.ogg");
		filenameMap.put(TepCorrect1, "sound/sfx_tap_correct1.ogg");
		filenameMap.put(TepIncorrect, "sound/sfx_tap_incorrect.ogg");
		filenameMap.put(DialogIn, "sound/sfx_dialog_in.ogg");
		filenameMap.put(Star, "sound/sfx_star.ogg");
		filenameMap.put(Countdown, "sound/sfx_countdown.ogg");
		filenameMap.put(IslandUnlock, "sound/ui_unlock.ogg");
		filenameMap.put(Tip, "sound/sfx_tips.ogg");
		filenameMap.put(SkillSelected, "sound/sfx_skill_select.ogg");
		
		//burger
		filenameMap.put(BurgerSound[0], "sound/sfx_tap_correct1.ogg");
		filenameMap.put(BurgerSound[1], "sound/sfx_up.ogg");
		filenameMap.put(BurgerSound[2], "sound/sfx_beef.ogg");
		filenameMap.put(BurgerSound[3], "sound/sfx_chicken.ogg");
		filenameMap.put(BurgerSound[4], "sound/sfx_fish.ogg");
		filenameMap.put(BurgerSound[5], "sound/sfx_bacon.ogg");
		filenameMap.put(BurgerSound[6], "sound/sfx_egg.ogg");
		filenameMap.put(BurgerSound[7], "sound/sfx_cheese.ogg");
		filenameMap.put(BurgerSound[8], "sound/sfx_tomato.ogg");
		filenameMap.put(BurgerSound[9], "sound/sfx_lettuce.ogg");
		filenameMap.put(BurgerSound[10], "sound/sfx_cucumber.ogg");
		filenameMap.put(BurgerSound[11], "sound/sfx_onion.ogg");
		filenameMap.put(BurgerSound[12], "sound/sfx_chip.ogg");
		filenameMap.put(BurgerSound[13], "sound/sfx_coke.ogg");
		filenameMap.put(BurgerSound[14], "sound/sfx_fenda.ogg");
		filenameMap.put(BurgerSound[15], "sound/sfx_ice cream.ogg");
		
		//sushi
		filenameMap.put(SushiSound[0], "sound/sfx_tap_correct1.ogg");		
		filenameMap.put(SushiSound[1], "sound/sfx_nori.ogg");
		filenameMap.put(SushiSound[2], "sound/sfx_salmon.ogg");
		filenameMap.put(SushiSound[3], "sound/sfx_eel.ogg");
		filenameMap.put(SushiSound[4], "sound/sfx_standshrimp.ogg");
		filenameMap.put(SushiSound[5], "sound/sfx_quadrilateral.ogg");
		filenameMap.put(SushiSound[6], "sound/sfx_squid.ogg");
		filenameMap.put(SushiSound[7], "sound/sfx_cucumber.ogg");
		filenameMap.put(SushiSound[8], "sound/sfx_corn.ogg");
		filenameMap.put(SushiSound[9], "sound/sfx_carrots.ogg");
		filenameMap.put(SushiSound[10], "sound/sfx_shrimp.ogg");
		filenameMap.put(SushiSound[11], "sound/sfx_fishroe.ogg");
		filenameMap.put(SushiSound[12], "sound/sfx_mustard.ogg");
		filenameMap.put(SushiSound[13], "sound/sfx_vinegar.ogg");
		filenameMap.put(SushiSound[14], "sound/sfx_parsley.ogg");
		filenameMap.put(SushiSound[15], "sound/sfx_sake.ogg");
		filenameMap.put(SushiSound[16], "sound/sfx_shochu.ogg");
		
		//cake
		filenameMap.put(CakeSound[0], "sound/sfx_bluecake.ogg");
		filenameMap.put(CakeSound[1], "sound/sfx_browncake.ogg");
		filenameMap.put(CakeSound[2], "sound/sfx_cheesecake.ogg");
		filenameMap.put(CakeSound[3], "sound/sfx_deongareecake.ogg");
		filenameMap.put(CakeSound[4], "sound/sfx_onion.ogg");
		filenameMap.put(CakeSound[5], "sound/sfx_tomato.ogg");
		filenameMap.put(CakeSound[6], "sound/sfx_bacon.ogg");
		filenameMap.put(CakeSound[7], "sound/sfx_redcake.ogg");
		filenameMap.put(CakeSound[8], "sound/sfx_blueloop.ogg");
		filenameMap.put(CakeSound[9], "sound/sfx_cherrycreamloop.ogg");
		filenameMap.put(CakeSound[10], "sound/sfx_chocolateloop.ogg");
		filenameMap.put(CakeSound[11], "sound/sfx_creamredloop.ogg");
		filenameMap.put(CakeSound[12], "sound/sfx_beef.ogg");
		filenameMap.put(CakeSound[13], "sound/sfx_up.ogg");
		filenameMap.put(CakeSound[14], "sound/sfx_pinkloop.ogg");
		filenameMap.put(CakeSound[15], "sound/sfx_redloop.ogg");
		
	
	}

	/**
	 * Sound objects cached per id on first play; cleared by dispose once the files are unloaded.
	 */
	private static IntMap<Sound> soundMap = new IntMap<Sound>(128, 1.0f);
	/**
	 * Ids already played since the last refresh; playSound skips these, so one id sounds at most
	 * once per refresh.
	 */
	private static IntMap<Boolean> playedSoundMap = new IntMap<Boolean>(128, 1.0f);

	private static final IntMap<String> musicnameMap = new IntMap<String>(8, 1.0f);

	static {
		musicnameMap.put(MainMenuMusic, "music/ui_background.ogg");
		musicnameMap.put(GameWin, "music/sfx_win.ogg");
		musicnameMap.put(GameLose, "music/sfx_lose.ogg");
		musicnameMap.put(newItem, "music/sfx_new_item.ogg");
		musicnameMap.put(moneyChanging, "music/sfx_score_count.ogg");
	}

	private static IntMap<Music> musicMap = new IntMap<Music>(8, 1.0f);

	/**
	 * Music id last chosen, -1 when none; it is kept even when nothing is playing, so
	 * updateMusicState can start it later.
	 */
	private static int current = -1;
	/**
	 * True only while the track in current has been started and not stopped; pause leaves it true.
	 */
	private static boolean playing = false;

	/**
	 * Stops the track before its file is unloaded, then empties the caches so no later call reuses
	 * an unloaded Sound or Music.
	 */
	static synchronized void dispose() {
		if (playing) {
			getMusic(current).stop();
			playing = false;
		}
		for (String file : filenameMap.values())
			Assets.unloadAudio(file);
		for (String file : musicnameMap.values())
			Assets.unloadAudio(file);
		current = -1;
		soundMap.clear();
		musicMap.clear();

	}

	/**
	 * Fetches the Music from the manager on first use and caches it; the file must already be
	 * loaded.
	 */
	private static Music getMusic(int sound) {
		Music music = musicMap.get(sound);

		if (music == null) {
			music = Assets.getMusic(musicnameMap.get(sound));
			musicMap.put(sound, music);
		}
		return music;
	}

	private static Sound getSound(int sound) {
		Sound loadSound = soundMap.get(sound);

		if (loadSound == null) {
			loadSound = Assets.getSound(filenameMap.get(sound));
			soundMap.put(sound, loadSound);
		}
		return loadSound;
	}

	static void loadAll() {
		for (String sound : filenameMap.values())
			Assets.loadSound(sound);

		for (String music : musicnameMap.values())
			Assets.loadMusic(music);
	}

	public static synchronized void pause() {
		if (current != -1 && playing) {
			// playing stays true so resume can restart the track, but resume does so only for
			// MainMenuMusic.
			getMusic(current).pause();

		}
	}

	public static void playCountDown() {

		// Looped, so it keeps sounding until soundPause stops it.
		if (BurgerState.soundState)
			getSound(Countdown).loop();
	}

	public static synchronized void playMusic(int sound) {
		// A call for the track already in current does nothing, even if that track is not playing.
		if (current != sound) {
			if (playing) {
				getMusic(current).stop();
			}

			// The menu track loops and follows musicState; every other music id plays once and
			// follows soundState. Example: playMusic(GameWin) with soundState off sets playing
			// false and current 2, so a second playMusic(GameWin) is ignored.
			if (BurgerState.musicState && sound == MainMenuMusic) {
				getMusic(sound).setLooping(true);
				getMusic(sound).play();
				playing = true;
			} else if (BurgerState.soundState && sound != MainMenuMusic) {
				getMusic(sound).play();
				playing = true;
			} else {
				playing = false;
			}

			current = sound;
		}
	}

	public static void playSound(int sound) {

		if (!BurgerState.soundState)
			return;

		if (!playedSoundMap.containsKey(sound)) {
			getSound(sound).play();
			playedSoundMap.put(sound, true);
		}

	}

	public static void refresh() {
		if (playedSoundMap.size > 0)
			playedSoundMap.clear();
	}

	public static synchronized void resume() {
		if (current == MainMenuMusic && playing) {
			getMusic(current).play();
		}
	}

	public static void soundPause() {

		getSound(Countdown).stop();
	}

	public static void soundResume() {
		// Restarts the countdown loop through playCountDown, so it stays silent while sound is
		// disabled.
		playCountDown();
	}

	public static synchronized void stop() {

		// current is reset only when something was playing; otherwise the chosen id is kept.
		if (playing) {
			getMusic(current).stop();
			playing = false;
			current = -1;
		}
	}

	public static synchronized void updateMusicState() {

		if (BurgerState.musicState) {
			// With no track chosen, turning music on starts the menu track.
			if (current == -1) {
				current = MainMenuMusic;
			}
			// Any track in current is started here under musicState, including a one-shot id that
			// playMusic gated by soundState; only the menu track is set to loop.
			if (!playing) {
				if (current == MainMenuMusic) {
					getMusic(current).setLooping(true);
				}

				getMusic(current).play();
				playing = true;
			}
		} else {
			if (playing) {
				// Keeps current, so turning music on again restarts the same track, from the
				// beginning because Music.stop rewinds it.
				getMusic(current).stop();
				playing = false;
			}
		}
	}

}
