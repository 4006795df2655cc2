/*
 * Accessibility delegate that announces one fixed string resource as both the node's text and its
 * content description, and reports the node as a TextView. The string is looked up through the
 * view given to the constructor, not through the host view.
 */
package com.vivo.voicerecognition.preference;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.vivo.voicerecognition.R;

public final class PhotoTextAccessibility extends android.view.View.AccessibilityDelegate
{
    public final View view;


    public PhotoTextAccessibility(View itemView)
    {
        view = itemView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View hostView, AccessibilityNodeInfo accessibilitynodeinfo)
    {
        super.onInitializeAccessibilityNodeInfo(hostView, accessibilitynodeinfo);
        String s = view.getContext().getString(R.string.photo_text_description);
        accessibilitynodeinfo.setText(s);
        accessibilitynodeinfo.setContentDescription(s);
        accessibilitynodeinfo.setClassName(TextView.class.getName());
    }
}
