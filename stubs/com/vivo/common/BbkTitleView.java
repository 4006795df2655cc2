package com.vivo.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the vendor OS title bar com.vivo.common.BbkTitleView (not available outside the
 * vendor ROM): a left button, a centred title over a sub title, two icon views, a right button and
 * an optional divider line. A title button type is the drawable the left button shows.
 */
public class BbkTitleView extends LinearLayout {
    public static final int RIGHT_ICON_FIRST = 0xFF52;
    public static final int RIGHT_ICON_SEC = 0xFF53;
    public static final int TITLE_BTN_BACK = android.R.drawable.ic_media_previous;
    public static final int TITLE_BTN_CREATE = android.R.drawable.ic_menu_edit;
    public static final int TITLE_BTN_NEW = android.R.drawable.ic_menu_add;
    public static final int TITLE_BTN_NORMAL = android.R.drawable.btn_default;

    private final Button leftButton;
    private final Button rightButton;
    private final TextView centerView;
    private final TextView centerSubView;
    private final ImageButton iconFirst;
    private final ImageButton iconSec;
    private final Paint dividerPaint = new Paint();
    private boolean dividerShown;

    public BbkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        leftButton = new Button(context);
        leftButton.setVisibility(GONE);
        addView(leftButton, new LayoutParams(-2, -2));
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        centerView = new TextView(context);
        centerView.setTextSize(18);
        centerSubView = new TextView(context);
        centerSubView.setVisibility(GONE);
        center.addView(centerView);
        center.addView(centerSubView);
        addView(center, new LayoutParams(0, -2, 1f));
        iconFirst = new ImageButton(context);
        iconFirst.setId(RIGHT_ICON_FIRST);
        iconSec = new ImageButton(context);
        iconSec.setId(RIGHT_ICON_SEC);
        iconFirst.setVisibility(GONE);
        iconSec.setVisibility(GONE);
        dividerPaint.setColor(Color.LTGRAY);
        rightButton = new Button(context);
        rightButton.setVisibility(GONE);
        addView(iconFirst, new LayoutParams(-2, -2));
        addView(iconSec, new LayoutParams(-2, -2));
        addView(rightButton, new LayoutParams(-2, -2));
        setMainTitleViewCenter(true);
    }

    public TextView getCenterView() {
        return centerView;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public View getIconViewById(int id) {
        return findViewById(id);
    }

    public void setMainTitleViewCenter(boolean center) {
        int gravity = center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        centerView.setGravity(gravity);
        centerSubView.setGravity(gravity);
    }

    public void showDivider(boolean show) {
        dividerShown = show;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerView.setText(text);
    }

    public void setCenterSubText(CharSequence text) {
        centerSubView.setText(text);
    }

    public void setCenterSubViewVisible(boolean visible) {
        centerSubView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
    }

    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setLeftButtonIcon(int resId) {
        leftButton.setBackgroundResource(resId);
    }

    public void setLeftButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setIconViewOnClickListner(int id, OnClickListener listener) {
        View icon = findViewById(id);
        if (icon != null) {
            icon.setOnClickListener(listener);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerShown) {
            canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), dividerPaint);
        }
    }
}
