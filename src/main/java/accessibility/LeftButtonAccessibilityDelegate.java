/*
 * Accessibility delegate that keeps the default node information for its host view but reports the
 * host's class as Button.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Announces the left text button of the edit layout as a button.
 */
public final class LeftButtonAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // This runs after super, which fills in the class name, so the Button value is the one
        // that stays.
        info.setClassName(Button.class.getName());
    }
}
