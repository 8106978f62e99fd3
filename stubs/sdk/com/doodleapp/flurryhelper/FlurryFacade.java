// Stand-in for the Flurry helper library (com.doodleapp.flurryhelper.FlurryFacade) that the game
// was built with. It hands each call on to the real Flurry SDK (com.flurry.android.FlurryAgent)
// and logs each event it hands on.
package com.doodleapp.flurryhelper;

import java.util.Collections;
import java.util.Map;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class FlurryFacade {

    private static boolean built;

    // The second argument is passed null by the game and is not used.
    public static void startSession(Context context, Object unused, String apiKey) {
        if (!built) {
            new FlurryAgent.Builder().build(context, apiKey);
            built = true;
        }
        FlurryAgent.onStartSession(context);
    }

    public static void endSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    public static void logEvent(String event) {
        Log.i("FlurryFacade", event);
        FlurryAgent.logEvent(event);
    }

    // An annotated event is named after its marker class and carries name -> value.
    public static void logAnnotatedEvent(Class<?> marker, String name, int value) {
        Map<String, String> params = Collections.singletonMap(name, String.valueOf(value));
        Log.i("FlurryFacade", marker.getSimpleName() + " " + params);
        FlurryAgent.logEvent(marker.getSimpleName(), params);
    }
}
