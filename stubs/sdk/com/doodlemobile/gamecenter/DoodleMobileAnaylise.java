// Stand-in for the ad platform SDK's analytics (com.doodlemobile.gamecenter.DoodleMobileAnaylise):
// it logs what it is asked.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.Log;

public class DoodleMobileAnaylise {

    public static void onStop(Context context) {
        Log.i("DoodleMobileAnaylise", "onStop");
    }
}
