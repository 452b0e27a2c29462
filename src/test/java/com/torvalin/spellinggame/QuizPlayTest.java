/*
 * Plays levels through their options and records every MediaPlayer shadow created. The tests check
 * sound playback and release, the delay before the next question, the level 1 start and the
 * translation report page. They also check the games-played count on Result and on the next level.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizPlayTest extends AppTestBase {
    /**
     * Filled by the create listener, only in tests that install one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Clicks the first option of the current set whose being marked "10" equals right, looked up
     * as in QuestionTest.
     */
    private void answer(int q, boolean right) {
        int i = 0;
        while (app.getResources().getStringArray(app.getResources().getIdentifier("option" + (i + 1) + "_marks_set"
                + session("set"), "array", app.getPackageName()))[q].equals("10") != right) {
            i++;
        }
        click(new int[]{R.id.OPTIONS, R.id.OPTIONS2, R.id.OPTIONS3, R.id.OPTIONS4}[i]);
    }

    private boolean playing(int sound) {
        for (ShadowMediaPlayer player : players) {
            // A sound counts as playing only while some player of that raw resource is STARTED.
            if (player.getSourceResId() == sound && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    /** At most one player of each sound is held: none are left over by a resume or a second load. */
    private void onePlayerEachSound() {
        Set<Integer> held = new HashSet<>();
        for (ShadowMediaPlayer player : players) {
            // Released players reach END and are ignored; a second live player of one sound fails
            // with its resource id.
            if (player.getState() != ShadowMediaPlayer.State.END) {
                assertTrue("two players of " + player.getSourceResId(), held.add(player.getSourceResId()));
            }
        }
    }

    /** Question's players are let go when it pauses, Result's when its view loads again after Feature. */
    @Test
    public void soundPlayersAreReleased() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
        toQuestion();
        // A pause and resume must not leave a second live player for any sound.
        controller.pause().resume();
        onePlayerEachSound();
        for (int q = 0; q < 10; q++) {
            answer(q, true);
            // 800 ms covers the 750 ms wait after a right answer.
            idle(800);
        }
        click(R.id.BUTTON11);
        // The alert's second button opens Feature; coming back makes Result load its view again.
        answerAlert(1);
        screen(Feature.class);
        back();
        screen(Result.class);
        onePlayerEachSound();
    }

    @Test
    public void twoNamesStartLevelOne() {
        start();
        toQuestion();
        assertEquals("1", session("set"));
        assertEquals("Level 1", text(R.id.QUESTIONTITLE3));
        assertEquals("A: " + app.getResources().getStringArray(R.array.option1_set1)[0], text(R.id.OPTIONS));
    }

    @Test
    public void reportTranslationOpensTheContactPage() {
        session("language", "FR");
        start();
        toQuestion();
        click(R.id.Translation);
        String url = shadowOf((WebView) screen(Webview.class).getView().findViewById(R.id.webview_1)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://quizsite.example/spelling-contact-us/?"));
        // French at level 1, question 1 must give the id FR-1-1 in the page address.
        assertTrue(url, url.contains("id=FR-1-1"));
    }

    /** Right: "correct" plays, next question at 750 ms; wrong: "wrong" plays, next at 1750 ms. */
    @Test
    public void answersPlayTheirSoundsAndWait() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
        toQuestion();
        answer(0, true);
        assertTrue(playing(R.raw.correct));
        assertFalse(playing(R.raw.wrong));
        // The counter still reads 1 at 700 ms and 2 by 800 ms, bracketing the 750 ms delay; the
        // wrong answer is bracketed at 1000 and 1800 ms.
        idle(700);
        assertEquals("Question 1/10", text(R.id.LABEL));
        idle(100);
        assertEquals("Question 2/10", text(R.id.LABEL));
        answer(1, false);
        assertTrue(playing(R.raw.wrong));
        idle(1000);
        assertEquals("Question 2/10", text(R.id.LABEL));
        idle(800);
        assertEquals("Question 3/10", text(R.id.LABEL));
    }

    @Test
    public void gamesPlayedTodayShowOnResultAndNextLevel() {
        start();
        toQuestion();
        for (int q = 0; q < 10; q++) {
            answer(q, true);
            idle(800);
        }
        screen(Result.class);
        // Result is given 5000 ms to finish its display before the count is read.
        idle(5000);
        assertEquals("Games played today: 1", text(R.id.LABEL_Games_Played));
        assertTrue(shown(R.id.LABEL_Games_Played));
        // BUTTON10 opens the next level, which must show the same count.
        click(R.id.BUTTON10);
        screen(Question.class);
        assertEquals("Level 2", text(R.id.QUESTIONTITLE3));
        assertEquals("Games played today: 1", text(R.id.LABEL_Games_Played));
        assertTrue(shown(R.id.LABEL_Games_Played));
    }
}
