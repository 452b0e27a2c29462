/*
 * Follows Question's share button through the system chooser. The IntentSender the chooser carries
 * is unwrapped to its PendingIntent to check that it targets MyBroadcastReceiverQuestion. It is
 * then fired with a chosen component, as the system does after a pick, and the first log line
 * under tag Share must name that component's package.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import org.junit.Test;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowLog;

public class ShareReceiverTest extends AppTestBase {
    /** The app picked in Question's share chooser reaches MyBroadcastReceiverQuestion and is logged under its share. */
    @Test
    public void sharePickIsLoggedByItsReceiver() throws Exception {
        start();
        toQuestion();
        click(R.id.share_question);
        IntentSender sender = nextStarted().getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        Intent target = shadowOf(((RoboIntentSender) sender).getPendingIntent()).getSavedIntent();
        assertEquals(MyBroadcastReceiverQuestion.class.getName(), target.getComponent().getClassName());
        // Only the package of the chosen component shows in the expected log line; the class part
        // x is not checked.
        sender.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.whatsapp", "x")), null, null);
        idle(0);
        assertEquals("Question - Share Question - App Chosen: com.whatsapp", ShadowLog.getLogsForTag("Share").get(0).msg);
    }
}
