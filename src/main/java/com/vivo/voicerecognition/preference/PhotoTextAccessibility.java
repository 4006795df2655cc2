package com.vivo.voicerecognition.preference;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

/**
 * Makes the node read as a TextView. Its text and content description are one string resource,
 * taken from the stored view's context rather than the host passed in.
 */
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
        String s = view.getContext().getString(0x7f0f00a0);
        accessibilitynodeinfo.setText(s);
        accessibilitynodeinfo.setContentDescription(s);
        accessibilitynodeinfo.setClassName(TextView.class.getName());
    }
}
