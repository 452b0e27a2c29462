/*
 * Drives the Home screen, reached by Submit on Language. The session values "category" and "set"
 * decide its title, colours, images, level badge and whether a text field shows. restyle changes
 * these values and makes Home load again by opening Terms and going back. The remaining tests
 * check the name errors and their saving, the Terms and Privacy pages, the share text, back, and
 * the exit prompt.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class HomeTest extends AppTestBase {
    /**
     * start relaunches MainActivity, so calling home again in one test rebuilds Home from the
     * session as it stands then.
     */
    private void home() {
        start();
        click(R.id.BUTTON1);
        screen(Home.class);
    }

    private void restyle(String category, String set) {
        session("category", category);
        session("set", set);
        // Opening Terms and going back makes Home load its view again with the new values.
        click(R.id.BUTTON6);
        back();
        screen(Home.class);
    }

    private int image(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Images are compared by the resource id they were created from, and the colour as a parsed
     * int.
     */
    private void style(int title, String color, int background, int arrow, int share) {
        assertEquals(app.getString(title), text(R.id.best_friend));
        assertEquals(android.graphics.Color.parseColor(color), ((TextView) view(R.id.best_friend)).getCurrentTextColor());
        assertEquals(background, image(R.id.IMAGE_VIEW26));
        assertEquals(arrow, image(R.id.IMAGE_VIEW2));
        assertEquals(share, image(R.id.IMAGE_VIEW62));
    }

    private void levelOne() {
        assertEquals(R.drawable.one, image(R.id.IMAGE_VIEW37));
        assertEquals(app.getString(R.string.level_1), text(R.id.LABEL23));
    }

    @Test
    public void homeIsStyledFromCategoryAndSet() {
        // Phone category with set 2: white styling, hidden field and a level-two badge.
        session("category", "phone");
        session("set", "2");
        home();
        style(R.string.phone_test, "#FFFFFF", R.drawable.phone_1, R.drawable.arrow_back_white, R.drawable.share_app_white);
        assertEquals(View.INVISIBLE, view(R.id.outlinedTextField1).getVisibility());
        assertEquals(R.drawable.two, image(R.id.IMAGE_VIEW37));
        // Set 49 shows the field yet its badge and label read level one, as set 1 does below.
        restyle("attraction", "49");
        assertTrue(shown(R.id.outlinedTextField1));
        levelOne();
        restyle("romantic", "50");
        style(R.string.romantic_test, "#CD0553", R.drawable.romantic_1, R.drawable.arrow_back_pink, R.drawable.share_app);
        assertEquals(View.INVISIBLE, view(R.id.outlinedTextField1).getVisibility());
        restyle("romantic", "1");
        levelOne();
    }

    @Test
    public void submitNeedsBothNamesReachesQuestionAndPrefillsThemLater() {
        home();
        click(R.id.BUTTON5);
        idle(300);
        screen(Home.class);
        // Empty names each get an error and Home stays; the 300 ms idle lets any delayed move run
        // first.
        assertNotNull(((EditText) view(R.id.YourName)).getError());
        assertNotNull(((EditText) view(R.id.FriendName)).getError());
        ((EditText) view(R.id.YourName)).setText("Ann");
        ((EditText) view(R.id.FriendName)).setText("Bo");
        click(R.id.BUTTON5);
        idle(300);
        screen(Question.class);
        assertEquals("Ann", session("yourname"));
        assertEquals("Bo", session("friendname"));
        home();
        assertEquals("Ann", text(R.id.YourName));
        assertEquals("Bo", text(R.id.FriendName));
        // In the phone category, Submit leads somewhere that takes two back presses to return to
        // Home.
        session("category", "phone");
        home();
        click(R.id.BUTTON5);
        idle(300);
        back();
        back();
        screen(Home.class);
    }

    @Test
    public void termsAndPrivacyOpenWebview() {
        home();
        click(R.id.BUTTON6);
        screen(Webview.class);
        assertEquals("terms", session("webview"));
        back();
        click(R.id.BUTTON7);
        screen(Webview.class);
        assertEquals("privacy", session("webview"));
    }

    @Test
    public void shareAppOpensChooserWithStoreAndLanguage() {
        home();
        tap(R.id.IMAGE_VIEW62);
        String text = sharedText();
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.torvalin.spellinggame"));
        // The shared link carries the session language as its hl parameter.
        assertTrue(text, text.contains("hl=" + session("language")));
    }

    @Test
    public void backLeavesHome() {
        home();
        // Both the system back and the back arrow return from Home to Language.
        back();
        screen(Language.class);
        click(R.id.BUTTON1);
        tap(R.id.IMAGE_VIEW2);
        screen(Language.class);
    }

    @Test
    public void exitPromptClosesAndItsExitButtonFinishesTheApp() {
        home();
        tap(R.id.IMAGE_VIEW97);
        // Tapping IMAGE_VIEW97 must hide every view of the exit prompt, the ad container included.
        for (int id : new int[]{R.id.IMAGE_VIEW97, R.id.IMAGE_VIEW100, R.id.LABEL61, R.id.native_ad_container, R.id.BUTTON23, R.id.IMAGE_VIEW98}) {
            assertFalse(shown(id));
        }
        // A fresh launch is used to check that BUTTON23 finishes the activity.
        home();
        assertFalse(activity.isFinishing());
        click(R.id.BUTTON23);
        assertTrue(activity.isFinishing());
    }
}
