/*
 * Declares no methods, so implementing it adds a type and no behaviour.
 */
package com.vivo.voicerecognition;

public interface VoiceMarker {
}
