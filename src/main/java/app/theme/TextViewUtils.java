/*
 * Every public method ends in setFontWeight with one of two weights. The body methods use
 * WEIGHT_NORMAL, and the title, button and setup methods use WEIGHT_TITLE. The names are aliases,
 * and none of them changes size, colour or any other text attribute.
 */
package app.theme;

import android.widget.TextView;

/**
 * 文字字重：按 wght 可变字体设置 TextView 的字重
 */
public class TextViewUtils {
    /** Weight of body text (400), in the tenths that SystemFontUtils takes. */
    public static final int WEIGHT_NORMAL = 40;
    /** Weight of titles and buttons (650), the same as the list heading title. */
    public static final int WEIGHT_TITLE = 65;

    public static void setFontWeight(TextView textView, int weight) {
        // A null view is ignored, so callers need not check for it.
        if (textView != null) {
            // Replaces the view's whole typeface with the one SystemFontUtils returns for this
            // weight, so any typeface set earlier is lost.
            textView.setTypeface(SystemFontUtils.getCurrentTypeface(weight, true));
        }
    }

    /**
     * Despite its name, this sets only the weight; the text size stays as it was.
     */
    public static void applyTextSize(TextView textView, int weight) {
        setFontWeight(textView, weight);
    }

    public static void applyTextStyle(TextView textView, int weight) {
        setFontWeight(textView, weight);
    }

    public static void applyTextStyle(TextView textView) {
        setFontWeight(textView, WEIGHT_NORMAL);
    }

    public static void setDefaultFontWeight(TextView textView) {
        setFontWeight(textView, WEIGHT_NORMAL);
    }

    public static void applySecondaryStyle(TextView textView) {
        setFontWeight(textView, WEIGHT_NORMAL);
    }

    public static void styleDescription(TextView textView) {
        setFontWeight(textView, WEIGHT_NORMAL);
    }

    public static void applyTitleStyle(TextView textView) {
        setFontWeight(textView, WEIGHT_TITLE);
    }

    public static void styleTitle(TextView textView) {
        setFontWeight(textView, WEIGHT_TITLE);
    }

    public static void setupTextView(TextView textView) {
        setFontWeight(textView, WEIGHT_TITLE);
    }

    public static void applyButtonStyle(TextView textView) {
        setFontWeight(textView, WEIGHT_TITLE);
    }
}
