/*
 * A RecyclerView subclass that keeps running scroll totals, can switch off translation on each
 * axis, and flashes a translucent color over one item's background. highlightItem checks the
 * adapter and the completely visible range. If the item is on screen, it maps the adapter position
 * to a child index, fades the color in and back out, and then restores that child's own
 * background. If the item is off screen, it starts a smooth scroll and adds a
 * ScrollToPositionListener that carries the same position and color. The fields highlightView,
 * highlightDrawable and originalBackground persist between calls, so each call can first undo a
 * highlight left on an earlier child.
 */
package com.torviria.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.theme.ColorResourceUtils;
import app.theme.LogUtils;
import app.theme.ViewPressFeedback;
import scroll.ReverseSmoothScroller;
import scroll.ScrollToPositionListener;

import java.util.HashSet;
import java.util.Iterator;

public class VRecyclerView extends RecyclerView {
    public final long defaultDuration;
    public final long forwardDuration;
    public Drawable originalBackground;
    /**
     * Running scroll totals in pixels, updated by onScrolled and exposed through getScrolledDx and
     * getScrolledDy.
     */
    public int scrolledDx;
    public int scrolledDy;
    /**
     * Both constructors create this set empty, and notifyTranslationListeners is the only method
     * here that reads it; nothing in this class adds to it.
     */
    public final HashSet<TranslationListener> translationListeners;
    /**
     * Length of the fade back out, in milliseconds. Together with forwardDuration it also sets the
     * 700 ms restore delay used when animations are turned off.
     */
    public final long reverseDuration = 350;
    /**
     * The item color with its alpha forced to 0 and to 51. Each highlight sets both values, and
     * they are the two ends of both animators.
     */
    public int highlightColorStart = 0;
    public int highlightColorEnd = 0;
    /**
     * Shared across highlights: it is created on first use and then only recolored. Its identity
     * shows whether highlightView still displays a highlight.
     */
    public ColorDrawable highlightDrawable = null;
    public View highlightView = null;
    /**
     * When one of these flags is false, the matching setter leaves the view's translation
     * unchanged but still calls notifyTranslationListeners.
     */
    public boolean translationXEnabled = true;
    public boolean translationYEnabled = true;
    public boolean translationZEnabled = true;

    public interface TranslationListener {
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final void onScrollStateChanged(int state) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final void onScrolled(int dx, int dy) {
        int clampedDy;
        // Worked example: with scrolledDx at 3 and dx = -4 the sum is -1, which snaps to 0, while
        // dx = 5 from 0 stays 5. A one-pixel step from 0 is therefore dropped every time.
        int newDx = this.scrolledDx + dx;
        this.scrolledDx = newDx;
        this.scrolledDy += dy;
        // Offsets of at most one pixel are treated as no scroll
        this.scrolledDx = (newDx < -1 || newDx > 1) ? newDx : 0;
        // The vertical total snaps the same way, so each total ends up either 0 or at least 2
        // pixels in magnitude.
        int newDy = this.scrolledDy;
        if (newDy < -1 || newDy > 1) {
            clampedDy = this.scrolledDy;
        } else {
            clampedDy = 0;
        }
        this.scrolledDy = clampedDy;
    }

    @Override // android.view.View, android.view.ViewGroup
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, i, layoutParams);
    }

    public int getDefaultHightColor() {
        // Looks the highlight color up by name in another package's resources. Any exception
        // leaves the id at -1, and an id that ColorResourceUtils rejects falls back to this
        // library's own color resource.
        Context context = getContext();
        int i = -1;
        try {
            i = context.getResources().getIdentifier("color_list_item_background_highlight", "color", "vivo");
        } catch (Exception unused) {
        }
        if (!ColorResourceUtils.isValidResId(i)) {
            i = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
        }
        return ColorResourceUtils.getColor(getContext(), i);
    }

    public boolean getReverseLayout() {
        // A null or unrecognised layout manager fails both instanceof checks, so the method
        // returns false.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        }
        return false;
    }

    public int getScrolledDx() {
        return this.scrolledDx;
    }

    public int getScrolledDy() {
        return this.scrolledDy;
    }

    /**
     * A color of 0 is replaced by getDefaultHightColor, and only the RGB part of any color is
     * kept.
     */
    public final void highlightItem(int position, int color) {
        int childIndex = -1;
        int firstVisibleChildPostion;
        int lastVisibleChildPostion;
        Adapter adapter = getAdapter();
        if (adapter != null && getAdapter().getItemCount() > 0) {
            // An out-of-range position only logs; childIndex stays -1, so the method returns at
            // the negative-index check further down.
            if (position < 0 || getAdapter().getItemCount() <= position) {
                LogUtils.w("VRecyclerView", "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + position);
                childIndex = -1;
            } else {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleChildPostion = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // For staggered grids only index 0 of the per-span array is used, that is, the
                    // first span's position.
                    int[] positions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                    firstVisibleChildPostion = positions[0];
                } else {
                    firstVisibleChildPostion = -1;
                }
                RecyclerView.LayoutManager lastLayoutManager = getLayoutManager();
                if (lastLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lastLinearLayoutManager = (LinearLayoutManager) lastLayoutManager;
                    lastVisibleChildPostion = lastLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                } else if (lastLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager lastStaggeredGridLayoutManager = (StaggeredGridLayoutManager) lastLayoutManager;
                    int[] lastPositions = lastStaggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                    lastVisibleChildPostion = lastPositions[0];
                } else {
                    lastVisibleChildPostion = -1;
                }
                // A negative bound comes from an unrecognised layout manager or from no item being
                // completely visible. Either way this only logs and leaves childIndex at -1.
                if (firstVisibleChildPostion < 0 || lastVisibleChildPostion < 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("hidlightBackgroundInternal: your layoutMananger【");
                    RecyclerView.LayoutManager loggedLayoutManager = getLayoutManager();
                    sb.append(loggedLayoutManager == null ? null : loggedLayoutManager.getClass().getSimpleName());
                    sb.append("】 is not support;please Rewrite Method 【VRecyclerView#getFirstVisiblePosition】");
                    LogUtils.w("VRecyclerView", sb.toString());
                } else if (position >= firstVisibleChildPostion && position <= lastVisibleChildPostion) {
                    // Worked example: first visible adapter position 5 and requested position 7
                    // give child index 2. The index is found from the first visible item, even if
                    // only part of it shows, and is then passed to getChildAt.
                    RecyclerView.LayoutManager childLayoutManager = getLayoutManager();
                    if (childLayoutManager instanceof LinearLayoutManager) {
                        childIndex = ((LinearLayoutManager) childLayoutManager).findFirstVisibleItemPosition();
                    } else if (childLayoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager childStaggeredGridLayoutManager = (StaggeredGridLayoutManager) childLayoutManager;
                        int[] firstVisiblePositions = childStaggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                        childIndex = firstVisiblePositions[0];
                    } else {
                        childIndex = -1;
                    }
                    // Child index relative to the first visible adapter position
                    childIndex = position - childIndex;
                } else {
                    // Off screen: a smooth scroll to the position starts with zero offset and
                    // follows the layout's reverse setting, and a listener holding the same
                    // position and color is added as scroll listener. childIndex is -1, so this call
                    // ends after logging.
                    ReverseSmoothScroller reverseSmoothScroller = new ReverseSmoothScroller(getContext());
                    reverseSmoothScroller.offset = 0;
                    reverseSmoothScroller.reverseLayout = getReverseLayout();
                    reverseSmoothScroller.setTargetPosition(position);
                    getLayoutManager().startSmoothScroll(reverseSmoothScroller);
                    addOnScrollListener(new ScrollToPositionListener(this, position, color));
                    childIndex = -1;
                }
            }
        } else {
            LogUtils.w("VRecyclerView", "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
            childIndex = -1;
        }
        if (childIndex < 0) {
            LogUtils.w("VRecyclerView", "hidlightBackgroundInternal: cur posItemView is not  visiable， and scroll To  this position;");
            return;
        }
        // A child still showing the previous highlight gets its own background back first, so it
        // is not lost and is not taken below as the original of the next child.
        if (this.highlightView != null && this.highlightView.getBackground() == this.highlightDrawable) {
            this.highlightView.setBackground(this.originalBackground);
        }
        this.highlightView = getChildAt(childIndex);
        // getChildAt gives null for an index past the attached children. The method then logs and
        // returns before any color or background is changed.
        if (this.highlightView == null) {
            LogUtils.d("VRecyclerView", "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }
        if (color == 0) {
            color = getDefaultHightColor();
        }
        // Start alpha is (0 * 255 + 0.5) truncated, which is 0; end alpha is 51.5 truncated, which
        // is 51; 16777215 is the mask 0xFFFFFF. For example, 0xFF2196F3 yields a start of
        // 0x002196F3 and an end of 0x332196F3.
        int startAlpha = ((int) ((0.0f * 255.0f) + 0.5f)) & 255;
        this.highlightColorStart = 16777215 & color;
        this.highlightColorStart += startAlpha << 24;
        int endAlpha = ((int) ((0.2f * 255.0f) + 0.5f)) & 255;
        this.highlightColorEnd = (color & 16777215) + (endAlpha << 24);
        // This is read after the earlier child was restored above, so it holds this child's own
        // background for both restore paths below.
        this.originalBackground = this.highlightView.getBackground();
        // A global animator duration scale of "0" means animations are off. A missing setting
        // returns null, which does not equal "0", so that case takes the animated path.
        boolean equals = TextUtils.equals("0", Settings.Global.getString(getContext().getContentResolver(), "animator_duration_scale"));
        LogUtils.i("VRecyclerView", "hidlightBackgroundInternal: animatorDurationScaleDisable = " + equals + ";mHighlightColorStart = " + this.highlightColorStart + ";mHighlightColorEnd = " + this.highlightColorEnd);
        long backDuration = this.reverseDuration;
        if (equals) {
            // Animations are disabled: show the highlight and restore the background after the total duration
            this.highlightDrawable = new ColorDrawable(this.highlightColorEnd);
            View highlighted = this.highlightView;
            PathInterpolator interpolator = ViewPressFeedback.interpolator;
            if (highlighted != null) {
                highlighted.setBackground(this.highlightDrawable);
            }
            // The runnable reads highlightView and originalBackground only when it fires, so
            // another highlightItem call within the 700 ms changes which view it restores and
            // which background it uses.
            this.highlightView.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    View view = VRecyclerView.this.highlightView;
                    Drawable drawable = VRecyclerView.this.originalBackground;
                    PathInterpolator pathInterpolator = ViewPressFeedback.interpolator;
                    if (view != null) {
                        view.setBackground(drawable);
                    }
                }
            }, this.forwardDuration + backDuration);
            return;
        }
        // The forward fade interpolates each ARGB channel from alpha 0 to alpha 51 over
        // forwardDuration, which is 350 ms.
        PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
        ValueAnimator ofArgb = ValueAnimator.ofArgb(this.highlightColorStart, this.highlightColorEnd);
        ofArgb.setInterpolator(pathInterpolator);
        ofArgb.setDuration(this.forwardDuration);
        ofArgb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Every frame sets this same shared drawable, which lets the identity check near
                // the top of the method recognize a child that is still highlighted.
                if (VRecyclerView.this.highlightDrawable == null) {
                    VRecyclerView.this.highlightDrawable = new ColorDrawable(((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    VRecyclerView.this.highlightDrawable.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                VRecyclerView.this.highlightView.setBackground(VRecyclerView.this.highlightDrawable);
            }
        });
        PathInterpolator reverseInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        // The reverse fade runs from the end color back to alpha 0 over reverseDuration, then
        // onAnimationEnd swaps the saved background back in.
        ValueAnimator reverseAnimator = ValueAnimator.ofArgb(this.highlightColorEnd, this.highlightColorStart);
        reverseAnimator.setInterpolator(reverseInterpolator);
        reverseAnimator.setDuration(backDuration);
        reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (VRecyclerView.this.highlightDrawable == null) {
                    VRecyclerView.this.highlightDrawable = new ColorDrawable(((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    VRecyclerView.this.highlightDrawable.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                VRecyclerView.this.highlightView.setBackground(VRecyclerView.this.highlightDrawable);
            }
        });
        reverseAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // The saved background returns only when the reverse fade ends, so until then the
                // child keeps showing highlightDrawable.
                VRecyclerView.this.highlightView.setBackground(VRecyclerView.this.originalBackground);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts the reverse fade only once the forward fade has ended, for 700
        // ms in total.
        animatorSet.playSequentially(ofArgb, reverseAnimator);
        animatorSet.start();
    }

    public final void notifyTranslationListeners(int axis, float translation) {
        // Only the axis codes 1 to 3 get past this check; the X, Y and Z setters pass those codes.
        // An empty listener set also ends the call early.
        if (axis != 1 && axis != 2 && axis != 3) {
            return;
        }
        HashSet<TranslationListener> listenerSet = this.translationListeners;
        if (listenerSet.isEmpty()) {
            return;
        }
        Iterator<TranslationListener> it = listenerSet.iterator();
        while (it.hasNext()) {
            TranslationListener next = it.next();
            if (axis == 1) {
                next.getClass();
            } else if (axis == 2) {
                next.getClass();
            } else if (axis == 3) {
                next.getClass();
            }
        }
    }

    @Override // android.view.View
    public void setTranslationX(float translation) {
        // The view moves only while translation on this axis is enabled, but the requested value
        // reaches notifyTranslationListeners either way.
        if (this.translationXEnabled) {
            super.setTranslationX(translation);
        }
        notifyTranslationListeners(1, translation);
    }

    public void setTranslationXEnable(boolean enable) {
        this.translationXEnabled = enable;
    }

    @Override // android.view.View
    public void setTranslationY(float translation) {
        // Same rule as for the X axis, with code 2.
        if (this.translationYEnabled) {
            super.setTranslationY(translation);
        }
        notifyTranslationListeners(2, translation);
    }

    public void setTranslationYEnable(boolean enable) {
        this.translationYEnabled = enable;
    }

    @Override // android.view.View
    public void setTranslationZ(float translation) {
        // Same rule as for the X axis, with code 3.
        if (this.translationZEnabled) {
            super.setTranslationZ(translation);
        }
        notifyTranslationListeners(3, translation);
    }

    public void setTranslationZEnable(boolean enable) {
        this.translationZEnabled = enable;
    }

    public VRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Both constructors set the same values: defaultDuration 600, forwardDuration 350 ms, no
        // saved background and an empty listener set.
        this.defaultDuration = 600L;
        this.forwardDuration = 350L;
        this.originalBackground = null;
        this.translationListeners = new HashSet<>();
    }

    public VRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.defaultDuration = 600L;
        this.forwardDuration = 350L;
        this.originalBackground = null;
        this.translationListeners = new HashSet<>();
    }
}
