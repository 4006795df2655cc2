/*
 * Gives a RelativeLayout the same touch feedback: scale, alpha, a color value and an optional
 * rounded stroke, each chosen by a bit in animType. The constructor loads the settings from styled
 * attributes. dispatchTouchEvent cancels whatever set is running, then starts a press set on
 * ACTION_DOWN, or a release set on ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE. The release set
 * starts from the current* fields and lasts as long as the press had played. onDraw strokes the
 * bounds with strokePaint at currentStrokeWidth, dimming its alpha when the view is disabled.
 */
package com.torviria.widget.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import app.theme.DeviceUtils;
import app.theme.DimensionUtils;

import anim.RelativePressAlphaUpdateListener;
import anim.RelativePressScaleXUpdateListener;
import anim.RelativePressScaleYUpdateListener;
import anim.RelativePressStrokeWidthUpdateListener;
import anim.RelativePressColorUpdateListener;
import anim.RelativeReleaseColorUpdateListener;
import anim.RelativeReleaseStrokeWidthUpdateListener;

public class VAnimRelativeLayout extends RelativeLayout {

    /**
     * The press color animation starts from this value and the release animation returns to it.
     * Unlike shadowColorEnd, it is never read from attributes.
     */
    public static final int DEFAULT_COLOR = Color.parseColor("#B2B2B2");
    public final int shadowColorEnd;
    public final int strokeWidth;
    public final int strokeEndWidth;
    /**
     * This is the press set's elapsed time, captured on release. A positive value replaces
     * durationUp as the release duration.
     */
    public long lastPlayTime;
    /**
     * These are the end values of a press. Every press starts scale and alpha from 1, so values
     * below 1 shrink and fade the view.
     */
    public float pressScaleX = 0.95f;
    public float pressScaleY = 0.95f;
    public float pressAlpha = 0.30f;
    public final int durationDown;
    public final int durationUp;
    /**
     * Declared as Interpolator, so the attribute may name any interpolator resource type.
     */
    public final Interpolator interpolatorDown;
    public final Interpolator interpolatorUp;
    /**
     * The release animations start from these. Within this class only currentStrokeWidth is
     * assigned, in the constructor, and onDraw also strokes with it.
     */
    public float currentScaleY;
    public float currentScaleX;
    public float currentAlpha;
    public float currentStrokeWidth;
    public int currentColor;
    /**
     * These keep the latest press and release sets so a later event can cancel them. The press set
     * also supplies lastPlayTime, and neither set is cleared after it ends.
     */
    public AnimatorSet pressAnimator;
    public AnimatorSet releaseAnimator;
    /**
     * animEnabled is the master switch for touch animation and defaults to false. Stroke drawing
     * depends only on strokeEnabled.
     */
    public boolean animEnabled;
    public boolean strokeEnabled = false;
    public boolean strokeAnimEnabled = false;
    public int strokeColor = -11035400;
    public Paint strokePaint;
    public int cornerRadius = 0;
    /**
     * animType is a bit mask: 1 scale, 2 color, 4 alpha, 8 stroke width. With 0 no touch animation
     * runs.
     */
    public int animType = 0x00000000;


    /**
     * This constructor passes defStyleAttr 0, so attributes come from XML and then from
     * R.style.AnimLayout.
     */
    public VAnimRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private float getRomVersion(){
		return 0.0f;
    }

    public VAnimRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.AnimLayout);
        int defaultStrokeWidth = DimensionUtils.dp2Px(3.0f);
        int defaultStrokeEndWidth = DimensionUtils.dp2Px(2.0f);
        // The same default style is given to the super constructor and here, so an attribute
        // missing from XML resolves from R.style.AnimLayout before the getter's literal default
        // applies.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, R.style.AnimLayout);
        this.durationDown = ta.getInteger(R.styleable.AnimLayout_durationDown, 200);
        this.durationUp = ta.getInteger(R.styleable.AnimLayout_durationUp, 200);
        int defaultIdDown = R.anim.torviria_anim_touch_down_interpolator_rom13_0;
        int indexIdDown = R.styleable.AnimLayout_interpolatorDown;
        int interpolatorIdDown = ta.getResourceId(indexIdDown, defaultIdDown);
        this.interpolatorDown = AnimationUtils.loadInterpolator(context, interpolatorIdDown);
        int defaultIdUp = R.anim.torviria_anim_touch_up_interpolator_rom13_0;
        int indexIdUp = R.styleable.AnimLayout_interpolatorUp;
        int interpolatorIdUp = ta.getResourceId(indexIdUp, defaultIdUp);
        this.interpolatorUp = AnimationUtils.loadInterpolator(context, interpolatorIdUp);
        this.pressScaleX = ta.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        this.pressScaleY = ta.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);
        this.animEnabled = ta.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        this.pressAlpha = ta.getFloat(R.styleable.AnimLayout_alpahEnd, 0.30f);
        this.shadowColorEnd = ta.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));
        this.animType = ta.getInt(R.styleable.AnimLayout_animType, animType);
        this.strokeWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, defaultStrokeWidth);
        this.strokeEndWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, defaultStrokeEndWidth);
        this.strokeEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeEnable, strokeEnabled);
        this.strokeAnimEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, strokeAnimEnabled);
        // Seeding the resting width means onDraw has a width before any animation, and the first
        // release starts from a defined value.
        this.currentStrokeWidth = strokeWidth;
        this.cornerRadius = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, 0);
        ta.getBoolean(R.styleable.AnimLayout_filletEnable, false);
        ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, 0);
        this.strokeColor = ta.getColor(R.styleable.AnimLayout_strokeColor, strokeColor);
        // Every attribute is read before recycle; the TypedArray must not be used after it goes
        // back to the pool.
        ta.recycle();
        // onDraw paints the stroke, so it has to run even on a layout without a background.
        setWillNotDraw(false);
        if (DeviceUtils.isVivoPhone()) {
            getRomVersion();
        }
    }

    /**
     * The setters store a value without calling invalidate. Animation flags apply from the next
     * ACTION_DOWN, and stroke settings from the next draw.
     */
    public void setAnimEnable(boolean enable) {
        this.animEnabled = enable;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public void setStrokeAnimEnable(boolean enable) {
        this.strokeAnimEnabled = enable;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setStrokeEnable(boolean enable) {
        this.strokeEnabled = enable;
    }


    /**
     * Only running sets are cancelled. cancel stops the children at their current values, so the
     * view holds its position until the next set starts.
     */
    public final void cancelRunningAnimators(){
        if ((this.pressAnimator != null) && this.pressAnimator.isRunning()) {
            pressAnimator.cancel();
        }
        if ((this.releaseAnimator != null) && this.releaseAnimator.isRunning()) {
            releaseAnimator.cancel();
        }
    }
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The mask 0x0F keeps the four effect bits. For example, animType 3 animates scale and
        // color, while a value with none of these bits skips straight to super. super is always
        // called, so the touch is never consumed here.
        if (isEnabled() && animEnabled && (animType & 0x0F) != 0) {
            // The action is compared without masking, so multi-touch actions carrying pointer bits
            // reach default.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    cancelRunningAnimators();

                    int strokeWidth = this.strokeWidth;
                    int color = DEFAULT_COLOR;

                    // New animators are built on every press, starting from DEFAULT_COLOR, the
                    // resting stroke width, and a scale and alpha of 1.
                    AnimatorSet animatorDown = new AnimatorSet();
                    ValueAnimator colorAnimDown = ValueAnimator.ofArgb(color, shadowColorEnd);
                    ValueAnimator strokeAnimDown = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);
                    ObjectAnimator transAnimDown = ObjectAnimator.ofFloat(this, "scaleX", 1f, pressScaleX);
                    ObjectAnimator transAnimDownY = ObjectAnimator.ofFloat(this, "scaleY", 1f, pressScaleY);
                    ObjectAnimator alphaAnimDown = ObjectAnimator.ofFloat(this, "alpha", 1f, pressAlpha);
                    if ((animType & 0x00000001)!=0) {
                        // Repeated playTogether calls add to the same set, and all added children
                        // start together.
                        animatorDown.playTogether(transAnimDown);
                        animatorDown.playTogether(transAnimDownY);
                    }
                    if ((animType & 0x00000004)!=0) {
                        animatorDown.playTogether(alphaAnimDown);
                    }
                    if ((animType & 0x00000002)!=0) {
                        animatorDown.playTogether(colorAnimDown);
                    }
                    // The stroke width animates only if bit 8, strokeEnabled and strokeAnimEnabled
                    // are all set.
                    if ((animType & 0x00000008)!=0 && strokeEnabled && strokeAnimEnabled) {
                        animatorDown.playTogether(strokeAnimDown);
                    }
                    // The duration and interpolator set on the AnimatorSet override those of every
                    // child.
                    animatorDown.setDuration(durationDown);
                    animatorDown.setInterpolator(interpolatorDown);

                    // All five animators get listeners, but a listener fires only if its animator
                    // was added to the set.
                    colorAnimDown.addUpdateListener(new RelativePressColorUpdateListener(this));
                    strokeAnimDown.addUpdateListener(new RelativePressStrokeWidthUpdateListener(this));
                    transAnimDown.addUpdateListener(new RelativePressScaleXUpdateListener(this));
                    transAnimDownY.addUpdateListener(new RelativePressScaleYUpdateListener(this));
                    alphaAnimDown.addUpdateListener(new RelativePressAlphaUpdateListener(this));

                    pressAnimator = animatorDown;
                    pressAnimator.start();

                    break;
                // ACTION_CANCEL and ACTION_OUTSIDE share this path, so a gesture taken by a parent
                // still restores the view.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:

                    // 按下动画已播放的时长用作放开动画的时长
                    if (pressAnimator != null) {
                        // This is read before cancelRunningAnimators, while the press set is still
                        // running. For example, a release 120 ms into a 200 ms press gives a
                        // release lasting 120 ms.
                        lastPlayTime = pressAnimator.getCurrentPlayTime();
                    } else {
                        lastPlayTime = 0;
                    }

                    cancelRunningAnimators();

                    // Release targets are the resting values. The start values come from the
                    // current* fields, so a release partway through a press reverses from wherever
                    // the view is.
                    int strokeWidthR = this.strokeWidth;
                    int colorR = DEFAULT_COLOR;

                    AnimatorSet animatorUp = new AnimatorSet();
                    ValueAnimator colorAnimUp = ValueAnimator.ofArgb(currentColor, colorR);
                    ValueAnimator strokeAnimUp = ValueAnimator.ofFloat(currentStrokeWidth, strokeWidthR);
                    ObjectAnimator transAnimUp = ObjectAnimator.ofFloat(this, "scaleX", currentScaleX, 1f);
                    ObjectAnimator transAnimUpY = ObjectAnimator.ofFloat(this, "scaleY", currentScaleY, 1f);
                    ObjectAnimator alphaAnimUp = ObjectAnimator.ofFloat(this, "alpha", currentAlpha, 1);
                    if ((animType & 0x00000001)!=0) {
                        animatorUp.playTogether(transAnimUp);
                        animatorUp.playTogether(transAnimUpY);
                    }
                    if ((animType & 0x00000004)!=0) {
                        animatorUp.playTogether(alphaAnimUp);
                    }
                    if ((animType & 0x00000002)!=0) {
                        animatorUp.playTogether(colorAnimUp);
                    }
                    if ((animType & 0x00000008)!=0&& strokeEnabled && strokeAnimEnabled) {
                        animatorUp.playTogether(strokeAnimUp);
                    }
                    // Zero, from a release with no earlier press or one read at time 0, falls back
                    // to durationUp.
                    if (lastPlayTime > 0) {
                        animatorUp.setDuration(lastPlayTime);
                    } else {
                        animatorUp.setDuration(durationUp);
                    }
                    animatorUp.setInterpolator(interpolatorUp);

                    colorAnimUp.addUpdateListener(new RelativeReleaseColorUpdateListener(this));
                    strokeAnimUp.addUpdateListener(new RelativeReleaseStrokeWidthUpdateListener(this));

                    releaseAnimator = animatorUp;
                    releaseAnimator.start();

                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The stroke is drawn after super, so it covers the layout's background, and children
        // drawn later in dispatchDraw cover it.
        super.onDraw(canvas);
        if (strokeEnabled) {
            if (strokePaint == null){
                // The paint is created once and reused, with style, color and width refreshed on
                // every draw. When disabled, an alpha of 255 becomes (int) (255 * 0.30) = 76 while
                // the RGB bits stay the same.
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            // 不可用时描边透明度降为30%
            strokePaint.setColor((isEnabled() ?strokeColor : (int)(Color.alpha(strokeColor)*0.30f) << 24 | (0x00ffffff & strokeColor)));
            strokePaint.setStrokeWidth(currentStrokeWidth);
            // The rectangle is inset by half the resting strokeWidth using integer division, so 9
            // px gives 4, because a stroke is centered on its path.
            canvas.drawRoundRect(strokeWidth/2,strokeWidth/2,getWidth()- strokeWidth /2,getHeight()-this.strokeWidth/2, cornerRadius, cornerRadius, strokePaint);
        }
    }
}
