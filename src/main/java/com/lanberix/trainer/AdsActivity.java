package com.lanberix.trainer;

import android.app.Activity;

/**
 * The free build's ads screen: MyCoachAppFree registers it as MyCoachApp.adsActivityClass. Nothing
 * in the program starts it or calls a member of it.
 */
public class AdsActivity extends Activity {
}
