package app.insets;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Padding grows by the insets and is applied to the view. The same insets object is returned.
 */
public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding padding) {
        // The bottom inset is added to any bottom padding already present.
        padding.bottom += windowInsets.getSystemWindowInsetBottom();
        // When isRtl, rightInset goes to start and leftInset to end; otherwise leftInset goes to
        // start and rightInset to end. leftInset is reused for the end value.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int leftInset = windowInsets.getSystemWindowInsetLeft();
        int rightInset = windowInsets.getSystemWindowInsetRight();
        int startInset = isRtl ? rightInset : leftInset;
        padding.start += startInset;
        if (!isRtl) {
            leftInset = rightInset;
        }
        padding.end += leftInset;
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsets;
    }
}
