package highlight;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.torviria.widget.recyclerview.VRecyclerView;

/**
 * Highlights the row a settings-search result points at: the intent names a preference key, and
 * that preference's row is scrolled to and flashed once the list is laid out.
 */
public final class ListViewStyler {
    public static final String EXTRA_KEY = ":settings:fragment_args_key";

    private ListViewStyler() {
    }

    public static void highlightFromIntent(Intent intent, PreferenceScreen screen, final VRecyclerView list) {
        String key = intent == null ? null : intent.getStringExtra(EXTRA_KEY);
        Preference preference = key == null || screen == null ? null : screen.findPreference(key);
        if (preference == null || list == null || !(list.getAdapter() instanceof PreferenceGroup.PreferencePositionCallback)) {
            return;
        }
        final int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(preference);
        if (position >= 0) {
            list.post(() -> list.highlightItem(position, 0));
        }
    }
}
