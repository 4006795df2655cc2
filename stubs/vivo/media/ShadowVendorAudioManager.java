package vivo.media;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Stand-in for the vendor audio HAL's parameters (such as get_active_recording_pkg, the packages
 * that are recording), which only exist on the device: a Robolectric shadow of AudioManager that
 * answers getParameters with what setParameters stored.
 */
@Implements(AudioManager.class)
public class ShadowVendorAudioManager extends ShadowAudioManager {
    @Implementation
    @Override
    protected String getParameters(String keys) {
        // Only the map that setParameters filled is consulted, under the whole keys string as one
        // key, whereas the platform method asks the audio HAL and replies in key=value pairs.
        return getParameter(keys);
    }
}
