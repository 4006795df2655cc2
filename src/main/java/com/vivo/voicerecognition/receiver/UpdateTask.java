/*
 * A Runnable that dispatches on the selector. Case 2 refreshes the voice type visibility on a
 * settings fragment. Case 3 reads the recognition config from a content URI into memory and passes
 * it to the receiver's parser. Other selectors do nothing.
 */
package com.vivo.voicerecognition.receiver;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import debug.DebugSwitches;
import diagnostics.LogUtils;
import voice.settings.VoiceRecognitionSettingFragment;

/** Work posted from the app's receivers and observers; the selector picks what to run. */
public final class UpdateTask implements Runnable {
    /** The unified-config service publishes the app's config file here. */
    static final Uri RECOGNITION_CONFIG_URI =
            Uri.parse("content://com.vivo.daemonservice.unifiedconfig/VoiceRecognition/com.vivo.voicerecognition.config");

    /**
     * Only 2 and 3 have an effect; any other value does nothing.
     */
    private final int selector;
    /**
     * The target's type must match the selector (a fragment for 2, a Context for 3), or the cast
     * throws.
     */
    private final Object target;

    public UpdateTask(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void run() {
        switch (selector) {
            case 2:
                // the recognition switch setting changed: the settings screen shows it again
                ((VoiceRecognitionSettingFragment) target).setVoiceTypeVisible(DebugSwitches.isSwitchOpen());
                break;
            case 3:
                updateRecognitionConfig((Context) target);
                break;
            default:
        }
    }

    /** Reads the new config file and stores what it holds. A missing config is logged. */
    private static void updateRecognitionConfig(Context context) {
        byte[] config;
        // try-with-resources closes the stream on every path, including the early return.
        try (InputStream in = context.getContentResolver().openInputStream(RECOGNITION_CONFIG_URI)) {
            // ContentResolver.openInputStream can return null instead of throwing, so that case is
            // logged separately.
            if (in == null) {
                LogUtils.warn("RecognitionConfigUpdateReceiver", "no recognition config");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop copies 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            config = out.toByteArray();
        } catch (Exception e) {
            LogUtils.errorWithThrowable("RecognitionConfigUpdateReceiver", "read recognition config", e);
            return;
        }
        // Parsing runs on the in-memory copy after the stream is closed; exceptions thrown by the
        // parser are not caught here.
        RecognitionConfigUpdateReceiver.parseRecognitionConfig(new ByteArrayInputStream(config));
    }
}
