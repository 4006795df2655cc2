/*
 * A vertical LinearLayout clipped to a rounded rect. An outline provider reads the radius field
 * each time the outline is rebuilt, and updateRadius recomputes that field from DialogUtils.
 * updateRadius runs at construction and whenever the max fillet level changes.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import vdialog.DialogUtils;

/**
 * The dialog panel: a vertical LinearLayout clipped to a rounded rect whose radius follows the
 * system fillet level, capped at the max level.
 */
public class VCustomRoundRectLayout extends LinearLayout {
    public int maxFilletLevel = 3;
    public int radius;

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline uses whatever radius is current when it is rebuilt, which is why
                // updateRadius invalidates it.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and the children would draw
        // past the corners.
        setClipToOutline(true);
        // The constructor runs the same path as a later update, so the radius is set before the
        // first draw.
        updateRadius(null);
    }

    public void setMaxFilletLevel(int level) {
        this.maxFilletLevel = level;
        updateRadius(null);
    }

    /**
     * Reads the radius again, as after a configuration change.
     */
    public void updateRadius(Configuration configuration) {
        // The configuration argument is not read; the radius comes from the context and
        // maxFilletLevel alone.
        this.radius = DialogUtils.getDialogCornerRadius(getContext(), maxFilletLevel);
        // The outline is rebuilt only on invalidation, so without this call the old radius would
        // stay.
        invalidateOutline();
        requestLayout();
    }
}
