/*
 * Provides a radio button that draws its own checked and unchecked vector drawables in
 * configurable colors, or falls back to a system radio drawable. Construction reads styled
 * attributes in initFromAttributes, which decides between the two modes once; in custom mode it
 * resolves colors, builds drawables through updateDrawables and refreshButtonDrawable, and
 * registers this view as a ThemeIconUtils color callback. The callbacks and the public setters
 * update the shared color fields, and refreshButtonDrawable rebuilds the animated state list from
 * them. onDraw and the accessibility override adjust layout and announcements for the button.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import java.util.ArrayList;
import java.util.HashMap;

import app.theme.ColorResourceUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.ThemeIconUtils;
import app.theme.ThemeUtils;
import app.theme.VectorDrawableUtils;

public class VRadioButton extends RadioButton implements ThemeIconUtils.SystemColorCallback {
    public int backgroundResId;
    public int frameResId;
    /**
     * Starts from the library-wide setting; initFromAttributes may override it from the
     * radio_follow_sys_color attribute.
     */
    public boolean followSystemColor = ThemeIconUtils.getFollowSystemColor();
    /**
     * Requested colors from attributes, theme or setters; the current* pair below holds what the
     * drawables are actually tinted with.
     */
    public int radioBackgroundColor;
    public int radioFrameColor;
    public Drawable onDrawable = null;
    public Drawable offDrawable = null;
    public Drawable onAlphaDrawable = null;
    public Drawable offAlphaDrawable = null;
    public Drawable onAnimDrawable = null;
    public Drawable offAnimDrawable = null;
    /**
     * Replaced by the default style in initFromAttributes before any drawable is built.
     */
    public int defaultStyle = 0;
    /**
     * Set once during initialization; when true, every setter and color callback becomes a no-op.
     */
    public boolean useSystemRadio = false;
    public Context context;
    public Drawable buttonDrawable;
    /**
     * Set only through setVButtonDrawable; a caller-supplied button stops onVisibilityChanged from
     * re-requesting system colors.
     */
    public boolean buttonDrawableSet;
    /**
     * Set only through setVBackgroundDrawable; keeps refreshButtonDrawable from clearing a
     * caller-supplied background.
     */
    public boolean backgroundDrawableSet;
    public int currentBackgroundColor;
    public int currentFrameColor;
    /**
     * Stays -1 when the radio_compat_type attribute is absent, which leads to the ROM version
     * check in initFromAttributes.
     */
    public int compatType = -1;

    public VRadioButton(Context context) {
        this(context, null, 0);
    }

    public VRadioButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The same default style is passed to super and to obtainStyledAttributes, so both resolve
        // attributes with the same fallback.
        super(context, attrs, defStyleAttr, R.style.VRadioButton_Default);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VRadioButton_Style, defStyleAttr, R.style.VRadioButton_Default);
        initFromAttributes(context, a);
    }

    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createStateDrawable(ArrayList<Drawable> stateDrawables, ArrayList<Drawable> transitionDrawables) {
        AnimatedStateListDrawable drawable = new AnimatedStateListDrawable();
        if (!stateDrawables.isEmpty()) {
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, stateDrawables.get(0), 1);
            drawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, stateDrawables.get(1), 2);
            // Disabled states use the alpha copies at index 2 (checked) and 3 (unchecked),
            // covering unfocused, focused and catch-all disabled cases.
            drawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, stateDrawables.get(2));
            drawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, stateDrawables.get(3));
            drawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, stateDrawables.get(2));
            drawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, stateDrawables.get(3));
            drawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, stateDrawables.get(3));
            drawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, stateDrawables.get(2));
        }
        if (transitionDrawables != null && !transitionDrawables.isEmpty()) {
            // Index 0 (offAnimDrawable) animates checked to unchecked and index 1 (onAnimDrawable)
            // the reverse; neither is reversible, so each direction plays its own drawable.
            drawable.addTransition(1, 2, (AnimatedVectorDrawable) transitionDrawables.get(0), false);
            drawable.addTransition(2, 1, (AnimatedVectorDrawable) transitionDrawables.get(1), false);
        }
        return drawable;
    }

    /**
     * Looks up a radio drawable by name in another package, trying a second name when the first
     * resolves to id 0; returns null when neither exists.
     */
    private Drawable getSysRadioDrawable() {
        Drawable radioDrawable = null;
        int radioResId = context.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
        if (radioResId == 0) {
            radioResId = context.getResources().getIdentifier("btn_radio", "drawable", "vivo");
        }
        if (radioResId > 0) {
            radioDrawable = context.getDrawable(radioResId);
        }
        return radioDrawable;
    }

    @SuppressLint("RestrictedApi")
    public final void updateDrawables(Context context, int style) {
        HashMap<String, Integer> typeMaps = new HashMap<>();
        typeMaps.put("RADIO_BOX_BACKGROUND", currentBackgroundColor);

        if (onDrawable != null) {
            //已设置,则换色
            onDrawable = VectorDrawableUtils.getVectorDrawableAfterFillColor(onDrawable, typeMaps);
        } else {
            //未设置,则获取
            onDrawable = VectorDrawableUtils.getVectorDrawableByStyle(context, style, R.drawable.torviria_vradiobutton_on_normal_light_rom13_5);
        }
        if (onAlphaDrawable != null) {
            onAlphaDrawable = VectorDrawableUtils.getVectorDrawableAfterFillColor(onAlphaDrawable, typeMaps);
        } else {
            // The disabled variant is a copy at alpha 77 of 255, about 30 percent opacity.
            onAlphaDrawable = VectorDrawableUtils.copyDrawableAndSetAlpha(onDrawable, 77);
        }

        // The map is reused: the checked drawables are filled with the background color, the
        // unchecked ones with the frame color.
        typeMaps.clear();
        typeMaps.put("RADIO_BOX_FRAME", currentFrameColor);

        if (offDrawable != null) {
            //已设置,则换色
            offDrawable = VectorDrawableUtils.getVectorDrawableAfterFillColor(offDrawable, typeMaps);
        } else {
            //未设置,则获取
            offDrawable = VectorDrawableUtils.getVectorDrawableByStyle(context, style, R.drawable.torviria_vradiobutton_off_normal_light_rom13_5);
        }
        if (offAlphaDrawable != null) {
            offAlphaDrawable = VectorDrawableUtils.getVectorDrawableAfterFillColor(offAlphaDrawable, typeMaps);
        } else {
            offAlphaDrawable = VectorDrawableUtils.copyDrawableAndSetAlpha(offDrawable, 77);
        }

        if (onAnimDrawable == null) {
            onAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, style, R.drawable.torviria_vradiobutton_light_anim_on_rom13_5);
        } else {
            // typeMaps still holds the frame entry here, so paths named RADIO_BOX_FRAME get the
            // frame color; the target pass then maps that target's color pair from frame to
            // background.
            onAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(onAnimDrawable, typeMaps);
            HashMap<String, Pair<Integer, Integer>> targetReplacements = new HashMap<>();
            targetReplacements.put("RADIO_BOX_FRAME", new Pair<>(currentFrameColor, currentBackgroundColor));
            onAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(onAnimDrawable, targetReplacements);
        }
        if (offAnimDrawable == null) {
            offAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, style, R.drawable.torviria_vradiobutton_light_anim_off_rom13_5);
        } else {
            // Rebuilt with the background entry because typeMaps was left holding the frame color
            // above.
            typeMaps.clear();
            typeMaps.put("RADIO_BOX_BACKGROUND", currentBackgroundColor);
            offAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(offAnimDrawable, typeMaps);
            HashMap<String, Pair<Integer, Integer>> offTargetReplacements = new HashMap<>();
            offTargetReplacements.put("RADIO_BOX_BACKGROUND", new Pair<>(currentBackgroundColor, currentFrameColor));
            offAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(offAnimDrawable, offTargetReplacements);
        }
    }

    /**
     * Decides once whether the system radio is shown, in this order: whole-theme mode wins; compat
     * type 10 keeps the custom radio on any version; 20 uses the system radio only when the
     * current ROM version is below 13.0; otherwise the merged ROM version is compared with 13.0.
     * Example: compatType 20 on version 12.5 sets useSystemRadio. Both branches recycle the
     * TypedArray, and nothing reads it afterwards.
     */
    public final void initFromAttributes(Context context, TypedArray a) {
        this.context = context;
        defaultStyle = R.style.VRadioButton_Default;

        if (a.hasValue(R.styleable.VRadioButton_Style_radio_compat_type)) {
            compatType = a.getInt(R.styleable.VRadioButton_Style_radio_compat_type, -1);
        }
        if (ThemeUtils.isWholeThemeEnabled(context)) {
            useSystemRadio = true;
            LogUtils.debug("VRadioButton", "user has set GlobalTheme flag");
        } else if (compatType == 10 || compatType == 20) {
            // 10: COMPAT_LATEST, 20: COMPAT_TO_ROM11
            if (compatType == 10) {
                LogUtils.debug("VRadioButton", "user set COMPAT_LATEST");
            } else {
                if (RomVersionUtils.getCurrentRomVersion() < 13.0f) {
                    useSystemRadio = true;
                    LogUtils.debug("VRadioButton", "user set COMPAT_TO_ROM11");
                }
            }
        } else if (RomVersionUtils.getMergedRomVersion(context) < 13.0f) {
            useSystemRadio = true;
            LogUtils.debug("VRadioButton", "user set torviria.version.limit");
        }
        if (!useSystemRadio) {
            LogUtils.debug("VRadioButton", "show VRadioButton");
            if (a.hasValue(R.styleable.VRadioButton_Style_radio_follow_sys_color)) {
                followSystemColor = a.getBoolean(R.styleable.VRadioButton_Style_radio_follow_sys_color, followSystemColor);
            }

            int suiDefaultBackgroundColor = ColorResourceUtils.getColor(VRadioButton.this.context, R.color.torviria_selection_radio_background_color_rom13_5);
            if (a.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Background)) {
                radioBackgroundColor = a.getColor(R.styleable.VRadioButton_Style_VRadioButton_Background, suiDefaultBackgroundColor);
            }
            // A color equal to the library default is replaced by the theme's color; any other
            // color is treated as a deliberate choice and its resource id is stored.
            if (radioBackgroundColor == suiDefaultBackgroundColor) {
                radioBackgroundColor = ThemeIconUtils.getThemeColor(VRadioButton.this.context, "torviria.radiobutton.background_color", ThemeIconUtils.getThemeMainColor(VRadioButton.this.context));
            } else {
                backgroundResId = a.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Background, 0);
            }
            currentBackgroundColor = radioBackgroundColor;

            int suiDefaultFrameColor = ColorResourceUtils.getColor(context, R.color.torviria_selection_radio_frame_color_rom13_5);
            if (a.hasValue(R.styleable.VRadioButton_Style_VRadioButton_Frame)) {
                radioFrameColor = a.getColor(R.styleable.VRadioButton_Style_VRadioButton_Frame, suiDefaultFrameColor);
            }
            if (radioFrameColor == suiDefaultFrameColor) {
                radioFrameColor = ThemeIconUtils.getThemeColor(VRadioButton.this.context, "torviria.radiobutton.frame_color", suiDefaultFrameColor);
            } else {
                frameResId = a.getResourceId(R.styleable.VRadioButton_Style_VRadioButton_Frame, 0);
            }
            currentFrameColor = radioFrameColor;

            a.recycle();

            // Colors must be resolved before these calls, since both read currentBackgroundColor
            // and currentFrameColor.
            updateDrawables(context, defaultStyle);
            refreshButtonDrawable();
            // Registers this view as the callback, so one of the set* color methods below is
            // invoked.
            ThemeIconUtils.setSystemColorOS4(VRadioButton.this.context, followSystemColor, this);
        } else {
            LogUtils.debug("VRadioButton", "show SysRadioButton");
            a.recycle();
            Drawable sysRadioDrawable = getSysRadioDrawable();
            if (sysRadioDrawable != null) {
                setButtonDrawable(sysRadioDrawable);
            }
            // Tint and background are cleared so the system drawable shows without the widget's
            // own styling.
            setButtonTintList(null);
            setBackground(null);
            buttonDrawable = sysRadioDrawable;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCollectionItemInfo(null);
        info.setStateDescription(info.isChecked() ? ColorResourceUtils.getString(context,R.string.torviria_selection_select_state) : ColorResourceUtils.getString(context,R.string.torviria_selection_unselect_state));
        if (info.isEnabled()) {
            // A checked, enabled radio loses its click and select actions, so services offer no
            // action that would re-check it; an unchecked one keeps click, relabeled with the
            // select string.
            if (info.isChecked()) {
                info.setClickable(false);
                info.setCheckable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                ViewCompat.replaceAccessibilityAction(this, AccessibilityActionCompat.ACTION_CLICK, ColorResourceUtils.getString(context,R.string.torviria_selection_select_action), null);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!useSystemRadio && visibility == View.VISIBLE && followSystemColor && !buttonDrawableSet) {
            ThemeIconUtils.setSystemColorOS4(context, true, this);
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        if (!useSystemRadio) {
            this.followSystemColor = followSystemColor;
            ThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    /**
     * Only the requested color changes here; the drawables follow when a callback such as
     * setViewDefaultColor copies it into currentBackgroundColor.
     */
    public void setRadioBackgroundColor(int color) {
        if (!useSystemRadio) {
            radioBackgroundColor = color;
            ThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    public void setRadioFrameColor(int color) {
        if (!useSystemRadio) {
            radioFrameColor = color;
            ThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    @Override
    public final void setViewDefaultColor() {
        if (currentBackgroundColor != radioBackgroundColor || currentFrameColor != radioFrameColor) {
            currentBackgroundColor = radioBackgroundColor;
            currentFrameColor = radioFrameColor;
            refreshButtonDrawable();
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Reads entries 2 and 11 of the supplied palette; the night variant below reads 1 and 7.
        int backgroundColor = colors[2];
        int frameColor = colors[11];
        if (currentBackgroundColor != backgroundColor || currentFrameColor != frameColor) {
            currentBackgroundColor = backgroundColor;
            currentFrameColor = frameColor;
            refreshButtonDrawable();
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        int backgroundColor = colors[1];
        int frameColor = colors[7];
        if (currentBackgroundColor != backgroundColor || currentFrameColor != frameColor) {
            currentBackgroundColor = backgroundColor;
            currentFrameColor = frameColor;
            refreshButtonDrawable();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float systemVersion) {
        // Only the background follows the system primary color here; the frame keeps the requested
        // radioFrameColor.
        int backgroundColor = ThemeIconUtils.getSystemPrimaryColor();
        if (currentBackgroundColor != backgroundColor || currentFrameColor != radioFrameColor) {
            currentBackgroundColor = backgroundColor;
            currentFrameColor = radioFrameColor;
            refreshButtonDrawable();
        }
    }

    /**
     * Records whether a background was supplied so refreshButtonDrawable will not clear it.
     */
    public void setVBackgroundDrawable(@Nullable Drawable background) {
        super.setBackgroundDrawable(background);
        backgroundDrawableSet = background != null;
    }

    public void setVButtonDrawable(@Nullable Drawable drawable) {
        super.setButtonDrawable(drawable);
        buttonDrawableSet = drawable != null;
    }

    /**
     * Rebuilds the full button in custom mode: recolors the drawables, then installs a state list
     * only when all four static drawables exist, adding transitions only when both animations
     * exist. If any static drawable is null the current button is left unchanged.
     */
    public final void refreshButtonDrawable() {
        if (!useSystemRadio) {
            updateDrawables(context, defaultStyle);
            ArrayList<Drawable> stateDrawables = new ArrayList<>();
            ArrayList<Drawable> transitionDrawables = new ArrayList<>();
            if (offAnimDrawable != null && onAnimDrawable != null) {
                transitionDrawables.add(offAnimDrawable);
                transitionDrawables.add(onAnimDrawable);
            }
            AnimatedStateListDrawable d = null;
            if (onDrawable != null && offDrawable != null && onAlphaDrawable != null && offAlphaDrawable != null) {
                stateDrawables.add(onDrawable);
                stateDrawables.add(offDrawable);
                stateDrawables.add(onAlphaDrawable);
                stateDrawables.add(offAlphaDrawable);
                // An empty transition list is passed as null so createStateDrawable skips adding
                // transitions.
                d = transitionDrawables.isEmpty() ? createStateDrawable(stateDrawables, null) : createStateDrawable(stateDrawables, transitionDrawables);
            }
            if (d != null) {
                setButtonDrawable(d);
                setButtonTintList(null);
                if (!backgroundDrawableSet) {
                    setBackground(null);
                }
                buttonDrawable = d;
            }
            stateDrawables.clear();
            transitionDrawables.clear();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With no text the button drawable is placed by hand instead of by the superclass, and the
        // text, being empty, is not drawn. Example with CENTER_VERTICAL, view height 100 and
        // drawable height 48: y = 26 and bottom = 74.
        if (TextUtils.isEmpty(getText())) {
            Drawable drawable = getButtonDrawable();
            if (null != drawable) {
                int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                int height = drawable.getIntrinsicHeight();
                int w = drawable.getIntrinsicWidth();
                int y, left, right;
                switch (verticalGravity) {
                    case Gravity.BOTTOM:
                        y = getHeight() - height;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        y = (getHeight() - height) / 2;
                        break;
                    default:
                        y = 0;
                }
                // Only exact Gravity.CENTER centers horizontally; with empty text the measured
                // width is 0, so a 200-wide view and a 48-wide drawable give left 76 and right
                // 124.
                if (getGravity() == Gravity.CENTER) {
                    left = (int) (getWidth() - drawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
                    right = left + drawable.getIntrinsicWidth();
                } else {
                    // Any other gravity pins the drawable to the start edge, which is the right
                    // edge under RTL.
                    left = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getWidth() - w : 0;
                    right = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? getWidth() : w;
                }
                int bottom = y + height;
                drawable.setBounds(left, y, right, bottom);
                Drawable background = getBackground();
                if (background != null) {
                    // The background gets the same bounds so it covers only the button box, not
                    // the whole view.
                    background.setBounds(left, y, right, bottom);
                }
                drawable.draw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
