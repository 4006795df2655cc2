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
        assertSame(heading.arrowView2, heading.getCustomWidget());
        heading.setWidgetType(18);
        assertTrue(heading.getCustomWidget() instanceof ImageView);
        assertNull(button.getParent());
        heading.setWidgetType(3);
        assertEquals(View.VISIBLE, heading.switchButton.getVisibility());
        assertEquals(View.GONE, heading.getCustomWidget().getVisibility());
    }
}
