/*
 * A list-row heading that extends VListBase and lays out its children with ConstraintLayout
 * params. A title sits at the start and a summary sits before a trailing arrow or widget, all
 * centered vertically on a horizontal guideline at 55% of the height. initViews builds the child
 * views, or re-anchors ones that already exist. The constructor reads XML attributes to set the
 * title, loading spinner, summary and a head widget; createHeadWidget turns types 16 to 19 into a
 * blue arrow, an up arrow, a down arrow or a text button. onMeasure measures twice, capping the
 * title and summary widths in between, and the blue arrow's tint is re-applied on color changes
 * and whenever the view becomes visible.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;

import app.theme.ThemeUtils;
import app.theme.DimensionUtils;
import app.theme.ColorResourceUtils;
import app.theme.RomVersionUtils;
import app.theme.TextViewUtils;
import app.theme.ThemeIconUtils;

public class VListHeading extends VListBase {
    /**
     * Fallback tint for the blue arrow, used when no system primary color applies. It stays null
     * until setArrowBlueWidgetColor is called while a blue arrow exists.
     */
    public ColorStateList arrowColorList;
    /**
     * Set only by head widget type 16. applyArrowTint does nothing while it is null.
     */
    public ImageView blueArrowView;
    /**
     * Set by head widget type 19. The text and color setters further down act on customWidget, not
     * on this field.
     */
    public VButton buttonWidget;

    public VListHeading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Rows never shrink below 40dp, which matches the 40dp height that every head widget type
        // gets.
        setMinHeight(DimensionUtils.dp2Px(40f));
        // Each attribute is applied only when present, in the order title, loading, summary, head
        // widget, so absent attributes leave the views untouched.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);
        if (styledAttrs.hasValue(R.styleable.VListHeading_title)) {
            setTitle(styledAttrs.getString(R.styleable.VListHeading_title));
        }
        if (styledAttrs.hasValue(R.styleable.VListHeading_showLoading)) {
            setLoadingVisible(styledAttrs.getBoolean(R.styleable.VListHeading_showLoading, false));
        }
        if (styledAttrs.hasValue(R.styleable.VListHeading_summary)) {
            setSummary(styledAttrs.getString(R.styleable.VListHeading_summary));
        }
        if (styledAttrs.hasValue(R.styleable.VListHeading_headWidgetType)) {
            int headWidgetType = styledAttrs.getInt(R.styleable.VListHeading_headWidgetType, 1);
            // Types 16 to 19 give a built view. For type 4, a layout is inflated from
            // widgetLayout. Any other type goes to the base setWidgetType. The default of 1 is
            // never reached, because hasValue is checked first.
            View headWidget = createHeadWidget(headWidgetType, styledAttrs);
            if (headWidget != null) {
                super.setWidgetLayout(headWidget, 4);
            } else if (headWidgetType == 4) {
                if (styledAttrs.hasValue(R.styleable.VListHeading_widgetLayout)) {
                    // Type 4 without a widgetLayout attribute adds no widget at all.
                    inflateCustomWidget(headWidgetType, styledAttrs.getResourceId(R.styleable.VListHeading_widgetLayout, 0));
                }
            } else {
                super.setWidgetType(headWidgetType);
            }
        }
        // Recycled last, because the same TypedArray is passed into createHeadWidget above and
        // must stay readable until that call returns.
        styledAttrs.recycle();
    }

    /**
     * Both overrides are empty and final, so this heading and its subclasses add no steps at these
     * points.
     */
    @Override
    public final void updateLayout() {
    }

    @Override
    public final void applyConstraints() {
    }

    /**
     * Tints the blue arrow with the color list from getSystemColorStateList, using SRC_IN so the
     * icon's shape stays and only its color changes. When that list is null, setTintList(null)
     * removes any tint.
     */
    public static void applyArrowTint(VListHeading item) {
        if (item.blueArrowView != null) {
            Drawable drawable = item.blueArrowView.getDrawable();
            ColorStateList tintList = item.getSystemColorStateList();
            PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
            if (drawable != null) {
                // mutate gives this drawable its own state, so tinting it does not recolor other
                // drawables loaded from the same resource.
                drawable = drawable.mutate();
                drawable.setTintList(tintList);
                drawable.setTintMode(tintMode);
            }
            item.blueArrowView.setImageDrawable(drawable);
        }
    }

    /**
     * Static access to the private color lookup, used by the color callbacks below.
     */
    public static ColorStateList getHeadingColorStateList(VListHeading item) {
        return item.getSystemColorStateList();
    }

    /**
     * Returns a new view for widget types 16 to 19 and null for any other type; callers then fall
     * back to the base widget handling. Only types 16 and 19 also store the view in a field.
     */
    public final View createHeadWidget(final int widgetType, TypedArray styledAttrs) {
        // The value -2 is wrap_content. New params are made on every call, so no two widgets share
        // them.
        LayoutParams arrowParams = new ConstraintLayout.LayoutParams(-2, -2);
        final Context context = this.context;
        ImageView imageView;
        switch (widgetType) {
            case 16:// 蓝色箭头
                // Kept in a field so that later system color changes and setArrowBlueWidgetColor
                // can re-tint it.
                blueArrowView = new ImageView(context);
                // The drawable variant depends on whether the ROM is version 14 or later; types 17
                // and 18 pick theirs the same way.
                blueArrowView.setImageResource(isRom14OrLater() ?
                        R.drawable.torviria_vlistitem_icon_arrow_right_blue_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_right_blue_rom13_5);
                blueArrowView.setClickable(true);
                blueArrowView.setScaleType(ImageView.ScaleType.CENTER);
                // Gives a 46×40dp clickable area with the icon centered in it, so the tap target
                // is larger than the icon.
                arrowParams.height = DimensionUtils.dp2Px(40f);
                arrowParams.width = DimensionUtils.dp2Px(46f);
                arrowParams.setMarginEnd(DimensionUtils.dp2Px(10f));
                blueArrowView.setLayoutParams(arrowParams);
                return blueArrowView;
            case 17:
                imageView = new ImageView(context);
                imageView.setImageResource(isRom14OrLater() ? R.drawable.torviria_vlistitem_icon_arrow_up_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_up_rom13_5);
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                arrowParams.height = DimensionUtils.dp2Px(40f);
                arrowParams.width = DimensionUtils.dp2Px(46f);
                // The up and down arrows get a 6dp end margin, against 10dp for the blue arrow.
                arrowParams.setMarginEnd(DimensionUtils.dp2Px(6f));
                imageView.setLayoutParams(arrowParams);
                return imageView;
            case 18:
                imageView = new ImageView(context);
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(isRom14OrLater() ? R.drawable.torviria_vlistitem_icon_arrow_down_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_down_rom13_5);
                arrowParams.height = DimensionUtils.dp2Px(40f);
                arrowParams.width = DimensionUtils.dp2Px(46f);
                arrowParams.setMarginEnd(DimensionUtils.dp2Px(6f));
                imageView.setLayoutParams(arrowParams);
                return imageView;
            case 19://按钮
                // A text button at 13sp with font weight 65, sized like the arrows in height.
                buttonWidget = new VButton(context, null);
                buttonWidget.setDrawType(1);
                buttonWidget.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                buttonWidget.setFontWeight(65);
                // The text color is looked up from the theme key, falling back to the button
                // library's stroke color when the theme gives none.
                int textColorId = ThemeIconUtils.getThemeColor(context, "torviria.button.text_color", ColorResourceUtils.getColor(context,
                        com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0));
                buttonWidget.setTextColor(textColorId);
                buttonWidget.setClickable(true);
                // styledAttrs is null when this is called from setWidgetType, so a button made
                // that way starts with no text.
                if (styledAttrs != null && styledAttrs.hasValue(R.styleable.VListHeading_textWidgetStr)) {
                    final String text = styledAttrs.getString(R.styleable.VListHeading_textWidgetStr);
                    if (buttonWidget instanceof VButton) {
                        ((VButton) buttonWidget).setText(text);
                    }
                }
                // Only the height is fixed; the width stays wrap_content, so the button grows with
                // its text.
                arrowParams.height = DimensionUtils.dp2Px(40f);
                buttonWidget.setLayoutParams(arrowParams);
                return buttonWidget;
            default:
                return null;
        }
    }


    /**
     * Caps the title and summary widths so they share the row's free width, then measures again so
     * the new caps take effect.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass supplies getMeasuredWidth and the loading view's width used below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int titleWidth = 0;
        int contentWidth = 0;
        int loadingWidth = 0;
        int widgetWidth = 0;
        // A 0,0 measure spec is UNSPECIFIED, and the max widths of the last pass are cleared first,
        // so these widths are the texts' natural single-line widths, not limited by old caps.
        titleView.setMaxWidth(Integer.MAX_VALUE);
        summaryView.setMaxWidth(Integer.MAX_VALUE);
        titleView.measure(0, 0);
        summaryView.measure(0, 0);
        // A gone view counts as zero width even though it was just measured.
        if (titleView.getVisibility() == View.GONE) {
            titleWidth = 0;
        } else {
            titleWidth = titleView.getMeasuredWidth();
        }
        if (summaryView.getVisibility() == View.GONE) {
            contentWidth = 0;
        } else {
            contentWidth = summaryView.getMeasuredWidth();
        }
        // The widget's width comes from the base class and is reserved together with the loading
        // view and the title's start margin.
        widgetWidth = getWidgetWidth();
        //判断预留宽度(左钩爪宽度 与 标题和总结之间的距离)
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            LayoutParams loadingLayoutParams = (LayoutParams) loadingView.getLayoutParams();
            // The margin counted follows the placement set in setLoadingVisible: the start margin
            // below ROM 14 (spinner after the title), the end margin from 14 on (spinner at the
            // parent's end).
            if (RomVersionUtils.getMergedRomVersion(context) < 14f) {
                loadingWidth = loadingView.getMeasuredWidth() + loadingLayoutParams.getMarginStart();
            } else {
                loadingWidth = loadingView.getMeasuredWidth() + loadingLayoutParams.getMarginEnd();
            }
        }
        LayoutParams titleLayoutParams = (LayoutParams) titleView.getLayoutParams();
        final int leftBarWidth = loadingWidth + titleLayoutParams.getMarginStart()
                + widgetWidth;
        final int endWidth;
        if (summaryView.getVisibility() == VISIBLE) {//有副标题
            final LayoutParams summaryParams = (LayoutParams) summaryView.getLayoutParams();
            // For widget type 1 the summary's gone end margin is counted instead of its end margin.
            endWidth = (widgetType == 1) ? summaryParams.goneEndMargin :
                    summaryParams.getMarginEnd();
        } else {
            endWidth = 0;
        }
        // A further fixed 20dp (24 minus 4) is reserved. For example, a 360px row with a 40px
        // widget, 24px title margin, 24px summary end margin and 20dp taken as 40px leaves 232px
        // available.
        final int reservedWidth = leftBarWidth + endWidth + DimensionUtils.dp2Px(24f - 4f);
        final int availableWidth = (getMeasuredWidth() - reservedWidth);
        //额外空间预留(Title，Content重叠则各约去35%空间)
        final int warpWidth = Math.round((availableWidth) * 0.35f);
        // Example with available 300: title 400 and summary 100 add up to 500, which is over 300,
        // and the title alone reaches 300, so widths must be capped; title 120 and summary 160 go
        // to the else branch.
        if ((titleWidth + contentWidth) > availableWidth && !(titleWidth < availableWidth && contentWidth < availableWidth)) {//需要压缩约束宽度
            if (titleWidth >= availableWidth && contentWidth >= availableWidth) {//两个都超出范围，各压缩为一半宽度展示
                final int maxWidth = Math.round((availableWidth) * 0.5f);
                titleView.setMaxWidth(maxWidth);
                summaryView.setMaxWidth(maxWidth);
            } else if (titleWidth >= availableWidth) {//title超出范围,压缩title并扩充副标题，但字数大于title2倍时限制最大压缩宽度35%
                // Example: available 300, title 500, summary 150 gives maxWidth 150 and
                // surplusPart 3. warpWidth is round(105) = 105, and since 150 > 105 the summary is
                // capped at 105 and the title at 195.
                int maxWidth = availableWidth - contentWidth;
                int surplusPart = titleWidth / maxWidth;
                if (surplusPart > 2 || (surplusPart == 2 && titleWidth % maxWidth != 0)) {
                    if (contentWidth > warpWidth) {
                        summaryView.setMaxWidth(warpWidth);
                        maxWidth = availableWidth - warpWidth;
                    }
                }
                titleView.setMaxWidth(maxWidth);
            } else {//超出范围部分为副标题,压缩并扩充title，但title字数大于副標題2倍时限制最大壓縮宽度35%
                // Mirror of the branch above, with the roles swapped: the summary takes the space
                // left after the title, unless the ratio test caps the title at warpWidth first.
                int maxWidth = availableWidth - titleWidth;
                int surplusPart = contentWidth / (availableWidth - titleWidth);
                if (surplusPart > 2 || (surplusPart == 2 && contentWidth % maxWidth != 0)) {
                    if (titleWidth > warpWidth) {
                        titleView.setMaxWidth(warpWidth);
                        maxWidth = availableWidth - warpWidth;
                    }
                }
                summaryView.setMaxWidth(maxWidth);
            }
        } else {//单个或者两个都低于
            // Example: available 300, title 120, summary 160. The summary is wider, maxWidth is
            // 150, and the title (120) is under 150, so only the summary is capped, at 300 − 120 =
            // 180.
            final boolean greaterThanTitle = (titleWidth >= contentWidth);
            final int maxWidth = Math.round((availableWidth) * 0.5f);
            if (greaterThanTitle) {//构成部分为title
                if (contentWidth > maxWidth) {
                    summaryView.setMaxWidth(maxWidth);
                    titleView.setMaxWidth(availableWidth - maxWidth);
                } else {//副标题不超出范围
                    titleView.setMaxWidth(availableWidth - contentWidth);
                }
            } else {//构成部分为内容
                if (titleWidth > maxWidth) {
                    titleView.setMaxWidth(maxWidth);
                    summaryView.setMaxWidth(availableWidth - maxWidth);
                } else {//title不超出范围
                    summaryView.setMaxWidth(availableWidth - titleWidth);
                }
            }
        }
        // The second pass lays the texts out again under the caps just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-runs the color flow on becoming visible, so a system color change made while the view
        // was hidden is picked up.
        if (visibility == View.VISIBLE) {
            onFollowSystemColorChanged();
        }
    }

    @Override
    public final void onFollowSystemColorChanged() {
        boolean followSystemMode = followSystemColor;
        // Every callback branch ends by calling applyArrowTint. The tint itself is chosen in
        // getSystemColorStateList, not from the colors the callback receives.
        ThemeIconUtils.setSystemColorOS4(context, followSystemMode, new ThemeIconUtils.SystemColorCallback() {
            @Override
            public final void setViewDefaultColor() {
                final ColorStateList textList = arrowColorList;
                applyArrowTint(VListHeading.this);
            }

            @Override
            public final void setSystemColorNightModeRom14(int[] colors) {
                final ColorStateList textList = getHeadingColorStateList(VListHeading.this);
                applyArrowTint(VListHeading.this);
            }

            @Override
            public final void setSystemColorByDayModeRom14(int[] colors) {
                final ColorStateList textList = getHeadingColorStateList(VListHeading.this);
                applyArrowTint(VListHeading.this);
            }

            @Override
            public final void setSystemColorRom13AndLess(float version) {
                final ColorStateList textList = getHeadingColorStateList(VListHeading.this);
                applyArrowTint(VListHeading.this);
            }
        });
    }

    /**
     * When the system color mode is at least 1 and a primary color is set (not -1), builds a list
     * from it. Otherwise returns arrowColorList, which may be null.
     */
    private ColorStateList getSystemColorStateList() {
        int colorMode = ThemeIconUtils.getSystemColorMode();
        if (colorMode >= 1) {
            final int newSystemColor = ThemeIconUtils.getSystemPrimaryColor();
            if (newSystemColor != -1) {
                int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, new int[]{}};
                // Keeps the primary color's RGB bits and sets its alpha byte to 0x4D. This gives
                // the enabled-and-pressed state a translucent form of the color, while all other
                // states get the full color.
                int[] colors = new int[]{(newSystemColor & 0xFFFFFF) | 0x4D000000, newSystemColor};
                return new ColorStateList(states, colors);
            }
        }
        return arrowColorList;
    }

    /**
     * The spinner is created and added only once, on the first call. Later calls only switch its
     * visibility between VISIBLE and GONE.
     */
    public void setLoadingVisible(boolean visible) {
        if (loadingView == null) {
            loadingView = new VProgressBar(context);
            loadingView.setId(R.id.loading);
            loadingView.setVisibility(GONE);
            LayoutParams loadingLayoutParams = new LayoutParams(DimensionUtils.dp2Px(24f),
                    DimensionUtils.dp2Px(24f));
            // Centered on the guideline, like the title and summary.
            loadingLayoutParams.topToTop = loadingLayoutParams.bottomToBottom = R.id.guideline;
            // Below ROM 14 the spinner sits just after the title, pushed to the start by a
            // horizontal bias of 0 and bounded by the left barrier. From 14 on it is pinned 24dp
            // from the parent's end.
            if (RomVersionUtils.getMergedRomVersion(context) < 14f) {
                loadingLayoutParams.startToEnd = R.id.title;
                loadingLayoutParams.endToStart = R.id.left_barrier;
                loadingLayoutParams.horizontalBias = 0f;
                loadingLayoutParams.setMarginStart(DimensionUtils.dp2Px(10f));
                loadingLayoutParams.setMarginEnd(DimensionUtils.dp2Px(20f));
            } else {
                loadingLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                loadingLayoutParams.setMarginEnd(DimensionUtils.dp2Px(24f));
            }
            addView(loadingView, loadingLayoutParams);
        }
        loadingView.setVisibility(visible ? VISIBLE : GONE);
    }


    @Override
    public final void initViews() {
        // needsLayout is passed to pickResourceId to choose between library resources and the
        // named themed ones.
        needsLayout = ThemeUtils.isWholeThemeEnabled(context);
        Guideline guideline = new Guideline(context);
        guideline.setId(R.id.guideline);
        LayoutParams guidelineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        guidelineParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
        // Every child is centered on this line at 55% of the height, so the content sits a little
        // below the middle of the row.
        guidelineParams.guidePercent = 0.55f;
        addView(guideline, guidelineParams);

        // Views that already exist keep their settings, and only the parent constraint on the start
        // (or end for the arrow) is set again.
        if (titleView == null) {
            titleView = new TextView(context);
            titleView.setId(R.id.title);
            titleView.setVisibility(GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int defaultTitleColor = ThemeUtils.pickResourceId(context, R.color.torviria_vlistitem_heading_title_color_rom13_0, needsLayout, "vigour_text_color_primary_light", "color");
            int titleColor = ColorResourceUtils.getColor(context, defaultTitleColor);
            titleView.setTextColor(titleColor);
            TextViewUtils.setFontWeight(titleView, 65);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            LayoutParams titleLayoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            // The width is reset to 0 after the params were built as wrap_content; in
            // ConstraintLayout, 0 means match constraints.
            titleLayoutParams.width = 0;
            titleLayoutParams.topToTop = titleLayoutParams.bottomToBottom = guideline.getId();
            // ConstraintLayout uses this margin in place of the end margin when the view's end
            // target is gone.
            titleLayoutParams.goneEndMargin = DimensionUtils.dp2Px(20f);
            titleLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            titleLayoutParams.setMarginStart(DimensionUtils.dp2Px(24f));
            addView(titleView, titleLayoutParams);
        } else {
            // An existing title keeps its settings; only its start-to-parent constraint is set
            // again.
            LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();
            if (titleLp != null) {
                titleLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }


        if (arrowView == null) {
            arrowView = new ImageView(context);
            arrowView.setId(R.id.arrow);
            arrowView.setVisibility(GONE);
            // Themed arrow drawables are also chosen when the merged ROM version is below 13, not
            // only when needsLayout is true.
            int defaultArrowDrawableId = ThemeUtils.pickResourceId(context, isRom14OrLater() ? R.drawable.torviria_vlistitem_heading_icon_arrow_right_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_rom13_0, needsLayout || RomVersionUtils.getMergedRomVersion(context) < 13f, "vigour_ic_btn_arrow_light", "drawable");
            arrowView.setImageResource(defaultArrowDrawableId);
            LayoutParams arrowLayoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            arrowLayoutParams.topToTop = arrowLayoutParams.bottomToBottom = guideline.getId();
            arrowLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            arrowLayoutParams.setMarginEnd(DimensionUtils.dp2Px(24f));
            addView(arrowView, arrowLayoutParams);
        } else {
            LayoutParams arrowLp = (LayoutParams) arrowView.getLayoutParams();
            arrowLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        if (rightBarrier == null) {
            rightBarrier = new Barrier(context);
            rightBarrier.setId(R.id.right_barrier);
            LayoutParams barrierLayoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            // The barrier sits at the start edge of whichever of the arrow or widget is further
            // toward the start; the summary ends against it.
            rightBarrier.setReferencedIds(new int[]{R.id.arrow, R.id.widget});
            rightBarrier.setType(Barrier.START);
            addView(rightBarrier, barrierLayoutParams);
        }

        if (summaryView == null) {
            summaryView = new TextView(context);
            summaryView.setId(R.id.summary);
            summaryView.setVisibility(GONE);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int defaultContentColor = ThemeUtils.pickResourceId(context, R.color.torviria_vlistitem_summary_color_rom13_0, needsLayout, "preference_summary_text_color", "color");
            int textColor = ColorResourceUtils.getColor(context, defaultContentColor);
            summaryView.setTextColor(textColor);
            TextViewUtils.setDefaultFontWeight(summaryView);
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // This initial 90dp cap holds only until onMeasure sets new caps on each measure.
            summaryView.setMaxWidth(DimensionUtils.dp2Px(90f));
            LayoutParams contentLayoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            contentLayoutParams.topToTop = contentLayoutParams.bottomToBottom = guideline.getId();
            contentLayoutParams.endToStart = R.id.right_barrier;
            contentLayoutParams.setMarginEnd(DimensionUtils.dp2Px(10f));
            // When the end target is gone, 24dp from the end is used instead of 10dp; onMeasure
            // counts this margin for widget type 1.
            contentLayoutParams.goneEndMargin = DimensionUtils.dp2Px(24f);
            addView(summaryView, contentLayoutParams);
        }

        if (leftBarrier == null) {
            leftBarrier = new Barrier(context);
            leftBarrier.setId(R.id.left_barrier);
            LayoutParams barrierLayoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            // Also covers the summary, so below ROM 14 the loading spinner ends before the
            // summary, arrow and widget.
            leftBarrier.setReferencedIds(new int[]{R.id.arrow, R.id.widget, R.id.summary});
            leftBarrier.setType(Barrier.START);
            addView(leftBarrier, barrierLayoutParams);
        }
    }

    /**
     * Forwards to the base class unchanged and is final, so subclasses cannot change how widgets
     * are attached.
     */
    @Override
    public final void setWidgetLayout(View view, int width) {
        super.setWidgetLayout(view, width);
    }

    public void setTextWidgetColor(ColorStateList color) {
        // Acts only when customWidget is a VButton; otherwise the call does nothing.
        if (customWidget != null && customWidget instanceof VButton) {
            ((VButton) customWidget).setTextColor(color);
        }
    }

    public void setTextWidgetStr(String text) {
        // Same VButton check as setTextWidgetColor: the text is set only on a VButton
        // customWidget.
        if (customWidget != null && customWidget instanceof VButton) {
            ((VButton) customWidget).setText(text);
        }
    }

    public void setArrowBlueWidgetColor(ColorStateList color) {
        // Ignored until a type-16 blue arrow exists, so the color is dropped if this is called
        // before then. A null color falls back to the library's default color list, and the color
        // flow runs at once so the new tint shows.
        if (blueArrowView != null) {
            arrowColorList = (color != null) ? color : ColorResourceUtils.getColorStateList(context, R.color.torviria_vlist_text_type_color_rom13_0);
            onFollowSystemColorChanged();
        }
    }

    @Override
    public void setWidgetType(int widgetType) {
        // Same dispatch as in the constructor, but without a TypedArray, so a button gets no text.
        // Type 4 is not special-cased here and goes straight to the base class.
        View headWidget = createHeadWidget(widgetType, null);
        if (headWidget != null) {
            super.setWidgetLayout(headWidget, 4);
        } else {
            super.setWidgetType(widgetType);
        }
    }

}
