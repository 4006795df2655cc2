/*
 * Mutable holder that pairs a byte array, null by default, with text, empty by default.
 */
package com.vivo.voicerecognition;

public final class VoiceData {
    public byte[] data = null;
    public String text = "";
}
