/*
 * Reads screen orientation and text direction: portrait from the resource configuration, and RTL
 * either from the default Locale or from a Context's configuration.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * 界面 工具类
 *
 */
public class LayoutUtils {
    /**
     * 判断当前是否为竖屏
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
    /**
     * 根据默认语言判断布局方向是否为RTL
     */
    public static boolean isRtl() {
        // Uses the process default Locale, which may differ from the layout direction in a given
        // Context's configuration.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }
    /**
     * 通过资源配置的 LayoutDirection 判断是否为RTL
     */
    public static boolean isRtl(Context context) {
        if(null == context){
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
