/*
 * Row rendering, including the text style, comes entirely from SingleChoiceAdapter; this class
 * adds no behaviour of its own.
 */
package vdialog;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of ThemedAlertDialogBuilder's multi-choice list, styled as the single-choice rows; the
 * builder's onDialogShown() sets the checks.
 */
public final class MultiChoiceAdapter extends SingleChoiceAdapter {
    public MultiChoiceAdapter(ThemedAlertDialogBuilder owner, Context context, int layout, ArrayList<CharSequence> items) {
        super(context, layout, items);
    }
}
