/*
 * Plays the Question screen after Language and Home. On level 7 it checks the option texts,
 * counter, progress and scoring. It also covers 50-50 and its reset by "another_quiz", the
 * question share, the exit alert and back, the feedback buttons and the clearing of a
 * reminder-launch flag. Helpers read the current level's arrays through the "set" session value,
 * so expectations follow the data.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuestionTest extends AppTestBase {
    private static final int[] OPT = {R.id.OPTIONS, R.id.OPTIONS2, R.id.OPTIONS3, R.id.OPTIONS4};

    private void toQuestionAgain() {
        click(R.id.BUTTON5);
        idle(300);
        screen(Question.class);
    }

    /**
     * With set "7", the name "option2_marks_set" resolves to the array option2_marks_set7.
     */
    private String[] arr(String name) {
        return app.getResources().getStringArray(app.getResources().getIdentifier(name + session("set"), "array", app.getPackageName()));
    }

    /**
     * Returns the view of the first option whose being marked "10" equals right; marks 0,10,0,0
     * give OPTIONS2 for right and OPTIONS for wrong.
     */
    private int opt(int q, boolean right) {
        int i = 0;
        while (arr("option" + (i + 1) + "_marks_set")[q].equals("10") != right) {
            i++;
        }
        return OPT[i];
    }

    private int hidden() {
        int n = 0;
        for (int id : OPT) {
            n += view(id).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        return n;
    }

    /** Level 7: options, counter, title, progress; right marked, wrong adds 0; Result shows 90. */
    @Test
    public void levelScoresAndEndsOnResult() {
        session("set", "7");
        start();
        toQuestion();
        assertEquals("Level 7", text(R.id.QUESTIONTITLE3));
        for (int q = 0; q < 10; q++) {
            for (int i = 0; i < 4; i++) {
                assertEquals("ABCD".charAt(i) + ": " + arr("option" + (i + 1) + "_set")[q], text(OPT[i]));
            }
            assertEquals("Question " + (q + 1) + "/10", text(R.id.LABEL));
            assertEquals(q + 1, ((ProgressBar) view(R.id.progressBar2)).getProgress());
            // Only question 4 (q = 3) is answered wrong, so nine right answers at 10 marks each
            // give 90.
            int pick = opt(q, q != 3);
            click(pick);
            // The right option is marked selected even after a wrong pick; the picked one is
            // activated, and selected only if it was right.
            assertTrue(view(opt(q, true)).isSelected());
            assertTrue(view(pick).isActivated());
            assertEquals(q == 3, !view(pick).isSelected());
            idle(2000);
        }
        screen(Result.class);
        assertEquals("90", session("marks"));
        // Result's score text is read only after a further 4000 ms.
        idle(4000);
        assertEquals("90", text(R.id.result_score));
    }

    /** 50-50 hides two wrong options once, then toasts; another_quiz restarts at 1 with 50-50 back. */
    @Test
    public void fiftyFiftyOncePerLevelUntilAnotherQuiz() {
        start();
        toQuestion();
        click(opt(0, true));
        idle(2000);
        tap(R.id.IMAGE_VIEW_5050);
        assertEquals(2, hidden());
        assertTrue(shown(opt(1, true)));
        tap(R.id.IMAGE_VIEW_5050);
        assertEquals("50-50 can only be used once per level", ShadowToast.getTextOfLatestToast());
        session("another_quiz", "1");
        // Pausing and resuming with "another_quiz" at "1" restarts at question 1 with nothing
        // hidden; 50-50 works again, so no second toast appears.
        controller.pause().resume();
        assertEquals("Question 1/10", text(R.id.LABEL));
        assertEquals(0, hidden());
        tap(R.id.IMAGE_VIEW_5050);
        assertEquals(2, hidden());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareQuestionNamesTheFriend() {
        start();
        toQuestion();
        click(R.id.share_question);
        String shared = sharedText();
        // The question's "xxx" placeholder is replaced by the friend name that toQuestion entered.
        assertTrue(shared.contains(arr("question_set")[0].replace("xxx", "Bob")));
        assertFalse(shared.contains("xxx"));
        for (int i = 1; i < 4; i++) {
            assertTrue(shared.contains(i + ") " + arr("option" + i + "_set")[0]));
        }
        assertTrue(shared.contains("details?id=com.torvalin.spellinggame&hl=EN"));
    }

    /** Close: Stay keeps the quiz, Quit or a second tap leaves; back twice in "emoji" goes Home. */
    @Test
    public void exitAlertAndBack() {
        start();
        toQuestion();
        tap(R.id.IMAGE_VIEW2);
        assertTrue(alert().isShowing());
        // The flag is "1" while the alert is open; Stay, the second button, sets it back to "0".
        assertEquals("1", session("bankselectionexit"));
        answerAlert(1);
        screen(Question.class);
        assertEquals("0", session("bankselectionexit"));
        tap(R.id.IMAGE_VIEW2);
        answerAlert(0);
        screen(Home.class);
        toQuestionAgain();
        // Without answering the alert, the first tap keeps Question on screen and a second tap
        // leaves to Home.
        tap(R.id.IMAGE_VIEW2);
        screen(Question.class);
        tap(R.id.IMAGE_VIEW2);
        screen(Home.class);
        assertEquals("0", session("bankselectionexit"));
        toQuestionAgain();
        // In the "emoji" category the first back raises the flag and stays on Question; the second
        // back goes Home.
        session("category", "emoji");
        back();
        assertEquals("1", session("bankselectionexit"));
        screen(Question.class);
        back();
        screen(Home.class);
    }

    @Test
    public void boringAndFunHideTheSticker() {
        start();
        toQuestion();
        click(R.id.BUTTON14);
        assertFalse(shown(R.id.Sticker));
        view(R.id.Sticker).setVisibility(View.VISIBLE);
        click(R.id.BUTTON29);
        assertFalse(shown(R.id.Sticker));
    }

    @Test
    public void notificationClickIsCleared() {
        // A launch carrying reminder number "2" sets notification_click to "1"; reaching Question
        // resets it to "0" and keeps the number.
        start(new Intent(app, MainActivity.class).putExtra(ShowNotification.NOTIFICATION_NUMBER, "2"));
        assertEquals("1", session("notification_click"));
        toQuestion();
        assertEquals("0", session("notification_click"));
        assertEquals("2", session("notification_number"));
    }
}
