/*
 * Implements an abstract list row on ConstraintLayout whose subclasses create their views in
 * initViews and place them through applyConstraints and updateLayout. setWidgetLayout, which
 * setWidgetType and both setCustomWidgetView overloads call, switches the right-hand widget: it
 * stores widgetType, creates the switch on first use or attaches a custom view, then sets the
 * visibility of switch, arrow, custom view and right barrier together. setEnabled and
 * setFollowSystemColor push state down to the child views, dimming them through applyEnabledAlpha.
 * getWidgetWidth and the static measureText give subclasses sizes for layout, and measureText
 * caches a reflected Paint method in a static field shared by all rows.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.BoolButtonDelegate;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

import java.lang.reflect.Method;

import app.theme.DimensionUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.ThemeIconUtils;

/**
 * Base list row built on ConstraintLayout. Subclasses create the views in initViews and place them
 * in applyConstraints and updateLayout. The right-hand widget is none (type 1), arrow (2), switch
 * (3) or custom view (4). Any other type hides all of them.
 */
public abstract class VListBase extends ConstraintLayout {
    /**
     * Reflected Paint method cached by measureText; being static, it is looked up once and shared
     * by every instance.
     */
    public static Method measureTextMethod;
    public ImageView arrowView;
    public VLoadingMoveBoolButton switchButton;
    public View customWidget;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView badgeView;
    public VProgressBar loadingView;
    public TextView summaryView;
    public Barrier leftBarrier;
    public Barrier rightBarrier;
    /**
     * Read from the theme when the row is built; later changes come through setFollowSystemColor,
     * which also forwards them to the switch.
     */
    public boolean followSystemColor = ThemeIconUtils.getFollowSystemColor();
    /**
     * Starts at 1 (none), so an early setWidgetType(1) returns at once without touching any
     * visibility.
     */
    public int widgetType = 1;
    public boolean needsLayout = false;
    public Context context;

    public abstract void applyConstraints();

    public abstract void initViews();

    public abstract void updateLayout();

    public VListBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VListBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public VListBase(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        // initViews runs after context is assigned, so subclass view creation can use
        // this.context.
        initViews();
    }

    /**
     * Null or empty text hides the title (GONE). updateLayout is called afterwards so subclasses
     * can adjust to the title's new visibility.
     */
    public void setTitle(CharSequence charSequence) {
        TextView textView = this.titleView;
        // 0 and 8 are View.VISIBLE and View.GONE.
        textView.setVisibility(!TextUtils.isEmpty(charSequence) ? 0 : 8);
        this.titleView.setText(charSequence);
        updateLayout();
    }

    /**
     * Same null/empty rule as setTitle, but updateLayout is not called here.
     */
    public void setSummary(CharSequence charSequence) {
        TextView textView = this.summaryView;
        textView.setVisibility(!TextUtils.isEmpty(charSequence) ? 0 : 8);
        this.summaryView.setText(charSequence);
    }

    public void setCustomWidgetView(int layoutId) {
        // Inflating with a null parent drops the layout root's XML layout params, so
        // setWidgetLayout gives the view new wrap-content params and, as their margin end is 0,
        // the 24dp default.
        inflateCustomWidget(4, layoutId);
    }

    public void setCustomWidgetView(View view) {
        setWidgetLayout(view, 4);
    }

    public void setWidgetType(int type) {
        // Type 4 needs a view, which this method cannot supply since it passes null; any other
        // value is accepted, and unknown values hide every widget.
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setWidgetLayout(null, type);
    }

    public void setWidgetLayout(View view, int type) {
        if (type == 4 && view == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        // Repeating the current built-in type does nothing, but type 4 always proceeds so a new
        // custom view can replace the old one.
        if (this.widgetType == type && type != 4) {
            return;
        }
        this.widgetType = type;
        // The switch stays GONE unless type 3 turns it on; the other visibilities are chosen per
        // branch and applied together after the branches.
        int switchVisibility = 8;
        int arrowVisibility;
        int customVisibility;
        int barrierVisibility;
        if (type != 1) {
            arrowVisibility = 0;
            if (type == 2) {
                customVisibility = 8;
                barrierVisibility = 0;
            } else if (type == 3) {
                // The switch is created only on the first use of type 3 and kept afterwards; it
                // starts GONE and is shown by the visibility step at the end.
                if (this.switchButton == null) {
                    VLoadingMoveBoolButton vLoadingMoveBoolButton = new VLoadingMoveBoolButton(this.context);
                    this.switchButton = vLoadingMoveBoolButton;
                    boolean follow = this.followSystemColor;
                    BoolButtonDelegate delegate = vLoadingMoveBoolButton.delegate;
                    if (delegate != null) {
                        delegate.setFollowSystemColor(follow);
                    }
                    this.switchButton.setId(R.id.switch_btn);
                    this.switchButton.setVisibility(8);
                    // -2 is WRAP_CONTENT and 0 is PARENT_ID, so the switch is pinned to the
                    // parent's end, centred vertically, 20dp from the end edge.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
                    params.endToEnd = 0;
                    params.topToTop = 0;
                    params.bottomToBottom = 0;
                    params.setMarginEnd(DimensionUtils.dp2Px(20.0f));
                    addView(this.switchButton, params);
                } else {
                    // Reusing the switch only re-pins its end, top and bottom constraints; its
                    // margin stays as it was.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.switchButton.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.endToEnd = 0;
                        layoutParams.topToTop = 0;
                        layoutParams.bottomToBottom = 0;
                    }
                }
                customVisibility = 8;
                barrierVisibility = 0;
                switchVisibility = 0;
                arrowVisibility = 8;
            } else if (type == 4) {
                // The previous custom view is removed from its parent before being replaced, so
                // only one custom widget stays attached.
                View oldWidget = this.customWidget;
                if (oldWidget != null && (oldWidget.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) this.customWidget.getParent()).removeView(this.customWidget);
                }
                this.customWidget = view;
                int id = view.getId();
                // -1 is View.NO_ID. A view without an ID gets R.id.widget so that the right
                // barrier can reference it.
                if (id == -1) {
                    id = R.id.widget;
                } else {
                    id = this.customWidget.getId();
                }
                View newWidget = this.customWidget;
                if (newWidget != null) {
                    // The new view is detached from any former parent as well, because addView
                    // throws IllegalStateException for a child that already has one; this also
                    // covers passing the current widget again.
                    if (newWidget.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.customWidget.getParent()).removeView(this.customWidget);
                    }
                    this.customWidget.setId(id);
                    ConstraintLayout.LayoutParams layoutParams;
                    if (this.customWidget.getLayoutParams() != null) {
                        layoutParams = (ConstraintLayout.LayoutParams) this.customWidget.getLayoutParams();
                    } else {
                        layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
                    }
                    layoutParams.endToEnd = 0;
                    applyConstraints();
                    layoutParams.topToTop = 0;
                    applyConstraints();
                    layoutParams.bottomToBottom = 0;
                    // The 24dp default applies only when margin end is 0, so a caller's non-zero
                    // margin is kept while an explicit 0 is replaced.
                    if (layoutParams.getMarginEnd() == 0) {
                        layoutParams.setMarginEnd(DimensionUtils.dp2Px(24.0f));
                    }
                    addView(this.customWidget, layoutParams);
                    // Listing all three IDs lets the right barrier follow whichever widget is
                    // shown for the current type.
                    this.rightBarrier.setReferencedIds(new int[]{R.id.switch_btn, R.id.arrow, id});
                }
                customVisibility = 0;
                barrierVisibility = 0;
                arrowVisibility = 8;
            } else {
                customVisibility = 8;
                barrierVisibility = 8;
                arrowVisibility = 8;
            }
        } else {
            customVisibility = 8;
            barrierVisibility = 8;
            arrowVisibility = 8;
        }
        // The switch and custom view may not exist yet, hence the null checks; changing type hides
        // them rather than removing them, so returning to type 3 reuses the same switch.
        VLoadingMoveBoolButton switchView = this.switchButton;
        if (switchView != null) {
            switchView.setVisibility(switchVisibility);
        }
        this.arrowView.setVisibility(arrowVisibility);
        View widget = this.customWidget;
        if (widget != null) {
            widget.setVisibility(customVisibility);
        }
        this.rightBarrier.setVisibility(barrierVisibility);
    }

    public final void inflateCustomWidget(int type, int layoutId) {
        // Inflated without a parent; setWidgetLayout attaches it, and a null result leaves the
        // current widget unchanged.
        View inflate = LayoutInflater.from(this.context).inflate(layoutId, (ViewGroup) null);
        if (inflate != null) {
            setWidgetLayout(inflate, type);
        }
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public ImageView getBadgeView() {
        return this.badgeView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public TextView getSubtitleView() {
        return this.subtitleView;
    }

    public TextView getSummaryView() {
        return this.summaryView;
    }

    public ImageView getArrowView() {
        return this.arrowView;
    }

    public View getCustomWidget() {
        return this.customWidget;
    }

    public void setFollowSystemColor(boolean follow) {
        // Only a real change runs the hook and forwards the value to the switch; a switch without
        // a delegate is skipped.
        if (this.followSystemColor != follow) {
            this.followSystemColor = follow;
            onFollowSystemColorChanged();
            VLoadingMoveBoolButton vLoadingMoveBoolButton = this.switchButton;
            if (vLoadingMoveBoolButton != null) {
                boolean current = this.followSystemColor;
                BoolButtonDelegate delegate = vLoadingMoveBoolButton.delegate;
                if (delegate != null) {
                    delegate.setFollowSystemColor(current);
                }
            }
        }
    }

    // Hook for subclasses to react when the follow-system-color setting changes.
    public void onFollowSystemColorChanged() {
    }

    public final boolean isRom14OrLater() {
        // Compares the merged ROM version as a float, so 14.0 and any higher value return true.
        return RomVersionUtils.getMergedRomVersion(this.context) >= 14.0f;
    }

    /**
     * Disabled views fade to alpha 0.4 in night mode and 0.3 otherwise; enabled views return to
     * 1.0 in both modes.
     */
    public final void applyEnabledAlpha(View view, boolean enabled) {
        float f = 0.4f;
        if (ThemeIconUtils.isNightMode(this.context)) {
            if (enabled) {
                f = 1.0f;
            }
            view.setAlpha(f);
            return;
        }
        view.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child is null-checked because a subclass may not create every view.
        super.setEnabled(enabled);
        TextView title = this.titleView;
        if (title != null) {
            applyEnabledAlpha(title, enabled);
            this.titleView.setEnabled(enabled);
        }
        TextView subtitle = this.subtitleView;
        if (subtitle != null) {
            applyEnabledAlpha(subtitle, enabled);
            this.subtitleView.setEnabled(enabled);
        }
        TextView summary = this.summaryView;
        if (summary != null) {
            applyEnabledAlpha(summary, enabled);
            this.summaryView.setEnabled(enabled);
        }
        ImageView icon = this.iconView;
        if (icon != null) {
            applyEnabledAlpha(icon, enabled);
            this.iconView.setEnabled(enabled);
        }
        ImageView badge = this.badgeView;
        if (badge != null) {
            applyEnabledAlpha(badge, enabled);
            this.badgeView.setEnabled(enabled);
        }
        VProgressBar vProgressBar = this.loadingView;
        if (vProgressBar != null) {
            applyEnabledAlpha(vProgressBar, enabled);
            this.loadingView.setEnabled(enabled);
        }
        ImageView arrow = this.arrowView;
        if (arrow != null) {
            applyEnabledAlpha(arrow, enabled);
            this.arrowView.setEnabled(enabled);
        }
        VLoadingMoveBoolButton vLoadingMoveBoolButton = this.switchButton;
        // The switch is only enabled or disabled, not faded, so its disabled look is left to the
        // switch itself.
        if (vLoadingMoveBoolButton != null) {
            vLoadingMoveBoolButton.setEnabled(enabled);
        }
        View view = this.customWidget;
        if (view != null) {
            applyEnabledAlpha(view, enabled);
            this.customWidget.setEnabled(enabled);
        }
    }

    /**
     * Returns measured width plus margin end of the widget for the current type, or 0 for type 1,
     * unknown types or a GONE widget; for example an arrow measured at 48px with a 20px end margin
     * gives 68. The width is the one from the last measure pass, so the result is only meaningful
     * once the row has been measured.
     */
    public int getWidgetWidth() {
        int marginEnd;
        int measuredWidth;
        int i = this.widgetType;
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return 0;
                }
                View view = this.customWidget;
                if (view != null && view.getVisibility() != 8) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ConstraintLayout.LayoutParams) this.customWidget.getLayoutParams());
                    measuredWidth = this.customWidget.getMeasuredWidth();
                    marginEnd = marginLayoutParams.getMarginEnd();
                } else {
                    return 0;
                }
            } else if (this.switchButton.getVisibility() == 8) {
                return 0;
            } else {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ConstraintLayout.LayoutParams) this.switchButton.getLayoutParams());
                measuredWidth = this.switchButton.getMeasuredWidth();
                marginEnd = marginLayoutParams.getMarginEnd();
            }
        } else if (this.arrowView.getVisibility() != 8) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ConstraintLayout.LayoutParams) this.arrowView.getLayoutParams());
            measuredWidth = this.arrowView.getMeasuredWidth();
            marginEnd = marginLayoutParams.getMarginEnd();
        } else {
            return 0;
        }
        return marginEnd + measuredWidth;
    }

    // On newer SDKs the hidden Paint method is tried first, falling back to the standard measurement.
    public static float measureText(TextView textView) {
        Paint paint = textView.getPaint();
        String text = textView.getText().toString();
        // API 33 and below use Paint.measureText directly.
        if (Build.VERSION.SDK_INT <= 33) {
            return paint.measureText(text);
        }
        try {
            // The lookup runs once and the Method is reused; setAccessible lets it be invoked even
            // if it is not public.
            if (measureTextMethod == null) {
                Method declaredMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                measureTextMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            // The return value is turned into a string and parsed, so any result that prints as a
            // number is accepted.
            return Float.parseFloat(measureTextMethod.invoke(paint, text).toString());
        } catch (Exception e) {
            float width = paint.measureText(text);
            LogUtils.e("VListBase", "measureTextUseFLayout error:" + e.getMessage());
            return width;
        }
    }
}
