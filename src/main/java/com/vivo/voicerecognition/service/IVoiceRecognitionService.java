/*
 * A hand-written binder interface for the recognition service. Stub runs in the service: it checks
 * the interface token and maps each transaction code to a method. Proxy runs in the client: it
 * writes the token and any argument, calls transact, and rethrows exceptions the service reports.
 * Both sides must use the same descriptor and the same codes.
 */
package com.vivo.voicerecognition.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder interface of VoiceRecognitionService: set the listener, start and stop recognition. */
public interface IVoiceRecognitionService extends IInterface {
    void setListener(VoiceRecognitionListener listener) throws RemoteException;

    void startRecognition() throws RemoteException;

    void stopRecognition() throws RemoteException;

    abstract class Stub extends Binder implements IVoiceRecognitionService {
        /**
         * The token written by the Proxy and checked by the Stub; the two must match exactly.
         */
        public static final String DESCRIPTOR = "com.vivo.voicerecognition.service.IVoiceRecognitionService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, and their order must be the same in the Stub and
         * the Proxy.
         */
        static final int TRANSACTION_SET_LISTENER = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_START = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // attachInterface lets queryLocalInterface on this binder return this object in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_SET_LISTENER:
                    // enforceInterface throws if the caller wrote a different token.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = data.readStrongBinder();
                    // The listener is looked up as a local interface under the listener's
                    // descriptor; a null binder passes null to setListener.
                    IInterface local = binder == null ? null : binder.queryLocalInterface(VoiceRecognitionListener.Stub.DESCRIPTOR);
                    setListener((VoiceRecognitionListener) local);
                    // writeNoException pairs with readException in the Proxy.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_START:
                    data.enforceInterface(DESCRIPTOR);
                    startRecognition();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_STOP:
                    data.enforceInterface(DESCRIPTOR);
                    stopRecognition();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes this switch does not handle go to Binder, which deals with the system
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IVoiceRecognitionService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * hasArgument is kept apart from the argument's value, so setListener writes a binder
             * slot even when the listener is null.
             */
            private void call(int code, IBinder argument, boolean hasArgument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (hasArgument) {
                        data.writeStrongBinder(argument);
                    }
                    // Flag 0 makes the call synchronous, so it waits for the reply.
                    remote.transact(code, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setListener(VoiceRecognitionListener listener) throws RemoteException {
                call(TRANSACTION_SET_LISTENER, listener == null ? null : listener.asBinder(), true);
            }

            @Override
            public void startRecognition() throws RemoteException {
                call(TRANSACTION_START, null, false);
            }

            @Override
            public void stopRecognition() throws RemoteException {
                call(TRANSACTION_STOP, null, false);
            }
        }
    }
}
