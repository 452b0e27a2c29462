/*
 * Opens the Feature screen in its two modes by setting the "webview" session value and pushing the
 * screen. It checks which panel shows and that each toggle selects and deselects. It also checks
 * that submit hides the panel and toasts, and that the way out and the "other" button lead to Home
 * and the contact page.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeatureTest extends AppTestBase {
    /**
     * The mode is stored in the session before the push; the panel checks that follow depend on
     * it.
     */
    private void open(String type) {
        session("webview", type);
        activity.currentScreen().redirect("feature", activity.getFragmentFromLayout("feature"), "push", true, false, false, false);
    }

    /** Problem and feature modes: panel, toggles, submit, go back, and "other" opening the feature page. */
    @Test
    public void showsItsPanelTakesFeedbackAndLeaves() {
        start();
        click(R.id.BUTTON1);
        // The first pass covers problem mode and the second feature mode; each pass ends on Home,
        // so the second opens Feature over Home again.
        for (boolean problem : new boolean[]{true, false}) {
            open(problem ? "problem" : "like");
            int panel = problem ? R.id.Problem : R.id.Feature_Request;
            assertTrue(shown(panel));
            assertFalse(shown(problem ? R.id.Feature_Request : R.id.Problem));
            assertEquals(app.getString(problem ? R.string.sidepanel_label6_text : R.string.suggest), text(R.id.LABEL14));
            for (int id : problem ? new int[]{R.id.BUTTON71, R.id.BUTTON91, R.id.BUTTON141, R.id.BUTTON151, R.id.BUTTON181, R.id.BUTTON26}
                    : new int[]{R.id.BUTTON7, R.id.BUTTON8, R.id.BUTTON9, R.id.BUTTON10, R.id.BUTTON11, R.id.BUTTON12,
                    R.id.BUTTON13, R.id.BUTTON14, R.id.BUTTON15, R.id.BUTTON17, R.id.BUTTON18, R.id.BUTTON20}) {
                click(id);
                assertTrue(view(id).isSelected());
                click(id);
                assertFalse(view(id).isSelected());
            }
            // The leave button appears only after submit; problem mode leaves through it, feature
            // mode through the back arrow.
            assertFalse(shown(R.id.BUTTON22));
            click(problem ? R.id.BUTTON21 : R.id.BUTTON16);
            assertFalse(shown(panel));
            assertTrue(shown(R.id.BUTTON22));
            assertEquals(app.getString(R.string.feedback_submit), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            if (problem) {
                click(R.id.BUTTON22);
            } else {
                tap(R.id.IMAGE_VIEW2);
            }
            screen(Home.class);
            open(problem ? "problem" : "like");
            click(problem ? R.id.BUTTON191 : R.id.BUTTON19);
            screen(Webview.class);
            // Whichever mode was open, the "other" button leaves "feature" in the session.
            assertEquals("feature", session("webview"));
            assertEquals("https://quizsite.example/spelling-contact-us/", shadowOf((WebView) view(R.id.webview_1)).getLastLoadedUrl());
            // The first back closes Webview and the second closes Feature, returning to Home.
            back();
            back();
            screen(Home.class);
        }
    }
}
