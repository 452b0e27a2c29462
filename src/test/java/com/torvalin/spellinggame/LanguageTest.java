/*
 * Checks the Language screen. Picking a grid cell saves the language code, switches the app
 * locale, enqueues the periodic "notification" work and opens Home. Submit saves "EN" only when no
 * language is set, and the privacy and terms buttons open Webview on the matching page.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class LanguageTest extends AppTestBase {
    @Test
    public void gridPickSavesSwitchesSchedulesAndOpensSidePanel() throws Exception {
        start();
        GridView grid = view(R.id.gridView);
        // getChildAt counts only laid-out cells, so the grid must show at least four at the
        // 360x640 test size.
        View cell = grid.getChildAt(3);
        assertEquals("Tiếng Việt", ((TextView) cell.findViewById(R.id.LABEL1)).getText().toString());
        assertEquals("Vietnamese", ((TextView) cell.findViewById(R.id.LABEL3)).getText().toString());
        grid.performItemClick(cell, 3, grid.getItemIdAtPosition(3));
        idle(0);
        assertEquals("VI", session("language"));
        assertEquals(new Locale("vi"), activity.getResources().getConfiguration().getLocales().get(0));
        // The unique work name must hold exactly one request, still enqueued and periodic.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertNotNull(work.get(0).getPeriodicityInfo());
        screen(Home.class);
    }

    @Test
    public void submitSavesEnglishOnlyWhenNoLanguage() {
        start();
        click(R.id.BUTTON1);
        assertEquals("EN", session("language"));
        screen(Home.class);
        // A language already saved survives Submit on a new launch.
        session("language", "FR");
        start();
        click(R.id.BUTTON1);
        assertEquals("FR", session("language"));
        screen(Home.class);
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        start();
        click(R.id.BUTTON2);
        assertPage("privacy", "https://quizsite.example/spell-quiz-privacy-policy/");
        back();
        click(R.id.BUTTON4);
        assertPage("terms", "https://quizsite.example/spell-quiz-terms-use/");
    }

    private void assertPage(String page, String url) {
        screen(Webview.class);
        assertEquals(page, session("webview"));
        WebView browser = view(R.id.webview_1);
        assertEquals(url, shadowOf(browser).getLastLoadedUrl());
    }
}
