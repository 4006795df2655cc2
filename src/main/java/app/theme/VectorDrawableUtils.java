/*
 * Recolours vector and animated vector drawables in place, through reflection on platform
 * internals. Path fill colours are set through the private getTargetByName lookup, and the
 * fillColor animators in the animated state's target map get new start and end values. Every
 * method returns the drawable it was given, or a copy of it. Failures are logged, not thrown, and
 * leave the drawable partly or wholly unchanged.
 */
package app.theme;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 矢量图换色：按 path 名称改填充色，按动画目标名改 fillColor 动画的起止色
 */
public class VectorDrawableUtils {
    private static final String TAG = "VectorDrawableUtils";

    /**
     * Loads the drawable with the style's theme, so attributes in it resolve under the style.
     */
    public static Drawable getVectorDrawableByStyle(Context context, int styleRes, int drawableRes) {
        // A styleRes of 0 skips the theme wrapper, and the drawable loads with the plain context.
        Context themed = styleRes != 0 ? new ContextThemeWrapper(context, styleRes) : context;
        Drawable drawable = themed.getDrawable(drawableRes);
        // mutate() gives this drawable its own state, so later recolouring does not touch other
        // drawables loaded from the same resource.
        return drawable == null ? null : drawable.mutate();
    }

    public static Drawable getAnimVectorDrawableByStyle(Context context, int styleRes, int drawableRes) {
        return getVectorDrawableByStyle(context, styleRes, drawableRes);
    }

    /**
     * An independent copy of the drawable at the given alpha (0-255).
     */
    public static Drawable copyDrawableAndSetAlpha(Drawable drawable, int alpha) {
        // Without a constant state no copy can be made, and null is returned.
        if (drawable == null || drawable.getConstantState() == null) {
            return null;
        }
        // newDrawable() may share state with the source, so mutate() is needed before setAlpha to
        // leave the source's alpha unchanged.
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        copy.setAlpha(alpha);
        return copy;
    }

    /**
     * Sets the fill colour of each named path of the vector drawable. Names it lacks are skipped.
     */
    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, HashMap<String, Integer> colors) {
        // Any other drawable type, or a null map, returns the drawable untouched.
        if (drawable instanceof VectorDrawable && colors != null) {
            try {
                Method target = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                target.setAccessible(true);
                for (Map.Entry<String, Integer> entry : colors.entrySet()) {
                    Object path = target.invoke(drawable, entry.getKey());
                    // Entries with a null colour are skipped as well.
                    if (path != null && entry.getValue() != null) {
                        // getDeclaredMethod looks only at the target's own class. A target without
                        // its own setFillColor throws, which ends the loop and leaves the paths
                        // done before it recoloured.
                        Method setFillColor = path.getClass().getDeclaredMethod("setFillColor", int.class);
                        setFillColor.setAccessible(true);
                        setFillColor.invoke(path, entry.getValue());
                    }
                }
                // Reached only when every entry succeeded; it asks the drawable to redraw with the
                // new colours.
                drawable.invalidateSelf();
            } catch (Exception e) {
                LogUtils.e(TAG, "fill color error = " + e);
            }
        }
        return drawable;
    }

    /**
     * The same for the vector drawable inside an animated vector drawable.
     */
    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, HashMap<String, Integer> colors) {
        Object state = animatedState(drawable);
        if (state != null) {
            // A missing field gives null, which the instanceof test in
            // getVectorDrawableAfterFillColor turns into a no-op.
            getVectorDrawableAfterFillColor((Drawable) field(state, "mVectorDrawable"), colors);
        }
        return drawable;
    }

    /**
     * Sets the start and end colours (first, second) of the fillColor animations of each named
     * target. It takes effect from the next run that builds its animators.
     */
    @SuppressWarnings("unchecked")
    public static Drawable getAnimVectorDrawableAfterFillColorByTargetName(Drawable drawable,
            HashMap<String, Pair<Integer, Integer>> colors) {
        Object state = animatedState(drawable);
        // The map links each animator to the name of the target it animates. A drawable that is
        // not an animated vector gives null, and nothing changes.
        Map<Animator, String> targets = state == null ? null : (Map<Animator, String>) field(state, "mTargetNameMap");
        if (targets != null && colors != null) {
            for (Map.Entry<Animator, String> entry : targets.entrySet()) {
                Pair<Integer, Integer> pair = colors.get(entry.getValue());
                if (pair != null) {
                    // Both Pair values are unboxed to int, so a null in either one throws
                    // NullPointerException.
                    setFillColors(entry.getKey(), pair.first, pair.second);
                }
            }
        }
        return drawable;
    }

    private static void setFillColors(Animator animator, int from, int to) {
        // Recurses through nested sets and leaves animators of other types alone. In a set holding
        // a fillColor animator and an alpha animator, only the first gets the new values.
        if (animator instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                setFillColors(child, from, to);
            }
        } else if (animator instanceof ObjectAnimator) {
            for (PropertyValuesHolder holder : ((ObjectAnimator) animator).getValues()) {
                if ("fillColor".equals(holder.getPropertyName())) {
                    holder.setIntValues(from, to);
                }
            }
        }
    }

    private static Object animatedState(Drawable drawable) {
        return drawable instanceof AnimatedVectorDrawable ? field(drawable, "mAnimatedVectorState") : null;
    }

    /**
     * Looks only at the owner's own class, not its superclasses; any failure is logged and gives
     * null.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            LogUtils.e(TAG, "field " + name + " error = " + e);
            return null;
        }
    }
}
