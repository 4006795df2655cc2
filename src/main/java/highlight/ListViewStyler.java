/*
 * A listener attached to the list's layout keeps checking until the adapter knows the preference's
 * position. It then removes itself and posts the highlight, so the highlight happens once. Nothing
 * happens if the key, the screen or the list is missing.
 */
package highlight;

import android.content.Intent;
import android.view.ViewTreeObserver;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.torviria.widget.recyclerview.VRecyclerView;

/**
 * Highlights the row a settings-search result points at: the intent names a preference key, and
 * that preference's row is scrolled to and flashed once the list is laid out with it.
 */
public final class ListViewStyler {
    public static final String EXTRA_KEY = ":settings:fragment_args_key";

    private ListViewStyler() {
    }

    public static void highlightFromIntent(Intent intent, final PreferenceScreen screen, final VRecyclerView list) {
        final String key = intent == null ? null : intent.getStringExtra(EXTRA_KEY);
        if (key == null || screen == null || list == null) {
            return;
        }
        // A screen may put the preference back only when it resumes, so the row is looked up after
        // each layout until the list holds it.
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Preference preference = screen.findPreference(key);
                // Returning here leaves the listener attached, so the lookup runs again on the
                // next layout.
                if (preference == null || !(list.getAdapter() instanceof PreferenceGroup.PreferencePositionCallback)) {
                    return;
                }
                final int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(preference);
                if (position >= 0) {
                    // The listener is removed before the post so that a later layout cannot queue
                    // a second highlight; the post runs the highlight after the current layout
                    // pass.
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    list.post(() -> list.highlightItem(position, 0));
                }
            }
        });
        // Forces a layout pass so the listener fires even when the list is already laid out.
        list.requestLayout();
    }
}
