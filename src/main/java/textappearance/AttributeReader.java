package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

/**
 * Reads the attributes extracted from style attributes.
 */
public final class AttributeReader {

    /**
     * Gets the color state list for color attributes declared in app's perspective.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        // A resolvable resource id wins. A zero id or a null load falls back to the array's own
        // value, which is null when the attribute is undefined.
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resId);
                if (value != null) return value;
            }
        }
        return array.getColorStateList(index);
    }

    //same as getColorStateList(Context, TypedArray, int), reading from a TintTypedArray.
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray array, int index) {
        // Same order as the TypedArray version: resource id through AppCompatResources first, then the
        // array's value.
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resId);
                if (value != null) return value;
            }
        }
        return array.getColorStateList(index);
    }

    public static int getDimensionPixelSize(int index, int defVal, Context context, TypedArray array) {
        TypedValue value = new TypedValue();
        // A theme attribute reference is resolved against the context theme, with data holding the
        // attribute id. The temporary array is recycled before returning.
        if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            Resources.Theme theme = context.getTheme();
            TypedArray styledAttributes = theme.obtainStyledAttributes(new int[]{value.data});
            int result = styledAttributes.getDimensionPixelSize(0, defVal);
            styledAttributes.recycle();
            return result;
        }
        return array.getDimensionPixelSize(index, defVal);
    }

    /**
     * Gets the drawable declared in app's perspective.
     */
    public static Drawable getDrawable(Context context, TypedArray array, int index) {
        // Same fallback order as for colors: resource id first, then the array's drawable.
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resId);
                if (drawable != null) return drawable;
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Determines if the font scale is large enough.
     */
    public static boolean isLargeFontScale(Context context) {
        // The bound is inclusive, so a fontScale of exactly 1.3 counts as large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

}
