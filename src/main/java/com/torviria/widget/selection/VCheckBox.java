/*
 * Draws a check box in one of two modes chosen once during construction: a platform check-box
 * drawable looked up by resource name, or a family of vector and animated-vector drawables
 * recolored at runtime. initAttributes reads the styled attributes and picks the mode from the
 * global-theme flag, the compat attribute and the ROM version. On the vector path it also resolves
 * the background, frame and tick colors, builds the drawables and registers for system colors.
 * updateVectorDrawables loads or recolors the six drawables of the set chosen by typeId, and
 * applyStateDrawable wraps them through createStateListDrawable into an AnimatedStateListDrawable
 * that becomes the button drawable. The SystemColorCallback methods and setViewDefaultColor write
 * the *Current colors and call refreshDrawables, so the base colors and the colors actually
 * painted live in separate fields.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import java.util.ArrayList;
import java.util.HashMap;

import app.theme.ColorResourceUtils;
import app.theme.DimensionUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.ThemeIconUtils;
import app.theme.ThemeUtils;
import app.theme.VectorDrawableUtils;

public class VCheckBox extends CheckBox implements ThemeIconUtils.SystemColorCallback {

    /**
     * Selects which of the seven drawable sets (0 to 6) updateVectorDrawables and refreshDrawables
     * use; any other value makes both switch statements do nothing. Type 6 also makes
     * getSysCheckDrawable try themed bitmaps when a global theme is on.
     */
    public int typeId = 0;
    /**
     * Style resource handed to the VectorDrawableUtils loaders so the vector resources resolve
     * against this widget's style.
     */
    public int styleResId;
    /**
     * Starts from the library-wide setting and is overridden only when the
     * checkbox_follow_sys_color attribute is present; it is passed to every setSystemColorOS4 call
     * except the one in onVisibilityChanged.
     */
    public boolean followSystemColor = ThemeIconUtils.getFollowSystemColor();

    /**
     * Base colors resolved from attributes or theme lookups; the setters and updateThemeColors
     * change these, while drawing uses the *Current fields below.
     */
    public int checkBackgroundColor;
    public int checkFrameColor;
    public int checkTickColor;

    /**
     * Nonzero only when a color attribute resolved to something other than its default, in which
     * case updateThemeColors re-reads the color from this resource instead of the theme lookup.
     */
    public int checkBackgroundResId;
    public int checkFrameResId;
    public int checkTickResId;
    /**
     * Colors actually filled into the vector drawables; the system-color callbacks overwrite them
     * and setViewDefaultColor copies the base colors back.
     */
    public int checkBackgroundColorCurrent;
    public int checkFrameColorCurrent;
    public int checkTickColorCurrent;

    /**
     * Set by setVBackgroundDrawable; when true, applyStateDrawable leaves the background alone
     * instead of clearing it.
     */
    public boolean vBackgroundDrawableSet;
    /**
     * Set by setVButtonDrawable; when true, onVisibilityChanged stops asking for system colors.
     */
    public boolean vButtonDrawableSet;
    public Context context;
    /**
     * Decided once in initAttributes; when true the setters, refreshDrawables and
     * onVisibilityChanged skip the vector path, and getCurrentTypeId reports -1.
     */
    public boolean useSystemCheckBox = false;

    /**
     * Stays UNUSED (-1) unless the checkbox_compat_type attribute is present; only COMPAT_CURRENT
     * (20) and COMPAT_LATEST (10) change the mode decision.
     */
    public int compatType = UNUSED;
    /**
     * Snapshot of ThemeUtils.isWholeThemeEnabled taken in initAttributes; when true the platform
     * drawable is always chosen.
     */
    public boolean globalThemeSet = false;

    /**
     * Six drawables per type: on and off in normal and disabled states, plus an on and an off
     * animation. They start null, are loaded from resources on the first updateVectorDrawables
     * pass for their type, and are recolored on later passes.
     */
    public Drawable allNoneOnNormalDrawable = null;
    public Drawable allNoneOffNormalDrawable = null;
    public Drawable allNoneOnDisabledDrawable = null;
    public Drawable allNoneOffDisabledDrawable = null;
    public Drawable allNoneOnAnimDrawable = null;
    public Drawable allNoneOffAnimDrawable = null;
    public Drawable allPartOnNormalDrawable = null;
    public Drawable allPartOffNormalDrawable = null;
    public Drawable allPartOnDisabledDrawable = null;
    public Drawable allPartOffDisabledDrawable = null;
    public Drawable allPartOnAnimDrawable = null;
    public Drawable allPartOffAnimDrawable = null;
    public Drawable partNoneOnNormalDrawable = null;
    public Drawable partNoneOffNormalDrawable = null;
    public Drawable partNoneOnDisabledDrawable = null;
    public Drawable partNoneOffDisabledDrawable = null;
    public Drawable partNoneOnAnimDrawable = null;
    public Drawable partNoneOffAnimDrawable = null;
    public Drawable allNonePictureOnNormalDrawable = null;
    public Drawable allNonePictureOffNormalDrawable = null;
    public Drawable allNonePictureOnDisabledDrawable = null;
    public Drawable allNonePictureOffDisabledDrawable = null;
    public Drawable allNonePictureOnAnimDrawable = null;
    public Drawable allNonePictureOffAnimDrawable = null;
    public Drawable allPartPictureOnNormalDrawable = null;
    public Drawable allPartPictureOffNormalDrawable = null;
    public Drawable allPartPictureOnDisabledDrawable = null;
    public Drawable allPartPictureOffDisabledDrawable = null;
    public Drawable allPartPictureOnAnimDrawable = null;
    public Drawable allPartPictureOffAnimDrawable = null;
    public Drawable partNonePictureOnNormalDrawable = null;
    public Drawable partNonePictureOffNormalDrawable = null;
    public Drawable partNonePictureOnDisabledDrawable = null;
    public Drawable partNonePictureOffDisabledDrawable = null;
    public Drawable partNonePictureOnAnimDrawable = null;
    public Drawable partNonePictureOffAnimDrawable = null;
    public Drawable dialogNoneOnNormalDrawable = null;
    public Drawable dialogNoneOffNormalDrawable = null;
    public Drawable dialogNoneOnDisabledDrawable = null;
    public Drawable dialogNoneOffDisabledDrawable = null;
    public Drawable dialogNoneOnAnimDrawable = null;
    public Drawable dialogNoneOffAnimDrawable = null;
    /**
     * Last drawable given to setButtonDrawable by either mode; stays null when the platform lookup
     * finds nothing.
     */
    public Drawable systemCheckDrawable;
    /**
     * 合并ROM UNUSED
     */
    public static final int UNUSED = -1;
    /*** 当前ROM版本 */
    public static final int COMPAT_CURRENT = 20;
    /*** 最新ROM版本 */
    public static final int COMPAT_LATEST = 10;

    /**
     * Delegates with defStyleAttr 0, which in turn applies R.style.VCheckBox_Default as the
     * default style resource.
     */
    public VCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attributes are given, so every styled attribute comes only from the default style,
     * and typeId is still its field default of 0 when passed in.
     */
    public VCheckBox(Context context) {
        super(context, null, 0, R.style.VCheckBox_Default);
        initAttributes(typeId, R.style.VCheckBox_Default, context, context.obtainStyledAttributes(null,  R.styleable.VCheckBox_Style, 0,  R.style.VCheckBox_Default));
    }

    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,  R.style.VCheckBox_Default);
    }

    /**
     * The type_id attribute defaults to 0, which selects the first drawable set.
     */
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs,  R.styleable.VCheckBox_Style, defStyleAttr, defStyleRes);
        initAttributes(a.getInt( R.styleable.VCheckBox_Style_type_id, 0), defStyleRes, context, a);
    }

    /**
     * Final because constructors call it. Mode decision, traced: a global theme gives the platform
     * drawable; otherwise an unset compatType (-1) compares the merged ROM version with 13, so
     * 12.5 gives the platform drawable and 13.0 gives vectors; COMPAT_LATEST always gives vectors;
     * COMPAT_CURRENT compares the current ROM version with 13 instead.
     */
    public final void initAttributes(int type_id, int defStyleRes, Context context, TypedArray a) {
        this.context = context;
        this.styleResId = defStyleRes;
        this.typeId = type_id;

        // The attribute replaces UNUSED only when present, so an absent attribute keeps -1 and
        // falls into the merged-ROM branch.
        if (a.hasValue( R.styleable.VCheckBox_Style_checkbox_compat_type)) {
            //如果在属性中设置了需要兼容的ROM，就以该属性的为主，否则就正常流程走
            compatType = a.getInt( R.styleable.VCheckBox_Style_checkbox_compat_type, -1);
        }
        globalThemeSet = ThemeUtils.isWholeThemeEnabled(this.context);
        boolean shouldSysCheckBoxUse = true;
        if (globalThemeSet) {
            LogUtils.debug("VCheckBox", "user has set GlobalTheme flag");
        } else if (compatType != COMPAT_CURRENT && compatType != COMPAT_LATEST) {
            // Below 13 the platform drawable is kept (shouldSysCheckBoxUse stays true); 13 or
            // above switches to vectors.
            if (RomVersionUtils.getMergedRomVersion(this.context) < 13.0f) {
                LogUtils.debug("VCheckBox", "compat to mergedRom");
            } else {
                shouldSysCheckBoxUse = false;
            }
        } else if (compatType == COMPAT_LATEST) {
            LogUtils.debug("VCheckBox", "user set COMPAT_LATEST");
            shouldSysCheckBoxUse = false;
        } else if (RomVersionUtils.getCurrentRomVersion() < 13.0f) {
            // Same threshold as the merged-ROM branch, but read from the current ROM version.
            LogUtils.debug("VCheckBox", "user set COMPAT_TO_ROM11");
        } else {
            shouldSysCheckBoxUse = false;
        }
        useSystemCheckBox = shouldSysCheckBoxUse;
        if (!useSystemCheckBox){
            LogUtils.debug("VCheckBox", "show VCheckBox");
            if (a.hasValue( R.styleable.VCheckBox_Style_checkbox_follow_sys_color)) {
                followSystemColor = a.getBoolean( R.styleable.VCheckBox_Style_checkbox_follow_sys_color, followSystemColor);
            }
            // Each color follows one rule: when the resolved color equals the library default, a
            // theme lookup by key replaces it; otherwise the attribute's resource id is stored so
            // updateThemeColors can re-read it later.
            int defColor = ColorResourceUtils.getColor(this.context, R.color.torviria_selection_checkbox_background_color_rom13_5);
            if (a.hasValue( R.styleable.VCheckBox_Style_VCheckBox_Background)) {
                checkBackgroundColor = a.getColor( R.styleable.VCheckBox_Style_VCheckBox_Background, defColor);//获取背景颜色的属性
            }
            if (checkBackgroundColor == defColor) {
                // The background fallback is the theme's main color rather than the default
                // resource color used for frame and tick.
                checkBackgroundColor = ThemeIconUtils.getThemeColor(this.context, "torviria.checkbox.background_color", ThemeIconUtils.getThemeMainColor(this.context));
            } else {
                checkBackgroundResId = a.getResourceId( R.styleable.VCheckBox_Style_VCheckBox_Background,0);
            }
            // The *Current fields must be set before updateVectorDrawables, which fills the
            // drawables from them.
            checkBackgroundColorCurrent = checkBackgroundColor;
            int defFrameColor = ColorResourceUtils.getColor(context, R.color.torviria_selection_checkbox_frame_color_rom13_5);
            if (a.hasValue( R.styleable.VCheckBox_Style_VCheckBox_Frame)) {
                checkFrameColor = a.getColor( R.styleable.VCheckBox_Style_VCheckBox_Frame, defFrameColor);
            }
            if (checkFrameColor == defFrameColor) {
                checkFrameColor = ThemeIconUtils.getThemeColor(this.context, "torviria.checkbox.frame_color", defFrameColor);
            } else {
                checkFrameResId = a.getResourceId( R.styleable.VCheckBox_Style_VCheckBox_Frame, 0);
            }
            checkFrameColorCurrent = checkFrameColor;
            int defTickColor = ColorResourceUtils.getColor(context, R.color.torviria_selection_checkbox_tick_color_rom13_5);
            if (a.hasValue( R.styleable.VCheckBox_Style_VCheckBox_Tick)) {
                checkTickColor = a.getColor( R.styleable.VCheckBox_Style_VCheckBox_Tick, defTickColor);//获取对勾颜色的属性
            }
            if (checkTickColor == defTickColor) {
                checkTickColor = ThemeIconUtils.getThemeColor(this.context, "torviria.checkbox.tick_color", defTickColor);
            } else {
                checkTickResId = a.getResourceId( R.styleable.VCheckBox_Style_VCheckBox_Tick, 0);
            }
            checkTickColorCurrent = checkTickColor;
            // Recycled after the last attribute read; the TypedArray must not be used after this.
            a.recycle();
            // Loads the base drawables; refreshDrawables then recolors them and installs the state
            // list.
            updateVectorDrawables();
            refreshDrawables();
            // Registered last, so callbacks can replace the *Current colors and refresh drawables
            // that already exist.
            ThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        } else {
            LogUtils.debug("VCheckBox", "ShowSysCheckBox");
            // Recycled before the platform lookup because nothing more is read on this branch.
            a.recycle();
            Drawable drawable = getSysCheckDrawable();
            if (drawable != null) {
                setButtonDrawable(drawable);
            }
            // Tint and background are cleared so the platform drawable shows its own colors.
            setButtonTintList(null);
            setBackground(null);
            systemCheckDrawable = drawable;
        }
    }

    /**
     * Returns themed bitmaps only for type 6 under a global theme. Any exception while building
     * them, including a missing bitmap, is logged and falls back to the resource lookup. The
     * result is null when neither named drawable exists.
     */
    private Drawable getSysCheckDrawable() {
        Drawable drawable = null;
        if (globalThemeSet && typeId == 6){
            try {
                drawable = createBitmapStateDrawable();
            }catch (Exception e){
                LogUtils.error("VCheckBox", "getSysCheckDrawable error = " + e.toString());
            }
        }

        if (drawable == null){
          // getIdentifier returns 0 when the name is absent, so the second name is tried only
          // then, and a positive id is required before loading.
          int resId = context.getResources().getIdentifier("vigour_btn_check_light","drawable", "vivo");

            if (resId == 0) {
                resId = context.getResources().getIdentifier("btn_check", "drawable", "vivo");
            }
            if (resId > 0) {
                drawable = context.getDrawable(resId);
            }
        }

       return drawable;
    }

    /**
     * Order matters: createStateListDrawable reads index 0 as checked-enabled, 1 as
     * unchecked-enabled, 2 as checked-disabled and 3 as unchecked-disabled. No transitions are
     * passed, so state changes swap images without animation.
     */
    public final AnimatedStateListDrawable createBitmapStateDrawable(){
        Drawable onNormal = loadScaledBitmapDrawable(ThemeUtils.getResourceId(context, "vigour_btn_check_on_normal_light", "drawable", "vivo"));
        Drawable offNormal = loadScaledBitmapDrawable(ThemeUtils.getResourceId(context, "vigour_btn_check_off_normal_light", "drawable", "vivo"));
        Drawable onDisable = loadScaledBitmapDrawable(ThemeUtils.getResourceId(context, "vigour_btn_check_on_disable_light", "drawable", "vivo"));
        Drawable offDisable = loadScaledBitmapDrawable(ThemeUtils.getResourceId(context, "vigour_btn_check_off_disable_light", "drawable", "vivo"));
        ArrayList<Drawable> stateDrawables = new ArrayList<>();
        stateDrawables.add(onNormal);
        stateDrawables.add(offNormal);
        stateDrawables.add(onDisable);
        stateDrawables.add(offDisable);
        return createStateListDrawable(stateDrawables, null);
    }

    /**
     * 加载按kit符合尺寸的bitmapDrawable
     */
    public final BitmapDrawable loadScaledBitmapDrawable(int resourceId){
        // Each axis is scaled separately to a 24 dp square, so the aspect ratio is not kept; if
        // dp2Px gives 72, a 48 by 96 bitmap scales by 1.5 and 0.75. decodeResource returns null
        // for an undecodable id, which makes getWidth throw below.
        int defaultKitSize = DimensionUtils.dp2Px(24.0F);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        Matrix matrix = new Matrix();
        matrix.postScale((float) defaultKitSize / bitmap.getWidth(), (float) defaultKitSize / bitmap.getHeight());
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return new BitmapDrawable(context.getResources(), scaleBitmap);
    }

    /**
     * Recomputes only the base colors, preferring a stored resource id over the theme lookup,
     * resets the text color, then requests system colors again. The *Current fields change only
     * through the callbacks or setViewDefaultColor.
     */
    public final void updateThemeColors(Context context) {
        if (checkBackgroundResId != 0) {
            checkBackgroundColor = ColorResourceUtils.getColor(context, checkBackgroundResId);
        } else {
            checkBackgroundColor = ThemeIconUtils.getThemeColor(context, "torviria.checkbox.background_color", ThemeIconUtils.getThemeMainColor(context));
        }
        if (checkFrameResId != 0) {
            checkFrameColor = ColorResourceUtils.getColor(context, checkFrameResId);
        } else {
            checkFrameColor = ThemeIconUtils.getThemeColor(context, "torviria.checkbox.frame_color",
                    ColorResourceUtils.getColor(context, R.color.torviria_selection_checkbox_frame_color_rom13_5));
        }
        if (checkTickResId != 0) {
            checkTickColor = ColorResourceUtils.getColor(context, checkTickResId);
        } else {
            checkTickColor = ThemeIconUtils.getThemeColor(context, "torviria.checkbox.tick_color",
                    ColorResourceUtils.getColor(context, R.color.torviria_selection_checkbox_tick_color_rom13_5));
        }
        setTextColor(ColorResourceUtils.getColor(context, R.color.torviria_selection_text_color_rom13_5));
        // Registration uses the stored context even though the lookups above use the argument.
        ThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
    }

    /**
     * Lets callers tell the modes apart: -1 means the platform drawable is shown.
     */
    public int getCurrentTypeId() {
        return useSystemCheckBox ? -1 : typeId;
    }

    /**
     * Runs updateVectorDrawables, and when that pass had to load a base drawable from resources,
     * runs it again so the freshly loaded drawables also go through the recoloring branches. It
     * then hands the six drawables of the current type to applyStateDrawable. Does nothing in
     * platform mode.
     */
    public final void refreshDrawables() {
        if (!useSystemCheckBox) {
            boolean needRefreshDrawable = updateVectorDrawables();
            if (needRefreshDrawable) {
                updateVectorDrawables();
            }
            // Each case reads the fields after updateVectorDrawables has reassigned them, so the
            // state list wraps the latest recolored instances.
            switch (typeId){
                case 0:
                    if (allNoneOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(allNoneOnNormalDrawable, allNoneOffNormalDrawable, allNoneOnDisabledDrawable, allNoneOffDisabledDrawable, allNoneOnAnimDrawable, allNoneOffAnimDrawable);
                    break;
                case 1:
                    if (allPartOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(allPartOnNormalDrawable, allPartOffNormalDrawable, allPartOnDisabledDrawable, allPartOffDisabledDrawable, allPartOnAnimDrawable, allPartOffAnimDrawable);
                    break;
                case 2:
                    if (partNoneOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(partNoneOnNormalDrawable, partNoneOffNormalDrawable, partNoneOnDisabledDrawable, partNoneOffDisabledDrawable, partNoneOnAnimDrawable, partNoneOffAnimDrawable);
                    break;
                case 3:
                    if (allNonePictureOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(allNonePictureOnNormalDrawable, allNonePictureOffNormalDrawable, allNonePictureOnDisabledDrawable, allNonePictureOffDisabledDrawable, allNonePictureOnAnimDrawable, allNonePictureOffAnimDrawable);
                    break;
                case 4:
                    if (allPartPictureOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(allPartPictureOnNormalDrawable, allPartPictureOffNormalDrawable, allPartPictureOnDisabledDrawable, allPartPictureOffDisabledDrawable, allPartPictureOnAnimDrawable, allPartPictureOffAnimDrawable);
                    break;
                case 5:
                    if (partNonePictureOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(partNonePictureOnNormalDrawable, partNonePictureOffNormalDrawable, partNonePictureOnDisabledDrawable, partNonePictureOffDisabledDrawable, partNonePictureOnAnimDrawable, partNonePictureOffAnimDrawable);
                    break;
                case 6:
                    if (dialogNoneOnNormalDrawable == null){
                        refreshDrawables();
                    }
                    applyStateDrawable(dialogNoneOnNormalDrawable, dialogNoneOffNormalDrawable, dialogNoneOnDisabledDrawable, dialogNoneOffDisabledDrawable, dialogNoneOnAnimDrawable, dialogNoneOffAnimDrawable);
                    break;
            }
        }
    }

    /***
     * @return 需要刷新
     */
    public final boolean updateVectorDrawables() {
        // Returns true when the on-normal drawable of the current type was null on entry, meaning
        // this pass loaded the set from resources instead of recoloring it. Fill maps key a color
        // by vector path name; target maps key a pair of colors by animation target name.
        int defStyleRes = this.styleResId;
        boolean needRefreshDrawable = false;
        HashMap<String, Integer> fillArrayColors = new HashMap<>();

        // Each drawable follows one rule: if null it is loaded, with disabled variants copied from
        // the normal one at alpha 77; otherwise its paths are refilled. Drawables loaded on this
        // pass are not recolored until the next pass.
        switch (typeId){
            case 0:
                if(allNoneOnNormalDrawable == null){
                    needRefreshDrawable = true;
                }
                // The on state paints background and tick; the off state below paints only the
                // frame.
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                allNoneOnNormalDrawable =  allNoneOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNoneOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_none_on_normal_light_rom13_5);

                allNoneOnDisabledDrawable =  allNoneOnDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNoneOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allNoneOnNormalDrawable, 77);

                // Cleared so the off drawables receive only the frame color.
                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_FRAME", checkFrameColorCurrent);//勾选框
                allNoneOffNormalDrawable =  allNoneOffNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNoneOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_none_off_normal_light_rom13_5);

                allNoneOffDisabledDrawable =  allNoneOffDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNoneOffDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allNoneOffNormalDrawable, 77);


                // On animation: the paths get tick and frame, the frame target gets the frame and
                // background pair, and the tick target gets the tick color twice.
                if(allNoneOnAnimDrawable == null){
                    allNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_none_anim_on_light_rom13_5);
                }
                else {
                    fillArrayColors.clear();
                    fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                    fillArrayColors.put("CHECK_BOX_FRAME", checkFrameColorCurrent);
                    allNoneOnAnimDrawable =  VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allNoneOnAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    targetArray.put("CHECK_BOX_FRAME", new Pair<>(checkFrameColorCurrent, checkBackgroundColorCurrent));
                    targetArray.put("CHECK_BOX_TICK", new Pair<>(checkTickColorCurrent, checkTickColorCurrent));
                    allNoneOnAnimDrawable =  VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(allNoneOnAnimDrawable, targetArray);
                }


                // Off animation: the tick path is refilled, and the background target gets the
                // background and frame pair.
                if(allNoneOffAnimDrawable == null){
                    allNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_none_anim_off_light_rom13_5);
                }
                else {
                    fillArrayColors.clear();
                    fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                    allNoneOffAnimDrawable =  VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allNoneOffAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    targetArray.put("CHECK_BOX_BACKGROUND", new Pair<>(checkBackgroundColorCurrent, checkFrameColorCurrent));
                    allNoneOffAnimDrawable =  VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(allNoneOffAnimDrawable, targetArray);
                }
                fillArrayColors.clear();
                break;
            case 1:
                if(allPartOnNormalDrawable == null){
                    needRefreshDrawable = true;
                }
                // Type 1 uses one map, including the second tick path, for every static drawable
                // and both animations.
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                fillArrayColors.put("CHECK_BOX_TICK_1", checkTickColorCurrent);//对勾
                allPartOnNormalDrawable = allPartOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_part_on_normal_light_rom13_5);
                allPartOnDisabledDrawable = allPartOnDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allPartOnNormalDrawable, 77);

                allPartOffNormalDrawable = allPartOffNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_part_off_normal_light_rom13_5);
                allPartOffDisabledDrawable = allPartOffDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartOffDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allPartOffNormalDrawable, 77);

                allPartOnAnimDrawable = (allPartOnAnimDrawable == null) ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_part_anim_on_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allPartOnAnimDrawable, fillArrayColors);

                if(allPartOffAnimDrawable == null){
                    allPartOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_part_anim_off_light_rom13_5);
                }
                else {
                    allPartOffAnimDrawable =  VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allPartOffAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    // Only the off animation gets target-name recoloring in this type.
                    targetArray.put("CHECK_BOX_TICK", new Pair<>(checkTickColorCurrent, checkTickColorCurrent));
                    allPartOffAnimDrawable =  VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(allPartOffAnimDrawable, targetArray);
                }
                fillArrayColors.clear();
                break;
            case 2:
                if(partNoneOnNormalDrawable == null){
                    needRefreshDrawable = true;
                }
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                partNoneOnNormalDrawable =  partNoneOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(partNoneOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_part_none_on_normal_light_rom13_5);

                partNoneOnDisabledDrawable =  partNoneOnDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(partNoneOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(partNoneOnNormalDrawable, 77);

                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_FRAME", checkFrameColorCurrent);//勾选框
                partNoneOffNormalDrawable =  partNoneOffNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(partNoneOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_part_none_off_normal_light_rom13_5);

                partNoneOffDisabledDrawable =  partNoneOffDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(partNoneOffDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(partNoneOffNormalDrawable, 77);

                if(partNoneOnAnimDrawable == null){
                    partNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_part_none_anim_on_light_rom13_5);
                }
                else {
                    fillArrayColors.clear();
                    fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                    fillArrayColors.put("CHECK_BOX_FRAME", checkFrameColorCurrent);
                    partNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(partNoneOnAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    targetArray.put("CHECK_BOX_FRAME", new Pair<>(checkFrameColorCurrent, checkBackgroundColorCurrent));
                    partNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(partNoneOnAnimDrawable, targetArray);
                }

                if(partNoneOffAnimDrawable == null){
                    partNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_part_none_anim_off_light_rom13_5);
                }
                else {
                    fillArrayColors.clear();
                    fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);
                    fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                    partNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(partNoneOffAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    targetArray.put("CHECK_BOX_BACKGROUND", new Pair<>(checkBackgroundColorCurrent, checkFrameColorCurrent));
                    partNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(partNoneOffAnimDrawable, targetArray);
                }
                fillArrayColors.clear();
                break;
            case 3:
                if(allNonePictureOnNormalDrawable == null){
                    needRefreshDrawable = true;
                }
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                allNonePictureOnNormalDrawable =  allNonePictureOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNonePictureOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_none_picture_on_normal_light_rom13_5);
                allNonePictureOnDisabledDrawable =  allNonePictureOnDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNonePictureOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allNonePictureOnNormalDrawable, 77);

                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                allNonePictureOffNormalDrawable =  allNonePictureOffNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allNonePictureOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_none_picture_off_normal_light_rom13_5);
                // Unlike on-disabled, this drawable is recopied from off-normal on every pass, so
                // it picks up the background fill applied just above.
                allNonePictureOffDisabledDrawable =  VectorDrawableUtils.copyDrawableAndSetAlpha(allNonePictureOffNormalDrawable, 77);

                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                // Both picture animations share one map of background and tick, with no
                // target-name recoloring.
                allNonePictureOnAnimDrawable = (allNonePictureOnAnimDrawable == null)  ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allNonePictureOnAnimDrawable, fillArrayColors);

                allNonePictureOffAnimDrawable = (allNonePictureOffAnimDrawable == null)  ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allNonePictureOffAnimDrawable, fillArrayColors);
                fillArrayColors.clear();
                break;
            case 4:
                if(allPartPictureOnNormalDrawable == null){
                    needRefreshDrawable = true;
                }
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                // Same single-map scheme as type 1, without target-name recoloring.
                fillArrayColors.put("CHECK_BOX_TICK_1", checkTickColorCurrent);//对勾
                allPartPictureOnNormalDrawable =  allPartPictureOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartPictureOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_part_picture_on_normal_light_rom13_5);
                allPartPictureOnDisabledDrawable =  allPartPictureOnDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartPictureOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allPartPictureOnNormalDrawable, 77);

                allPartPictureOffNormalDrawable =  allPartPictureOffNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartPictureOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_part_picture_off_normal_light_rom13_5);
                allPartPictureOffDisabledDrawable =  allPartPictureOffDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(allPartPictureOffDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(allPartPictureOffNormalDrawable, 77);

                allPartPictureOnAnimDrawable = (allPartPictureOnAnimDrawable == null) ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allPartPictureOnAnimDrawable, fillArrayColors);

                allPartPictureOffAnimDrawable = (allPartPictureOffAnimDrawable == null) ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(allPartPictureOffAnimDrawable, fillArrayColors);
                fillArrayColors.clear();
                break;
            case 5:
            if(partNonePictureOnNormalDrawable == null){
                needRefreshDrawable = true;
            }
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                partNonePictureOnNormalDrawable =  partNonePictureOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(partNonePictureOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_part_none_picture_on_normal_light_rom13_5);
                partNonePictureOnDisabledDrawable =  partNonePictureOnDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(partNonePictureOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(partNonePictureOnNormalDrawable, 77);

                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                partNonePictureOffNormalDrawable =  partNonePictureOffNormalDrawable != null ?  VectorDrawableUtils.getVectorDrawableAfterFillColor(partNonePictureOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_part_none_picture_off_normal_light_rom13_5);
                // Recopied from off-normal on every pass, as in type 3.
                partNonePictureOffDisabledDrawable = VectorDrawableUtils.copyDrawableAndSetAlpha(partNonePictureOffNormalDrawable, 77);

                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                partNonePictureOnAnimDrawable = (partNonePictureOnAnimDrawable == null) ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(partNonePictureOnAnimDrawable, fillArrayColors);

                partNonePictureOffAnimDrawable = (partNonePictureOffAnimDrawable == null) ? VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5) :
                        VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(partNonePictureOffAnimDrawable, fillArrayColors);
                fillArrayColors.clear();
                break;
            case 6:
                if(dialogNoneOnNormalDrawable == null){
                    needRefreshDrawable = true;
                }
                // Type 6 repeats the type 0 scheme with dialog resources.
                fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);//勾选框背景
                fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);//对勾
                dialogNoneOnNormalDrawable =  dialogNoneOnNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(dialogNoneOnNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_none_dialog_on_normal_light_rom13_5);
                dialogNoneOnDisabledDrawable =  dialogNoneOnDisabledDrawable != null ?  VectorDrawableUtils.getVectorDrawableAfterFillColor(dialogNoneOnDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(dialogNoneOnNormalDrawable, 77);

                fillArrayColors.clear();
                fillArrayColors.put("CHECK_BOX_FRAME", checkFrameColorCurrent);//勾选框
                dialogNoneOffNormalDrawable =  dialogNoneOffNormalDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(dialogNoneOffNormalDrawable, fillArrayColors) :
                        VectorDrawableUtils.getVectorDrawableByStyle(context, defStyleRes, R.drawable.torviria_vcheckbox_all_none_dialog_off_normal_light_rom13_5);
                dialogNoneOffDisabledDrawable =  dialogNoneOffDisabledDrawable != null ? VectorDrawableUtils.getVectorDrawableAfterFillColor(dialogNoneOffDisabledDrawable, fillArrayColors) :
                        VectorDrawableUtils.copyDrawableAndSetAlpha(dialogNoneOffNormalDrawable, 77);

                if(dialogNoneOnAnimDrawable == null){
                    dialogNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5);
                }
                else {
                    fillArrayColors.clear();
                    fillArrayColors.put("CHECK_BOX_FRAME", checkFrameColorCurrent);
                    fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                    dialogNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(dialogNoneOnAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    targetArray.put("CHECK_BOX_FRAME", new Pair<>(checkFrameColorCurrent, checkBackgroundColorCurrent));
                    targetArray.put("CHECK_BOX_TICK", new Pair<>(checkTickColorCurrent, checkTickColorCurrent));
                    dialogNoneOnAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(dialogNoneOnAnimDrawable, targetArray);
                }

                if(dialogNoneOffAnimDrawable == null){
                    dialogNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableByStyle(context, styleResId, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5);
                }
                else {
                    fillArrayColors.clear();
                    fillArrayColors.put("CHECK_BOX_BACKGROUND", checkBackgroundColorCurrent);
                    fillArrayColors.put("CHECK_BOX_TICK", checkTickColorCurrent);
                    dialogNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByPathName(dialogNoneOffAnimDrawable, fillArrayColors);
                    HashMap<String, Pair<Integer, Integer>> targetArray = new HashMap<>();
                    targetArray.put("CHECK_BOX_BACKGROUND", new Pair<>(checkBackgroundColorCurrent, checkFrameColorCurrent));
                    dialogNoneOffAnimDrawable = VectorDrawableUtils.getAnimVectorDrawableAfterFillColorByTargetName(dialogNoneOffAnimDrawable, targetArray);
                }
                fillArrayColors.clear();
                break;
        }
        return needRefreshDrawable;
    }

    /**
     * Builds the state list from exactly four drawables in the order checked-enabled,
     * unchecked-enabled, checked-disabled, unchecked-disabled; the two enabled states get ids 1
     * and 2 so transitions can refer to them. A non-empty list shorter than four throws
     * IndexOutOfBoundsException. States match in insertion order, so the enabled entries are
     * tested first.
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createStateListDrawable(ArrayList<Drawable> arrayListCurrent,ArrayList<Drawable> arrayListTranslate){
        AnimatedStateListDrawable mStateListAnimator = new AnimatedStateListDrawable();
        if (arrayListCurrent.isEmpty() == false) {
            mStateListAnimator.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, arrayListCurrent.get(0),1);//勾选
            mStateListAnimator.addState(new int[]{android.R.attr.state_enabled,-android.R.attr.state_checked}, arrayListCurrent.get(1),2);//未勾选
            // The disabled states are registered several times with window-focus and focus
            // qualifiers, each mapping to index 2 or 3; the last two entries catch disabled states
            // not matched above.
            mStateListAnimator.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, arrayListCurrent.get(2));//勾选，不可用
            mStateListAnimator.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, arrayListCurrent.get(3));//未勾选，不可用
            mStateListAnimator.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, arrayListCurrent.get(2));//勾选，不可用，焦点
            mStateListAnimator.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, arrayListCurrent.get(3));//未勾选，不可用，焦点
            mStateListAnimator.addState(new int[]{-android.R.attr.state_enabled,-android.R.attr.state_checked}, arrayListCurrent.get(3));//未勾选，不可用
            mStateListAnimator.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, arrayListCurrent.get(2));//选中,不可用
        }
        if (arrayListTranslate!=null && !arrayListTranslate.isEmpty()) {
            // The transition from id 1 to 2 (checked to unchecked) plays index 0, and 2 to 1 plays
            // index 1; both must be AnimatedVectorDrawable or the cast throws ClassCastException.
            mStateListAnimator.addTransition(1, 2, (AnimatedVectorDrawable)arrayListTranslate.get(0),false);//勾选到未勾选Anim
            mStateListAnimator.addTransition(2, 1, (AnimatedVectorDrawable)arrayListTranslate.get(1),false);//未勾选到勾选Anim
        }
        return mStateListAnimator;
    }
    /**
     * 为当前系统drawable类型，赋值state状态选择器
     */
    @SuppressLint("RestrictedApi")
    public final void applyStateDrawable(Drawable onNormal, Drawable offNormal, Drawable onDisabledDrawable,  Drawable offDisabledDrawable, Drawable onAnimDrawable, Drawable offAnimDrawable) {
        // Nothing is installed unless all four static drawables are non-null; the animations are
        // optional and used only as a pair.
        AnimatedStateListDrawable drawable = null;
        ArrayList<Drawable> arrayListCurrent = new ArrayList<>();
        ArrayList<Drawable> arrayListTranslate = new ArrayList<>();
        if (onAnimDrawable != null && offAnimDrawable != null) {
            // The off animation goes first because createStateListDrawable plays index 0 on the
            // checked-to-unchecked transition.
            arrayListTranslate.add(offAnimDrawable);
            arrayListTranslate.add(onAnimDrawable);
        }
        if (onNormal != null && offNormal != null && onDisabledDrawable != null && offDisabledDrawable != null) {
            arrayListCurrent.add(onNormal);
            arrayListCurrent.add(offNormal);
            arrayListCurrent.add(onDisabledDrawable);
            arrayListCurrent.add(offDisabledDrawable);
            if (arrayListTranslate.isEmpty()){
                drawable = createStateListDrawable(arrayListCurrent,null);
            }else{
                drawable = createStateListDrawable(arrayListCurrent,arrayListTranslate);
            }
        }
        if (drawable != null) {
            // Tint is cleared so the recolored vectors keep their own colors; the background is
            // cleared unless one was set through setVBackgroundDrawable.
            setButtonDrawable(drawable);
            setButtonTintList(null);
            if (!vBackgroundDrawableSet) {
                setBackground(null);
            }
            systemCheckDrawable = drawable;
        }
        // Clearing is done after use; the drawables are already held by the state list.
        arrayListCurrent.clear();
        arrayListTranslate.clear();
    }

    /**
     * With text, the platform draws normally. Without text, only the button drawable is drawn at
     * its intrinsic size: vertical gravity picks the top (TOP and unmatched values keep 0), exact
     * Gravity.CENTER centers it horizontally, and otherwise it sits at the start edge, mirrored in
     * RTL.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if(!TextUtils.isEmpty(getText())){
            super.onDraw(canvas);
        }else{
            Drawable checkBoxDrawable = getButtonDrawable();
            if(checkBoxDrawable!=null){
                int top = 0;
                switch (getGravity()& Gravity.VERTICAL_GRAVITY_MASK){
                    case Gravity.TOP:
                        break;
                    case Gravity.BOTTOM:
                        top = getHeight()- checkBoxDrawable.getIntrinsicHeight();
                        break;
                    case Gravity.CENTER_VERTICAL:
                        // Example: view height 60 and drawable height 24 give top 18 and bottom
                        // 42.
                        top = (getHeight()- checkBoxDrawable.getIntrinsicHeight())/2;
                        break;
                }

                int bottom = top + checkBoxDrawable.getIntrinsicHeight();
                int left = 0;
                int right = checkBoxDrawable.getIntrinsicWidth();
                if(getGravity() == Gravity.CENTER){
                    // The text is empty on this branch, so its measured width adds nothing; width
                    // 100 and drawable width 24 give left 38 and right 62.
                    left = (int) (getWidth()- checkBoxDrawable.getIntrinsicWidth()-getPaint().measureText(getText().toString()))/2;
                    right = left + checkBoxDrawable.getIntrinsicWidth();
                }else{
                    int layoutDirection = getLayoutDirection();
                    // In RTL with width 100 and drawable width 24, the bounds become 76 to 100.
                    left = layoutDirection == LAYOUT_DIRECTION_RTL ? getWidth() - right : left;
                    right = layoutDirection == LAYOUT_DIRECTION_RTL ? getWidth() : right;
                }

                checkBoxDrawable.setBounds(left, top, right, bottom);
                Drawable background = this.getBackground();
                if(background!=null){
                    // Background bounds follow the drawable so both occupy the same box.
                    background.setBounds(left, top, right, bottom);
                }
                checkBoxDrawable.draw(canvas);
            }
        }
    }

    /**
     * Replaces the spoken state with the select or unselect strings and, when enabled, relabels
     * the click action with what a click would do next: unselect when checked, select when not.
     * setStateDescription is a platform method added in API level 30.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setStateDescription(info.isChecked() ? ColorResourceUtils.getString(context, R.string.torviria_selection_select_state) : ColorResourceUtils.getString(context, R.string.torviria_selection_unselect_state));
        if(info.isEnabled()){
            ViewCompat.replaceAccessibilityAction(this,
                    AccessibilityActionCompat.ACTION_CLICK,
                    info.isChecked() ? ColorResourceUtils.getString(context, R.string.torviria_selection_unselect_action) : ColorResourceUtils.getString(context, R.string.torviria_selection_select_action),
                    null);
        }
    }

    /**
     * Requests system colors each time the view becomes visible, but only in vector mode, while
     * following system colors, and when no custom button drawable was set.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!useSystemCheckBox && visibility == VISIBLE && followSystemColor && !vButtonDrawableSet) {
            // Passes true directly, since followSystemColor was already checked above.
            ThemeIconUtils.setSystemColorOS4(this.context, true, this);
        }
    }

    /**
     * The setters change only the base color and re-request system colors; the painted color
     * changes once a callback or setViewDefaultColor copies values into the *Current fields.
     */
    public void setCheckBackgroundColor(int color) {
        if (!useSystemCheckBox) {
            checkBackgroundColor = color;
            ThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        }
    }

    public void setCheckFrameColor(int color) {
        if (!useSystemCheckBox) {
            checkFrameColor = color;
            ThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        }
    }

    /**
     * 设置控件打勾内容图标的色值
     */
    public void setCheckTickColor(int color) {
        if (!useSystemCheckBox) {
            checkTickColor = color;
            ThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        }
    }

    /**
     * Stores the flag before registering, so the new value is both kept and passed to
     * setSystemColorOS4.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (!useSystemCheckBox) {
            this.followSystemColor = followSystemColor;
            ThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        }
    }

    /**
     * Uses entries 2 and 11 as background and frame colors, so the array needs at least 12
     * entries. The tick is set to the default tick resource color and written to
     * checkTickColorCurrent at once; a refresh runs only if something differs, with the tick
     * compared against the base tick color.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] colorArray) {
        int colorTheme = colorArray[2];
        int colorControl = colorArray[11];
        int tickColor = checkTickColorCurrent = ColorResourceUtils.getColor(context, R.color.torviria_selection_checkbox_tick_color_rom13_5);

        if (checkBackgroundColorCurrent != colorTheme || checkFrameColorCurrent != colorControl || tickColor != checkTickColor) {
            checkBackgroundColorCurrent = colorTheme;
            checkFrameColorCurrent = colorControl;
            refreshDrawables();
        }

    }

    /**
     * Mirrors the day variant with entries 1 and 7, so at least 8 entries are needed; the tick
     * uses the night resource when isBlackSystemColor reports true.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] colorArray) {
        int colorTheme = colorArray[1];
        int colorControl = colorArray[7];
        int tickColor = checkTickColorCurrent = ColorResourceUtils.getColor(context, ThemeIconUtils.isBlackSystemColor(colorArray) ? R.color.torviria_selection_checkbox_tick_color_night_rom14_0 : R.color.torviria_selection_checkbox_tick_color_rom13_5);

        if (checkBackgroundColorCurrent != colorTheme || checkFrameColorCurrent != colorControl || tickColor != checkTickColor) {
            checkBackgroundColorCurrent = colorTheme;
            checkFrameColorCurrent = colorControl;
            refreshDrawables();
        }
    }

    /**
     * The background takes the system primary color and the frame falls back to the base frame
     * color; the refresh condition matches the day variant.
     */
    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        int systemColor = ThemeIconUtils.getSystemPrimaryColor();
        int tickColor = checkTickColorCurrent = ColorResourceUtils.getColor(context, R.color.torviria_selection_checkbox_tick_color_rom13_5);

        if (checkBackgroundColorCurrent != systemColor || checkFrameColorCurrent != checkFrameColor || tickColor != checkTickColor) {
            checkBackgroundColorCurrent = systemColor;
            checkFrameColorCurrent = checkFrameColor;
            refreshDrawables();
        }
    }

    /**
     * Unlike setBackgroundDrawable, this records whether a custom background exists so later
     * state-list rebuilds keep it.
     */
    public void setVBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        vBackgroundDrawableSet = drawable != null;
    }

    /**
     * Records a custom button drawable so onVisibilityChanged stops requesting system colors; a
     * later refreshDrawables call still replaces it with the state list.
     */
    public void setVButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        vButtonDrawableSet = drawable != null;
    }

    /**
     * Restores the painted colors to the base colors, refreshing the drawables only when at least
     * one of them differs.
     */
    @Override
    public final void setViewDefaultColor() {
        if (checkBackgroundColorCurrent != checkBackgroundColor || checkFrameColorCurrent != checkFrameColor || checkTickColorCurrent != checkTickColor) {
            checkBackgroundColorCurrent = checkBackgroundColor;
            checkFrameColorCurrent = checkFrameColor;
            checkTickColorCurrent = checkTickColor;
            refreshDrawables();
        }
    }
}
