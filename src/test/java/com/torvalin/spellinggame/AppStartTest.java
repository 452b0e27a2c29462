/*
 * Launches the app plainly and expects the Language screen, with its grid and Submit button
 * visible.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void launcherShowsTheLanguageScreen() {
        start();
        screen(Language.class);
        assertTrue(shown(R.id.gridView));
        assertTrue(shown(R.id.BUTTON1));
    }
}
