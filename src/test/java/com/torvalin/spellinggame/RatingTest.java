package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/**
 * Drives the rating panel from the home, question and result screens and checks where each answer
 * leads. A like reveals the store and later buttons after a delay. A store press closes the panel
 * and starts a view intent for the app's store listing. A dislike answers an alert and lands on a
 * web screen whose session key webview names the page.
 */
public class RatingTest extends AppTestBase {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.torvalin.spellinggame";

    private void home() {
        start();
        click(R.id.BUTTON1);
        screen(Home.class);
    }

    private void like(int button) {
        click(button);
        assertTrue(shown(R.id.RATING));
        assertFalse(shown(R.id.GoToPlayStore));
        // The store and later buttons are checked hidden first and shown after 750 ms, so they
        // appear on a delay after the like press.
        idle(750);
        assertTrue(shown(R.id.GoToPlayStore));
        assertTrue(shown(R.id.Later));
        assertTrue(shown(R.id.RatingText));
        assertFalse(shown(R.id.ThankYouImage));
        assertEquals("1", session("apprating"));
    }

    private void dislike(int button) {
        click(button);
        // Both helpers expect apprating to read 1 right after the press, whichever way the vote
        // went.
        assertEquals("1", session("apprating"));
        // Alert button index 1 is the answer both dislike tests follow onto a web page.
        answerAlert(1);
    }

    @Test
    public void likeOnHomeOpensTheStore() {
        home();
        like(R.id.BUTTON);
        click(R.id.GoToPlayStore);
        assertFalse(shown(R.id.RATING));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void dislikeOnHomeOpensFeedbackPage() {
        home();
        dislike(R.id.BUTTON3_2);
        screen(Webview.class);
        assertEquals("feedback", session("webview"));
    }

    @Test
    public void likeOnQuestionThenLaterClosesThePanel() {
        // show_feedback is set before the quiz starts; the test then expects Feedback_2 to be
        // shown after 500 ms.
        session("show_feedback", "1");
        quiz();
        idle(500);
        assertTrue(shown(R.id.Feedback_2));
        like(R.id.BUTTON_2);
        click(R.id.Later);
        assertFalse(shown(R.id.RATING));
    }

    @Test
    public void dislikeOnResultOpensFeatureInProblemMode() {
        quiz();
        // Ten option clicks, two seconds apart, are needed to finish the ten questions and reach
        // Result.
        for (int i = 0; i < 10; i++) {
            click(R.id.OPTIONS);
            idle(2000);
        }
        screen(Result.class);
        dislike(R.id.BUTTON11);
        screen(Feature.class);
        assertEquals("problem", session("webview"));
        assertTrue(shown(R.id.Problem));
    }

    private void quiz() {
        start();
        toQuestion();
    }
}
