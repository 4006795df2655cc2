/*
 * Helpers that read values from a TypedArray only when the XML element actually carries the named
 * attribute in the android namespace. When it does not, they return the caller's default without
 * touching the array.
 */
package compat.support;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeReader {
    /**
     * A literal color value is wrapped directly. Any other value is inflated as a color resource,
     * with failures logged. A missing attribute or a failed inflate yields a color of 0 with no
     * shader or state list.
     */
    public static ComplexColorCompat obtainComplexColor(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String name, int i) {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            typedArray.getValue(i, value);
            int type = value.type;
            // TYPE_FIRST_COLOR_INT .. TYPE_LAST_COLOR_INT
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ComplexColorCompat(null, null, value.data);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(i, 0);
            ComplexColorCompat color = null;
            try {
                color = ComplexColorCompat.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (color != null) {
                return color;
            }
        }
        return new ComplexColorCompat(null, null, 0);
    }

    public static float getFloatAttribute(TypedArray typedArray, XmlPullParser parser, String name, int i, float f) {
        if (!hasAttribute(parser, name)) {
            return f;
        }
        return typedArray.getFloat(i, f);
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser parser, String name, int i, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return typedArray.getInt(i, defaultValue);
    }

    public static String getStringAttribute(TypedArray typedArray, XmlPullParser parser, String name, int i) {
        if (!hasAttribute(parser, name)) {
            return null;
        }
        return typedArray.getString(i);
    }

    /**
     * Checks by attribute name in the android namespace only, so attributes from other namespaces
     * are never seen as present.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * With a theme, the lookup resolves theme references and passes no default style attribute or
     * resource. Without one, it reads the raw attributes from the resources.
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return theme == null ? resources.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
