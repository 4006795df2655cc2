/*
 * Tests the press animation of VAnimLinearLayout and VAnimRelativeLayout with real touch events,
 * letting the main looper run a second after each one so the animation ends before the view is
 * read. Animation type 15 on the linear layout takes the scale to 0.95 and the alpha to 0.3,
 * widens the stroke to strokeEndWidth and moves currentColor to shadowColorEnd; release restores
 * all four. Type 1 scales without fading, and a cancel restores the scale. Type 2 gives 0xFFB2B2B2
 * on press.
 */
package com.torviria.widget.button;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VAnimLinearLayoutTest {
    static void touch(View view, int action) {
        // Down time and event time are both the current uptime, and (10, 10) lies inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pressScalesFadesAndThickensTheStrokeAndReleaseRestores() {
        VAnimLinearLayout layout = new VAnimLinearLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.enableAnim, "true")
                .addAttribute(R.attr.animType, "15")
                .addAttribute(R.attr.strokeEnable, "true")
                .addAttribute(R.attr.strokeAnimEnable, "true")
                .addAttribute(R.attr.shadowColorEnd, "#FF00FF00")
                .build());
        touch(layout, MotionEvent.ACTION_DOWN);
        assertEquals(0.95f, layout.getScaleX(), 0.001f);
        assertEquals(0.3f, layout.getAlpha(), 0.001f);
        // Both widths are read from the layout itself, so the check holds for whatever widths it
        // resolves.
        assertEquals(layout.strokeEndWidth, layout.currentStrokeWidth, 0.001f);
        assertEquals(0xFF00FF00, layout.currentColor);

        touch(layout, MotionEvent.ACTION_UP);
        assertEquals(1f, layout.getScaleY(), 0.001f);
        assertEquals(1f, layout.getAlpha(), 0.001f);
        assertEquals(layout.strokeWidth, layout.currentStrokeWidth, 0.001f);
        assertEquals(VAnimLinearLayout.DEFAULT_COLOR, layout.currentColor);
    }

    @Test
    public void relativeLayoutScalesOnPressAndBackOnRelease() {
        VAnimRelativeLayout layout = new VAnimRelativeLayout(RuntimeEnvironment.getApplication(), null);
        layout.setAnimEnable(true);
        layout.setAnimType(1);
        touch(layout, MotionEvent.ACTION_DOWN);
        assertEquals(0.95f, layout.getScaleX(), 0.001f);
        assertEquals(1f, layout.getAlpha(), 0.001f);
        touch(layout, MotionEvent.ACTION_CANCEL);
        assertEquals(1f, layout.getScaleX(), 0.001f);
        layout.setAnimType(2);
        touch(layout, MotionEvent.ACTION_DOWN);
        assertEquals(0xFFB2B2B2, layout.currentColor);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeIsPaintedOnLayoutsWithoutABackground() {
        Application context = RuntimeEnvironment.getApplication();
        for (View layout : new View[]{
                new VAnimRelativeLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.strokeEnable, "true").build()),
                new VAnimLinearLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.strokeEnable, "true").build())}) {
            // The background is removed so that any opaque pixel must come from the stroke
            // drawing.
            layout.setBackground(null);
            FrameLayout parent = new FrameLayout(context);
            parent.addView(layout, 48, 48);
            parent.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 48, 48);
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            parent.draw(new Canvas(bitmap));
            // (1, 24) is one pixel in from the left edge and halfway down, where an opaque stroke
            // pixel is expected; native graphics mode makes the drawn pixels real.
            assertEquals(255, Color.alpha(bitmap.getPixel(1, 24)));
        }
    }
}
