/*
 * Checks the Language side panel, a child fragment of the current content fragment. From Webview,
 * its icon shows the panel, which lists 20 languages in a fixed order with a mark on the current
 * one. A row tap stores the language code, switches the activity locale and replaces the content
 * fragment. From Question, another icon shows the same panel.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.configureit.screennavigation.CITCoreActivity;

import java.util.Locale;

import org.junit.Test;

public class SidePanelTest extends AppTestBase {
    /**
     * NAMES and ENGLISH follow the row order of the table, so index 5 is Bahasa Indonesia /
     * Indonesian, the row tapped below.
     */
    private static final String[] NAMES = ("English,हिन्दी,Français,Deutsch,Español,Bahasa Indonesia,Português,Русский,"
            + "Italiano,Nederlands,Română,Bahasa Melayu,Türkçe,Filipino,Polski,Български,Magyar,Српски,Tiếng Việt,Ελληνικά").split(",");
    private static final String[] ENGLISH = ("English,Hindi,French,German,Spanish,Indonesian,Portuguese,Russian,Italian,"
            + "Dutch,Romanian,Malay,Turkish,Filipino,Polish,Bulgarian,Hungarian,Serbian,Vietnamese,Greek").split(",");

    /** Webview's icon opens the language table; a row tap switches the language and reopens the panel. */
    @Test
    public void languageTableListsMarksAndSwitches() {
        start();
        click(R.id.BUTTON1);
        click(R.id.BUTTON6);
        screen(Webview.class);
        // The Language fragment already exists before the icon tap, but it is not shown.
        assertFalse(left().getView().isShown());
        tap(R.id.IMAGE_VIEW2);
        assertTrue(left().getView().isShown());
        ViewGroup table = table();
        assertEquals(20, table.getChildCount());
        for (int i = 0; i < 20; i++) {
            View row = table.getChildAt(i);
            assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.LABEL1)).getText().toString());
            assertEquals(ENGLISH[i], ((TextView) row.findViewById(R.id.LABEL3)).getText().toString());
        }
        assertMarked(0);
        Fragment panel = panel();
        tap(table.getChildAt(5));
        assertEquals("ID", session("language"));
        // The session holds ID, while the locale must equal new Locale("in").
        assertEquals(new Locale("in"), activity.getResources().getConfiguration().getLocales().get(0));
        // The content fragment is a new instance after the switch, so the panel was rebuilt.
        assertNotSame(panel, panel());
        screen(Home.class);
        assertMarked(5);
    }

    @Test
    public void questionIconOpensLanguagePanel() {
        start();
        toQuestion();
        assertFalse(left().getView().isShown());
        tap(R.id.IMAGE_VIEW15);
        assertTrue(left().getView().isShown());
        screen(Language.class);
    }

    /**
     * In every row, IMAGE_VIEW1 shows only on the marked row and IMAGE_VIEW83 only on the others.
     */
    private void assertMarked(int marked) {
        ViewGroup table = table();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            assertEquals(i == marked, row.findViewById(R.id.IMAGE_VIEW1).getVisibility() == View.VISIBLE);
            assertEquals(i != marked, row.findViewById(R.id.IMAGE_VIEW83).getVisibility() == View.VISIBLE);
        }
    }

    private ViewGroup table() {
        // The tag has the apiName:cell_layout form under which the screen base fills tables from
        // local data.
        return left().getView().findViewWithTag("LANGUAGE:language_tablecell1");
    }

    private Fragment panel() {
        return activity.getFragmentManager().findFragmentById(CITCoreActivity.CONTENT_ID);
    }

    /**
     * Returns the first Language child of the content fragment, or null when there is none;
     * callers then fail on getView().
     */
    private Language left() {
        for (Fragment f : panel().getChildFragmentManager().getFragments()) {
            if (f instanceof Language) {
                return (Language) f;
            }
        }
        return null;
    }
}
