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
        int i = padding.bottom;
        // The bottom inset is added to any bottom padding already present.
        padding.bottom = windowInsets.getSystemWindowInsetBottom() + i;
        // When isRtl, c goes to start and b to end; otherwise b goes to start and c to end. b is
        // reused for the end value.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int b = windowInsets.getSystemWindowInsetLeft();
        int c = windowInsets.getSystemWindowInsetRight();
        int startInset = isRtl ? c : b;
        padding.start += startInset;
        if (!isRtl) {
            b = c;
        }
        padding.end += b;
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsets;
    }
}
