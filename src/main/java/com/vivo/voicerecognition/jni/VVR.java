/*
 * Static native entry points into the sovvrw library. The library is loaded once when the class is
 * initialised, so if it cannot be loaded, the first use of the class fails.
 */
package com.vivo.voicerecognition.jni;

public final class VVR
{

    static
    {
        System.loadLibrary("sovvrw");
    }

    public VVR()
    {
    }

    public static native int destroySovvr();

    public static native String getVersion();

    public static native int initSovvr(String config, int flags);

    public static native int setParam(int key, String value);

    public static native int startSovvr();

    public static native int stopSovvr();

    public static native int writeData(byte data[], int length);
}
