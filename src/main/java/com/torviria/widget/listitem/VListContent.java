/*
 * Lays out one list row on a ConstraintLayout-based base class. The row has an optional icon at
 * the start, a title with an optional badge dot, and a subtitle stacked beside it. A summary sits
 * at the end, followed by a trailing switch or arrow. The constructor reads XML attributes and
 * pushes them through the public setters, so the child views used by those setters must already
 * exist when it runs. initViews creates or re-anchors the children, and updateLayout toggles title
 * and subtitle between separate centering and a packed two-row chain. onMeasure divides the free
 * width between the left text block and the summary, then picks padding and minimum height before
 * measuring again.
 */
package com.torviria.widget.listitem;

import static app.theme.DimensionUtils.dp2Px;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.theme.ColorResourceUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.TextViewUtils;
import app.theme.ThemeUtils;

import app.vclick.ListViewSelectorDrawable;

public class VListContent extends VListBase {
    /**
     * Gates the width logging in onMeasure; read once from LogUtils when the class loads.
     */
    public static final boolean DEBUG = LogUtils.sIsDebugOn;
    /**
     * Icon sizes in dp accepted by setIconSize, filled in the constructor with 24, 30, 36, 48 and
     * 64; any other value is rejected there.
     */
    public final ArrayList<Integer> iconSizes = new ArrayList<>();

    /**
     * 12dp vertical padding used by onMeasure when text wraps, or when a subtitle is shown and
     * either the texts do not fit side by side or the subtitle contains a line break.
     */
    public final int paddingVerticalLarge = dp2Px(12.0F);
    /**
     * 19dp vertical padding used by onMeasure only for a row whose subtitle has no line break and
     * whose left text and summary fit side by side.
     */
    public final int paddingVerticalSmall = dp2Px(19.0F);
    /**
     * Minimum row heights chosen in onMeasure: 46dp with no subtitle, no icon and widget type 1 or
     * 2; 50dp with no subtitle otherwise; minHeightLarge (74dp) whenever the subtitle is visible.
     */
    public final int minHeightSmall = dp2Px(46.0F);
    public final int minHeightMedium = dp2Px(50.0F);
    public final int minHeightLarge = dp2Px(74.0F);

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // The allowed sizes must be in the list before attributes are applied, because icon_size
        // below goes through setIconSize, which checks against it.
        iconSizes.add(24);
        iconSizes.add(30);
        iconSizes.add(36);
        iconSizes.add(48);
        iconSizes.add(64);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListContent,
                defStyleAttr, 0);
        if (a.hasValue(R.styleable.VListContent_icon)) {
            int res = a.getResourceId(R.styleable.VListContent_icon, 0);
            setIcon(ColorResourceUtils.getDrawable(this.context, res));
        }
        if (a.hasValue(R.styleable.VListContent_icon_size)) {
            // A missing or non-positive value leaves the icon at wrap-content size; a positive
            // value outside iconSizes makes setIconSize throw, so construction fails.
            int iconSize = a.getInt(R.styleable.VListContent_icon_size, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }
        }
        if (a.hasValue(R.styleable.VListContent_title)) {
            setTitle(a.getText(R.styleable.VListContent_title));
        }
        if (a.hasValue(R.styleable.VListContent_subtitle)) {
            setSubtitle(a.getText(R.styleable.VListContent_subtitle));
        }
        // Applied even without the attribute, so the badge is explicitly hidden by default.
        boolean showBadge = a.getBoolean(R.styleable.VListContent_showBadge, false);
        setBadgeVisible(showBadge);
        if (a.hasValue(R.styleable.VListContent_summary)) {
            setSummary(a.getText(R.styleable.VListContent_summary));
        }
        if (a.hasValue(R.styleable.VListContent_contentWidgetType)) {
            int widgetType = a.getInt(R.styleable.VListContent_contentWidgetType, 1);
            // type 4 uses a custom widget layout
            if (widgetType == 4) {
                // Without widgetLayout a type-4 request is ignored and no widget type is set here;
                // any type other than 4 goes straight to setWidgetType.
                if (a.hasValue(R.styleable.VListContent_widgetLayout)) {
                    int layout = a.getResourceId(R.styleable.VListContent_widgetLayout, 0);
                    inflateCustomWidget(widgetType, layout);
                }
            } else {
                setWidgetType(widgetType);
            }

        }

        if (a.hasValue(R.styleable.VListContent_showItemSelector)) {
            boolean showItemSelector = a.getBoolean(R.styleable.VListContent_showItemSelector, false);
            // showItemSelector only installs the default selector; Color.WHITE is the value
            // setItemSelector treats as "use the default drawable".
            if (showItemSelector) {
                setItemSelector(Color.WHITE);
            }
        }

        // Read after showItemSelector, so an explicit color replaces the default selector; a color
        // equal to Color.WHITE still yields the default one.
        if (a.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
            setItemSelector(a.getColor(R.styleable.VListContent_showItemSelectorColor, Color.WHITE));
        }
        // Returns the TypedArray to the pool; nothing may read from it after this.
        a.recycle();
    }

    /**
     * Installs a ListViewSelectorDrawable as the row background, replacing any previous one. The
     * row is made clickable so it receives pressed state for the selector. Despite the parameter
     * name, the value is compared with Color.WHITE: that value selects the drawable's default
     * constructor, and any other value is handed to it.
     */
    public final void setItemSelector(int bgColorResId) {
        this.setClickable(true);
        Drawable selector;
        if (bgColorResId == Color.WHITE) {
            selector = new ListViewSelectorDrawable(this.context);
        } else {
            selector = new ListViewSelectorDrawable(this.context, bgColorResId);
        }
        this.setBackground(selector);
    }

    /**
     * Exposes the base class's switchButton so callers can reach the switch widget directly.
     */
    public View getSwitchView() {
        return this.switchButton;
    }

    /**
     * Left empty; this layout sets its constraints in initViews and updateLayout instead.
     */
    @Override
    public final void applyConstraints() {
    }

    /**
     * Creates each child that is still null, giving it an id, style and constraints before adding
     * it. A child that already exists only has its anchoring constraints reset. The ids matter
     * because siblings refer to each other by android.R.id.icon, R.id.title, R.id.subtitle,
     * R.id.switch_btn, R.id.arrow and R.id.right_barrier, so changing one breaks every anchor that
     * names it.
     */
    @Override
    public final void initViews() {
        final Context context = this.context;
        // Whole-theme mode is passed, with a theme resource name, to each
        // ThemeUtils.pickResourceId call below to choose the color or drawable id the views get.
        needsLayout = ThemeUtils.isWholeThemeEnabled(context);
        ConstraintLayout.LayoutParams params;

        // 图标
        if (iconView == null) {
            iconView = new ImageView(context);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(GONE);
            // -2 is WRAP_CONTENT for both dimensions; setIconSize later replaces these with a
            // fixed dp square.
            params = new ConstraintLayout.LayoutParams(-2, -2);
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.goneStartMargin = dp2Px(24F);

            params.setMarginStart(dp2Px(24));
            this.addView(iconView, params);
        } else {
            // For an existing icon only the start and vertical anchors are reset; size and margins
            // are kept. The cast assumes the view already carries ConstraintLayout params.
            ViewGroup.LayoutParams iconLayoutParams = iconView.getLayoutParams();
            if (iconLayoutParams != null) {
                ((ConstraintLayout.LayoutParams) iconLayoutParams).startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) iconLayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) iconLayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }

        // 标题
        if (titleView == null) {
            titleView = new TextView(context);
            titleView.setId(R.id.title);
            titleView.setVisibility(GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);

            // The title color resource depends on ROM generation: the rom14 color when
            // isRom14OrLater, otherwise the rom13 one.
            int titleResId = ThemeUtils.pickResourceId(context,
                    isRom14OrLater() ? R.color.torviria_vlistitem_content_title_color_rom14_0
                            : R.color.torviria_vlistitem_content_title_color_rom13_0
                    , needsLayout, "vigour_text_color_primary_light", "color");
            // 标题颜色
            titleView.setTextColor(ColorResourceUtils.getColor(context, titleResId));
            TextViewUtils.applyTitleStyle(titleView);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            params = new ConstraintLayout.LayoutParams(-2, -2);
            // The title starts after the icon and is centred on the row; updateLayout replaces the
            // bottom anchor when a subtitle is shown.
            params.startToEnd = android.R.id.icon;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMarginStart(dp2Px(12));
            // When the icon is GONE, ConstraintLayout collapses it to the parent start and uses
            // this 24dp instead of the 12dp margin, so the title keeps the same inset the icon
            // would have had.
            params.goneStartMargin = dp2Px(24F);
            this.addView(titleView, params);
        } else {
            ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
            if (titleLayoutParams != null) {
                ((ConstraintLayout.LayoutParams) titleLayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) titleLayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }
        // 副标题
        if (subtitleView == null) {
            subtitleView = new TextView(context);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(GONE);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            int subtitleResId = ThemeUtils.pickResourceId(context,
                    R.color.torviria_vlistitem_subtitle_color_rom13_0, needsLayout,
                    "vigour_text_color_secondary_light", "color");
            // 副标题颜色
            subtitleView.setTextColor(ColorResourceUtils.getColor(context, subtitleResId));
            TextViewUtils.applySecondaryStyle(subtitleView);
            subtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            params = new ConstraintLayout.LayoutParams(-2, -2);
            // Same horizontal anchoring as the title, so both lines share one start edge;
            // updateLayout moves the top anchor under the title when both show.
            params.startToEnd = android.R.id.icon;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMarginStart(dp2Px(12));
            params.goneStartMargin = dp2Px(24F);
            this.addView(subtitleView, params);
        } else {
            ViewGroup.LayoutParams subtitleLayoutParams = subtitleView.getLayoutParams();
            if (subtitleLayoutParams != null) {
                ((ConstraintLayout.LayoutParams) subtitleLayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) subtitleLayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }

        // Tracks the end edge of whichever of title and subtitle reaches further; it is created
        // only when missing and is never re-anchored.
        if (leftBarrier == null) {
            leftBarrier = new Barrier(context);
            leftBarrier.setId(R.id.left_barrier);
            params = new ConstraintLayout.LayoutParams(-2, -2);
            leftBarrier.setReferencedIds(new int[]{R.id.title, R.id.subtitle});
            leftBarrier.setType(Barrier.END);
            this.addView(leftBarrier, params);
        }

        if (badgeView == null) {
            badgeView = new ImageView(context);
            badgeView.setId(R.id.badge);
            badgeView.setVisibility(GONE);
            badgeView.setImageResource(R.drawable.torviria_vlistitem_badge_background_rom13_0);
            // Fixed 8dp dot, 8dp after the title end and centred on the title; onMeasure counts
            // both, 16dp, when the dot is visible.
            params = new ConstraintLayout.LayoutParams(dp2Px(8), dp2Px(8));
            params.startToEnd = R.id.title;
            params.topToTop = R.id.title;
            params.bottomToBottom = R.id.title;
            params.setMarginStart(dp2Px(8));
            this.addView(badgeView, params);
        } else {
            ViewGroup.LayoutParams badgeLayoutParams = badgeView.getLayoutParams();
            if (badgeLayoutParams != null) {
                ((ConstraintLayout.LayoutParams) badgeLayoutParams).topToTop = R.id.title;
                ((ConstraintLayout.LayoutParams) badgeLayoutParams).bottomToBottom = R.id.title;
            }
        }
        if (summaryView == null) {
            summaryView = new TextView(context);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(GONE);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            int summaryResId = ThemeUtils.pickResourceId(context,
                    R.color.torviria_vlistitem_summary_color_rom13_0, needsLayout,
                    "preference_summary_text_color", "color");
            // 文案颜色
            summaryView.setTextColor(ColorResourceUtils.getColor(context, summaryResId));
            TextViewUtils.applySecondaryStyle(summaryView);
            // End-aligned text so the summary stays flush against the right barrier, i.e. the
            // trailing switch or arrow.
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            params = new ConstraintLayout.LayoutParams(-2, -2);
            // 10dp before the barrier normally, 24dp when the barrier's target is gone; onMeasure
            // mirrors this choice through widgetType.
            params.endToStart = R.id.right_barrier;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMarginEnd(dp2Px(10));
            params.goneEndMargin = dp2Px(24F);
            this.addView(summaryView, params);
        } else {
            ViewGroup.LayoutParams summaryLayoutParams = summaryView.getLayoutParams();
            if (summaryLayoutParams != null) {
                ((ConstraintLayout.LayoutParams) summaryLayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) summaryLayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }

        if (arrowView == null) {
            arrowView = new ImageView(context);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(GONE);
            // The flag given to pickResourceId here is also true on merged ROM versions below 13,
            // not only in whole-theme mode.
            int arrowResId = ThemeUtils.pickResourceId(context,
                    isRom14OrLater() ? R.drawable.torviria_vlistitem_content_icon_arrow_right_rom14_0
                            : R.drawable.torviria_vlistitem_icon_arrow_rom13_0
                    , (needsLayout || RomVersionUtils.getMergedRomVersion(context) < 13.0F), "vigour_ic_btn_arrow_light", "drawable");
            arrowView.setImageResource(arrowResId);
            params = new ConstraintLayout.LayoutParams(-2, -2);
            // Arrow pinned 24dp from the parent end and vertically centred.
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMarginEnd(dp2Px(24));
            this.addView(arrowView, params);
        } else {
            ViewGroup.LayoutParams arrowLayoutParams = arrowView.getLayoutParams();
            if (arrowLayoutParams != null) {
                ((ConstraintLayout.LayoutParams) arrowLayoutParams).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) arrowLayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) arrowLayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }

        // Follows the start edge of whichever of the switch and the arrow sits further toward the
        // start; the summary is anchored to it.
        if (rightBarrier == null) {
            rightBarrier = new Barrier(context);
            rightBarrier.setId(R.id.right_barrier);
            params = new ConstraintLayout.LayoutParams(-2, -2);
            rightBarrier.setReferencedIds(new int[]{R.id.switch_btn, R.id.arrow});
            rightBarrier.setType(Barrier.START);
            this.addView(rightBarrier, params);
        }
    }

    /**
     * Re-anchors title and subtitle from their current visibility. With both visible they form a
     * vertical chain: title top to parent, title bottom to subtitle top, subtitle top to title
     * bottom, subtitle bottom to parent. The chain is packed so the pair is centred as one block.
     * Otherwise each view is centred on the parent alone. It must run after any visibility change
     * of either view, and both views must exist.
     */
    @Override
    public final void updateLayout() {
        final ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        final ConstraintLayout.LayoutParams subtitleParams = (ConstraintLayout.LayoutParams) subtitleView.getLayoutParams();
        boolean isLayoutLonger = titleView.getVisibility() == VISIBLE
                && subtitleView.getVisibility() == VISIBLE;
        titleParams.bottomToBottom = isLayoutLonger ? ConstraintLayout.LayoutParams.UNSET
                : ConstraintLayout.LayoutParams.PARENT_ID;
        titleParams.bottomToTop = isLayoutLonger ? R.id.subtitle : ConstraintLayout.LayoutParams.UNSET;
        if (isLayoutLonger) {
            // Pulls the title up 2dp when it is stacked over the subtitle, and puts it back when
            // the title is alone.
            titleView.setPadding(0, dp2Px(-2F), 0, 0);
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        // ConstraintLayout reads the chain style from the chain head, which is the title, so the
        // subtitle needs no style.
        titleParams.verticalChainStyle = isLayoutLonger ? ConstraintLayout.LayoutParams.CHAIN_PACKED
                : ConstraintLayout.LayoutParams.UNSET;
        subtitleParams.topToTop = isLayoutLonger ? ConstraintLayout.LayoutParams.UNSET
                : ConstraintLayout.LayoutParams.PARENT_ID;
        subtitleParams.topToBottom = isLayoutLonger ? R.id.title : ConstraintLayout.LayoutParams.UNSET;
        // 1dp gap between the stacked lines, reset to 0 when the subtitle is centred alone.
        subtitleParams.topMargin = isLayoutLonger ? dp2Px(1F) : 0;
        // Setting the params back requests a new layout so the changed anchors apply.
        titleView.setLayoutParams(titleParams);
        subtitleView.setLayoutParams(subtitleParams);
    }

    public void setBadgeVisible(boolean isVisible) {
        badgeView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Measures in two passes. The first super.onMeasure supplies this row's width and the icon and
     * badge sizes. Title, subtitle and summary are then measured without limits so measureText
     * gives their single-line widths. From those it caps the three text widths, picks padding and
     * minimum height, and the second pass applies them. Without the first pass getMeasuredWidth
     * would be stale; without the second, the new limits would only apply on the next measure.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ConstraintLayout.LayoutParams params;
        // title、subtitle的宽度就是其真实的宽度;title、badge、subtitle若显示则其宽度真实的宽度。
        titleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        subtitleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        summaryView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        // 标题的边界：如果只是单纯的标题，那它的左边界约束是为icon，右边界的约束是小点，因此这里需要加上badgeView的宽度和它title跟小点之间的margin
        final int badgeWidth;
        if (badgeView.getVisibility() == VISIBLE) {
            params = (ConstraintLayout.LayoutParams) badgeView.getLayoutParams();
            badgeWidth = badgeView.getMeasuredWidth() + params.getMarginStart();
        } else {
            badgeWidth = 0;
        }
        final int titleAndBadgeWidth;
        final int titleWidth;
        if (titleView.getVisibility() == VISIBLE) {
            // 标题的宽度加上badge的真实宽度（包括左右边距）当做标题真实宽度
            titleWidth = (int) measureText(titleView);
            titleAndBadgeWidth = titleWidth + badgeWidth;
        } else {
            titleAndBadgeWidth = 0;
            titleWidth = 0;
        }

        final int subtitleWidth;
        if (subtitleView.getVisibility() == VISIBLE) {
            subtitleWidth = (int) measureText(subtitleView);
        } else {
            subtitleWidth = 0;
        }

        final int summaryWidth;
        if (summaryView.getVisibility() == VISIBLE) {
            summaryWidth = (int) measureText(summaryView);
        } else {
            summaryWidth = 0;
        }

        // Title and subtitle share one column, so the wider of title-plus-badge and subtitle sets
        // the left block's width.
        final int leftTextWidth = Math.max(titleAndBadgeWidth, subtitleWidth);
        if (DEBUG) {
            LogUtils.debug("vlistitem_4.0.0.7", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:"
                    + titleAndBadgeWidth + " subtitleWidth:" + subtitleWidth +
                    " summaryWidth:" + summaryWidth + " leftTextWidth:" + leftTextWidth
                    + " text:" + titleView.getText()
            );
        }
        // 图标
        final int iconWidth;
        if (iconView.getVisibility() == VISIBLE) {
            params = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            // Icon space includes its start margin, 24dp as set in initViews.
            iconWidth = iconView.getMeasuredWidth() + params.getMarginStart();
        } else {
            iconWidth = 0;
        }

        // 标题的左边距
        final int titleMarginStart;
        params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Mirrors ConstraintLayout: with the icon GONE the title uses its 24dp goneStartMargin,
        // otherwise its 12dp margin.
        if (iconView.getVisibility() == GONE) {
            titleMarginStart = params.goneStartMargin;
        } else {
            titleMarginStart = params.getMarginStart();
        }

        // 右边的控件宽度以及文案的右边距
        final int widgetWidth = getWidgetWidth();
        final int summaryMarginEnd;
        if (summaryView.getVisibility() == VISIBLE) {
            params = (ConstraintLayout.LayoutParams) summaryView.getLayoutParams();
            // Widget type 1 counts the summary's 24dp goneEndMargin; any other type counts its
            // 10dp end margin.
            if (widgetType == 1) {
                summaryMarginEnd = params.goneEndMargin;
            } else {
                summaryMarginEnd = params.getMarginEnd();
            }

        } else {
            summaryMarginEnd = 0;
        }

        // Everything on the row that is not text: icon, title start margin, trailing widget,
        // summary end margin, and a fixed 20dp gap between left text and summary. Example: no icon
        // (24dp title margin), a 24dp widget and a 10dp summary margin reserve 24+24+10+20 = 78dp.
        int valueBetweenTitleAndSummary = iconWidth + titleMarginStart + widgetWidth + summaryMarginEnd + dp2Px(20);

        int listContentWidth = getMeasuredWidth();
        int availableWidth = listContentWidth - valueBetweenTitleAndSummary;
        if (DEBUG) {
            LogUtils.debug("vlistitem_4.0.0.7", "iconWidth:" + iconWidth
                    + " titleMarginStart:" + titleMarginStart
                    + " widgetWidth:" + widgetWidth
                    + " summaryMarginEnd:" + summaryMarginEnd
                    + " listContentWidth:" + listContentWidth
                    + " availableWidth:" + availableWidth
                    + " text:" + titleView.getText()
            );
        }
        // Cap used when one side must give way, 35% of the shared width; e.g. 600px available
        // gives 210px.
        int maxLength = Math.round(availableWidth * 0.35F);
        // Taken when the two texts do not fit side by side and at least one alone fills the whole
        // width. Every other case, including overflow only in combination, goes to the else branch
        // below.
        if (leftTextWidth + summaryWidth > availableWidth
                && (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
            // Both texts are longer than the row, so title, subtitle and summary are each capped
            // at half and neither side takes the whole row.
            if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
                int dividedAverage = Math.round(availableWidth * 0.5F);
                titleView.setMaxWidth(dividedAverage);
                subtitleView.setMaxWidth(dividedAverage);
                summaryView.setMaxWidth(dividedAverage);
                if (DEBUG) {
                    LogUtils.debug("vlistitem_4.0.0.7", "divide equally:" + dividedAverage
                            + " summaryHeight:" + summaryView.getMeasuredHeight()
                            + " text:" + titleView.getText()
                    );
                }
            } else if (leftTextWidth >= availableWidth) {
                int maxWidth = availableWidth - summaryWidth;
                int line = leftTextWidth / maxWidth;
                int mod = leftTextWidth % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    summaryView.setMaxWidth(summaryWidth);
                } else if (summaryWidth > maxLength) {
                    maxWidth = availableWidth - maxLength;
                    summaryView.setMaxWidth(maxLength);
                } else {
                    summaryView.setMaxWidth(summaryWidth);
                }
                titleView.setMaxWidth(maxWidth);
                subtitleView.setMaxWidth(maxWidth);
                if (DEBUG) {
                    LogUtils.debug("vlistitem_4.0.0.7", "leftTextWidth >= availableWidth line:" + line
                            + " mod:" + mod + " summaryWidth:" + summaryWidth
                            + " maxLength:" + maxLength
                            + " maxWidth:" + maxWidth
                            + " summaryHeight:" + summaryView.getMeasuredHeight()
                            + " text:" + titleView.getText()
                    );
                }
            } else {
                int maxWidth = availableWidth - leftTextWidth;
                int line = summaryWidth / maxWidth;
                int mod = summaryWidth % maxWidth;
                if (line <= 2 && (line != 2 || mod == 0)) {
                    titleView.setMaxWidth(leftTextWidth);
                    subtitleView.setMaxWidth(leftTextWidth);
                } else if (leftTextWidth > maxLength) {
                    titleView.setMaxWidth(maxLength);
                    subtitleView.setMaxWidth(maxLength);
                    maxWidth = availableWidth - maxLength;
                } else {
                    titleView.setMaxWidth(leftTextWidth);
                    subtitleView.setMaxWidth(leftTextWidth);
                }
                summaryView.setMaxWidth(maxWidth);
                if (DEBUG) {
                    LogUtils.debug("vlistitem_4.0.0.7", "summaryWidth >= availableWidth line:" + line
                            + " mod:" + mod + " summaryWidth:" + summaryWidth +
                            " maxLength:" + maxLength
                            + " maxWidth:" + maxWidth
                            + " summaryHeight:" + summaryView.getMeasuredHeight()
                            + " text:" + titleView.getText()
                    );
                }
            }
        } else {
            // The shorter side is capped at half the width and the longer side gets the rest.
            // Example: available 600, left 400, summary 350: the left is longer, the summary (350
            // ≥ 300) is cut to 300, and the left gets 300. With a 100 summary instead, the summary
            // keeps 100 and the left gets 500.
            boolean isLayoutLonger = leftTextWidth >= summaryWidth;
            int dividedAverage = Math.round(availableWidth * 0.5F);
            if (isLayoutLonger) {
                int maxWidth;
                if (summaryWidth >= dividedAverage) {
                    maxWidth = availableWidth - dividedAverage;
                    summaryView.setMaxWidth(dividedAverage);
                } else {
                    maxWidth = availableWidth - summaryWidth;
                    summaryView.setMaxWidth(summaryWidth);
                }
                titleView.setMaxWidth(maxWidth);
                subtitleView.setMaxWidth(maxWidth);
                if (DEBUG) {
                    LogUtils.debug("vlistitem_4.0.0.7", "isTitleLayoutLonger summaryWidth:" + summaryWidth +
                            " maxLength:" + dividedAverage + " maxWidth:" + maxWidth
                            + " summaryHeight:" + summaryView.getMeasuredHeight()
                            + " text:" + titleView.getText()
                    );
                }
            } else {
                int maxWidth;
                if (leftTextWidth > dividedAverage) {
                    titleView.setMaxWidth(dividedAverage);
                    subtitleView.setMaxWidth(dividedAverage);
                    maxWidth = availableWidth - dividedAverage;
                } else {
                    titleView.setMaxWidth(leftTextWidth);
                    subtitleView.setMaxWidth(leftTextWidth);
                    maxWidth = availableWidth - leftTextWidth;
                }
                summaryView.setMaxWidth(maxWidth);
                if (DEBUG) {
                    LogUtils.debug("vlistitem_4.0.0.7", "TitleLayoutLess leftTextWidth:" + leftTextWidth +
                            " maxLength:" + dividedAverage + " maxWidth:" + maxWidth
                            + " summaryHeight:" + summaryView.getMeasuredHeight()
                            + " text:" + titleView.getText()
                    );
                }
            }
        }

        // Allows the smaller 46dp minimum only for a row with no icon and widget type 1 or 2, and
        // only when there is no subtitle.
        boolean hidaIcon = iconView.getVisibility() == GONE
                && (widgetType == 1 || widgetType == 2);

        int minHeight;
        int padding;
        if (subtitleView.getVisibility() != VISIBLE) {
            minHeight = hidaIcon ? minHeightSmall : minHeightMedium;
            // Text wraps when its single-line width exceeds the cap just set, and the title width
            // here excludes the badge. Example: a 500px title against a 400px cap wraps, giving
            // 12dp top and bottom padding instead of 0.
            boolean hasMultiLine = titleWidth > titleView.getMaxWidth()
                    || summaryWidth > summaryView.getMaxWidth();
            if (DEBUG) {
                LogUtils.info("vlistitem_4.0.0.7", "titleWidth:" + titleWidth + " title max:"
                        + titleView.getMaxWidth()
                        + " summaryWidth:" + summaryWidth + " summary max:"
                        + summaryView.getMaxWidth() + " hasMultiLine:" + hasMultiLine
                );
            }
            padding = hasMultiLine ? paddingVerticalLarge : 0;
        } else {
            minHeight = minHeightLarge;
            // With a subtitle, the padding is 19dp when the texts fit side by side and the
            // subtitle has no explicit line break, otherwise 12dp.
            if (leftTextWidth + summaryWidth < availableWidth) {
                if (subtitleView.getVisibility() != VISIBLE) {
                    padding = 0;
                } else {
                    padding = !subtitleView.getText().toString().contains("\n") ? paddingVerticalSmall : paddingVerticalLarge;
                }
            } else {
                padding = paddingVerticalLarge;
            }
        }

        // Top and bottom padding and the minimum height are replaced on every measure, so values
        // set from outside do not survive; start and end padding are kept.
        this.setPaddingRelative(getPaddingStart(), padding, getPaddingEnd(), padding);
        this.setMinHeight(minHeight);
        // Second pass so the new max widths, padding and minimum height take effect in this same
        // measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Swaps in a caller-supplied ImageView, but only when an icon view already exists; with a null
     * iconView the call does nothing. The new view is shown at once with wrap-content size and a
     * 24dp margin, so a size from an earlier setIconSize is not carried over.
     */
    public void setCustomIconView(ImageView imageView) {
        if (this.iconView != null) {
            this.removeView(iconView);
            this.iconView = imageView;
            // Title and subtitle are anchored to android.R.id.icon, so the new view takes that id
            // even when it already has another one.
            this.iconView.setId(android.R.id.icon);
            this.iconView.setVisibility(VISIBLE);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.goneStartMargin = dp2Px(24F);

            params.setMarginStart(dp2Px(24));
            this.addView(this.iconView, params);
        }
    }

    public void setIcon(Drawable icon) {
        // Null hides the icon as GONE, which moves title and subtitle to their 24dp gone margin;
        // any drawable shows it.
        this.iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        this.iconView.setImageDrawable(icon);
    }

    /**
     * size is in dp and must be one of iconSizes, or IllegalArgumentException is thrown even when
     * there is no icon view. The icon becomes a fixed square, e.g. 36 gives dp2Px(36) for width
     * and height, and FIT_CENTER scales the drawable into it while keeping its aspect ratio.
     */
    public void setIconSize(int size) {
        if (!iconSizes.contains(size)) {
            throw new IllegalArgumentException("size must be one of 24,30,36,48,64");
        }
        if (iconView != null) {
            ConstraintLayout.LayoutParams layoutParams
                    = (ConstraintLayout.LayoutParams) this.iconView.getLayoutParams();
            layoutParams.width = dp2Px(size);
            layoutParams.height = dp2Px(size);
            this.iconView.setLayoutParams(layoutParams);
            this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        // Null or empty text hides the subtitle; updateLayout then builds or undoes the stacked
        // title/subtitle chain to match.
        this.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        this.subtitleView.setText(subtitle);
        updateLayout();
    }

    public void setTitleViewEllipsize(TextUtils.TruncateAt ellipsize) {
        // Forces the title onto one line so the truncation mode applies; before the title view
        // exists it does nothing. onMeasure still caps the width, so a long title is cut instead
        // of wrapped.
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(ellipsize);
        }
    }
}
