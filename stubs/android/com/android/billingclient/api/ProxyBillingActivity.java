// A stand-in for Google Play Billing (SkuDetails-era API), written for this project.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/** The screen the billing library shows over the app; here it only closes itself. */
public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
