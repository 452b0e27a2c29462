/*
 * Runs as a WorkManager worker and posts one reminder per run, stepping through the reminder_texts
 * array with a counter kept in the "reminders" preferences. A tap opens MainActivity with the
 * text's 1-based number as a string extra, which MainActivity copies into the session.
 */
package com.torvalin.spellinggame;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The daily reminder that Language schedules. Each run posts the next of the reminder texts; a tap
 * opens the app with the reminder's number.
 */
public class ShowNotification extends Worker {
    /**
     * Extra key that MainActivity reads back.
     */
    static final String NOTIFICATION_NUMBER = "notification_number";
    private static final String CHANNEL = "reminder";

    public ShowNotification(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String[] texts = context.getResources().getStringArray(R.array.reminder_texts);
        SharedPreferences reminders = context.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        // The incremented count is saved before posting, so the next run moves on to the following
        // text.
        int count = reminders.getInt("count", 0);
        reminders.edit().putInt("count", count + 1).apply();
        // Maps the counter onto 1..texts.length; with 5 texts, count 7 gives 7 % 5 + 1 = 3, the
        // third text.
        int number = count % texts.length + 1;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification must name a channel, so the channel is created and the
        // builder bound to it; creating it again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, MainActivity.class)
                .putExtra(NOTIFICATION_NUMBER, String.valueOf(number))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The reminder number is the request code, so each number keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent tap = PendingIntent.getActivity(context, number, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(texts[number - 1])
                .setContentIntent(tap)
                .setAutoCancel(true);
        // Every run posts with id 1, so a new reminder replaces one still on screen.
        manager.notify(1, builder.build());
        return Result.success();
    }
}
