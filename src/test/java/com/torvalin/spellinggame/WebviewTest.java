/*
 * Checks the Webview screen's pages and controls. Each page name is put in session key webview
 * before the screen is pushed. A page loads into webview_1 or WEBVIEW1, and each has its own
 * address under the site base. Back hides webview_1 and returns to Home. The about page loads
 * inline HTML, switches the locale from session language, and hosts the feedback buttons.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WebviewTest extends AppTestBase {
    private void open(String page) {
        session("webview", page);
        // The four boolean flags are passed as this test needs them to push the screen.
        activity.currentScreen().redirect("webview", activity.getFragmentFromLayout("webview"), "push", true, false, false, false);
    }

    private void page(String value, int id, String address) {
        open(value);
        View browser = view(R.id.webview_1);
        // Exactly one of the two web views is used: webview_1 is shown only when it is the one
        // expected to load.
        assertEquals(id == R.id.webview_1, shown(R.id.webview_1));
        // Every expected address is the site base plus the page's path.
        assertEquals("https://quizsite.example/" + address, shadowOf((WebView) view(id)).getLastLoadedUrl());
        back();
        assertEquals(View.GONE, browser.getVisibility());
        screen(Home.class);
    }

    private String locale() {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** Each page (banknotfound's ussd2 button), back, the locale switch, WEBVIEW1's link events, the feedback form and the store button. */
    @Test
    public void showsItsPagesAndHandlesThePlayer() {
        start();
        click(R.id.BUTTON1);
        // The translation page loads this session value, so its expected path t/ comes from here.
        session("translation", "https://quizsite.example/t/");
        int b = R.id.webview_1, w = R.id.WEBVIEW1;
        page("terms", b, "spell-quiz-terms-use/");
        page("privacy", b, "spell-quiz-privacy-policy/");
        page("feature", b, "spelling-contact-us/");
        page("feedback", b, "spelling-contact-us/");
        page("quiz", b, "bank-quiz/");
        page("credit", b, "bff-test-credits/");
        page("astro", b, "astro/");
        page("translation", b, "t/");
        page("tandc", w, "spell-quiz-terms-use/");
        page("language", w, "bank-balance-language/");
        // Language TE makes banknotfound load the Telugu page.
        session("language", "TE");
        page("banknotfound", b, "bank-language-telugu/");
        open("banknotfound");
        // On banknotfound, textView2 is hidden and BUTTON1 opens ussd2; two backs leave both
        // screens.
        assertEquals(View.INVISIBLE, view(R.id.textView2).getVisibility());
        click(R.id.BUTTON1);
        assertEquals("ussd2", activity.currentScreen().getScreenName());
        back();
        back();
        session("language", "FR");
        // language1 set to 0 lets opening about apply the FR locale and then set language1 to 1.
        session("language1", "0");
        open("about");
        assertEquals("1", session("language1"));
        assertEquals("fr", locale());
        assertFalse(shown(b));
        // The about page is loaded as data from a string resource, not from an address, while
        // webview_1 stays hidden.
        assertEquals(app.getString(R.string.webview_about), shadowOf((WebView) view(w)).getLastLoadDataWithBaseURL().data);
        WebView web = view(w);
        // Calls the client the screen base installed, with a dummy address, to fire the link and
        // page-finished events directly.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "x");
        shadowOf(web).getWebViewClient().onPageFinished(web, "x");
        // Each of the twelve buttons flips its selected state on every click.
        for (int id : new int[]{R.id.BUTTON7, R.id.BUTTON8, R.id.BUTTON9, R.id.BUTTON10, R.id.BUTTON11, R.id.BUTTON12,
                R.id.BUTTON13, R.id.BUTTON14, R.id.BUTTON15, R.id.BUTTON17, R.id.BUTTON18, R.id.BUTTON20}) {
            click(id);
            assertTrue(view(id).isSelected());
            click(id);
            assertFalse(view(id).isSelected());
        }
        // BUTTON16 submits the form: Feature_Request hides and the submit toast shows.
        click(R.id.BUTTON16);
        assertFalse(shown(R.id.Feature_Request));
        assertEquals(app.getString(R.string.feedback_submit), ShadowToast.getTextOfLatestToast());
        click(R.id.BUTTON2);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torvalin.spellinggame", store.getDataString());
        back();
        session("language", "DE");
        page("feedback", b, "spelling-contact-us/");
        // Language DE set after the about page leaves the locale at fr, so the feedback page does
        // not switch it.
        assertEquals("fr", locale());
    }
}
