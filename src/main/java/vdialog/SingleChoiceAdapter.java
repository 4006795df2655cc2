/*
 * An ArrayAdapter that puts each item into the row's android.R.id.text1 and restyles that text
 * each time a row is bound.
 */
package vdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.theme.TextViewUtils;

import java.util.ArrayList;

/**
 * Rows of ThemedAlertDialogBuilder's single-choice list.
 */
public class SingleChoiceAdapter extends ArrayAdapter<CharSequence> {
    public SingleChoiceAdapter(Context context, int layout, ArrayList<CharSequence> items) {
        super(context, layout, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The style is applied on every bind because rows are recycled. The layout must contain a
        // TextView with id text1, or the lookup or the cast fails.
        TextViewUtils.applyTextStyle((TextView) view.findViewById(android.R.id.text1));
        return view;
    }
}
