/*
 * Makes a LinearLayout react to touch by animating its scale, alpha, a color value and an optional
 * rounded stroke. The constructor reads durations, interpolators, end values and the animType bit
 * mask from styled attributes. dispatchTouchEvent then does the work: on ACTION_DOWN it cancels
 * any running set and starts a press AnimatorSet, and on ACTION_UP, ACTION_CANCEL or
 * ACTION_OUTSIDE it starts a release set from the current* fields. The release set runs for as
 * long as the press had played, so a quick tap springs back quickly. onDraw strokes a rounded
 * rectangle at currentStrokeWidth while strokeEnabled is set.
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
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import app.theme.DeviceUtils;
import app.theme.DimensionUtils;

import anim.PressAlphaUpdateListener;
import anim.PressColorUpdateListener;
import anim.PressScaleXUpdateListener;
import anim.PressScaleYUpdateListener;
import anim.PressStrokeWidthUpdateListener;
import anim.ReleaseColorUpdateListener;
import anim.ReleaseStrokeWidthUpdateListener;

/**
 * The release branch reads the current* fields as its starting points, and onDraw also uses
 * currentStrokeWidth as its stroke width.
 */
public class VAnimLinearLayout extends LinearLayout {

	//绘制描边的画笔
	public Paint strokePaint;
	//默认颜色值
	public static final int DEFAULT_COLOR = Color.parseColor("#B2B2B2");
	//按下动画结束时的背景颜色值
	public final int shadowColorEnd;
	//按下动画结束时的描边宽度值
	public final int strokeEndWidth;
	//放开动画结束后的描边宽度值
	public final int strokeWidth;
	//放开时按下动画的播放进度，用作放开动画的时长
	public long lastPlayTime;
	//动画过程中的当前背景颜色值
	public int currentColor;
	//动画过程中的当前描边宽度值
	public float currentStrokeWidth;
	//动画过程中的当前缩放x值
	public float currentScaleX;
	//动画过程中的当前缩放y值
	public float currentScaleY;
	//动画过程中的当前透明度值
	public float currentAlpha;
	//按下动画时长
	public final int durationDown;
	//放开动画时长
	public final int durationUp;
	//按下动画插值器
	public final PathInterpolator interpolatorDown;
	//放开动画插值器
	public final PathInterpolator interpolatorUp;
	//按下动画的AnimatorSet，用于按下动画过程中设置放开动画，控制放开动画开始的动画进度
	public AnimatorSet pressAnimator;
	//放开动画的AnimatorSet，用于放开动画开始后，按下动画时，取消正在播放的放开动画
	public AnimatorSet releaseAnimator;
	//是否启用动画标识
	public boolean animEnabled;
	//缩放x值
	public float pressScaleX = 0.95f;
	//缩放y值
	public float pressScaleY = 0.95f;
	//透明度值
	public float pressAlpha = 0.30f;
	//是否启用描边效果标识
	public boolean strokeEnabled = false;
	//是否启用描边动画标识，在启用描边效果的情况下生效
	public boolean strokeAnimEnabled = false;
	//动画类型位标记：1缩放，2背景色，4透明度，8描边宽度
	public int animType = 0x00000000;
	//描边颜色值
	public int strokeColor = -11035400;
	//背景圆角大小值
	public int cornerRadius = 0;

	/**
	 * This is the inflation constructor. It delegates with defStyleAttr 0, so no theme attribute
	 * is consulted and unset attributes fall back to R.style.AnimLayout.
	 */
	public VAnimLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private float getRomVersion(){
		return 0.0f;
	}

	public VAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		// R.style.AnimLayout is passed both here and to obtainStyledAttributes below. An attribute
		// missing from XML therefore comes from that style first, and the literal default given to
		// each getter applies only when the style lacks it too.
		super(context, attrs, defStyleAttr, R.style.AnimLayout);
		int defaultStrokeWidth = DimensionUtils.dp2Px(3.0f);
		int defaultStrokeEndWidth = DimensionUtils.dp2Px(2.0f);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, R.style.AnimLayout);
		durationDown = ta.getInteger(R.styleable.AnimLayout_durationDown, 200);
		durationUp = ta.getInteger(R.styleable.AnimLayout_durationUp, 200);
		int defaultIdDown = R.anim.torviria_anim_touch_down_interpolator_rom13_0;
		int indexIdDown = R.styleable.AnimLayout_interpolatorDown;
		int interpolatorIdDown = ta.getResourceId(indexIdDown, defaultIdDown);
		// The cast needs the resource to inflate to a PathInterpolator, and any other interpolator
		// type throws ClassCastException during construction.
		interpolatorDown = (PathInterpolator) AnimationUtils.loadInterpolator(context, interpolatorIdDown);
		int defaultIdUp = R.anim.torviria_anim_touch_up_interpolator_rom13_0;
		int indexIdUp = R.styleable.AnimLayout_interpolatorUp;
		int interpolatorIdUp = ta.getResourceId(indexIdUp, defaultIdUp);
		interpolatorUp = (PathInterpolator) AnimationUtils.loadInterpolator(context, interpolatorIdUp);
		pressScaleX = ta.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
		pressScaleY = ta.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);
		animEnabled = ta.getBoolean(R.styleable.AnimLayout_enableAnim, false);
		pressAlpha = ta.getFloat(R.styleable.AnimLayout_alpahEnd, 0.30f);
		shadowColorEnd = ta.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));
		animType = ta.getInt(R.styleable.AnimLayout_animType, animType);
		strokeWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, defaultStrokeWidth);
		strokeEndWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, defaultStrokeEndWidth);
		strokeEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeEnable, strokeEnabled);
		strokeAnimEnabled = ta.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, strokeAnimEnabled);
		// Starting at the resting width lets onDraw paint a stroke before any touch, and gives the
		// first release a defined width to animate from.
		currentStrokeWidth = (float) strokeWidth;
		cornerRadius = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, 0);
		ta.getBoolean(R.styleable.AnimLayout_filletEnable, false);
		ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, 0);
		strokeColor = ta.getColor(R.styleable.AnimLayout_strokeColor, strokeColor);
		// Every attribute is read before recycle, because the TypedArray must not be touched once
		// it goes back to the pool.
		ta.recycle();
		// onDraw paints the stroke, so it has to run even on a layout without a background.
		setWillNotDraw(false);
		if (DeviceUtils.isVivoPhone()) {
			getRomVersion();
		}
	}

	/**
	 * These setters only store a value. Animation flags take effect on the next ACTION_DOWN, and
	 * stroke flags and color only when something next triggers onDraw, since no setter calls
	 * invalidate.
	 */
	public void setAnimEnable(boolean enable) {
		animEnabled = enable;
	}

	public void setAnimType(int animType) {
		this.animType = animType;
	}

	public void setStrokeAnimEnable(boolean enable) {
		strokeAnimEnabled = enable;
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public void setStrokeEnable(boolean enable) {
		strokeEnabled = enable;
	}

	//取消按下动画或放开动画
	public final void cancelRunningAnimators() {
		// cancel leaves each child animator at its current value instead of jumping to its end, so
		// the view holds where it was when a new set takes over.
		if (pressAnimator != null && pressAnimator.isRunning()) {
			pressAnimator.cancel();
		}
		if (releaseAnimator != null && releaseAnimator.isRunning()) {
			releaseAnimator.cancel();
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the low four bits of animType count here. For example, 5 enables scale and alpha,
		// while 0x10 has none of these bits and skips animation. The event always reaches super
		// afterwards, so children and click handling still see it.
		if (isEnabled() && animEnabled && (animType & 0x0000000F) != 0) {
			// getAction is not masked, so multi-touch actions carry pointer bits, match no case
			// and fall into default without animating.
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					//终止正在播放的动画
					cancelRunningAnimators();
					int strokeWidth = this.strokeWidth;
					int color = DEFAULT_COLOR;
					// A new set is built on every press, so each press starts from fixed values:
					// DEFAULT_COLOR, the resting stroke width, and a scale and alpha of 1.
					// Listeners get attached to all five animators, but an animator never added to
					// the set never starts, so its listener never fires.
					AnimatorSet animatorDown = new AnimatorSet();
					//背景颜色由默认颜色值变化到按下动画的结束颜色值
					ValueAnimator colorAnimDown = ValueAnimator.ofArgb(color, shadowColorEnd);
					//描边宽度由默认描边宽度变化到按下动画结束的描边宽度
					ValueAnimator strokeAnimDown = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);
					//x方向上的缩放由1.0缩放至按下动画的结束缩放x值
					ObjectAnimator transAnimDown = ObjectAnimator.ofFloat(this, "scaleX", 1f, pressScaleX);
					//y方向上的缩放由1.0缩放至按下动画的结束缩放y值
					ObjectAnimator transAnimDownY = ObjectAnimator.ofFloat(this, "scaleY", 1f, pressScaleY);
					//透明度由1.0变化到按下动画的结束透明度值
					ObjectAnimator alphaAnimDown = ObjectAnimator.ofFloat(this, "alpha", 1f, pressAlpha);
					//在需要更改缩放的情况下，将x、y缩放的动画添加到动画集合中
					if ((animType & 0x00000001) != 0) {
						// Each playTogether call adds to the same set, so all selected children
						// start together. The set's setDuration and setInterpolator then override
						// the values of every child.
						animatorDown.playTogether(transAnimDown);
						animatorDown.playTogether(transAnimDownY);
					}
					//在需要更改透明度的情况下，将透明度的动画添加到动画集合中
					if ((animType & 0x00000004) != 0) {
						animatorDown.playTogether(alphaAnimDown);
					}
					//在需要更改背景色的情况下，将颜色的动画添加到动画集合中
					if ((animType & 0x00000002) != 0) {
						animatorDown.playTogether(colorAnimDown);
					}
					//在需要更改启用描边效果，及描边动画的情况下，将描边宽度的动画添加到动画集合中
					if ((animType & 0x00000008) != 0 && strokeEnabled && strokeAnimEnabled) {
						// The stroke width animates only when bit 8 and both stroke flags are set.
						animatorDown.playTogether(strokeAnimDown);
					}
					//设置动画时长
					animatorDown.setDuration(durationDown);
					//设置动画插值器
					animatorDown.setInterpolator(interpolatorDown);
					//为颜色动画设置数值监听器
					colorAnimDown.addUpdateListener(new PressColorUpdateListener(this));
					//为描边宽度动画设置数值监听器
					strokeAnimDown.addUpdateListener(new PressStrokeWidthUpdateListener(this));
					//为缩放x动画设置数值监听器
					transAnimDown.addUpdateListener(new PressScaleXUpdateListener(this));
					//为缩放y动画设置数值监听器
					transAnimDownY.addUpdateListener(new PressScaleYUpdateListener(this));
					//为透明度动画设置数值监听器
					alphaAnimDown.addUpdateListener(new PressAlphaUpdateListener(this));
					//设置按下动画
					pressAnimator = animatorDown;
					//开始按下动画
					pressAnimator.start();
					break;
				}
				// ACTION_CANCEL and ACTION_OUTSIDE take the same path as ACTION_UP, so a gesture
				// taken over by a parent still returns the view to rest.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE: {
					// The play time is read before cancelRunningAnimators runs, while the press
					// set is still in its running state. For example, with durationDown 200 and a
					// release after 80 ms, lastPlayTime is 80 and the release also lasts 80 ms.
					if (pressAnimator != null) {
						//在有按下动画的情况下，记录按下动画的动画进度
						lastPlayTime = pressAnimator.getCurrentPlayTime();
					} else {
						//在没有按下动画的情况下，记录值设置为0
						lastPlayTime = 0;
					}
					//终止正在播放的动画
					cancelRunningAnimators();
					// The release heads back to DEFAULT_COLOR, the resting width and 1. Its start
					// comes from the current* fields rather than the press end values, so letting
					// go halfway reverses from that halfway point.
					int strokeWidth = this.strokeWidth;
					int color = DEFAULT_COLOR;
					//设置放开动画
					AnimatorSet animatorUp = new AnimatorSet();
					//背景颜色动画由现在的背景颜色值变化到默认颜色
					ValueAnimator colorAnimUp = ValueAnimator.ofArgb(currentColor, color);
					//描边宽度动画由现在的描边宽度值变化为默认描边宽度
					ValueAnimator strokeAnimUp = ValueAnimator.ofFloat(currentStrokeWidth, strokeWidth);
					//x方向上的缩放由现在的缩放x值变化到1.0
					ObjectAnimator transAnimUp = ObjectAnimator.ofFloat(this, "scaleX", currentScaleX, 1f);
					//y方向上的缩放由现在的缩放y值变化到1.0
					ObjectAnimator transAnimUpY = ObjectAnimator.ofFloat(this, "scaleY", currentScaleY, 1f);
					//透明度由现在的透明度变化到1.0
					ObjectAnimator alphaAnimUp = ObjectAnimator.ofFloat(this, "alpha", currentAlpha, 1f);
					//在需要更改缩放的情况下，将x、y缩放的动画添加到动画集合中
					if ((animType & 0x00000001) != 0) {
						animatorUp.playTogether(transAnimUp);
						animatorUp.playTogether(transAnimUpY);
					}
					//在需要更改透明度的情况下，将透明度的动画添加到动画集合中
					if ((animType & 0x00000004) != 0) {
						animatorUp.playTogether(alphaAnimUp);
					}
					//在需要更改背景色的情况下，将颜色的动画添加到动画集合中
					if ((animType & 0x00000002) != 0) {
						animatorUp.playTogether(colorAnimUp);
					}
					//在需要更改启用描边效果，及描边动画的情况下，将描边宽度的动画添加到动画集合中
					if ((animType & 0x00000008) != 0 && strokeEnabled && strokeAnimEnabled) {
						animatorUp.playTogether(strokeAnimUp);
					}
					// A value of 0 falls back to durationUp. This covers a release with no earlier
					// press, since pressAnimator stays null, and a release read at play time 0.
					if (lastPlayTime > 0) {
						//记录到按下动画进度时，将其作为放开动画的动画时长
						animatorUp.setDuration(lastPlayTime);
					} else {
						//否则使用正常的放开动画时长
						animatorUp.setDuration(durationUp);
					}
					//设置动画插值器
					animatorUp.setInterpolator(interpolatorUp);
					//为颜色动画设置数值监听器
					colorAnimUp.addUpdateListener(new ReleaseColorUpdateListener(this));
					//为描边宽度动画设置数值监听器
					strokeAnimUp.addUpdateListener(new ReleaseStrokeWidthUpdateListener(this));
					//设置放开动画
					releaseAnimator = animatorUp;
					//开始放开动画
					releaseAnimator.start();
					break;
				}
				default:
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * super.onDraw runs first, so the stroke covers the layout's own drawing, and children are
	 * painted over it later in dispatchDraw. When the view is disabled, the alpha byte is scaled
	 * by 0.30 and the RGB bits are kept: an alpha of 255 becomes (int) 76.5 = 76. The rectangle is
	 * inset by half the resting strokeWidth using integer division, so 9 px gives 4, because a
	 * stroke is centered on its path.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//启用描边效果的情况下绘制描边
		if (strokeEnabled) {
			//描边画笔初始化
			if (strokePaint == null) {
				// The paint is created on the first stroked draw and then reused. Style, color and
				// width are set again on every draw, so changes to strokeColor, the enabled state
				// or currentStrokeWidth show up.
				strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			}
			//画笔描边模式
			strokePaint.setStyle(Paint.Style.STROKE);
			//描边颜色值设置，不可用时透明度降为30%
			strokePaint.setColor(isEnabled() ? strokeColor : (int) (Color.alpha(strokeColor) * 0.30f) << 24 | (0x00ffffff & strokeColor));
			//描边宽度设置
			strokePaint.setStrokeWidth(currentStrokeWidth);
			//绘制
			canvas.drawRoundRect(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2, cornerRadius, cornerRadius, strokePaint);
		}
	}
}
