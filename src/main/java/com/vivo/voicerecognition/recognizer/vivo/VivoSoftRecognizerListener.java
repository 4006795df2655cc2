/*
 * Holds the recognizer it was created for in a final field and adds no behaviour of its own.
 */
package com.vivo.voicerecognition.recognizer.vivo;

import com.vivo.voicerecognition.VoiceMarker;

/** The engine listener handed to startSovvr; VVRImple reaches the recognizer through it. */
public final class VivoSoftRecognizerListener implements VoiceMarker {
    public final VivoSoftRecognizer recognizer;

    public VivoSoftRecognizerListener(VivoSoftRecognizer recognizer) {
        this.recognizer = recognizer;
    }
}
