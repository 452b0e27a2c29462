/*
 * Checks the reminder from scheduling to tap. Entering home must have queued unique work named
 * notification. The WorkManager test driver then forces that work's delays. The posted
 * notification's title, text and tap intent are read back through Robolectric's notification
 * shadow, and the tap is replayed into the app.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;

import java.util.List;
import java.util.UUID;

public class ReminderTest extends AppTestBase {
    /** The scheduled reminder posts when due, daily with the next text; its tap opens the app and Question logs it. */
    @Test
    public void reminderPostsAndItsTapIsLoggedByQuestion() throws Exception {
        start();
        click(R.id.BUTTON1);
        // get(0) takes the first work info; if nothing was queued under that name this throws, and
        // the test fails here.
        UUID id = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification").get().get(0).getId();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        driver.setInitialDelayMet(id);
        // The expected text is texts[1] and notification_number must read 2 afterwards, which ties
        // the posted text to that session counter.
        driver.setPeriodDelayMet(id);
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        String[] texts = app.getResources().getStringArray(R.array.reminder_texts);
        Notification reminder = posted.get(0);
        assertEquals(app.getString(R.string.reminder_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(texts[1], reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        start(tap);
        assertEquals("1", session("notification_click"));
        assertEquals("2", session("notification_number"));
        toQuestion();
        // Question sets notification_click back to 0, so the tap counts once.
        assertEquals("0", session("notification_click"));
    }
}
