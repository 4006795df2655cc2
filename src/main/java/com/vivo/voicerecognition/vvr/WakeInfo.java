/*
 * A plain mutable holder for one engine result; nothing checks the values.
 */
package com.vivo.voicerecognition.vvr;

/** An engine result: flag is the wake flag (1 = detected), voiceId the app's voice id. */
public class WakeInfo {
    public int flag;
    public int voiceId;
}
