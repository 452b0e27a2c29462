/*
 * Builds GridviewAdapter directly with two labels, two images and two backgrounds. It checks that
 * a cell shows the label, image and background of its position, and that a recycled cell is
 * returned again with the new position's data. The source string chooses the cell layout:
 * "category" cells match category_grid_item's image width, and "home" cells match grid_item's.
 */
package com.torvalin.spellinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GridviewAdapterTest extends AppTestBase {
    @Test
    public void cellsComeFromTheListsInTheSourcesLayoutAndRebind() {
        start();
        GridviewAdapter category = adapter("category");
        View cell = category.getView(0, null, null);
        assertCell(cell, "Cat", R.drawable.cat_1, R.drawable.check);
        assertEquals(width(R.layout.category_grid_item), width(cell));
        // Passing the first cell as convertView must give back that same view, now bound to the
        // second item.
        assertSame(cell, category.getView(1, cell, null));
        assertCell(cell, "Dog", R.drawable.dog_test_1, R.drawable.globe);
        View plain = adapter("home").getView(1, null, null);
        assertCell(plain, "Dog", R.drawable.dog_test_1, R.drawable.globe);
        assertEquals(width(R.layout.grid_item), width(plain));
    }

    private GridviewAdapter adapter(String source) {
        return new GridviewAdapter(activity, new ArrayList<>(Arrays.asList("Cat", "Dog")),
                new ArrayList<>(Arrays.asList(R.drawable.cat_1, R.drawable.dog_test_1)),
                new ArrayList<>(Arrays.asList(R.drawable.check, R.drawable.globe)), source);
    }

    private void assertCell(View cell, String label, int image, int background) {
        ImageView flag = cell.findViewById(R.id.IMAGE_VIEW13);
        assertEquals(label, ((TextView) cell.findViewById(R.id.screen_title4)).getText().toString());
        assertEquals(image, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals(background, shadowOf(flag.getBackground()).getCreatedFromResId());
    }

    /**
     * Inflates the expected layout afresh and compares only the image's declared layout width, so
     * no measuring or screen density is involved.
     */
    private int width(int layout) {
        return width(activity.getLayoutInflater().inflate(layout, null));
    }

    private int width(View cell) {
        return cell.findViewById(R.id.IMAGE_VIEW13).getLayoutParams().width;
    }
}
