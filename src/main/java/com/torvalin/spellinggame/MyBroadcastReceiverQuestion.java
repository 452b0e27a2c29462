package com.torvalin.spellinggame;

/** Logs the app picked for Question's question share. */
public class MyBroadcastReceiverQuestion extends MyBroadcastReceiver {
    @Override
    protected String shareName() {
        return "Question - Share Question";
    }
}
