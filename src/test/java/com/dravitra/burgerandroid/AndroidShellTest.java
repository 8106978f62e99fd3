/*
 * Runs the game in its Android host under Robolectric and checks the platform wiring end to end.
 * Music follows lifecycle pause and resume as well as window focus, and a purchase request is
 * deferred to the main looper. Analytics events reach the Flurry SDK through a shadow, and back
 * from the Welcome screen finishes the activity, whose destroy unloads the assets and disposes
 * billing.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.doodlemobile.burger.assets.Assets;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * Installs the shadow below, so calls to FlurryAgent.logEvent are captured in a list instead of
 * reaching the SDK.
 */
@Config(shadows = AndroidShellTest.FlurryEvents.class)
public class AndroidShellTest extends GameTest {
    /** Records the events that reach the analytics SDK. */
    @Implements(FlurryAgent.class)
    public static class FlurryEvents {
        /**
         * Static, so it fills up across the whole run; the test checks with contains, not exact
         * contents.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String id) {
            events.add(id);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String id, Map<String, String> params) {
            // The map is appended in its toString form, giving entries such as
            // "GameLevelMarker{Burger_level=1}".
            events.add(id + params);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    @Test
    public void audioFollowsPauseAndFocusPurchasesWaitForTheUiThreadEventsReachFlurryDestroyReleases() {
        startToWelcome();
        Music music = Assets.manager.get("music/ui_background.ogg", Music.class);
        assertTrue(music.isPlaying());
        // Music must stop on pause and restart only after resume and a rendered frame.
        host.controller.pause();
        assertFalse(music.isPlaying());
        host.controller.resume();
        host.frame();
        assertTrue(music.isPlaying());
        host.controller.windowFocusChanged(false);
        assertFalse(music.isPlaying());
        host.controller.pause().resume();   // resumed, still without focus: silent
        host.frame();
        assertFalse(music.isPlaying());
        host.controller.windowFocusChanged(true);
        assertTrue(music.isPlaying());

        play(0.6);
        host.tap(400, 190);                 // play
        assertTrue(FlurryEvents.events.contains("home_play"));

        // The log count is taken first to show the purchase call logs nothing until the looper
        // runs.
        int billed = ShadowLog.getLogsForTag("IabHelper").size();
        game.getHelper().purchase(2);
        assertEquals(billed, ShadowLog.getLogsForTag("IabHelper").size());
        host.frame();                       // the main looper runs the request
        assertEquals("purchase hyper_999: unpaid", lastBillingLog());

        host.back();                        // the welcome screen
        host.back();                        // leaves the app, as on a phone
        host.frame();
        assertTrue(host.activity.isFinishing());
        // Finishing alone leaves the music playing; only the later lifecycle steps stop it.
        assertTrue(music.isPlaying());
        host.controller.pause().stop();
        assertTrue(FlurryEvents.events.contains("GameLevelMarker{Burger_level=1}"));
        // The assets stay loaded through pause and stop and are released only by destroy.
        assertTrue(Assets.manager.isLoaded("atlas/comm.atlas"));
        host.controller.destroy();
        assertFalse(Assets.manager.isLoaded("atlas/comm.atlas"));
        assertEquals("dispose", lastBillingLog());
    }

    private static String lastBillingLog() {
        // Throws if nothing has been logged under the billing tag yet.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IabHelper");
        return logs.get(logs.size() - 1).msg;
    }
}
