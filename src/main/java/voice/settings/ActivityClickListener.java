/*
 * Routes a view click to the static navigation handler of one of two activities, chosen by type.
 */
package voice.settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vivo.voicerecognition.activities.VoiceRecognitionSettingActivity;
import com.vivo.voicerecognition.activities.VoiceTypeActivity;

//按类型把点击转给对应的Activity
public final class ActivityClickListener implements View.OnClickListener {
    public final int type;
    public final FragmentActivity activity;

    public ActivityClickListener(FragmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to the recognition settings activity, and any other value goes to the voice
        // type activity. The cast throws ClassCastException if the activity passed in is not of
        // the matching class.
        switch (type) {
            case 0:
                VoiceRecognitionSettingActivity.onNavigationClick((VoiceRecognitionSettingActivity) activity, view);
                return;
            default:
                VoiceTypeActivity.onNavigationClick((VoiceTypeActivity) activity, view);
                return;
        }
    }
}
