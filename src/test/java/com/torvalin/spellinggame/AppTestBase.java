/*
 * Robolectric base that the screen tests extend. setUpHost gives media a fake length and installs
 * a test WorkManager before each test. A test then calls start to launch MainActivity, which must
 * happen before any helper that uses activity. The test drives the current screen fragment with
 * the view, click, tap and back helpers, each of which then runs due main-looper work. The session
 * helpers read and write the store the app uses, and the alert and share helpers inspect what a
 * screen opened.
 */
package com.torvalin.spellinggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.configureit.screennavigation.CITCoreActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as a player does: from the launcher activity, with taps, clicks, alerts and time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestBase {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 200 ms length with no preparation delay, so sound players
        // can prepare and play under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Gives the app a WorkManager that runs in tests, so the Language screen can schedule the
        // reminder and tests can query its work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    protected MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    protected MainActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the first
        // screen is displayed when this returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** From the Language screen: Submit, then Home's two names and Submit, to the level's first question. */
    protected void toQuestion() {
        click(R.id.BUTTON1);
        ((EditText) view(R.id.YourName)).setText("Ann");
        ((EditText) view(R.id.FriendName)).setText("Bob");
        click(R.id.BUTTON5);
        idle(300);
        screen(Question.class);
    }

    /** The screen the player sees. */
    protected Fragment screen() {
        return activity.currentScreen();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen(Class<T> type) {
        Fragment screen = screen();
        if (!type.isInstance(screen)) {
            throw new AssertionError("Expected " + type.getSimpleName() + " but the screen is " + screen);
        }
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // current but hidden screen fails here.
        if (!screen.getView().isShown()) {
            throw new AssertionError(type.getSimpleName() + " is the screen but its view is not shown");
        }
        return (T) screen;
    }

    protected <T extends View> T view(int id) {
        // Searches only the current screen's view; ids belonging to other screens or dialogs give
        // null.
        return screen().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected void click(int id) {
        view(id).performClick();
        idle(0);
    }

    protected void tap(int id) {
        tap(view(id));
    }

    /**
     * Sends a down and an up 20 ms apart at (1,1), a full press for views that listen to touch
     * events rather than clicks.
     */
    protected void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    protected void back() {
        activity.onBackPressed();
        idle(0);
    }

    /**
     * Moves the main looper's clock forward by the given time and runs every task due by then;
     * idle(0) runs only what is already due.
     */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void session(String key, String value) {
        CITCoreActivity.saveSessionValue(app, key, value, true);
    }

    protected String session(String key) {
        return CITCoreActivity.getSessionValue(app, key);
    }

    protected AlertDialog alert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The alert's buttons as the player reads them, left to right. */
    protected List<Button> alertButtons() {
        List<Button> buttons = new ArrayList<>();
        // Buttons without text are dropped, so index 0 is the leftmost shown button; an alert with
        // only negative and positive buttons gives negative at 0.
        for (int which : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Button button = alert().getButton(which);
            if (button != null && button.getText().length() > 0) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    protected void answerAlert(int index) {
        alertButtons().get(index).performClick();
        idle(0);
    }

    /** The text of the share the app just offered: a chooser around an ACTION_SEND. */
    protected String sharedText() {
        Intent chooser = nextStarted();
        // Fails unless the next started activity is a chooser wrapping an ACTION_SEND.
        org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        org.junit.Assert.assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The next activity the app started (a share chooser, an address opened outside the app). */
    protected Intent nextStarted() {
        // Each call removes the intent it returns from the recorded list, so repeated calls walk
        // through the started activities in order.
        return shadowOf(activity).getNextStartedActivity();
    }
}
