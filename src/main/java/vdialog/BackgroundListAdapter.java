/*
 * Adapter for plain dialog list rows. Each row comes from the given layout with its text in
 * android.R.id.text1, then gets the shared text style and a new selector background built from the
 * params' context.
 */
package vdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.theme.TextViewUtils;
import app.vclick.ListViewSelectorDrawable;

import java.util.ArrayList;

public final class BackgroundListAdapter extends ArrayAdapter<CharSequence> {
    public final DialogController.AlertParams params;

    public BackgroundListAdapter(DialogController.AlertParams alertParams, Context context, int i, ArrayList arrayList) {
        super(context, i, android.R.id.text1, arrayList);
        this.params = alertParams;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        TextViewUtils.applyTextStyle((TextView) view2.findViewById(android.R.id.text1));
        // A new drawable is built on every call, so no two rows share one background instance.
        view2.setBackground(new ListViewSelectorDrawable(this.params.context));
        return view2;
    }
}
