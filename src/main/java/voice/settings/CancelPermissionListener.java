/*
 * Handles the cancel button of a permission dialog by writing one debug log line. The dialog and
 * the button index are ignored.
 */
package voice.settings;

import android.content.DialogInterface;

import diagnostics.LogUtils;

/**
 * 权限对话框取消按钮的监听
 */
public final class CancelPermissionListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.debug("VoiceRecognitionSettingFragment", "cancel permission dialog");
    }
}
