package com.torvalin.spellinggame;

/** Logs the app picked for Result's score share. */
public class MyBroadcastReceiver2 extends MyBroadcastReceiver {
    @Override
    protected String shareName() {
        return "Result - Share";
    }
}
