/*
 * Lets a recognition service report start, result, error and stop events to a client across
 * processes. Stub is the local Binder side: it registers itself under DESCRIPTOR, so a lookup of
 * that descriptor in the same process returns this object, and asBinder returns the same object.
 */
package com.vivo.voicerecognition.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

/** Callback interface that VoiceRecognitionService reports recognition events through. */
public interface VoiceRecognitionListener extends IInterface {
    void onStart() throws RemoteException;

    void onResult(Message result) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onStop() throws RemoteException;

    abstract class Stub extends Binder implements VoiceRecognitionListener {
        public static final String DESCRIPTOR = "com.vivo.voicerecognition.service.VoiceRecognitionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
