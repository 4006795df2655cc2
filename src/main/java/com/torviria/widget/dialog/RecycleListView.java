package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The dialog's list. b and c are the top padding without a title and the bottom padding without
 * buttons. While the title scrolls with the content, the list sits in a scroll view and shows
 * all its rows.
 */
public class RecycleListView extends ListView {
    public int b;
    public int c;
    public boolean titleScrollable;

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecycleListView);
        this.b = a.getDimensionPixelOffset(R.styleable.RecycleListView_paddingTopNoTitle, getPaddingTop());
        this.c = a.getDimensionPixelOffset(R.styleable.RecycleListView_paddingBottomNoButtons, getPaddingBottom());
        a.recycle();
    }

    public void setTitleScrollable(boolean titleScrollable) {
        this.titleScrollable = titleScrollable;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (titleScrollable) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
