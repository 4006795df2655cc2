/*
 * Checks that the scrollbar thumb of VCustomScrollView tracks the scroll position while keeping
 * clear of the padding given to setScrollPadding. A 300 x 200 view holds 1000 px of content, so
 * 800 is the furthest scroll (1000 - 200). With 20 px of padding at each end, the thumb starts at
 * y 20. At scroll 800 its bottom is 800 + 200 - 20 = 980, because the bounds are in scrolled
 * coordinates.
 */
package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VCustomScrollViewTest {
    @Test
    public void scrollbarThumbFollowsTheScrollAndClearsThePadding() {
        VCustomScrollView view = new VCustomScrollView(RuntimeEnvironment.getApplication(), null);
        View content = new View(view.getContext());
        content.setMinimumHeight(1000);
        view.addView(content);
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        view.scrollerHolder.setScrollPadding(20, 20);
        shadowOf(Looper.getMainLooper()).idle();
        Rect top = new Rect(view.scrollerHolder.scroller.thumb.getBounds());
        assertEquals(20, top.top);
        assertTrue(top.right <= 300 && top.height() > 0);
        view.scrollTo(0, 800);
        Rect bottom = view.scrollerHolder.scroller.thumb.getBounds();
        assertEquals(800 + 200 - 20, bottom.bottom);
    }
}
