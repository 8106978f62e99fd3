/*
 * Hosts the libGDX burger game as an Android activity and answers the game's DoodleHelper calls.
 * Ad and more-games requests become numeric messages on the Platform handler, and rating opens the
 * store page. Billing runs as a chain of callbacks: onCreate starts setup, setup queries the
 * inventory, and any listed SKU still owned is consumed. A purchase request is posted through
 * MainActivityHandler to launchPurchaseFlow, and each finished purchase is consumed and then
 * reported in onConsumeFinished. The lifecycle flags paused and windowFocused together decide
 * whether audio plays.
 */
package com.dravitra.burgerandroid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.DoodleHelper;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.Platform;
import com.doodleapp.flurryhelper.FlurryFacade;
import com.example.adsdk_demo2.PopupAd;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;

import mobi.shoumeng.sdk.update.UpdateService;

public class MainActivity extends AndroidApplication implements DoodleHelper,
		IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener,
		IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {
	
	@Override
	public void logEvent(String eventLabel) {
		FlurryFacade.logEvent(eventLabel);
	}
	
	@Override
	public void rate() {
		// Builds a market URI from the package name; any exception from starting the activity is
		// printed rather than thrown, so a device with no handler for that scheme does not crash.
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			System.out.println("rate");
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	@Override
	public void moreGames() {
	    Platform.getHandler().sendEmptyMessage(2);
	}
	
	@Override
	public void showFullScreenAds(boolean delayed) {
		// The ad-free flag in BurgerState suppresses both the delayed and the immediate
		// full-screen paths.
		if (isAdFree())
			return;
		// The delayed path posts code 0 after 1000 ms without checking isFullScreenShowing; the
		// immediate path sends code 1 only when no full-screen ad is showing.
		if (delayed == true) {
			Platform.getHandler().sendEmptyMessageDelayed(0, 1000);
		} else if(!Platform.isFullScreenShowing()){
		    Platform.getHandler().sendEmptyMessage(1);
		}
	}
	
	@Override
	public void showAd(int pos) {
		if (isAdFree())
			return;
		// pos is ignored; every position sends the same code.
		Platform.getHandler().sendEmptyMessage(5);
	}
	
	@Override
	public void hideAd(int pos) {
		// Unlike showAd, this runs even when ad-free.
		Platform.getHandler().sendEmptyMessage(6);
	}
	
	/**
	 * Audio plays only when the activity is not paused and the window has focus; a resumed
	 * activity can still lack focus, so both flags are tracked.
	 */
	private boolean windowFocused;
	private boolean paused;
	
	private void updateAudioState() {
		if (paused || !windowFocused)
			Audio.pause();
		else
			Audio.resume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The flag is stored before updateAudioState so that call sees the new focus value.
		windowFocused = hasFocus;
		updateAudioState();
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onPause() {
		paused = true;
		updateAudioState();
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onResume() {
		paused = false;
		updateAudioState();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Set once in onCreate: true only for SDK_INT 17 or 18, so 19 gives false.
	 */
	private boolean apiLevel18;
	
	@Override
	public boolean isApiLevel18() {
		return apiLevel18;
	}
	
	// Purchase requests are forwarded to this handler so they run on the UI thread.
	private final Handler handler = new MainActivityHandler(this);
	
	
	/**
	 * Created by initBilling during onCreate and cleared by disposeBilling in onDestroy.
	 */
	private IabHelper billingHelper;
	
	
		
	private void initBilling() {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		billingHelper = new IabHelper(this,
	            base64EncodedPublicKey);
		billingHelper.enableDebugLogging(true);
        // Passing this as listener makes onIabSetupFinished the next step of the billing chain.
        billingHelper.startSetup(this);
	}
	
	private void disposeBilling() {
		if (billingHelper != null) {
            billingHelper.a();
            billingHelper = null;
        }
	}
	
	/**
	 * Stays false until the setup callback sets it, so purchases requested earlier only show the
	 * not-supported toast.
	 */
	private boolean billingSupported;
	
	@Override
	public void onIabSetupFinished(IabResult result) {
		// When a_4() is true, billing is marked supported and the inventory is queried; exceptions
		// from the query are swallowed and leave billingSupported true.
		if (result.a_4()) {
	        billingSupported = true;	 
	        try {
	        	billingHelper.queryInventoryAsync(this);
	        } catch (Exception ignore) {}
	    } else {
	    	billingSupported = false;
	    }
	}
	
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		// Consumes every listed SKU found in the inventory, for example a hyper_499 left owned;
		// each consume reports back through onConsumeFinished.
		if (result.a_4()) {
			for(String sku: purchaseSkus) {
        		if(inventory.a_4(sku)) {
					try {
						billingHelper.consumeAsync(inventory.a(sku), this);
					} catch (Exception ignore) {
						Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_LONG).show();
					}    				
        		}
        	}  
		}
	}
	
	/**
	 * onActivityResult offers results to billingHelper first, which takes the result of the flow
	 * started with this code.
	 */
	private static final int PURCHASE_REQUEST_CODE = 10001;
	
	/**
	 * pos indexes purchaseSkus, so valid ids are 0 to 5; an out-of-range id throws inside the try
	 * and ends in the interrupted toast.
	 */
	void launchPurchaseFlow(int pos) {
		if (billingSupported) {
			try {
				Log.d("JZH","launcherpurchaseFlow" + purchaseSkus[pos]);
				billingHelper.launchPurchaseFlow(this, purchaseSkus[pos], PURCHASE_REQUEST_CODE, this);					
			} catch (Exception ignore) {
				Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "Purchase not supported.", Toast.LENGTH_SHORT).show(); 
		}
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // When b() is true only a toast is shown; otherwise the purchase is consumed at once,
        // which lets the same SKU be bought again.
        if (result.b()) {
        	Log.d("JZH","onIabPurchaseFinished fail");
        	Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_LONG).show();
        } else {
			try {
				Log.d("JZH","onIabPurchaseFinished success");
				billingHelper.consumeAsync(purchase, this);
			} catch (Exception ignore) {
				Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_LONG).show();	
			}
        }
	}
	
	/**
	 * Array order defines the purchase ids: id 0 is hyper_199 and id 5 is hyper_9999.
	 */
	private static final String[] purchaseSkus = new String[] {
    	"hyper_199",
    	"hyper_499",
    	"hyper_999",
    	"hyper_1999",
    	"hyper_4999",
    	"hyper_9999",
    };
	
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.b()) {
        	Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_LONG).show();         	
        } else {        	
            String sku = purchase.a(); 
            // pos stays -1 for a SKU not in the list, which is logged as unknown with no success
            // toast; for example, hyper_499 gives pos 1 and logs "morecoin: hyper_499".
            int pos = -1;
        	for(int ix = 0; ix < purchaseSkus.length; ++ix) {
        		if(purchaseSkus[ix].equals(sku)) {
        			pos = ix;
        			break;
        		}
        	}
        	if (pos != -1) {
	            FlurryAgent.logEvent("morecoin: " + sku);
	            Toast.makeText(this, "Purchase successful.", Toast.LENGTH_LONG).show();  
        	} else {
        		FlurryAgent.logEvent("Unknown SKU ID: " + sku);
        	}
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the billing helper does not claim fall through to the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		// Below Gingerbread the orientation is forced to landscape in code.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) 
		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// With useGL20 false, libGDX uses an OpenGL ES 1.x context.
		cfg.useGL20 = false;
		initialize(new BurgerGame(this), cfg);
		BurgerState.load();
		int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel == Build.VERSION_CODES.JELLY_BEAN_MR2 || apiLevel == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			apiLevel18 = true;
		} else {
			apiLevel18 = false;
		}
		initBilling();
		Platform.onCreate(this);
		Platform.setFeatureView(R.layout.ads_view);
		Platform.setAdmobView(R.layout.admob_view);
		Platform.getHandler().sendEmptyMessage(4);
		
		new PopupAd(this);
		
        UpdateService.start(this);
	}
	
	@Override
	public boolean isAdFree() {
		return BurgerState.isAdFree;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDestroy() {
		// Managed graphics caches and assets are released, and billing is disposed, before
		// super.onDestroy runs.
		this.graphics.clearManagedCaches();
		Assets.dispose();
		disposeBilling();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void purchase(final int id) {
		Log.d("JZH","purchase item " + id);
		// The item id travels in arg1 and is read back by MainActivityHandler.
		final Message msg = handler.obtainMessage(MainActivityHandler.MSG_LAUNCH_PURCHASE);
		msg.arg1 = id;
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opened here is closed in onStop.
		FlurryFacade.startSession(this, null, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		// The three level masks, indexes 0 to 2, are logged while the session is still open,
		// before endSession.
		FlurryFacade.logAnnotatedEvent(GameLevelMarker.class, "Burger_level", BurgerState.levelMask[0]);
        FlurryFacade.logAnnotatedEvent(GameLevelMarker.class, "Sushi_level", BurgerState.levelMask[1]);
        FlurryFacade.logAnnotatedEvent(GameLevelMarker.class, "Cake_level", BurgerState.levelMask[2]);
		FlurryFacade.endSession(this);
		DoodleMobileAnaylise.onStop(this);
		super.onStop();
	}
	
}
