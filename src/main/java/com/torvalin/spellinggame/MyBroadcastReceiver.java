/*
 * Logs which app the player picked in the system share chooser. It reads the chosen component and
 * sends its package name, under the share's name, to Flurry, Amplitude and logcat. The subclasses
 * change only what shareName returns, so the three shares reach the same three logs under
 * different event names.
 */
package com.torvalin.spellinggame;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.flurry.android.FlurryAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Told by the share chooser of Result's challenge share which app the player picked, and logs it.
 * MyBroadcastReceiver2 and MyBroadcastReceiverQuestion do the same for the other shares.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    /**
     * The returned text starts every event name, e.g. "Result - Share - App Chosen" for the score
     * share.
     */
    protected String shareName() {
        return "Result - Challenge Share";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // When the chooser sends no component, the app is logged as an empty string.
        String app = chosen == null ? "" : chosen.getPackageName();
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("App", app);
        FlurryAgent.logEvent(shareName() + " - App Chosen", articleParams);
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("App", app);
        } catch (JSONException exception) {
            // On a JSONException the stack trace is printed and the event is still sent.
            exception.printStackTrace();
        }
        Amplitude.getInstance().logEvent(shareName() + " - App Chosen", eventProperties);
        Log.i("Share", shareName() + " - App Chosen: " + app);
    }
}
