/*
 * Calls methods by name through reflection; setNightMode is its one use here.
 */
package app.theme;

import android.view.View;

import java.lang.reflect.Method;

/**
 * 反射调用与夜间模式
 */
public class VNightModeUtils {
    /**
     * Calls the named method, public or not, of the target's class or a superclass. Returns its
     * result, or null when the target is null, the method is missing or the call throws.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        // Walks up from the runtime class, so the first class that declares the name with exactly
        // these parameter types wins. The types must match exactly, for example int.class rather
        // than Integer.class.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                // A void method also returns null, so null does not tell success from failure.
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                LogUtils.e("VNightModeUtils", "invokeMethod " + name + " error = " + e);
                return null;
            }
        }
        return null;
    }

    /**
     * Sets the vendor night mode of a view (View.setNightMode(int) on the vendor ROM); nothing
     * where the platform lacks it.
     */
    public static void setNightMode(View view, int mode) {
        // The int mode is boxed into the args array and unboxed again by invoke.
        invokeMethod(view, "setNightMode", new Class<?>[]{int.class}, new Object[]{mode});
    }
}
