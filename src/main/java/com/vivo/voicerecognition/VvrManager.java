package com.vivo.voicerecognition;

import android.content.Context;

import com.vivo.voicerecognition.vvr.VVRImple;

/**
 * The constructor always creates a new VVRImple and leaves the static instance field untouched.
 */
public final class VvrManager {
    public static VvrManager instance;
    public VVRImple vvr = null;

    public VvrManager(Context application) {
        this.vvr = new VVRImple(application);
    }
}
