/*
 * An abstract dialog builder that keeps the context and an int of feature bits in the field a.
 * Subclasses implement the fluent setters and create. The show listener routes the shown dialog to
 * onDialogShown, because the dialog's views exist only after it is shown. onDialogCreated is a
 * hook that does nothing here.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Base of the dialog builders. Each setter ORs its bit into a (1 title, 2 icon, 16 message,
 * 0x20000 multi choice, 0x40000 single choice, 0x80000 view, 0x100000 positive, 0x200000
 * negative) and returns this; create() builds the dialog.
 */
public abstract class DialogBuilder {
    /**
     * The feature bits set so far; for example, setTitle followed by setMessage gives 1 | 16 = 17.
     */
    public int a;
    public final Context b;
    // The dialog's views exist only once it is shown, so the builder restyles them then.
    public final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // The cast holds only when this listener is attached to an android.app.Dialog.
            onDialogShown((Dialog) dialog);
        }
    };

    public DialogBuilder(Context context, int themeId) {
        // The themeId argument is not stored; a theme is chosen through resolveTheme.
        this.b = context;
    }

    /**
     * Maps a preset theme id (0 or negative) to the dialog theme.
     */
    public int resolveTheme(int themeId) {
        // Every id maps to the same style.
        return R.style.Theme_Torviria_VDialog;
    }

    /**
     * Common step after a builder has created its dialog, before the show listener is set.
     */
    public void onDialogCreated(Dialog dialog) {
    }

    public abstract Dialog create();

    public abstract DialogBuilder setNotCancelable();

    public abstract DialogBuilder setIcon(BitmapDrawable icon);

    public abstract DialogBuilder setMessage(CharSequence message);

    public abstract DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener);

    public abstract DialogBuilder setCancelButton(DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setOkButton(DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setTitle(CharSequence title);

    public abstract DialogBuilder setView(View view);

    /**
     * Called from the show listener each time the dialog is shown.
     */
    public abstract void onDialogShown(Dialog dialog);
}
