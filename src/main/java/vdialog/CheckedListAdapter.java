/*
 * Adapter for checkable dialog lists. It styles each row's text and, as rows are built, copies the
 * initial checked flags from the params into the list view's own check state.
 */
package vdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.theme.TextViewUtils;

import com.torviria.widget.dialog.RecycleListView;

import java.util.ArrayList;

public final class CheckedListAdapter extends ArrayAdapter<CharSequence> {
    public final DialogController.AlertParams params;
    public final RecycleListView listView;

    public CheckedListAdapter(DialogController.AlertParams alertParams, Context context, int i, ArrayList arrayList, RecycleListView recycleListView) {
        super(context, i, android.R.id.text1, arrayList);
        this.params = alertParams;
        this.listView = recycleListView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        TextViewUtils.applyTextStyle((TextView) view2.findViewById(android.R.id.text1));
        boolean[] zArr = this.params.checkedItems;
        // This only sets checks and never clears them. When checkedItems is present it must be at
        // least as long as the item list, or a later row throws.
        if (zArr != null && zArr[i]) {
            this.listView.setItemChecked(i, true);
        }
        return view2;
    }
}
