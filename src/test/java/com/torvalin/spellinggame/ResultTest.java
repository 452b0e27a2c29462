/*
 * Plays whole quizzes with a chosen number of right answers and checks the result screen. It
 * covers the score count-up, the band image, the saved row, the sticker overlay, the share texts
 * and the buttons that lead back to question 1. answer() reads each option's marks from the
 * resource arrays of the current set, so the score is chosen and not random. visible() fakes the
 * app window being shown and hidden, which the level-unlock step waits for.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ResultTest extends AppTestBase {
    /** 80 on level 122: count-up, band, title, sticker count, record, sticker overlay, shares, next level 1. */
    @Test
    public void highScoreShowsSavesSharesAndGoesToNextLevel() {
        // The level comes from session set; after this result the next-level label reads Level 1
        // and set is 1.
        session("set", "122");
        play(8);
        idle(1000);
        // One second in, the score must still be counting up, strictly between 0 and 80.
        int counting = Integer.parseInt(text(R.id.result_score));
        assertTrue(counting > 0 && counting < 80);
        // 25 ms per point, 2000 ms for 80, lets the count-up reach its end.
        idle(80 * 25);
        assertEquals("80", session("marks"));
        assertEquals("80", text(R.id.result_score));
        assertBand(R.drawable.rating_3);
        assertEquals("Level 122", text(R.id.LABEL_LEVEL_TITLE));
        assertEquals("1", session("sticker"));
        // The expected string joins the four selected columns in order: score, two name fields,
        // then the level.
        Cursor row = activity.getLocalDatabase().rawQuery("SELECT Date, Title, Field1, Field2 FROM insert_dates", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("80 Ann Bob 122", row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getString(3));
        row.close();
        click(R.id.BUTTON13);
        assertTrue(shown(R.id.Sticker));
        // A tap on IMAGE_VIEW21 closes the overlay that BUTTON13 opened.
        tap(R.id.IMAGE_VIEW21);
        assertFalse(shown(R.id.Sticker));
        click(R.id.BUTTON13);
        click(R.id.ShareSticker);
        assertShared(R.string.share_challenge);
        // Back closes the sticker overlay first and stays on Result.
        back();
        assertFalse(shown(R.id.Sticker));
        screen(Result.class);
        idle(1000);
        assertEquals("Level 1", text(R.id.LABEL_LEVEL_NEXT));
        click(R.id.BUTTON9);
        assertShared(R.string.share_app);
        click(R.id.BUTTON10);
        idle(600);
        assertEquals("1", session("set"));
        assertQuestionOne("Level 1");
        assertTrue(shown(R.id.Feedback_2));
    }

    /** 40 on level 1: low band, no sticker, progress and unlock of level 2; back and play again restart level 1. */
    @Test
    public void lowScoreUnlocksNextLevelAndBackOrPlayAgainRestartsIt() {
        play(4);
        // 40 points at 25 ms each, plus 1500 ms.
        idle(40 * 25 + 1500);
        assertBand(R.drawable.rating_1);
        assertEquals("Level 1", text(R.id.LABEL_LEVEL_TITLE));
        assertEquals("", session("sticker"));
        ProgressBar bar = view(R.id.progressBar3);
        assertEquals(1, bar.getProgress());
        assertEquals("Level 2", text(R.id.LABEL_LEVEL_NEXT));
        // The bar moves from 1 to 2 and the unlock text appears only after the window is shown for
        // 1.2 s and hidden again.
        idle(5000);
        visible(true);
        idle(1200);
        visible(false);
        assertEquals(2, bar.getProgress());
        assertEquals("Level 2 unlocked!", text(R.id.LABEL_LEVEL_NEXT));
        back();
        idle(600);
        assertQuestionOne("Level 1");
        answer(4);
        idle(3000);
        click(R.id.BUTTON8);
        idle(600);
        assertQuestionOne("Level 1");
    }

    private void play(int right) {
        start();
        toQuestion();
        answer(right);
    }

    /**
     * Calls the framework's hidden ViewRootImpl.dispatchAppVisibility by reflection, so the
     * activity sees its window become visible or not.
     */
    private void visible(boolean shown) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, shown));
    }

    /**
     * For each of the ten questions, picks the first option k whose marks entry for the current
     * set is "10" exactly when q < right. The first right questions therefore score and the rest
     * miss. At ten marks each, play(8) gives the 80 checked. With right 4, question five (q 4)
     * needs an option whose entry is not "10".
     */
    private void answer(int right) {
        int[] options = {R.id.OPTIONS, R.id.OPTIONS2, R.id.OPTIONS3, R.id.OPTIONS4};
        Resources res = app.getResources();
        for (int q = 0; q < 10; q++) {
            int k = 0;
            while ("10".equals(res.getStringArray(res.getIdentifier("option" + (k + 1) + "_marks_set" + session("set"),
                    "array", app.getPackageName()))[q]) != q < right) {
                k++;
            }
            click(options[k]);
            idle(2000);
        }
        screen(Result.class);
    }

    private void assertBand(int drawable) {
        assertTrue(shown(R.id.IMAGE_VIEW14));
        // The band is identified by the resource id its drawable was created from, read through
        // the Robolectric shadow.
        assertEquals(drawable, shadowOf(((ImageView) view(R.id.IMAGE_VIEW14)).getDrawable()).getCreatedFromResId());
    }

    private void assertShared(int message) {
        String text = sharedText();
        // The share template's xxx and yyy placeholders are filled with the player's name and the
        // score 80, and the store address with hl=EN must follow at once.
        assertTrue(text, text.startsWith(app.getString(message).replace("xxx", "Bob").replace("yyy", "80")
                + "https://play.google.com/store/apps/details?id=com.torvalin.spellinggame&hl=EN"));
    }

    private void assertQuestionOne(String level) {
        screen(Question.class);
        assertEquals(level, text(R.id.QUESTIONTITLE3));
        // Question 1 of 10 on the given level means a fresh start of that level.
        assertEquals(app.getString(R.string.question) + " 1/10", text(R.id.LABEL));
    }
}
