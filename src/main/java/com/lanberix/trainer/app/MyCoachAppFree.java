/*
 * Subclasses MyCoachApp to mark the app as free, set its partnership landing screen and ads screen
 * classes, and set type to 1.
 */
package com.lanberix.trainer.app;

import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.trainer.AdsActivity;
import com.lanberix.trainer.ksb55.KSB55Activity;

public class MyCoachAppFree extends MyCoachApp {

    @Override
	public void onCreate() {
		super.onCreate();
        isFreeApp = true;
        partnershipLandingActivity = KSB55Activity.class;
        adsActivityClass = AdsActivity.class;
        type = 1;
	}

}
