/*
 * Taps through the welcome screen and checks each effect where it lands: the rated flag in
 * BurgerState and in its preferences, and the market intent and Platform log line that Robolectric
 * records. It also checks the visible flags of the settings and credits stages, and that the sound
 * and music switches really stop and restart the music. It ends with play and two back presses.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.WelcomeScreen;
import com.doodlemobile.burger.stages.SettingStage;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class WelcomeTest extends GameTest {
    @Test
    public void rateMoreGamesSettingsPlayAndBackLeaves() throws Exception {
        startToWelcome();
        play(1); // the buttons slide in
        Preferences prefs = Gdx.app.getPreferences("BurgerState");
        Music music = Assets.manager.get("music/ui_background.ogg", Music.class);

        host.tap(762, 432); // rate
        assertTrue(BurgerState.rated());
        assertTrue(prefs.getBoolean("rated", false));
        // Takes the oldest intent off Robolectric's queue of started activities, so it is the rate
        // tap's only if nothing was started before it.
        Intent market = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dravitra.burgerandroid", market.getDataString());

        host.tap(405, 106); // more games
        host.frame(); // the ad platform handles its message
        assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(l -> l.msg.equals("more games")));

        // Fetched before the taps, so the same stage object's flags are compared throughout.
        SettingStage settings = (SettingStage) field(screen(), "settingStage");
        host.tap(692, 432); // settings
        assertTrue(settings.visible);
        host.tap(407, 255); // sound off
        assertFalse(BurgerState.soundState);
        // Read with the opposite default, so the check passes only if the key was really written;
        // the music checks below do the same.
        assertFalse(prefs.getBoolean("soundState", true));
        host.tap(296, 254); // music off
        assertFalse(BurgerState.musicState);
        assertFalse(prefs.getBoolean("musicState", true));
        assertFalse(music.isPlaying());
        host.tap(296, 254); // music on again
        assertTrue(BurgerState.musicState);
        assertTrue(prefs.getBoolean("musicState", false));
        assertTrue(music.isPlaying());
        host.tap(520, 256); // credits
        assertFalse(settings.visible);
        assertTrue(settings.creditsStage.visible);
        host.tap(400, 240); // a tap anywhere closes the credits
        assertTrue(settings.visible);
        assertFalse(settings.creditsStage.visible);
        host.tap(598, 363); // the panel's cancel
        assertFalse(settings.visible);

        host.tap(405, 190); // play
        assertTrue(screen() instanceof IslandScreen);
        // On the island screen back returns to the welcome screen without finishing the activity;
        // only the back on the welcome screen exits.
        host.back();
        assertTrue(screen() instanceof WelcomeScreen);
        assertFalse(host.activity.isFinishing());
        host.back();
        host.frame(); // Gdx.app.exit() finishes the activity through the main looper
        assertTrue(host.activity.isFinishing());
    }
}
