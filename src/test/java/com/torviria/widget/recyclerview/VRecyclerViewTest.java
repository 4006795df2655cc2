/*
 * Tests VRecyclerView.highlightItem on a 400 x 600 dp mdpi activity with 50 rows of 100 px each,
 * so position 30 starts off screen. A visible row is flashed with a tint that ends at the given
 * colour's RGB with alpha 0x33, and its earlier background is then put back. Overlapping
 * highlights must each restore their own row's background. In a reversed list, an off-screen
 * position is scrolled to first, and highlightView is set only once that row is shown.
 */
package com.torviria.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h600dp-mdpi")
public class VRecyclerViewTest {
    private static VRecyclerView showList(boolean reverse) {
        // setup takes the activity to resumed, so the list added below is attached to a live
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VRecyclerView list = new VRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, reverse));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        activity.setContentView(list);
        // Running pending main-looper work lets the list lay out its first rows before the tests
        // read children by index.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void visibleItemFlashesAndGetsItsBackgroundBack() {
        VRecyclerView list = showList(false);
        list.highlightItem(2, 0xFF00FF00);
        View row = list.getChildAt(2);
        // The row is picked at once because the position is already on screen.
        assertSame(row, list.highlightView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // By the time the looper has run a second, the drawable has faded back to alpha 0.
        assertEquals(0x3300FF00, list.highlightColorEnd);
        assertEquals(0x0000FF00, list.highlightDrawable.getColor());
        assertNull(row.getBackground());
    }

    @Test
    public void highlightsStartedBeforeTheLastEndedGiveEachRowItsOwnBackgroundBack() {
        VRecyclerView list = showList(false);
        // Without animations the highlight is shown and put back 700 ms later.
        Settings.Global.putString(list.getContext().getContentResolver(), "animator_duration_scale", "0");
        View first = list.getChildAt(2);
        View second = list.getChildAt(3);
        ColorDrawable own = new ColorDrawable(0xFFFF0000);
        first.setBackground(own);
        list.highlightItem(2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A second highlight on the same row starts while the first is still showing, before a
        // third starts on another row.
        list.highlightItem(2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list.highlightItem(3, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(own, first.getBackground());
        assertNull(second.getBackground());
    }

    @Test
    public void offScreenItemOfAReversedListIsScrolledToThenHighlighted() {
        VRecyclerView list = showList(true);
        assertTrue(list.getReverseLayout());
        list.highlightItem(30, 0);
        // Nothing is highlighted yet, because row 30 must first be scrolled into view.
        assertNull(list.highlightView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(30, list.getChildAdapterPosition(list.highlightView));
    }
}
