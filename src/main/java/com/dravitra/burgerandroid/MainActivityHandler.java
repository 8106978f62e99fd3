/*
 * Runs purchase launches for MainActivity: a MSG_LAUNCH_PURCHASE message passes its arg1 to
 * launchPurchaseFlow, and any other message code is ignored.
 */
package com.dravitra.burgerandroid;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
	
	final MainActivity activity;
	
	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	public static final int MSG_LAUNCH_PURCHASE = 10;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LAUNCH_PURCHASE:
			activity.launchPurchaseFlow(msg.arg1);
			break;
		}
	}

}
