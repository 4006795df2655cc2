/*
 * Checks ViewPressFeedback's shared touchListener on ACTION_UP. The same up event at (50, 50),
 * inside the 100 x 100 view, fires the click listener only while the view is enabled: the count
 * stays 0 while disabled and becomes 1 once enabled.
 */
package app.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPressFeedbackTest {
    @Test
    public void releaseInsideClicksOnlyAnEnabledView() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Bounds are set by hand so that the release point falls inside the view.
        view.layout(0, 0, 100, 100);
        int[] clicks = new int[1];
        view.setOnClickListener(v -> clicks[0]++);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0);
        view.setEnabled(false);
        ViewPressFeedback.touchListener.onTouch(view, up);
        assertEquals(0, clicks[0]);
        view.setEnabled(true);
        ViewPressFeedback.touchListener.onTouch(view, up);
        assertEquals(1, clicks[0]);
    }
}
