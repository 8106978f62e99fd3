// Stand-in for the popup ad SDK (com.example.adsdk_demo2.PopupAd): it logs the request and shows
// nothing.
package com.example.adsdk_demo2;

import android.content.Context;
import android.util.Log;

public class PopupAd {

    public PopupAd(Context context) {
        Log.i("PopupAd", "popup ad");
    }
}
