package com.torvalin.spellinggame;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The application. It gives WorkManager its configuration, so that the daily reminder can be
 * scheduled without the library's start-up provider.
 */
public class SpellingApp extends Application implements Configuration.Provider {
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
