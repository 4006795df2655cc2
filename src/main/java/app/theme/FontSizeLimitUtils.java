/*
 * Caps TextView text sizes at a chosen font-size level by rescaling the pixel size from the
 * current system font scale to the scale of the target level. The level table comes from a system
 * property, read through reflective SystemProperties access and cached in sSysFontLevel, with a
 * built-in seven-entry table as fallback. getCurFontLevel maps the configured fontScale to a
 * 1-based index into that table. The list variant of resetFontsizeIfneeded stores the original
 * size, the limit and the result as view tags, so repeated calls do not shrink text again. Other
 * helpers read the display-size setting and the density factor, partly through reflection.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小限制工具类
 */
public class FontSizeLimitUtils {
    private static final String TAG = "VFontSizeLimitUtils";
    /**
     * Tolerance added to each level, so a fontScale that equals a table value up to float rounding
     * still maps to that level.
     */
    private static final float FONT_SCALE_THRESHOLD = 0.001f;

    /**
     * Filled lazily by getSysLevel and shared by every caller. Once set it is returned as is, and
     * callers receive the array itself.
     */
    private static float[] sSysFontLevel = null;

    /**
     * 获取当前字号档位，超出所有档位时返回 3
     */
    public static int getCurFontLevel(Context context){
        Configuration config = context.getResources().getConfiguration();
        float fontScale = config.fontScale;
        float[] sysLevel = getSysLevel();

        // Returns the 1-based index of the first level not below fontScale. With the default
        // table, fontScale 1.0 fails 0.8 and 0.9 and matches 1.0 at i = 2, giving 3. fontScale
        // 1.25 gives 5.
        for (int i=0; i<sysLevel.length; i++){
            float level = sysLevel[i];
            if (fontScale < level + FONT_SCALE_THRESHOLD){
                return i + 1;
            }
        }
        return 3;
    }

    /**
     * 获取系统字号档位表，读取失败时使用默认档位
     * @return 字号档位表
     */
    public static float[] getSysLevel(){
        if (null != sSysFontLevel){
            return sSysFontLevel;
        }else {
            try{
                String levelProperty = getSystemProperties("persist.vivo.font_size_level");
                LogUtils.d(TAG, "getSysLevel: " + levelProperty);
                if (levelProperty != null){
                    // Values are separated by semicolons. One unparsable entry throws, is caught,
                    // and control falls through to the default table, which replaces the partly
                    // filled array.
                    String[] levelStrings = levelProperty.split(";");
                    sSysFontLevel = new float[levelStrings.length];
                    for (int i=0; i< levelStrings.length; i++){
                        sSysFontLevel[i] = Float.parseFloat(levelStrings[i]);
                    }
                    return sSysFontLevel;
                }
            }catch (Exception e){
                LogUtils.e(TAG, "getSysLevel error=" + e.getMessage());
            }
        }
        // Reached when the property is null or could not be parsed. The default table is cached
        // too, so the property is not read again.
        sSysFontLevel = new float[]{0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
        return sSysFontLevel;
    }

    /**
     * 调用SystemProperties的get()方法
     */
    public static String getSystemProperties(String key) {
        String value = null;
        try {
            // SystemProperties is a hidden platform class, so get(String) is reached by
            // reflection. Any failure is logged and yields null.
            Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            value = (String) method.invoke(null, key);
        } catch (Exception e) {
            LogUtils.e(TAG, "getSystemProperties exception, e = " + e.getMessage());
        }
        return value;
    }

    /**
     * 将单个 TextView 的字号限制到 fontLimit 档位
     * @param context Context
     * @param view TextView
     * @param fontLimit 限制的字号档位
     * @return 是否适配成功
     */
    public static boolean resetFontsizeIfneeded(final Context context, final TextView view, final int fontLimit) {
        if (view != null) {
            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(view);
            return resetFontsizeIfneeded(context, textViews, fontLimit);
        }
        return false;
    }


    /**
     * 获取限制字号档位大小
     * @param context Context
     * @param textSize 当前字号
     * @param fontLimit 限制的字号档位
     * @return 限制后的字号，无需限制时返回原字号
     */
    public static float resetFontsizeIfneeded(final Context context, final float textSize, final int fontLimit) {
        try {
            int curFontSizeLevel = FontSizeLimitUtils.getCurFontLevel(context);
            final float[] levelFontSize = getSysLevel();
            float limitTextSize = textSize; // 获取当前字号

            // Scales only when the current level is strictly above fontLimit. Since fontLimit <
            // level <= table length, fontLimit - 1 is always a valid index.
            if(fontLimit > 0 && curFontSizeLevel > fontLimit && curFontSizeLevel > 0 && curFontSizeLevel <= levelFontSize.length){
                // Dividing by fontScale recovers the unscaled size, and multiplying by the target
                // level's scale caps it. Example: 56 px at fontScale 1.25 (level 5) with fontLimit
                // 3 gives 56 / 1.25 * 1.0 = 44.8 px.
                limitTextSize = textSize / context.getResources().getConfiguration().fontScale * levelFontSize[fontLimit - 1];
                LogUtils.d(TAG, "resetFontsizeIfneeded-getTextSize：curFontLevel = "+ curFontSizeLevel + "; fontLimit=" + fontLimit
                        +", current size=" + textSize + ";limitSize = " + limitTextSize);
                return limitTextSize;
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "resetFontsizeIfneeded error=" + e.getMessage());
        }
        return textSize;
    }


    /**
     * 将多个 TextView 的字号限制到 fontLimit 档位，并用 tag 记录上次设置的值以避免重复设置
     * @param context Context
     * @param textViews TextView(AppCompatTextView)
     * @param fontLimit 最大字号自适应等级（大于这个等级，就自适应到该等级）
     * @return 是否适配成功
     */
    public static boolean resetFontsizeIfneeded(final Context context, final List<TextView> textViews, final int fontLimit) {
        try {
            int curFontSizeLevel = FontSizeLimitUtils.getCurFontLevel(context);
            final float[] levelFontSize = getSysLevel();
            // Sizes below are rescaled from the actual configured scale, not from the table entry
            // for the current level.
            float curFontSize = context.getResources().getConfiguration().fontScale; // 当前字体缩放比例
            StringBuffer sb = new StringBuffer();
            // Unlike the single-size variant, this also proceeds when the current level equals
            // fontLimit, so views capped earlier at another limit can be recomputed. A null or
            // empty list returns false.
            if (fontLimit > 0 && curFontSizeLevel >= fontLimit && curFontSizeLevel > 0 && curFontSizeLevel <= levelFontSize.length
                    && textViews != null && textViews.size() > 0) {

                float curTextSize = -1;
                sb.append("【");
                for (TextView textView: textViews) {
                    sb.append("textView = " + getResourcesTag(textView) + ";");
                    curTextSize = textView.getTextSize();
                    float curfontLimit = levelFontSize[fontLimit-1];
                    float curToTextSize = curTextSize / curFontSize * curfontLimit;

                    float tagCurTextSize = -1;
                    // Tags written at the end of an earlier pass. A missing tag, or one of another
                    // type, leaves the value at -1, which counts as absent below.
                    Object objTagCurtextSize = ViewPressFeedback.getTagValue(textView, R.id.tag_last_set_fontlevel_curtextsize);
                    if (objTagCurtextSize instanceof Float) {
                        tagCurTextSize = (Float) objTagCurtextSize;
                    }

                    int tagCurFontLimit = -1;
                    Object objTagCurFontLimit = ViewPressFeedback.getTagValue(textView, R.id.tag_last_set_fontlevel_curfontlimit);
                    if (objTagCurFontLimit instanceof Integer) {
                        tagCurFontLimit = (Integer) objTagCurFontLimit;
                    }

                    float tagCurToTextSize = -1;
                    Object objTagCurToTextSize = ViewPressFeedback.getTagValue(textView, R.id.tag_last_set_fontlevel_curtotextsize);
                    if (objTagCurToTextSize instanceof Float) {
                        tagCurToTextSize = (Float) objTagCurToTextSize;
                    }

                    sb.append("curTextSize  = " + curTextSize + ";");
                    sb.append("curFontLimit  =【" + fontLimit + "__" + curfontLimit + "】;");
                    sb.append("curTotextSize  = " + curToTextSize + ";");
                    sb.append("tagCurTextSize  = " + tagCurTextSize + ";");
                    sb.append("tagCurFontLimit  = " + tagCurFontLimit + ";");
                    sb.append("tagCurToTextSize  = " + tagCurToTextSize + ";");

                    // All three tags positive means the view was resized before. The branches
                    // compare the current size and limit with what was written then.
                    if (tagCurTextSize > 0 && tagCurToTextSize > 0 && tagCurFontLimit > 0){

                        // Text still at the last result with the same limit is already capped, so
                        // it is skipped. Example: 56 px capped to 44.8 with limit 3; the next call
                        // sees 44.8 and limit 3 and continues.
                        if (curTextSize == tagCurToTextSize && tagCurFontLimit == fontLimit){ // 重复设置
                            sb.append("===>do[continue];");
                            continue;
                        }else if (tagCurToTextSize == curTextSize && tagCurFontLimit != fontLimit){
                            sb.append("===>do[1];");
                            curTextSize = tagCurTextSize;
                            curToTextSize = curTextSize / curFontSize * curfontLimit;
                        }else if (tagCurToTextSize != curTextSize && tagCurFontLimit == fontLimit){
                            sb.append("===>do[2];");
                            curToTextSize = curTextSize / curFontSize * curfontLimit;
                        }else {
                            // Size and limit both changed, so the value computed from the current
                            // size before these checks is used.
                            sb.append("===>do[0];");
                        }
                    }else {
                        // An untagged view whose level equals the limit already has the limit's
                        // scale. It is left unchanged and gets no tags.
                        if (curFontSizeLevel == fontLimit){
                            sb.append("===>do[curFontLevel == curFontLimit];");
                            continue;
                        }
                        sb.append("===>do[0];");
                    }

                    // Original size, limit and result are recorded before resizing. Pixel units
                    // are used because getTextSize returns pixels.
                    textView.setTag(R.id.tag_last_set_fontlevel_curtextsize, curTextSize);
                    textView.setTag(R.id.tag_last_set_fontlevel_curfontlimit, fontLimit);
                    textView.setTag(R.id.tag_last_set_fontlevel_curtotextsize, curToTextSize);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curToTextSize);
                }

                sb.append("】");
                LogUtils.d(TAG, "resetFontsizeIfneeded-s1: sb = "+sb);
                // True whenever the level and list checks pass, even if every view was skipped.
                return true;
            }else {
                LogUtils.e(TAG, "resetFontsizeIfneeded-s2: sb = "+sb);
            }
            return false;

        } catch (Exception e) {
            LogUtils.e(TAG, "resetFontsizeIfneeded error=" + e.getMessage());
        }
        return false;
    }

    /**
     * Builds a label for the log: the resource entry name when the id resolves, otherwise the
     * numeric id. A non-View object gives an empty string and null gives null.
     */
    private static String getResourcesTag(Object o){
        if (o == null){
            return null;
        }

        String tag = "";
        if(o instanceof View){
            Context context = ((View) o).getContext();
            int viewId = ((View) o).getId();
            tag = "" + viewId;
            try {
                String resourceName = context.getResources().getResourceName(viewId);
                tag = resourceName;
            } catch (Exception e) {
                // 没有资源名时保留数字 id
            }

        }
        return tag;
    }

    /**
     * 获取限制到指定档位后的字号
     */
    public static float getLimitSize(Context context, int curFontLevel, TextView view){
        float fontSize = -1;
        try {
            int level = FontSizeLimitUtils.getCurFontLevel(context);
            final float[] levelFontSize = getSysLevel();

            // Like the float variant, but it needs a non-null view and takes the current scale
            // from the table entry for the current level rather than from fontScale.
            if (curFontLevel > 0 && level > curFontLevel && level > 0 && level <= levelFontSize.length && view != null){
                // Example with the default table: a 56 px view at level 5 with curFontLevel 3
                // becomes 56 / 1.25 * 1.0 = 44.8 px.
                fontSize = view.getTextSize() / levelFontSize[level - 1] * levelFontSize[curFontLevel - 1];
                LogUtils.d(TAG, "need limt font size222, current sys level=" + level + ", limit level=" + curFontLevel + ", current size=" + view.getTextSize() + ", limit size=" + fontSize);
                return fontSize;
            }
        }catch (Exception e){
            LogUtils.e(TAG, "getLimitSize error=" + e.getMessage());
        }
        // When no cap applies or an exception occurred, the view's own size is returned, or 1 when
        // there is no view.
        if(view != null){
            return view.getTextSize();
        }else {
            return 1;
        }
    }

    /**
     * @return 当前是否是大屏折叠
     */
    private static boolean isFold() {
        boolean isFold = false;
        try {
            // Unlike DeviceUtils.isFold, the reflection runs on every call and a failure is not
            // remembered. The result only chooses the threshold in isDisplayMaxLevel.
            Method getDeviceType = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceType.setAccessible(true);
            isFold = "foldable".equals((String) getDeviceType.invoke(null));
        } catch (Exception e) {
            LogUtils.e(TAG, "isFold exception, e = " + e.getMessage());
        }
        return isFold;
    }

    /**
     * @return 是否为最大显示档位且当前字号档位不低于 level
     */
    public static boolean isMaxDisplay(Context context, int level){
        // Both conditions are required: the display-size setting at its top level, and the font
        // level at or above the given level.
        boolean isMax = isDisplayMaxLevel(context);
        boolean isMaxDisplay = false;
        int curFontLevel = getCurFontLevel(context);
        if (isMax && curFontLevel >= level){
            isMaxDisplay = true;
        }
        return isMaxDisplay;
    }

    /**
     * @return 系统设置的显示大小档位，读取失败返回 -1
     */
    public static int getDisplayLevel(Context context) {
        int index = -1;
        try {
            // getInt without a default throws SettingNotFoundException when the key is absent,
            // which maps to -1. That value is below both thresholds in isDisplayMaxLevel.
            index = Settings.Secure.getInt(context.getContentResolver(), "vivo_settings_density_index");
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.e(TAG, "getDisplayLevel exception, e = " + e.getMessage());
        }
        return index;
    }

    /**
     * @return 当前显示大小是否为最大档位（折叠屏 index >= 3，其他 index >= 4）
     */
    public static boolean isDisplayMaxLevel(Context context){
        boolean isMax = false;
        int index = getDisplayLevel(context);
        if (isFold()){
            isMax = index >= 3;
        }else {
            isMax = index >= 4;
        }
        return isMax;
    }


    private static float getDefaultDisplayDensity()  {
        float defaultDensity = 0f;
        try {
            // Reached by reflection into the settings library. On any failure the stack trace is
            // printed and 0 is returned.
            Class<?> clazz = Class.forName("com.android.settingslib.display.DisplayDensityUtils");
            Method defaultDensityMethod = clazz.getDeclaredMethod("getDefaultDisplayDensity", new Class[]{Integer.TYPE});
            defaultDensityMethod.setAccessible(true);
            defaultDensity = ((Integer)defaultDensityMethod.invoke(null, new Object[]{0})).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultDensity;
    }

    /**
     * @return 当前设置的屏幕显示密度系数；默认档位系数为1；
     */
    public static float getDisplayDensityFactor(){
        float displayDensityFactor = 1;
        float defaultDensity = getDefaultDisplayDensity();
        if(defaultDensity != 0) {
            int densityDpi = Resources.getSystem().getConfiguration().densityDpi;
            // 480 dpi over a default of 440 gives 1.09. A default of 0 means the lookup failed,
            // and the factor stays 1.
            displayDensityFactor = (float)densityDpi / defaultDensity;
        }
        return displayDensityFactor;
    }
}
