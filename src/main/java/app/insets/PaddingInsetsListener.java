package app.insets;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import java.util.WeakHashMap;

/**
 * Padding grows by the insets and is applied to the view. The same insets object is returned.
 */
public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding padding) {
        int i = padding.bottom;
        // The value of a() is added to any bottom padding already present.
        padding.bottom = windowInsets.a() + i;
        // touches ViewCompat's static state before using its helpers
        WeakHashMap<View, ViewPropertyAnimatorCompat> weakHashMap = ViewCompat.a;
        // When isRtl, c goes to start and b to end; otherwise b goes to start and c to end. b is
        // reused for the end value.
        boolean isRtl = ViewCompat.e_2.d(view) == 1;
        int b = windowInsets.b();
        int c = windowInsets.c();
        int startInset = isRtl ? c : b;
        padding.start += startInset;
        if (!isRtl) {
            b = c;
        }
        padding.end += b;
        ViewCompat.e_2.k(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsets;
    }
}
