/*
 * Builds the toolbar row in code as a horizontal LinearLayout: a square navigation ImageButton, a
 * weighted vertical column holding title and subtitle, then the action menu. The child views are
 * public final fields, so callers set icons, text and visibility on them directly.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.toolbar.R;

import app.theme.ColorResourceUtils;
import app.theme.TextViewUtils;

/**
 * Title row of VToolbar: the navigation button (hidden until it gets an icon), the title over
 * the subtitle (hidden while empty) and the action menu.
 */
public class VToolbarInternal extends LinearLayout {
    /**
     * Listener of menu item clicks; onMenuItemClick returns whether the click was handled.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public final ImageButton navButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final VActionMenuViewInternal menuView;

    public VToolbarInternal(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // One size serves as both the width and the height of the navigation button.
        int itemSize = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        navButton = new ImageButton(context);
        navButton.setBackground(null);
        navButton.setVisibility(GONE);
        addView(navButton, new LayoutParams(itemSize, itemSize));
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titleView = new TextView(context);
        // The title is 18 sp on a single line with the title weight; the subtitle is 12 sp and
        // keeps the TextView's default typeface.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        TextViewUtils.applyTitleStyle(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleView.setVisibility(GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so both texts span the column's width and
        // wrap their height.
        titles.addView(titleView, new LayoutParams(-1, -2));
        titles.addView(subtitleView, new LayoutParams(-1, -2));
        // Zero width with weight 1 lets the column take whatever width the button and the menu
        // leave.
        LayoutParams titlesParams = new LayoutParams(0, -2, 1f);
        titlesParams.setMarginStart(ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5));
        addView(titles, titlesParams);
        menuView = new VActionMenuViewInternal(context);
        // The menu wraps its width and fills the row's height.
        addView(menuView, new LayoutParams(-2, -1));
    }
}
