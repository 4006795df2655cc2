/*
 * Checks two insets listeners that add system window insets to a view's existing relative padding.
 * With padding (1, 2, 3, 4) and insets (10, 20, 30, 40) in left, top, right, bottom order, both
 * listeners give start 11, end 33 and bottom 44, while top stays at 2. Dispatching the same insets
 * twice must leave the same padding as dispatching them once.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.insets.PaddingInsetsListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsetsPaddingTest {
    private static final WindowInsets INSETS = new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();

    private static int[] padding(View view) {
        // Reads the padding in start, top, end, bottom order, matching the arrays asserted below.
        return new int[]{view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()};
    }

    @Test
    public void insetsGrowThePaddingOnceEach() {
        View ltr = new View(RuntimeEnvironment.getApplication());
        ltr.setPaddingRelative(1, 2, 3, 4);
        MaterialViewUtils.doOnApplyWindowInsets(ltr, new EdgeInsetsPaddingListener(true, true, true, null));
        ltr.dispatchApplyWindowInsets(INSETS);
        ltr.dispatchApplyWindowInsets(INSETS);
        assertArrayEquals(new int[]{11, 2, 33, 44}, padding(ltr));

        View other = new View(RuntimeEnvironment.getApplication());
        other.setPaddingRelative(1, 2, 3, 4);
        ViewUtils.doOnApplyWindowInsets(other, new PaddingInsetsListener());
        other.dispatchApplyWindowInsets(INSETS);
        assertArrayEquals(new int[]{11, 2, 33, 44}, padding(other));
    }
}
