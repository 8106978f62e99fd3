// Stand-in for the ad platform SDK's Platform (com.doodlemobile.gamecenter): its handler keeps
// which ads are shown and logs each request instead of showing an ad.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class Platform {

    private static final String TAG = "Platform";

    private static Handler handler;
    private static boolean fullScreenShowing;
    private static boolean bannerShowing;

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        fullScreenShowing = false;
        bannerShowing = false;
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                case 1:
                    // Nothing closes the full-screen ad here, so it stays shown.
                    fullScreenShowing = true;
                    Log.i(TAG, "full-screen ad shown");
                    break;
                case 2:
                    Log.i(TAG, "more games");
                    break;
                case 5:
                case 6:
                    bannerShowing = msg.what == 5;
                    Log.i(TAG, bannerShowing ? "banner shown" : "banner hidden");
                    break;
                default:
                    Log.i(TAG, "message " + msg.what);
                    break;
                }
            }
        };
    }

    public static void setFeatureView(int layoutId) {
        Log.i(TAG, "feature view layout " + layoutId);
    }

    public static void setAdmobView(int layoutId) {
        Log.i(TAG, "admob view layout " + layoutId);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isFullScreenShowing() {
        return fullScreenShowing;
    }
}
