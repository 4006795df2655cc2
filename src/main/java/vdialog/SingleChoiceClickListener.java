/*
 * Item click handler for single-choice dialog lists. It reports the clicked position to
 * itemClickListener along with the dialog, then dismisses the dialog when dismissOnClick is false
 * and leaves it open when dismissOnClick is true.
 */
package vdialog;

import android.view.View;
import android.widget.AdapterView;

public final class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
    public final DialogController.AlertParams params;
    public final DialogController controller;

    public SingleChoiceClickListener(DialogController.AlertParams alertParams, DialogController dialogController) {
        this.params = alertParams;
        this.controller = dialogController;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DialogController.AlertParams alertParams = this.params;
        // itemClickListener must be set before any item is clicked.
        alertParams.itemClickListener.onClick(this.controller.dialog, i);
        if (!alertParams.dismissOnClick) {
            this.controller.dialog.dismiss();
        }
    }
}
