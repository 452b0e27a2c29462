package com.facebook.appevents;

import android.content.Context;

/**
 * Plain stand-in for Facebook's ad measurement logger (an ad service, not rebuilt here): the app
 * only creates it; it logs nothing.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
