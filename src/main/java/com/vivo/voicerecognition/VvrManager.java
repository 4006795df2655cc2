/*
 * Holds a VVRImple built from the Context passed in; this class never sets the static instance
 * field.
 */
package com.vivo.voicerecognition;

import android.content.Context;

import com.vivo.voicerecognition.vvr.VVRImple;

public final class VvrManager {
    public static VvrManager instance;
    public VVRImple nativeEngine = null;

    public VvrManager(Context application) {
        this.nativeEngine = new VVRImple(application);
    }
}
