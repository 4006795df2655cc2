/*
 * Applies a Material Components text style to a TextPaint through TextAppearance, then checks the
 * paint's size, letter spacing and typeface, along with what the font callback reported. A plain
 * Application keeps the app's own start-up out of the test.
 */
package textappearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextAppearanceTest {
    @Test
    public void appliesStyleToPaintAndReportsTheFont() {
        Application context = RuntimeEnvironment.getApplication();
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Overline);
        TextPaint paint = new TextPaint();
        // The anonymous callback can only write through a final reference, so an array holds the
        // typeface and the sync flag.
        Object[] reported = new Object[2];
        appearance.applyToPaint(context, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean sync) {
                reported[0] = typeface;
                reported[1] = sync;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        });
        // The style's 10 sp is converted to pixels with scaledDensity; at a scaledDensity of 1.0
        // that is 10 px, and at 2.0 it is 20 px.
        assertEquals(10 * context.getResources().getDisplayMetrics().scaledDensity, paint.getTextSize(), 0.01f);
        assertEquals(0.1667f, paint.getLetterSpacing(), 0.001f);
        // The callback must report the same typeface instance that was set on the paint.
        assertSame(paint.getTypeface(), reported[0]);
        // A value of true means the font was available at once rather than delivered later.
        assertEquals(true, reported[1]);
    }
}
