/*
 * A switch that creates its colouring delegate in its constructor; the track is coloured only once
 * the delegate's setFollowSystemColor is called.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.widget.Switch;

/**
 * Switch of a list row; its delegate colours it.
 */
public class VLoadingMoveBoolButton extends Switch {
    public BoolButtonDelegate delegate;

    public VLoadingMoveBoolButton(Context context) {
        super(context);
        delegate = new BoolButtonDelegate(this);
    }
}
