/*
 * Chooses theme resources and detects whether the app opts into a whole-device theme. Resource ids
 * are looked up by name and cached in a static map keyed by name, type and package. pickResourceId
 * prefers an id from a named package over the caller's default. Theme detection reads the app's
 * manifest metadata once, then checks the system theme style setting on every call.
 */
package app.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 主题资源适配工具类
 *
 */
public final class ThemeUtils {


    // 使用HashMap缓存资源id，避免频繁调用getIdentifier
    public static final HashMap<String, Integer> resourceIdCache = new HashMap<>();
    /**
     * Both flags are set by isWholeThemeEnabled: the checked flag marks that the metadata was
     * read, and the adapted flag holds its result.
     */
    public static boolean globalThemeAdapted = false;
    public static boolean globalThemeChecked = false;



    //资源id获取
    public static int pickResourceId(Context context, int defaultResourceId, boolean vivoTheme, String name,
                                      String defType) {
        if (vivoTheme) {
            // Only positive ids are accepted. 0 means the name was not found, so the default id is
            // returned.
            int vivoId = getResourceId(context, name, defType, "vivo");
            if (vivoId > 0) {
                return vivoId;
            }
        }
        return defaultResourceId;
    }

    /**
     *  通过资源名获取资源的ID 优化: 缓存资源ID
     */
    public static int getResourceId(Context context, String name, String defType, String defPackage) {
        int id = 0;
        if (null != context && !TextUtils.isEmpty(name)) {
            // The cache key joins name, type and package with no separator.
            StringBuilder cacheId = new StringBuilder(name);
            cacheId.append(defType);
            cacheId.append(defPackage);
            if (resourceIdCache.containsKey(cacheId.toString())) {
                return resourceIdCache.get(cacheId.toString());
            }
            id = context.getResources().getIdentifier(name, defType, defPackage);
            // Only found ids are cached, so a missing resource is looked up again on each call.
            if (id > 0) {
                resourceIdCache.put(cacheId.toString(), id);
            }
            cacheId.setLength(0);
        }
        return id;
    }

    /**
     *  判断是否适配全局主题
     *
     *  通过查询 当前应用app的Manifest文件中 torviria.version.globaltheme的META_DATA 来判断当前应用是否适配全局美化
     */
    public static boolean isWholeThemeEnabled(Context context) {
        if(globalThemeChecked) {
            if (!globalThemeAdapted) {
                return false;
            }
        } else {
            // Marked as checked before the lookup, so a failure is not retried and the adapted
            // flag stays false for the rest of the process.
            globalThemeChecked = true;
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // A value that is not a Boolean throws ClassCastException, which is caught
                    // below in the same way as a missing package.
                    Boolean value = (Boolean) metaData.get("torviria.version.globaltheme");
                    if (value != null && value) {
                        globalThemeAdapted = value;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("VGlobalThemeUtils", "isAdaptedGlobalTheme error = ", e);
            }
            LogUtils.i("init isAdaptedGlobalTheme : " + globalThemeAdapted);
            if(!globalThemeAdapted){
                return false;
            }
        }
        // Read on every call, so a change to the system theme style is seen without a restart.
        String themeStyle =  android.provider.Settings.System.getString(context.getContentResolver(), "theme_style");
        if("whole".equals(themeStyle)){
            return true;
        }
        return false;
    }


}
