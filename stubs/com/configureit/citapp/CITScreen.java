package com.configureit.citapp;

import android.util.Log;

import com.configureit.screennavigation.CITCoreActivity;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): the app's screen
 * activity. Its interstitial ad is an ad service, not rebuilt here: it shows no ad.
 */
public class CITScreen extends CITCoreActivity {
    public void showInterstitialAd() {
        Log.i("CITScreen", "Interstitial ad requested (no ad service here)");
    }
}
