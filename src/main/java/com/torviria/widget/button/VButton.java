/*
 * A text button that fades while pressed and can draw a rounded outline around its text. The
 * constructor centres the text, makes the view clickable and focusable, and sets up the outline
 * paint. setDrawType and setStrokeColor store their value and then call invalidate, so onDraw
 * picks up the change on the next frame. The outline is drawn after the text, using the paint's
 * stroke width and the current stroke colour.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.theme.TextViewUtils;
import app.theme.ViewPressFeedback;

/**
 * Text button that fades while pressed. Draw type 1 shows the text alone; draw type 2 also draws
 * a rounded outline in the stroke colour. An icon, if set, shows before the text.
 */
public class VButton extends TextView {
    public int drawType = 1;
    public int strokeColor;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // The outline starts in the text colour the view has at construction time, until
        // setStrokeColor replaces it.
        strokeColor = getCurrentTextColor();
        strokePaint.setStyle(Paint.Style.STROKE);
        // A stroke width equal to the display density is one dp; for example, density 3 gives a
        // 3-pixel line.
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The touch listener is shared and gives the press fade; it is set after the clickable and
        // focusable setup.
        setOnTouchListener(ViewPressFeedback.touchListener);
    }

    public TextView getButtonTextView() {
        return this;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
        // invalidate is needed because onDraw reads drawType only when it draws.
        invalidate();
    }

    public void setFontWeight(int weight) {
        TextViewUtils.setFontWeight(this, weight);
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesRelative(icon, null, null, null);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawType == 2) {
            // Insetting by half the stroke keeps the whole line inside the view; for example, a 3
            // px stroke gives an inset of 1.5.
            float inset = strokePaint.getStrokeWidth() / 2;
            // A radius of half the height makes the short ends full semicircles; for example, a
            // height of 48 gives a radius of 24.
            float radius = getHeight() / 2f;
            strokePaint.setColor(strokeColor);
            canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, strokePaint);
        }
    }
}
