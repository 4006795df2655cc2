/*
 * A FrameLayout that stacks three children: the title row and the edit row, both full width and
 * the same fixed height, and a divider that starts hidden at the bottom. The setters write into
 * the row that owns each view. setEditMode swaps which row shows. The merged ROM version read at
 * construction chooses the icon resource in setNavigationIcon.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;

import app.theme.ColorResourceUtils;
import app.theme.RomVersionUtils;
import app.theme.ViewPressFeedback;

import widget.toolbar.util.ToolbarIconResolver;

/**
 * Title bar. The title row (VToolbarInternal) holds the navigation button, title, subtitle and
 * action menu; in edit mode an EditLayout with a centred title between a left and a right text
 * button takes its place. A divider line can show at the bottom.
 */
public class VToolbar extends FrameLayout {
    public final VToolbarInternal toolbarInternal;
    public final EditLayout editLayout;
    public final View divider;
    public final float romVersion;

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ROM version is read once and used later for icon lookups.
        romVersion = RomVersionUtils.getMergedRomVersion(context);
        int height = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_height_rom13_5);
        toolbarInternal = new VToolbarInternal(context);
        // A width of -1 is MATCH_PARENT; the height comes from a dimension.
        addView(toolbarInternal, new LayoutParams(-1, height));
        // The themed context gives the edit row the VToolbar_Edit style without changing the
        // toolbar's own context.
        editLayout = new EditLayout(new ContextThemeWrapper(context, R.style.VToolbar_Edit), null);
        // It is added after the title row, so it draws above it when both are visible.
        addView(editLayout, new LayoutParams(-1, height));
        divider = new View(context);
        // The divider's colour and height come from resources.
        divider.setBackgroundColor(ColorResourceUtils.getColor(context, R.color.torviria_vtoolbar_divider_color_rom13_5));
        // The divider starts hidden until setTitleDividerVisibility shows it.
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(-1, ColorResourceUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5), Gravity.BOTTOM));
        // The navigation button gets the same press fade as the buttons.
        toolbarInternal.navButton.setOnTouchListener(ViewPressFeedback.touchListener);
    }

    /**
     * Public, so a layout that creates this toolbar in code can finish it as inflation does.
     */
    @Override
    public void onFinishInflate() {
        // The method only calls the superclass; its public visibility is what lets it be called
        // from code.
        super.onFinishInflate();
    }

    public TextView getTitleTextView() {
        return toolbarInternal.titleView;
    }

    public TextView getCenterTitleView() {
        return editLayout.getCenterTitle();
    }

    public View getNavButtonView() {
        return toolbarInternal.navButton;
    }

    public View getLeftButton() {
        return editLayout.getLeftButton();
    }

    public View getRightButton() {
        return editLayout.getRightButton();
    }

    public void setTitle(CharSequence title) {
        toolbarInternal.titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        toolbarInternal.subtitleView.setText(subtitle);
        // A null or empty subtitle hides the view, so it takes no space.
        toolbarInternal.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    /**
     * Centres the title and subtitle, the title style of ROMs before 14; false puts them at the
     * start.
     */
    public void setTitleCentered(boolean center) {
        // When not centred, the title aligns to the start edge and stays vertically centred.
        int gravity = center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        toolbarInternal.titleView.setGravity(gravity);
        toolbarInternal.subtitleView.setGravity(gravity);
    }

    /**
     * Shows the icon of a toolbar icon code (or of a drawable id); 0, the plain button, or a code
     * without an icon hides the navigation button.
     */
    public void setNavigationIcon(int code) {
        // Code 0 skips the lookup and leaves icon as 0.
        int icon = code == 0 ? 0 : ToolbarIconResolver.getToolbarIcon(getContext(), romVersion, code);
        // Any id that fails the resource check, including 0, hides the button instead of setting
        // an image.
        if (ColorResourceUtils.isValidResId(icon)) {
            toolbarInternal.navButton.setImageResource(icon);
            toolbarInternal.navButton.setVisibility(VISIBLE);
        } else {
            toolbarInternal.navButton.setVisibility(GONE);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbarInternal.navButton.setOnClickListener(listener);
    }

    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        // A method reference adapts the listener to the menu view's own type; a null listener
        // clears the click handling.
        toolbarInternal.menuView.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }

    public void setTitleDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEditMode(boolean editMode) {
        editLayout.setVisibility(editMode ? VISIBLE : GONE);
        // The title row becomes INVISIBLE rather than GONE, so it is still laid out while the edit
        // row covers it.
        toolbarInternal.setVisibility(editMode ? INVISIBLE : VISIBLE);
    }

    public void setLeftButtonText(CharSequence text) {
        editLayout.setLeftButtonText(text);
    }

    public void setRightButtonText(CharSequence text) {
        editLayout.setRightButtonText(text);
    }

    public void setCenterTitleText(CharSequence text) {
        editLayout.setCenterTitleText(text);
    }
}
