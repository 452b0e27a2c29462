package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for AppLovin's ad SDK utilities (an ad service, not rebuilt here): only the
 * main-thread helper the app calls.
 */
public class AppLovinSdkUtils {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
