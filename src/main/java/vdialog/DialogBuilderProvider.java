/*
 * Picks the dialog builder implementation for the running ROM once, in the constructor, and
 * exposes it through the public dialogBuilder field for callers to configure and create dialogs.
 */
package vdialog;

import android.content.Context;

import com.torviria.widget.dialog.DialogBuilder;

import app.theme.RomVersionUtils;

public final class DialogBuilderProvider {
    public DialogBuilder dialogBuilder = null;

    // ROM 13 and later use RomDialogBuilder, older ROMs the themed builder.
    public DialogBuilderProvider(Context context, int themeId) {
        if (RomVersionUtils.getMergedRomVersion(context) >= 13) {
            this.dialogBuilder = new RomDialogBuilder(context, themeId);
            return;
        }
        this.dialogBuilder = new ThemedAlertDialogBuilder(context, themeId);
    }
}
