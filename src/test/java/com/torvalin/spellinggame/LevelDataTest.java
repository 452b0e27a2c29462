/*
 * Checks the level resources without any screen. For each level from 1 to 122, the nine arrays
 * question_set, option1..4_set and option1..4_marks_set with the level number appended must exist
 * and hold ten entries. Each question needs four distinct options, with marks of exactly one "10"
 * and three "0".
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {

    @Test
    public void everyLevelHasTenQuestionsWithOneRightOption() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String[] names = {"question_set", "option1_set", "option2_set", "option3_set", "option4_set",
                "option1_marks_set", "option2_marks_set", "option3_marks_set", "option4_marks_set"};
        for (int level = 1; level <= 122; level++) {
            String[][] arrays = new String[names.length][];
            for (int i = 0; i < names.length; i++) {
                // getIdentifier returns 0 for a missing name, which the next line reports with the
                // array's full name.
                int id = res.getIdentifier(names[i] + level, "array", pkg);
                assertNotEquals(names[i] + level + " missing", 0, id);
                arrays[i] = res.getStringArray(id);
                assertEquals(names[i] + level, 10, arrays[i].length);
            }
            for (int q = 0; q < 10; q++) {
                int tens = 0;
                int zeros = 0;
                Set<String> options = new HashSet<>();
                // In arrays, index k is option k and k + 4 is its marks, following the order of
                // names; k = 2 pairs option2_set with option2_marks_set.
                for (int k = 1; k <= 4; k++) {
                    options.add(arrays[k][q]);
                    String marks = arrays[k + 4][q];
                    if (marks.equals("10")) {
                        tens++;
                    } else if (marks.equals("0")) {
                        zeros++;
                    }
                }
                String where = "level " + level + " question " + (q + 1);
                assertEquals(where + " right options", 1, tens);
                assertEquals(where + " wrong options", 3, zeros);
                assertEquals(where + " distinct options", 4, options.size());
            }
        }
    }
}
