/*
 * Builds an edit-mode toolbar row: a container that starts hidden and fills its parent, holding a
 * title between a start-side and an end-side text button. The constructor creates all three
 * children with themed colors, press feedback and accessibility delegates. Children are measured
 * in onLayout, not onMeasure: both buttons are capped at half the space left after the title's
 * minimum width, the narrower is re-measured to the wider width, and the title gets exactly what
 * remains, so it stays centered. Setters forward text, color, alpha, visibility and listeners to
 * the children; the divider setters store values and request a redraw.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.theme.ColorResourceUtils;
import app.theme.LayoutUtils;
import app.theme.FontSizeLimitUtils;
import app.theme.ThemeUtils;
import app.theme.LogUtils;
import app.theme.ThemeIconUtils;
import app.theme.TextViewUtils;
import app.theme.ViewPressFeedback;

import accessibility.LeftButtonAccessibilityDelegate;
import accessibility.RightButtonAccessibilityDelegate;

/**
 * 编辑模式页
 */

public class EditLayout extends ViewGroup {
    /**
     * Kept so that later calls (text appearance, font scale limits and the ellipsize choice on
     * configuration change) can resolve resources after construction.
     */
    public final Context context;
    /**
     * 编辑模式页中间的标题，用于显示标题信息
     */
    public AppCompatTextView centerTitle;

    /**
     * 编辑模式页场景下左侧的按钮，用于显示取消等操作
     */
    public AppCompatTextView leftButton;

    /**
     * 编辑模式页场景下右侧的按钮，用于显示完成等操作
     */
    public AppCompatTextView rightButton;

    /**
     * 分割线Paint
     */
    public Paint paint;

    /**
     * 是否绘制二级标题下面的分割线
     */
    public boolean secondTitleHorLineVisible;
    /**
     * 联动的最大透明度
     */
    public int secondTitleHorLineMaxAlpha;
    /**
     * 联动透明度
     */
    public int secondTitleHorLineAlpha;
    /**
     * 联动的颜色
     */
    public int secondTitleHorLineColor;
    /**
     * 标题文字颜色
     */
    public int titleColor = 0;
    /**
     * Press-feedback color lists built once in the constructor from the resolved button text
     * color; the per-button text color setters build new lists and do not update these fields.
     */
    public ColorStateList leftButtonColors;
    public ColorStateList rightButtonColors;

    public EditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public EditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Resolves the whole-theme flag once here; it decides where the title and button colors
        // come from in the full constructor.
        this(context, attrs, defStyleAttr, ThemeUtils.isWholeThemeEnabled(context));
    }

    public EditLayout(Context context, AttributeSet attrs, int defStyleAttr, boolean isWholeThemeEnabled) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        // The row starts hidden, so the owning toolbar must make it visible to enter edit mode.
        this.setVisibility(GONE);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.secondTitleHorLineVisible = getResources().getBoolean(R.bool.torviria_vtoolbar_drawInEdit_rom13_5);
        context
                .getResources()
                .getDimensionPixelOffset(R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5);
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);

        // ViewGroup skips onDraw by default; clearing this flag makes onDraw run, so the
        // invalidate() calls in the divider setters lead to a draw pass.
        setWillNotDraw(false);

        setId(View.NO_ID);

        // Reads the title's text color attribute through the center-title style attribute, so a
        // theme can supply it without an explicit XML attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, R.attr.vToolBarEditCenterTitleStyle, 0);
        this.titleColor = a.getResourceId(R.styleable.VActionMenuItemView_android_textColor, 0);
        // The attribute's resource id may be swapped for the named theme color when whole-theme
        // mode is on; titleColor holds a resource id, not a color value, until it is resolved
        // further down.
        this.titleColor = ThemeUtils.pickResourceId(context, titleColor, isWholeThemeEnabled, "window_Title_Color_light", "color");
        a.recycle(); // 回收TypedArray对象
        int edit_button_minWidth = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_text_touch_area_min_width_rom13_5);
        int edit_start_padding = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
        ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_center_margin_startend_rom13_5);
        int edit_button_minHeight = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_touch_area_min_height_rom13_5);
        int torviria_vtoolbar_text_touch_area_min_width_rom13_5 = ColorResourceUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_text_touch_area_min_width_rom13_5);
        centerTitle = new AppCompatTextView(context, null, R.attr.vToolBarEditCenterTitleStyle);
        centerTitle.setId(R.id.torviria_vtoolbar_edit_center_title_rom14_0);
        centerTitle.setGravity(Gravity.CENTER);
        // The title's line limit comes from an integer resource; setMaxLines can change it later
        // but only for positive values.
        centerTitle.setMaxLines(ColorResourceUtils.getInteger(context, R.integer.torviria_vtoolbar_title_maxlines_rom13_5));
        centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        // This minimum width is also what onLayout subtracts before sharing the rest of the width
        // between the two buttons.
        centerTitle.setMinWidth(torviria_vtoolbar_text_touch_area_min_width_rom13_5);
        ViewGroup.LayoutParams centerParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(centerTitle, centerParams);

        leftButton = new AppCompatTextView(context, null, R.attr.vToolBarEditButtonStyle);
        leftButton.setId(R.id.torviria_vtoolbar_edit_left_button_rom14_0);
        leftButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The same padding is used on both sides of each button, so the text keeps equal inset
        // whichever side the button ends up on in RTL.
        leftButton.setPadding(edit_start_padding, 0, edit_start_padding, 0);
        leftButton.setMaxLines(2);//允许换行，最多2行
        leftButton.setEllipsize(TextUtils.TruncateAt.END);
        leftButton.setMinHeight(edit_button_minHeight);
        leftButton.setMinWidth(edit_button_minWidth);
        ViewGroup.LayoutParams leftButtonParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(leftButton, leftButtonParams);

        rightButton = new AppCompatTextView(context, null, R.attr.vToolBarEditButtonStyle);
        rightButton.setId(R.id.torviria_vtoolbar_edit_right_button_rom14_0);
        rightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightButton.setPadding(edit_start_padding, 0, edit_start_padding, 0);
        rightButton.setMaxLines(2);//允许换行，最多2行
        rightButton.setEllipsize(TextUtils.TruncateAt.END);
        rightButton.setMinHeight(edit_button_minHeight);
        rightButton.setMinWidth(edit_button_minWidth);
        ViewGroup.LayoutParams rightButtonParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(rightButton, rightButtonParams);

        LogUtils.info("EditLayout", "ensureFinishedInflate: ");
        // Turns the title color resource id into an actual color value before applying it.
        int centerTitleColor = ColorResourceUtils.getColor(context, titleColor);
        if (centerTitle != null) {
            centerTitle.setTextColor(centerTitleColor);
        }

        //按钮文字颜色：整体主题时优先取系统资源，否则取主题色
        int buttonTextColor;
        if (isWholeThemeEnabled) {
            int buttonColorId = ThemeUtils.getResourceId(context, "title_btn_text_defualt_normal_light", "color", "vivo");
            // A lookup result of 0 or less means the named color was not found, so the title color
            // resource is used instead; both buttons then share the title's color.
            buttonTextColor = ColorResourceUtils.getColor(context, buttonColorId > 0 ? buttonColorId : titleColor);
        } else {
            // Without whole-theme mode the button color comes from a theme key, with the theme's
            // main color as its default.
            buttonTextColor = ThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", ThemeIconUtils.getThemeMainColor(context));
        }
        // Each button gets its own state list built from the same base color, so the pressed and
        // disabled look comes from the list rather than from a single flat color.
        leftButtonColors = ViewPressFeedback.createTintStateList(buttonTextColor);
        rightButtonColors = ViewPressFeedback.createTintStateList(buttonTextColor);
        ViewPressFeedback.setTextColorIfChanged(leftButton, leftButtonColors);
        ViewPressFeedback.setTextColorIfChanged(rightButton, rightButtonColors);

        TextViewUtils.setupTextView(leftButton);
        TextViewUtils.setupTextView(centerTitle);
        TextViewUtils.setupTextView(rightButton);

        //为左/右按钮添加点击反馈
        if (leftButton != null) {
            // The shared touch listener gives the pressed feedback; click handling is added
            // separately through the click-listener setters.
            leftButton.setOnTouchListener(ViewPressFeedback.touchListener);
        }

        if (rightButton != null) {
            rightButton.setOnTouchListener(ViewPressFeedback.touchListener);
        }

        // Overrides the END truncation set earlier: the resource-based preference chooses between
        // end and middle truncation, and onConfigurationChanged makes the same choice again.
        centerTitle.setEllipsize(ColorResourceUtils.preferEndEllipsize(context) ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.MIDDLE);

        //无障碍相关优化
        this.setFocusable(true);
        centerTitle.setFocusable(false);
        centerTitle.setClickable(false);
        leftButton.setAccessibilityDelegate(new LeftButtonAccessibilityDelegate());
        rightButton.setAccessibilityDelegate(new RightButtonAccessibilityDelegate());
    }

    //获取中部的标题按钮，用于设置标题属性
    public TextView getCenterTitle() {
        // Returns the live child, so any change made through it applies right away and is subject
        // to the same layout rules in onLayout.
        return centerTitle;
    }

    /**
     * 获取编辑模式中间按钮的文本
     */
    public CharSequence getCenterTitleViewText() {
        return centerTitle.getText();
    }

    //获取左边的按钮，用于设置按钮属性，如点击事件
    public TextView getLeftButton() {
        return leftButton;
    }

    /**
     * 获取编辑模式左侧按钮的文本
     */
    public CharSequence getLeftButtonText() {
        return leftButton.getText();
    }

    //获取右边的按钮，用于设置按钮属性，如点击事件
    public TextView getRightButton() {
        return rightButton;
    }

    /**
     * 获取编辑模式右侧按钮的文本
     */
    public CharSequence getRightButtonText() {
        return rightButton.getText();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the constructor's truncation choice so the title follows a preference that can
        // change with the new configuration.
        centerTitle.setEllipsize(ColorResourceUtils.preferEndEllipsize(context) ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws only what the base class draws; the divider fields set through the
        // secondTitleHorLine setters are not used here.
        super.onDraw(canvas);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int contentRight = width - paddingRight;
        final int contentHeight = height - paddingTop - paddingBottom;

        // Each button may take at most half of the width left after padding and the title's
        // minimum width; for example a width of 1080, no padding and a minimum of 300 gives 390
        // per button.
        int mMaxItemWidth = (width - paddingLeft - paddingRight - centerTitle.getMinWidth()) / 2;
        final LayoutParams params = leftButton.getLayoutParams();
        // With WRAP_CONTENT layout params, getChildMeasureSpec turns the EXACTLY parent size into
        // an AT_MOST limit, so a button measures to its text but no wider than the cap.
        final int itemWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mMaxItemWidth, MeasureSpec.EXACTLY), 0, params.width);
        int widthSize =
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        // The height is limited the same way: AT_MOST the padded content height for a WRAP_CONTENT
        // button.
        int heightSpec = getChildMeasureSpec(widthSize, 0, params.height);
        //左右按钮测量宽度不一致时，按较宽者重新测量，确保标题居中
        leftButton.measure(itemWidthSpec, heightSpec);
        rightButton.measure(itemWidthSpec, heightSpec);

        int leftWidth = leftButton.getMeasuredWidth();
        int rightWidth = rightButton.getMeasuredWidth();
        // Equal widths keep the title centered: for example, left 180 and right 240 re-measures
        // the left button EXACTLY at 240, so both sides take 240 and the title range is symmetric.
        if (leftWidth > rightWidth) {
            LayoutParams rightParams = rightButton.getLayoutParams();
            // The width spec is EXACTLY the left button's measured width in either branch, while
            // the height spec is rebuilt from the content height and the right button's own
            // params.
            int rightItemWidthSpec = LayoutParams.WRAP_CONTENT >= 0 ? MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY);
            int rightHeightSpec =
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            int rightItemheightSpec = getChildMeasureSpec(rightHeightSpec, 0, rightParams.height);
            rightButton.measure(rightItemWidthSpec, rightItemheightSpec);
        } else if (leftWidth < rightWidth) {
            LayoutParams leftParams = leftButton.getLayoutParams();
            int leftItemWidthSpec = LayoutParams.WRAP_CONTENT >= 0 ? MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY);
            int leftHeightSpec =
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            int leftItemheightSpec = getChildMeasureSpec(leftHeightSpec, 0, leftParams.height);
            leftButton.measure(leftItemWidthSpec, leftItemheightSpec);
        }

        //1、在rtl模式下，右按钮放在左边
        View child = LayoutUtils.isRtl(context) ? rightButton : leftButton;
        //获取起始侧按钮实际宽高
        int childHeight = child.getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        // Centers the button in the full height; for example a height of 144 and a button height
        // of 100 give a top of 22.
        int childTop = (height - childHeight) / 2;
        child.layout(paddingLeft, childTop, paddingLeft + childWidth, childTop + childHeight);

        //2、在rtl模式下，左按钮放在右边
        child = LayoutUtils.isRtl(context) ? leftButton : rightButton;
        //获取结束侧按钮实际宽高
        childHeight = child.getMeasuredHeight();
        childWidth = child.getMeasuredWidth();
        childTop = (height - childHeight) / 2;
        // The end-side button is right-aligned to the content edge, so its left edge is
        // contentRight minus its measured width.
        child.layout(contentRight - childWidth, childTop, contentRight, childTop + childHeight);

        //确保标题是绝对居中的，起始位置是左内边距加左边按钮宽度，结束位置是右边按钮左坐标的位置，宽度就是减去内边距和两个按钮的差值
        int centerTitleFrameWidth = this.getWidth() - paddingLeft - paddingRight - leftButton.getMeasuredWidth() - rightButton.getMeasuredWidth();
        final LayoutParams centerTitleLayoutParams = centerTitle.getLayoutParams();
        // A non-negative size passed as the child dimension yields an EXACTLY spec, so the title
        // is measured to the full frame width and its Gravity.CENTER centers the text inside it.
        final int centerTitleItemWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(centerTitleFrameWidth, MeasureSpec.EXACTLY), 0, centerTitleFrameWidth);
        final int centerTitleHeightSpec =
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        final int centerTitleItemHeightSpec = getChildMeasureSpec(centerTitleHeightSpec, 0, centerTitleLayoutParams.height);
        centerTitle.measure(centerTitleItemWidthSpec, centerTitleItemHeightSpec);
        int actualCenterTitleWidth = centerTitle.getMeasuredWidth();
        int actualCenterTitleHeight = centerTitle.getMeasuredHeight();
        int actualCenterTitleTop = (height - actualCenterTitleHeight) / 2;
        int min = centerTitle.getMinWidth();
        int max = centerTitleFrameWidth;
        int minumLeft = paddingLeft + leftButton.getMeasuredWidth();
        // The title starts after the left padding and the left button; since both buttons now share
        // one width, this also places it between them in RTL.
        int centerTitleLeft = minumLeft;
        // The measured width is clamped between the title's minimum width and the frame width
        // before layout; with an exact spec it normally equals the frame already.
        if (actualCenterTitleWidth > max) {
            actualCenterTitleWidth = max;
        } else if (actualCenterTitleWidth < min) {
            actualCenterTitleWidth = min;
        }
        // Continuing the example, the title spans 240 to 840, whose midpoint 540 is the row's
        // midpoint.
        centerTitle.layout(centerTitleLeft, actualCenterTitleTop, centerTitleLeft + actualCenterTitleWidth, actualCenterTitleTop + actualCenterTitleHeight);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base implementation sets this view's own size from the incoming specs and does not
        // measure the children; they are measured in onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 编辑模式页中间按钮设置内容描述
     */
    public void setCenterTitleContentDescription(String text) {
        centerTitle.setContentDescription(text);
    }

    /**
     * Sets the visible title text; the content description is set separately through
     * setCenterTitleContentDescription.
     */
    public void setCenterTitleText(CharSequence description) {
        centerTitle.setText(description);
    }

    public void setCenterTitleTextAppearance(int textAppearanceCenterTitle) {
        centerTitle.setTextAppearance(context, textAppearanceCenterTitle);
    }

    /**
     * 标题文字颜色设置
     */
    public void setCenterTitleTextColor(int color) {
        centerTitle.setTextColor(color);
    }

    public void setFontScaleLevel_CenterButton(int fontScaleLevel) {
        // Each text child has its own font scale setter, so the title and the two buttons can be
        // limited to different levels.
        FontSizeLimitUtils.resetFontsizeIfneeded(context, centerTitle, fontScaleLevel);
    }

    public void setFontScaleLevel_LeftButton(int fontScaleLevel) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context, leftButton, fontScaleLevel);
    }

    public void setFontScaleLevel_RightButton(int fontScaleLevel) {
        FontSizeLimitUtils.resetFontsizeIfneeded(context, rightButton, fontScaleLevel);
    }


    /**
     * 设置编辑模式左侧取消按钮的alpha值
     */
    public void setLeftButtonAlpha(float offset) {
        leftButton.setAlpha(offset);
    }

    /**
     * 设置编辑模式左侧取消按钮的背景
     */
    public void setLeftButtonBackground(int resid) {
        leftButton.setBackgroundResource(resid);
    }

    /**
     * 设置编辑模式左侧取消按钮的点击事件监听器
     */
    public void setLeftButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * 编辑模式左侧取消按钮设置内容描述
     */
    public void setLeftButtonContentDescription(String text) {
        leftButton.setContentDescription(text);
    }

    /**
     * 设置编辑模式左侧取消按钮的是否可用
     */
    public void setLeftButtonEnable(boolean enable) {
        leftButton.setEnabled(enable);
    }

    /**
     * 设置编辑模式左侧取消按钮的文本
     */
    public void setLeftButtonText(CharSequence description) {
        leftButton.setText(description);
    }

    /**
     * 设置编辑模式左侧取消按钮的文本样式
     */
    public void setLeftButtonTextAppearance(int textAppearanceRightButton) {
        leftButton.setTextAppearance(context, textAppearanceRightButton);
    }

    /**
     * 设置编辑模式左侧取消按钮的文本颜色
     */
    public void setLeftButtonTextColor(int color) {
        // Builds a fresh state list on every call, so the button keeps its pressed and disabled
        // variants for the new color.
        ColorStateList colorStateList = ViewPressFeedback.createTintStateList(color);
        leftButton.setTextColor(colorStateList);
    }

    /**
     * 设置编辑模式左侧取消按钮的是否可见
     */
    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setMaxEms(int maxEms) {
        centerTitle.setMaxEms(maxEms);
    }

    public void setMaxLines(int mMaxLines) {
        // Zero or negative values are ignored and the current line limit stays.
        if (mMaxLines > 0)
            centerTitle.setMaxLines(mMaxLines);
    }

    /**
     * 设置编辑模式右侧完成按钮的alpha值
     */
    public void setRightButtonAlpha(float offset) {
        rightButton.setAlpha(offset);
    }

    /**
     * 设置编辑模式右侧完成按钮的点击事件监听器
     */
    public void setRightButtonClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * 编辑模式右侧完成按钮设置内容描述
     */
    public void setRightButtonContentDescription(String text) {
        rightButton.setContentDescription(text);
    }

    /**
     * 设置编辑模式右侧完成按钮的是否可用
     */
    public void setRightButtonEnable(boolean enable) {
        rightButton.setEnabled(enable);
    }

    /**
     * 设置编辑模式右侧完成按钮的文本
     */
    public void setRightButtonText(CharSequence description) {
        rightButton.setText(description);
    }

    /**
     * 设置编辑模式右侧完成按钮的文本样式
     */
    public void setRightButtonTextAppearance(int textAppearanceRightButton) {
        rightButton.setTextAppearance(context, textAppearanceRightButton);
    }

    /**
     * 设置编辑模式右侧完成按钮的文本颜色
     */
    public void setRightButtonTextColor(int color) {
        ColorStateList colorStateList = ViewPressFeedback.createTintStateList(color);
        rightButton.setTextColor(colorStateList);
    }

    /**
     * 设置编辑模式右侧完成按钮是否可见
     */
    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    /**
     * 设置分割线透明度
     */
    public void setSecondTitleHorLineAlpha(float alpha) {
        // Values outside 0 to 1 are ignored without any change or redraw.
        if (alpha < 0 || alpha > 1) {
            return;
        }
        // Scales the fraction to the stored maximum and rounds; for example 0.5 with a maximum of
        // 255 gives 127.5, rounded to 128.
        final int newAlpha = Math.round(alpha * secondTitleHorLineMaxAlpha); // alpha值需要取近似值
        // Skipping equal values avoids a redraw when a repeated fraction rounds to the same alpha.
        if (secondTitleHorLineAlpha == newAlpha) {
            return;
        }
        secondTitleHorLineAlpha = newAlpha;
        invalidate();
    }

    /**
     * 设置分割线颜色
     */
    public void setSecondTitleHorLineColor(int color) {
        // Only a changed color triggers invalidate(), so repeated calls with the same color cost
        // nothing.
        if (secondTitleHorLineColor == color) {
            return;
        }
        secondTitleHorLineColor = color;
        invalidate();
    }

    /**
     * 设置分割线是否可见
     */
    public void setSecondTitleHorLineVisibility(boolean visible) {
        if (secondTitleHorLineVisible == visible) {
            return;
        }
        secondTitleHorLineVisible = visible;
        invalidate();
    }

    /**
     * 设置编辑模式左侧取消按钮和右侧完成按钮的文本颜色
     */
    public void setTwoButtonsTextColorStateList(int color) {
        // One state list is shared by both buttons here, unlike the per-button setters, which each
        // build their own.
        ColorStateList colorStateList = ViewPressFeedback.createTintStateList(color);
        ViewPressFeedback.setTextColorIfChanged(leftButton, colorStateList);
        ViewPressFeedback.setTextColorIfChanged(rightButton, colorStateList);
    }
}
