/*
 * Checks VListContent, a row with a title, subtitle, summary, icon, badge and a swappable
 * right-hand widget. The first test builds a row from attributes and expects every part shown, a
 * 36 dp icon, a working switch in place of the arrow, a ListViewSelectorDrawable background and a
 * 74 dp minimum height. The second test switches widget types by number and expects a custom
 * widget to hide the arrow. The third expects the title at least 12 dp to the right of a custom
 * icon.
 */
package com.torviria.widget.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.theme.DimensionUtils;
import app.vclick.ListViewSelectorDrawable;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VListContentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowFromAttributesShowsItsPartsAndASwitch() {
        VListContent row = new VListContent(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Baby crying")
                .addAttribute(R.attr.subtitle, "Alerts when a baby cries")
                .addAttribute(R.attr.summary, "On")
                .addAttribute(R.attr.icon, "@drawable/torviria_widgets_icon")
                .addAttribute(R.attr.icon_size, "icon_size_36")
                .addAttribute(R.attr.showBadge, "true")
                .addAttribute(R.attr.contentWidgetType, "switch_type")
                .addAttribute(R.attr.showItemSelector, "true")
                .build());
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals("Baby crying", row.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, row.getSubtitleView().getVisibility());
        assertEquals("On", row.getSummaryView().getText().toString());
        assertEquals(View.VISIBLE, row.getBadgeView().getVisibility());
        // The icon_size_36 value becomes a 36 dp width in the icon's layout params.
        assertEquals(DimensionUtils.dp2Px(36), row.getIconView().getLayoutParams().width);
        VLoadingMoveBoolButton toggle = (VLoadingMoveBoolButton) row.getSwitchView();
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(View.GONE, row.getArrowView().getVisibility());
        toggle.performClick();
        assertTrue(toggle.isChecked());
        // showItemSelector set to true is expected to give the row this selector as its
        // background.
        assertTrue(row.getBackground() instanceof ListViewSelectorDrawable);
        assertEquals(DimensionUtils.dp2Px(74), row.getMinHeight());
    }

    @Test
    public void widgetTypesSwapTheRightHandWidget() {
        VListContent row = new VListContent(context, null);
        row.setWidgetType(2);
        assertEquals(View.VISIBLE, row.getArrowView().getVisibility());

        View custom = new View(context);
        row.setCustomWidgetView(custom);
        assertEquals(R.id.widget, custom.getId());
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals(View.GONE, row.getArrowView().getVisibility());

        row.setWidgetType(1);
        assertEquals(View.GONE, custom.getVisibility());
        // 4 and 20 fall outside the accepted widget types and icon sizes, while 36 is accepted as
        // a size in the next test.
        assertThrows(IllegalArgumentException.class, () -> row.setWidgetType(4));
        assertThrows(IllegalArgumentException.class, () -> row.setIconSize(20));
    }

    @Test
    public void customIconWithItsOwnIdStaysBeforeTheTitle() {
        VListContent row = new VListContent(context, null);
        row.setTitle("Baby crying");
        ImageView icon = new ImageView(context);
        // A generated id is set before the icon is handed over; the row must keep that id and
        // still place the title after the icon.
        icon.setId(View.generateViewId());
        row.setCustomIconView(icon);
        row.setIconSize(36);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        assertTrue(row.getTitleView().getLeft() >= icon.getRight() + DimensionUtils.dp2Px(12));
    }
}
