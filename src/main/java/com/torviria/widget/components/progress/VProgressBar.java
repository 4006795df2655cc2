/*
 * A spinner that is indeterminate from construction on, so it never shows a progress value.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Indeterminate loading spinner shown next to a list heading.
 */
public class VProgressBar extends ProgressBar {
    public VProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
