/*
 * Item click handler for multi-choice dialog lists. It reads the checked state the list view has
 * just toggled, copies it into params.checkedItems when that array exists, and reports the
 * position and the new state to multiChoiceListener along with the dialog.
 */
package vdialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torviria.widget.dialog.RecycleListView;

public final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
    public final DialogController.AlertParams params;
    public final RecycleListView listView;
    public final DialogController controller;

    public MultiChoiceClickListener(DialogController.AlertParams alertParams, RecycleListView recycleListView, DialogController dialogController) {
        this.params = alertParams;
        this.listView = recycleListView;
        this.controller = dialogController;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DialogController.AlertParams alertParams = this.params;
        boolean[] zArr = alertParams.checkedItems;
        ListView listView = this.listView;
        if (zArr != null) {
            zArr[i] = listView.isItemChecked(i);
        }
        // multiChoiceListener must be set. It is given the list view's own state, so it sees the
        // toggle even when there is no checkedItems array.
        alertParams.multiChoiceListener.onClick(this.controller.dialog, i, listView.isItemChecked(i));
    }
}
