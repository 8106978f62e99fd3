/*
 * Boots the game in the host and lets its assets finish loading. It then checks that play(6) still
 * leaves the loading screen up. After 1.5 more, the welcome screen shows, with Platform's
 * full-screen flag set and the background music playing.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.screens.LoadingScreen;
import com.doodlemobile.burger.screens.WelcomeScreen;
import com.doodlemobile.gamecenter.Platform;
import com.dravitra.burgerandroid.host.GdxHost;
import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void loadingWaitsItsMinimumTimeThenShowsWelcomeWithMusic() throws Exception {
        host = new GdxHost();
        game = host.game();
        for (int i = 0; i < 3000 && !Assets.manager.update(); i++) Thread.sleep(10);
        play(6);
        assertTrue(screen() instanceof LoadingScreen);
        play(1.5);
        assertTrue(screen() instanceof WelcomeScreen);
        assertTrue(Platform.isFullScreenShowing());
        assertTrue(Assets.manager.get("music/ui_background.ogg", Music.class).isPlaying());
    }
}
