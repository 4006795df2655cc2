/*
 * Exercises the toolbar widgets under Robolectric without inflating any XML. Each test builds a
 * VToolbar or VToolBarMergeOSTitleLayout from the application context and configures it through
 * setters. Where geometry matters, it lays the view out at a fixed width, then checks child views,
 * visibility, positions and listener callbacks. Every listener appends to clicks, which is empty
 * at the start of each test because JUnit creates a new test object for every test method.
 */
package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.VActionMenuItemViewInternal;

import com.vivo.common.BbkTitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import widget.toolbar.util.ToolbarMenuItemFinder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VToolbarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * Exact width with unspecified height lets the view choose its own height; until this runs,
     * getWidth, getLeft and getRight all read 0.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void settingsScreenToolbarShowsTitleBackIconAndDivider() {
        VToolbar toolbar = new VToolbar(context, null);
        toolbar.setTitle("Sound recognition");
        toolbar.setTitleCentered(true);
        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationOnClickListener(v -> clicks.add(v.getId()));
        toolbar.setTitleDividerVisibility(true);

        assertEquals("Sound recognition", toolbar.getTitleTextView().getText().toString());
        ImageButton nav = (ImageButton) toolbar.getNavButtonView();
        assertEquals(View.VISIBLE, nav.getVisibility());
        // Robolectric's drawable shadow reports the resource a drawable was loaded from, so this
        // pins which icon the button shows.
        assertEquals(R.drawable.torviria_toolbar_icon_back_rom13_5, shadowOf(nav.getDrawable()).getCreatedFromResId());
        nav.performClick();
        assertEquals(1, clicks.size());
        assertEquals(View.VISIBLE, toolbar.divider.getVisibility());
        toolbar.setNavigationIcon(0);
        // GONE rather than INVISIBLE, so the hidden button also stops taking space in the row.
        assertEquals(View.GONE, nav.getVisibility());
    }

    @Test
    public void editModeCentresTheTitleBetweenButtonsOfEqualWidth() {
        VToolbar toolbar = new VToolbar(context, null);
        toolbar.setEditMode(true);
        toolbar.setLeftButtonText("Cancel");
        // The right label is far longer than "Cancel", yet both buttons must end up with equal
        // widths, which is what keeps the title centred.
        toolbar.setRightButtonText("Done with all of them");
        toolbar.setCenterTitleText("Edit");
        layout(toolbar, 1080);

        View left = toolbar.getLeftButton();
        View right = toolbar.getRightButton();
        TextView title = toolbar.getCenterTitleView();
        assertEquals(View.INVISIBLE, toolbar.toolbarInternal.getVisibility());
        assertEquals(right.getWidth(), left.getWidth());
        assertEquals(1080 - right.getWidth(), right.getLeft());
        // The title fills exactly the gap between the buttons: with equal widths w it runs from w
        // to 1080 - w, so its centre is 540.
        assertEquals(left.getRight(), title.getLeft());
        assertEquals(right.getLeft(), title.getRight());
    }

    @Test
    public void menuItemIsFoundByIdAndItsClickReachesTheListener() {
        VToolbar toolbar = new VToolbar(context, null);
        toolbar.setMenuItemClickListener(item -> clicks.add(item.getItemId()));
        toolbar.toolbarInternal.menuView.getMenu().add(0, 65361, 0, "Done");
        layout(toolbar, 1080);

        View item = ToolbarMenuItemFinder.findMenuItemView(toolbar, 65361);
        assertTrue(item instanceof VActionMenuItemViewInternal);
        item.performClick();
        assertEquals(List.of(65361), clicks);
    }

    @Test
    public void mergedLayoutPicksItsBackendByRomVersion() {
        // The override applies to layouts constructed after it, so each layout below is built
        // right after its own override.
        ShadowSystemProperties.override("ro.vivo.rom.version", "14.0");
        VToolBarMergeOSTitleLayout rom14 = new VToolBarMergeOSTitleLayout(context, null);
        // Called by hand because nothing inflates this layout from XML.
        rom14.onFinishInflate();
        rom14.setTitle("Title");
        assertEquals(4082, rom14.getOSTitleType());
        assertEquals("Title", rom14.getVToolbar().getTitleTextView().getText().toString());

        ShadowSystemProperties.override("ro.vivo.rom.version", "11.0");
        VToolBarMergeOSTitleLayout rom11 = new VToolBarMergeOSTitleLayout(context, null);
        BbkTitleView titleView = new BbkTitleView(context, null);
        View content = new View(context);
        // The children go in before onFinishInflate, as an XML layout would add them; afterwards
        // the given title view is kept and the other child has moved under the holding layout.
        rom11.addView(titleView);
        rom11.addView(content);
        rom11.onFinishInflate();
        assertEquals(4081, rom11.getOSTitleType());
        assertSame(titleView, rom11.getBbkTitleView());
        assertSame(rom11.getHoldingLayout(), content.getParent());

        ShadowSystemProperties.override("ro.vivo.rom.version", "13.5");
        VToolBarMergeOSTitleLayout rom13 = new VToolBarMergeOSTitleLayout(context, null);
        rom13.onFinishInflate();
        rom13.setMenuItemClickListener(item -> clicks.add(item.getItemId()));
        rom13.setRightButtonText("Done");
        assertEquals(4080, rom13.getOSTitleType());
        assertNotNull(rom13.getBbkTitleView());
        rom13.getRightButton().performClick();
        assertEquals(List.of(65361), clicks);
    }
}
