package com.torvalin.spellinggame;

import android.content.Intent;
import android.os.Bundle;

import com.configureit.citapp.CITScreen;

/**
 * The launcher activity. The screen framework shows the first screen and the side panel named in the
 * manifest; a launch from the daily reminder stores which reminder was tapped for Question to log.
 */
public class MainActivity extends CITScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeNotificationClick(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        storeNotificationClick(intent);
    }

    private void storeNotificationClick(Intent intent) {
        String number = intent.getStringExtra(ShowNotification.NOTIFICATION_NUMBER);
        if (number != null) {
            saveSessionValue(this, "notification_click", "1", true);
            saveSessionValue(this, "notification_number", number, true);
        }
    }
}
