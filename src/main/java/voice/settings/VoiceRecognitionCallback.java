/*
 * Listens to the recognition service for the settings page. Start, result and stop are only
 * logged, and errors 102 and 103 show a short toast and turn the service flag off.
 */
package voice.settings;

import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.service.VoiceRecognitionListener;

import diagnostics.LogUtils;

import debug.DebugSwitches;

public final class VoiceRecognitionCallback implements VoiceRecognitionListener {
    @Override
    public final void onStart() {
        LogUtils.debug("VoiceRecognitionSettingFragment", "onStart");
    }

    @Override
    public final void onResult(Message message) {
        LogUtils.debug("VoiceRecognitionSettingFragment", "onResult, msg = " + message.toString());
    }

    @Override
    public final void onError(int errorCode) {
        LogUtils.debug("VoiceRecognitionSettingFragment", "onError, errorCode = " + errorCode);
        // Other codes are only logged. Code 103 picks the respeaker-error text and 102 picks the
        // try-later text.
        if (errorCode == 102 || errorCode == 103) {
            int messageRes = errorCode == 103 ?
                    R.string.recognition_respeaker_error :
                    R.string.microphone_manager_try_later;
            Toast.makeText(VoiceRecognitionApp.appContext, messageRes, Toast.LENGTH_SHORT).show();

            // The flag is cleared for both codes, so the page treats the service as off after
            // either one.
            DebugSwitches.setServiceEnabled(false);
        }
    }

    @Override
    public final void onStop() {
        LogUtils.debug("VoiceRecognitionSettingFragment", "onStop");
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
