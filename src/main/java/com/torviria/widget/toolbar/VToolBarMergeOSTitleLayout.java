/*
 * Hosts one of three title-bar implementations and exposes a single API over them, choosing the
 * implementation from the merged ROM version. The constructor fixes osTitleType, and
 * onFinishInflate builds the matching view: a BbkTitleView added directly, a BbkTitleView taken
 * from a VHoldingLayout that adopts the inflated children, or a VToolbar. Every getter and setter
 * then checks osTitleType and forwards to bbkTitleView or vToolbar. Those fields are set only in
 * onFinishInflate, so calls must come after inflation. Menu clicks from either implementation are
 * delivered through onMenuItemClick to menuItemClickListener.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.common.BbkTitleView;
import com.vivo.common.animation.HoldingLayout;

import app.theme.ColorResourceUtils;
import app.theme.RomVersionUtils;
import app.theme.VNightModeUtils;
import app.theme.ViewPressFeedback;

import widget.toolbar.util.ToolbarIconResolver;
import widget.toolbar.util.ToolbarMenuItemFinder;

/**
 * Layout whose behaviour is fixed at construction by the ROM version. Types 4080 and 4081 share
 * the BbkTitleView branch of every method, and only 4081 also has a holding layout.
 */
@Deprecated
public class VToolBarMergeOSTitleLayout extends LinearLayout implements VToolbarInternal.OnMenuItemClickListener {
    /**
     * Icon ids shared by both paths: BbkTitleView icon views are looked up with them, and the
     * VToolbar path uses them as menu item ids.
     */
    public static final int rightIconFirstId = BbkTitleView.RIGHT_ICON_FIRST;
    public static final int rightIconSecId = BbkTitleView.RIGHT_ICON_SEC;

    public final Context context;

    /**
     * Kept on every path so that setSubTitleViewVisible(true) can restore it on the VToolbar,
     * which has no separate visibility switch.
     */
    public CharSequence subtitle;

    /**
     * Null unless osTitleType is 4082; assigned in onFinishInflate.
     */
    public VToolbar vToolbar;

    /**
     * Null until onFinishInflate; for type 4081 it is fetched from the holding layout's header sub
     * views rather than created here.
     */
    public BbkTitleView bbkTitleView;
    /**
     * Receives every menu click relayed by onMenuItemClick; when null, clicks report as unhandled.
     */
    public VToolbarInternal.OnMenuItemClickListener menuItemClickListener;

    // 4080: plain BbkTitleView, 4081: BbkTitleView inside a holding layout, 4082: VToolbar
    public int osTitleType;

    /**
     * Also used as navigationIconSize, so the navigation icon box is square at the menu item
     * width.
     */
    public final int menuItemWidth;

    public final int menuItemHeight;

    public final int navigationIconSize;

    /**
     * Only created for type 4081; for other types getHoldingLayout returns null.
     */
    public VHoldingLayout holdingLayout;

    public float romVersion;

    /**
     * Kept so the child view built later in onFinishInflate receives the same XML attributes as
     * this layout.
     */
    public final AttributeSet attrs;

    /**
     * Returns a String copy of a TextView's text, or null when the view is not a TextView or has
     * no text. The result becomes the title of synthetic menu items.
     */
    public static String getViewText(VToolBarMergeOSTitleLayout layout, View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText() != null) {
                return "" + textView.getText();
            }
        }
        return null;
    }

    /**
     * Single entry point for menu clicks: the VToolbar calls it directly, and the BbkTitleView
     * click listeners call it with items they build.
     */
    public final boolean onMenuItemClick(MenuItem menuItem) {
        VToolbarInternal.OnMenuItemClickListener listener = this.menuItemClickListener;
        if (listener == null) {
            return false;
        }
        return listener.onMenuItemClick(menuItem);
    }

    /**
     * Dimensions are read once here, so later changes to resources are not picked up by an
     * existing instance.
     */
    public VToolBarMergeOSTitleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.attrs = attributeSet;
        this.menuItemWidth = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        this.menuItemHeight = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5);
        this.navigationIconSize = this.menuItemWidth;
        this.romVersion = RomVersionUtils.getMergedRomVersion(context);
        // Thresholds, traced: 14.0 or above gives 4082; 11.0 through 11.5 inclusive gives 4081;
        // everything else, such as 10.0, 12.0 or 13.5, gives 4080.
        if (this.romVersion >= 14.0f) {
            this.osTitleType = 4082;
        } else if (this.romVersion < 11.0f || this.romVersion > 11.5f) {
            this.osTitleType = 4080;
        } else {
            this.osTitleType = 4081;
        }
        // Vertical orientation, so the title view added at index 0 sits above any other children.
        setOrientation(1);
    }

    public BbkTitleView getBbkTitleView() {
        return this.bbkTitleView;
    }

    public VToolbar getVToolbar() {
        return this.vToolbar;
    }

    @SuppressLint({"RestrictedApi"})
    public TextView getTitleView() {
        // The same two-way dispatch appears in each accessor below; it assumes onFinishInflate has
        // already set the matching field.
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            return this.bbkTitleView.getCenterView();
        }
        return this.vToolbar.getTitleTextView();
    }

    @SuppressLint({"RestrictedApi"})
    public TextView getCenterTitleView() {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            return this.bbkTitleView.getCenterView();
        }
        return this.vToolbar.getCenterTitleView();
    }

    @SuppressLint({"RestrictedApi"})
    public View getNavigationView() {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            return this.bbkTitleView.getLeftButton();
        }
        return this.vToolbar.getNavButtonView();
    }

    @SuppressLint({"RestrictedApi"})
    public View getRightButton() {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            return this.bbkTitleView.getRightButton();
        }
        return this.vToolbar.getRightButton();
    }

    @SuppressLint({"RestrictedApi"})
    public View getLeftButton() {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            return this.bbkTitleView.getLeftButton();
        }
        return this.vToolbar.getLeftButton();
    }

    /**
     * On the VToolbar path the popup is a menu item view looked up by id. On the BbkTitleView path
     * it is the title view's last child, or, when that child is a ViewGroup, that group's last
     * child.
     */
    public View getPopupView() {
        if (this.osTitleType != 4080 && this.osTitleType != 4081) {
            return ToolbarMenuItemFinder.findMenuItemView(this.vToolbar, 65521);
        }
        BbkTitleView bbkTitleView = this.bbkTitleView;
        View childAt = bbkTitleView.getChildAt(bbkTitleView.getChildCount() - 1);
        if (childAt instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) childAt;
            return viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        }
        return childAt;
    }

    /**
     * Index 1 maps to the first right icon on both paths, located by the same id.
     */
    public View getMenuIndex1View() {
        int i2 = rightIconFirstId;
        return (this.osTitleType == 4080 || this.osTitleType == 4081) ? getIconView(i2) : ToolbarMenuItemFinder.findMenuItemView(this.vToolbar, i2);
    }

    /**
     * Index 0 is the plain right button on BbkTitleView, and item 65361 on VToolbar, the same id
     * that setMenuItemClickListener gives right-button clicks.
     */
    public View getMenuIndex0View() {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            return this.bbkTitleView.getRightButton();
        }
        return ToolbarMenuItemFinder.findMenuItemView(this.vToolbar, 65361);
    }

    /**
     * Uses the second right icon id on both paths.
     */
    public View getMenuPopupView() {
        int i2 = rightIconSecId;
        return (this.osTitleType == 4080 || this.osTitleType == 4081) ? getIconView(i2) : ToolbarMenuItemFinder.findMenuItemView(this.vToolbar, i2);
    }

    /**
     * Does nothing for types other than 4081, since only that type has a holding layout.
     */
    public void setHoldingLayoutInterceptEnabled(boolean enabled) {
        if (getOSTitleType() != 4081) {
            return;
        }
        getHoldingLayout().setInterceptEnabled(enabled);
    }

    public void setTitleDividerVisibility(boolean visible) {
        int i2 = this.osTitleType;
        if (i2 == 4080 || i2 == 4081) {
            this.bbkTitleView.showDivider(visible);
        } else {
            this.vToolbar.setTitleDividerVisibility(visible);
        }
    }

    public void setSubTitleViewVisible(boolean visible) {
        int i2 = this.osTitleType;
        if (i2 == 4080 || i2 == 4081) {
            this.bbkTitleView.setCenterSubViewVisible(visible);
        } else {
            // Passing null hides the subtitle, and passing the stored value shows it again.
            this.vToolbar.setSubtitle(visible ? this.subtitle : null);
        }
    }

    /**
     * On BbkTitleView the mode maps to whether the main title is centered, set through a method
     * invoked by name. Entering edit mode always centers it; leaving edit mode uses the result of
     * shouldShrinkIcon for the current ROM version.
     */
    public void setEditMode(boolean editMode) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            if (editMode) {
                VNightModeUtils.invokeMethod(this.bbkTitleView, "setMainTitleViewCenter", new Class[]{Boolean.TYPE}, new Object[]{true});
                return;
            } else {
                VNightModeUtils.invokeMethod(this.bbkTitleView, "setMainTitleViewCenter", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(ToolbarMenuItemFinder.shouldShrinkIcon(this.romVersion, 2, false))});
                return;
            }
        }
        this.vToolbar.setEditMode(editMode);
    }

    /**
     * Clearing the compound drawables removes any icon that setNavigationIcon placed on the left
     * button, so only the text shows.
     */
    public void setLeftButtonText(CharSequence charSequence) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.showLeftButton();
            this.bbkTitleView.getLeftButton().setCompoundDrawables(null, null, null, null);
            this.bbkTitleView.setLeftButtonText(charSequence);
            return;
        }
        this.vToolbar.setLeftButtonText(charSequence);
    }

    /**
     * The code is first translated by convertButtonId into the convention of the active
     * implementation.
     */
    public void setNavigationIcon(int code) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.showLeftButton();
            this.bbkTitleView.setLeftButtonIcon(convertButtonId(code));
            // Clearing the text lets the check below treat the button as icon-only and restyle it.
            this.bbkTitleView.setLeftButtonText("");
            Button leftButton = this.bbkTitleView.getLeftButton();
            if (leftButton != null && TextUtils.isEmpty(leftButton.getText())) {
                PathInterpolator pathInterpolator = ViewPressFeedback.interpolator;
                if (leftButton.getMinimumWidth() != this.menuItemWidth) {
                    leftButton.setMinimumWidth(this.menuItemWidth);
                }
                if (leftButton.getMinimumHeight() != this.menuItemHeight) {
                    leftButton.setMinimumHeight(this.menuItemHeight);
                }
                // Move the background into a scaled, centered left drawable
                Drawable background = leftButton.getBackground();
                // The background is removed and reused as a left compound drawable, so it is sized
                // to the icon box instead of being stretched over the whole button.
                leftButton.setBackground(null);
                int iconSize = this.navigationIconSize;
                int intrinsicWidth = background.getIntrinsicWidth();
                int intrinsicHeight = background.getIntrinsicHeight();
                // menuItemWidth and iconSize are equal, so this caps the width at the box size and
                // scales the height by the same ratio. For example, 96x48 with a box of 72 becomes
                // 72x36.
                if (intrinsicWidth > this.menuItemWidth) {
                    intrinsicHeight = (int) (intrinsicHeight * ((float) this.menuItemWidth / intrinsicWidth));
                    intrinsicWidth = iconSize;
                }
                // Then caps the height, scaling the width to match. For example, 48x96 with a box
                // of 72 becomes 36x72.
                if (intrinsicHeight > iconSize) {
                    intrinsicWidth = (int) (intrinsicWidth * ((float) iconSize / intrinsicHeight));
                    intrinsicHeight = iconSize;
                }
                Rect rect = new Rect(0, 0, intrinsicWidth, intrinsicHeight);
                // Centers the drawable horizontally in the box. For 36x72 in a box of 72 the
                // offset is (72-36)/2 = 18; the top stays at 0.
                rect.offset((this.navigationIconSize - intrinsicWidth) / 2, 0);
                background.setBounds(rect);
                leftButton.setCompoundDrawables(background, null, null, null);
                return;
            }
            return;
        }
        this.vToolbar.setNavigationIcon(convertButtonId(code));
    }

    /**
     * As with the left button, any previous icon is cleared before the text is set.
     */
    public void setRightButtonText(CharSequence charSequence) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.showRightButton();
            this.bbkTitleView.getRightButton().setCompoundDrawables(null, null, null, null);
            this.bbkTitleView.setRightButtonText(charSequence);
            return;
        }
        this.vToolbar.setRightButtonText(charSequence);
    }

    public void setCenterTitleText(CharSequence charSequence) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.setCenterText(charSequence);
        } else {
            this.vToolbar.setCenterTitleText(charSequence);
        }
    }

    public void setTitle(CharSequence charSequence) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.setCenterText(charSequence);
        } else {
            this.vToolbar.setTitle(charSequence);
        }
    }

    /**
     * An empty or null subtitle hides the BbkTitleView sub view instead of showing empty text.
     */
    public void setSubtitle(CharSequence charSequence) {
        this.subtitle = charSequence;
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            if (TextUtils.isEmpty(charSequence)) {
                this.bbkTitleView.setCenterSubViewVisible(false);
                return;
            } else {
                this.bbkTitleView.setCenterSubViewVisible(true);
                this.bbkTitleView.setCenterSubText(charSequence);
                return;
            }
        }
        this.vToolbar.setSubtitle(charSequence);
    }

    /**
     * Showing the left button first ensures the listener is attached to a visible button.
     */
    public void setNavigationOnClickListener(View.OnClickListener onClickListener) {
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.showLeftButton();
            this.bbkTitleView.setLeftButtonClickListener(onClickListener);
        } else {
            this.vToolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    /**
     * On the BbkTitleView path, the right button and the two right icons are wrapped so each click
     * becomes a MenuItem on a new MenuBuilder. The MenuItem ids are 65361, rightIconFirstId and
     * rightIconSecId, the first two in group 0 and the last in group 1, with the clicked view's
     * text as title.
     */
    @SuppressLint({"RestrictedApi"})
    public void setMenuItemClickListener(VToolbarInternal.OnMenuItemClickListener listener) {
        // Stored on every path because onMenuItemClick() forwards to it; on the VToolbar path this
        // layout registers itself and relays clicks through onMenuItemClick().
        this.menuItemClickListener = listener;
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            this.bbkTitleView.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuItemClick(new MenuBuilder(context).add(0, 65361, 0, VToolBarMergeOSTitleLayout.getViewText(VToolBarMergeOSTitleLayout.this, view)));
                }
            });
            this.bbkTitleView.setIconViewOnClickListner(rightIconFirstId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuItemClick(new MenuBuilder(context).add(0, VToolBarMergeOSTitleLayout.rightIconFirstId, 0, VToolBarMergeOSTitleLayout.getViewText(VToolBarMergeOSTitleLayout.this, view)));
                }
            });
            this.bbkTitleView.setIconViewOnClickListner(rightIconSecId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuItemClick(new MenuBuilder(context).add(1, VToolBarMergeOSTitleLayout.rightIconSecId, 0, VToolBarMergeOSTitleLayout.getViewText(VToolBarMergeOSTitleLayout.this, view)));
                }
            });
            return;
        }
        this.vToolbar.setMenuItemClickListener(this);
    }

    /**
     * Builds the title implementation only after XML inflation, so the 4081 branch can adopt the
     * children that were inflated into this layout.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Width MATCH_PARENT, height WRAP_CONTENT; the 4081 branch changes the height to
        // MATCH_PARENT because the holding layout then contains all the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (this.osTitleType == 4080) {
            BbkTitleView bbkTitleView = new BbkTitleView(this.context, this.attrs);
            this.bbkTitleView = bbkTitleView;
            // Index 0 puts the title above the inflated children.
            addView(bbkTitleView, 0, layoutParams);
        } else if (this.osTitleType == 4081) {
            this.holdingLayout = new VHoldingLayout(this.context, this.attrs);
            layoutParams.height = -1;
            // Move the inflated children into the holding layout
            while (getChildCount() > 0) {
                View childAt = getChildAt(0);
                // Each child is detached from its parent before being added, because a view can
                // have only one parent; removing it also shrinks getChildCount so the loop ends.
                if (childAt != null && childAt != this.holdingLayout) {
                    if (childAt.getParent() != null) {
                        ((ViewGroup) childAt.getParent()).removeView(childAt);
                    }
                    this.holdingLayout.addView(childAt);
                }
            }
            addView(this.holdingLayout, layoutParams);
            // Called by hand because the holding layout was created in code, not inflated, so its
            // own inflation step would not otherwise run.
            this.holdingLayout.onFinishInflate();
            // Requires the inflated content to have registered a header sub view under the key
            // "BbkTitleView"; the cast fails if it is of another type.
            this.bbkTitleView = (BbkTitleView) this.holdingLayout.getHeaderSubViews().get("BbkTitleView");
        } else {
            VToolbar vToolbar = new VToolbar(this.context, this.attrs);
            this.vToolbar = vToolbar;
            addView(vToolbar, 0, layoutParams);
            // Called by hand for the same reason as the holding layout's onFinishInflate above.
            this.vToolbar.onFinishInflate();
        }
    }

    /**
     * Looks up an icon view through a method invoked by name on the BbkTitleView, returning null
     * when the result is not a View.
     */
    public final View getIconView(int iconId) {
        // The lookup goes through a name-based call rather than a direct method call, so a missing
        // method only shows up at run time.
        Object invokeMethod = VNightModeUtils.invokeMethod(this.bbkTitleView, "getIconViewById", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(iconId)});
        if (invokeMethod instanceof View) {
            return (View) invokeMethod;
        }
        return null;
    }

    public HoldingLayout getHoldingLayout() {
        return this.holdingLayout;
    }

    public int getOSTitleType() {
        return this.osTitleType;
    }

    public float getRomVersion() {
        return this.romVersion;
    }

    // Maps navigation button ids between the BbkTitleView and VToolbar conventions
    public final int convertButtonId(int i2) {
        // Works in both directions. On BbkTitleView, the codes 3859, 3857, 3874 and 0 map to
        // BbkTitleView constants. On VToolbar, those constants map back to the codes.
        if (this.osTitleType == 4080 || this.osTitleType == 4081) {
            if (i2 == 3859) {
                return BbkTitleView.TITLE_BTN_BACK;
            }
            if (i2 == 3857) {
                return BbkTitleView.TITLE_BTN_CREATE;
            }
            if (i2 == 3874) {
                return BbkTitleView.TITLE_BTN_NEW;
            }
            if (i2 == 0) {
                return BbkTitleView.TITLE_BTN_NORMAL;
            }
            // Any other value that is not already a BbkTitleView constant is resolved through
            // ToolbarIconResolver, and the original value is kept when the resolved id is not a
            // valid resource.
            if (!(i2 == BbkTitleView.TITLE_BTN_BACK || i2 == BbkTitleView.TITLE_BTN_CREATE || i2 == BbkTitleView.TITLE_BTN_NEW || i2 == BbkTitleView.TITLE_BTN_NORMAL)) {
                int toolbarIcon = ToolbarIconResolver.getToolbarIcon(this.context, this.romVersion, i2);
                return ColorResourceUtils.isValidResId(toolbarIcon) ? toolbarIcon : i2;
            }
        } else {
            if (i2 == BbkTitleView.TITLE_BTN_BACK) {
                return 3859;
            }
            if (i2 == BbkTitleView.TITLE_BTN_CREATE) {
                return 3857;
            }
            if (i2 == BbkTitleView.TITLE_BTN_NEW) {
                return 3874;
            }
            if (i2 == BbkTitleView.TITLE_BTN_NORMAL) {
                return 0;
            }
        }
        // Values that match no case, including ones already in the target convention, pass through
        // unchanged.
        return i2;
    }
}
