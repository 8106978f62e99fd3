// Stand-in for the in-app billing helper (com.example.android.trivialdrivesample.util.IabHelper),
// with the obfuscated names MainActivity calls. It reaches no billing service: setup answers
// supported, the inventory owns nothing, a purchase answers unpaid and a consume succeeds. The key
// is not used and no signature is checked; a purchase answers paid only while a test has set
// testPaid.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    // Set by a test's own call only: while true, purchases answer paid. Nothing else sets it.
    public static boolean testPaid;

    private boolean debugLog;

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * The listener is called before startSetup returns. The sample's IabHelper answers only after
     * its billing service is bound.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("setup: supported");
        listener.onIabSetupFinished(new IabResult(true));
    }

    // dispose
    public void a() {
        logDebug("dispose");
    }

    /**
     * This answers on the caller's thread before returning. The sample's helper queries on a
     * background thread and posts the answer back.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        logDebug("query inventory: nothing owned");
        listener.onQueryInventoryFinished(new IabResult(true), new Inventory());
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        logDebug("purchase " + sku + (testPaid ? ": paid" : ": unpaid"));
        if (testPaid) {
            listener.onIabPurchaseFinished(new IabResult(true), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(false), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        logDebug("consume " + purchase.a());
        listener.onConsumeFinished(purchase, new IabResult(true));
    }

    // No purchase screen is started, so no activity result is the helper's.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }
}
