/*
 * Connects an activity with callbacks that receive recomputed responsive states.
 */
package app.responsive;

import android.app.Activity;

public interface ResponsiveObserver {
    Activity getResponsiveSubject();
    void onResponsiveStateChanged(ResponsiveState state);
}
