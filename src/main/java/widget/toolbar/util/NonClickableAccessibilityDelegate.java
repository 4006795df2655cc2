package widget.toolbar.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.AccessibilityActions;

public final class NonClickableAccessibilityDelegate extends androidx.core.view.a_2 {
    @Override
    public final void d(View host, AccessibilityActions info) {
        View.AccessibilityDelegate originalDelegate = a;
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        // Defaults are filled in first, so removing the click action below overrides anything they
        // set.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        // 移除可点击功能，使其在无障碍服务中被识别为非点击组件
        info.removeAction(AccessibilityActions.ActionConstants.ACTION_CLICK);
        nodeInfo.setClickable(false);
    }
}
