/*
 * Checks that DrawableWrapper passes visibility changes to the drawable it wraps. Hiding the
 * wrapper stops a running AnimationDrawable, and showing it again with restart set to true starts
 * the animation again. A plain Application replaces the app's own class so that start-up code
 * stays out of the test.
 */
package drawable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableWrapperTest {
    @Test
    public void hidingAndShowingTheWrapperStopsAndRestartsTheWrappedAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(new ColorDrawable(Color.RED), 100);
        // Two frames give the animation something to run between.
        animation.addFrame(new ColorDrawable(Color.BLUE), 100);
        DrawableWrapper wrapper = new DrawableWrapper(animation);
        animation.start();
        assertTrue(animation.isRunning());
        // A return value of true means the visibility actually changed.
        assertTrue(wrapper.setVisible(false, false));
        assertFalse(animation.isRunning());
        assertTrue(wrapper.setVisible(true, true));
        assertTrue(animation.isRunning());
    }
}
