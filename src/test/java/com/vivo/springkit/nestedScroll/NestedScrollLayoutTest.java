/*
 * Checks NestedScrollLayout's listener and spring-back with a RecyclerView of 30 rows, each 100 px
 * high, inside a 400 x 1000 px layout, giving 3000 px of content. A touch nested scroll starts and
 * the list scrolls 500 px into its content. It then scrolls 700 px back, overshooting the top, and
 * stops. After the main looper runs two seconds of animation, the list's translation is back to 0
 * and the callbacks have run in order.
 */
package com.vivo.springkit.nestedScroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NestedScrollLayoutTest {
    @Test
    public void reportsScrollAndPullAndSpringsBack() {
        Application context = RuntimeEnvironment.getApplication();
        NestedScrollLayout layout = new NestedScrollLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        layout.addView(list);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 1000);
        StringBuilder calls = new StringBuilder();
        // A one-element array so the anonymous listener can store the latest ratio.
        float[] ratio = new float[1];
        layout.setNestedListener(new NestedScrollListener() {
            public void onScrollStart() { calls.append('a'); }
            public void onPulledPastEdge() { calls.append('b'); }
            public void onSpringBack() { calls.append('c'); }
            public void onScrollRatioChanged(float scrollRatio) { ratio[0] = scrollRatio; }
            public void onScrollEnd() { calls.append('e'); }
        });

        // Opens a touch-type nested scroll so the scrolls below reach the layout as touch
        // scrolling.
        list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        list.scrollBy(0, 500);
        assertEquals(-0.5f, ratio[0], 0.001f);
        // Only 500 px lie above the current position, so 200 px go past the top; they end up as a
        // 100 px translation of the list, and the ratio turns positive.
        list.scrollBy(0, -700);
        assertEquals(100f, list.getTranslationY(), 0.5f);
        assertTrue(ratio[0] > 0);
        list.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // The spring-back runs on the main looper; two seconds of idling let it finish.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, list.getTranslationY(), 0.5f);
        // 'a' start, 'b' pulled past the edge, 'c' spring-back, 'e' end; ratio changes add no
        // letter.
        assertEquals("abce", calls.toString());
    }
}
