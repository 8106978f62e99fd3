// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): it logs what it is asked.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause");
    }

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume");
    }
}
