/*
 * A ListView that reads two extra paddings from its styled attributes: one for a dialog without a
 * title and one for a dialog without buttons. While the title scrolls, the height spec it is given
 * is replaced by a large AT_MOST bound, so the list measures every row and lets the surrounding
 * scroll view do the scrolling.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The dialog's list, with the top padding used when there is no title and the bottom padding
 * used when there are no buttons. While the title scrolls with the content, the list sits in a
 * scroll view and shows all its rows.
 */
public class RecycleListView extends ListView {
    public int paddingTopNoTitle;
    public int paddingBottomNoButtons;
    public boolean titleScrollable;

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecycleListView);
        // If an attribute is missing, the value falls back to the padding already set on the view,
        // so a missing attribute leaves the layout unchanged.
        this.paddingTopNoTitle = a.getDimensionPixelOffset(R.styleable.RecycleListView_paddingTopNoTitle, getPaddingTop());
        this.paddingBottomNoButtons = a.getDimensionPixelOffset(R.styleable.RecycleListView_paddingBottomNoButtons, getPaddingBottom());
        // The TypedArray is recycled only after both values have been read.
        a.recycle();
    }

    public void setTitleScrollable(boolean titleScrollable) {
        this.titleScrollable = titleScrollable;
        // onMeasure reads titleScrollable, so a new layout pass is needed for the change to take
        // effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (titleScrollable) {
            // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is a size that
            // still fits; AT_MOST lets the ListView grow to the full height of all its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
