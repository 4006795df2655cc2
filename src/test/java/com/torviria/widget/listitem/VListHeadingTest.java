/*
 * Checks VListHeading, a heading with a title, an optional loading indicator and a right-hand
 * widget chosen by type. Built with text_type, its custom widget is a VButton showing
 * textWidgetStr. Type 16 makes the blue arrow the custom widget. Type 18 puts an ImageView there
 * and detaches the button. Type 3 shows the switch and hides the custom widget. The second test
 * checks how the row's width is shared between title and summary.
 */
package com.torviria.widget.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.torviria.widget.button.VButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VListHeadingTest {
    @Test
    public void headingShowsLoadingTextButtonAndArrows() {
        VListHeading heading = new VListHeading(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Sounds")
                .addAttribute(R.attr.showLoading, "true")
                .addAttribute(R.attr.headWidgetType, "text_type")
                .addAttribute(R.attr.textWidgetStr, "Reset")
                .build());
        assertEquals("Sounds", heading.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, heading.loadingView.getVisibility());
        VButton button = (VButton) heading.getCustomWidget();
        assertEquals("Reset", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        heading.setWidgetType(16);
        assertSame(heading.blueArrowView, heading.getCustomWidget());
        heading.setWidgetType(18);
        assertTrue(heading.getCustomWidget() instanceof ImageView);
        // The text button is taken out of the row entirely, not just hidden, once type 18 replaces
        // it.
        assertNull(button.getParent());
        heading.setWidgetType(3);
        assertEquals(View.VISIBLE, heading.switchButton.getVisibility());
        assertEquals(View.GONE, heading.getCustomWidget().getVisibility());
    }

    @Test
    public void summaryUnderHalfTheRowBesideALongerTitleIsShownWhole() {
        VListHeading heading = new VListHeading(RuntimeEnvironment.getApplication(), null);
        // Text here is one pixel a character: a 120 px summary beside a 200 px title in a 400 px row.
        heading.setTitle("t".repeat(200));
        // The title alone is wider than the 400 px row, yet a 120 px summary, less than half the
        // row, must keep its full width instead of being squeezed.
        heading.setSummary("s".repeat(120));
        heading.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(120, heading.getSummaryView().getMeasuredWidth());
    }
}
