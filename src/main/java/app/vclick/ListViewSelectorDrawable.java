/*
 * Paints a press highlight for list rows as a LayerDrawable over one ColorDrawable. The highlight
 * is a rectangle over the item's owner bounds in the press color, with its alpha driven by
 * FadeItem animators. onStateChange folds enabled plus pressed, selected, active or activated into
 * one pressed flag, and each change either fades in the current item or moves it to fadingItems
 * and fades it out. Animators write alpha through FadeItem.ALPHA_PROPERTY, which redraws this
 * drawable. draw drops finished fading items, then paints the rest and the current one. Hiding or
 * jumpToCurrentState ends all animators, and a SystemColorCallback registered in the constructor
 * can swap the press color.
 */
package app.vclick;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.torviria.widget.vclickdrawable.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.theme.ColorResourceUtils;
import app.theme.LogUtils;
import app.theme.ThemeIconUtils;

public final class ListViewSelectorDrawable extends LayerDrawable {
    /**
     * Alpha of the press color in the pressed state; every fade-in animates from 0 up to this and
     * every fade-out from this down to 0.
     */
    public int pressAlpha = 0;

    /**
     * Number of leading slots of fadingItems in use, never above the array's 10 slots because
     * startFadeIn refuses to start at 10.
     */
    public int fadingCount = 0;
    /**
     * The item for the press currently shown; null when no press is being shown.
     */
    public FadeItem currentFadeItem;
    public SelectorItem[] fadingItems;
    /**
     * Last result of onStateChange's showPress test, kept so that only changes start fades.
     */
    public boolean pressed = false;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorStateList mPressColor = ColorStateList.valueOf(0xfff1f1f1);
    /**
     * The constructor's color, restored by SystemColorCallback.setViewDefaultColor when the whole
     * theme is off.
     */
    public final ColorStateList defaultColor;

    public ListViewSelectorDrawable(Context context) {
        this(context, ColorResourceUtils.getColor(context, R.color.torviria_vclickdrawable_background_rom13_5));
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    public void redraw() {
        invalidateSelf();
    }

    /**
     * pressAlpha comes from the color for state_pressed alone, falling back to the default color;
     * a color of 0x33000000 gives 51, so fade-ins peak at 51. draw picks its own color from the
     * current state but replaces that color's alpha with the item's alpha.
     */
    public void setPressColor(ColorStateList color) {
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        mPressColor = color;

        int state[] = new int[] {android.R.attr.state_pressed};
        int pressColor = mPressColor.getColorForState(state, mPressColor.getDefaultColor());
        pressAlpha = Color.alpha(pressColor);
        LogUtils.d("VivoListViewSelectorDrawable", "pressColor:" + Integer.toHexString(pressColor) + "  mPressAlpha:" + pressAlpha);

        invalidateSelf();
    }

    /**
     * Reuses the current item while a press is still shown, so a repeated press restarts at alpha
     * 0 instead of continuing. Its running animators are cancelled before a 60 ms animation to
     * pressAlpha starts, and startTime is stored for startFadeOut's delay.
     */
    public void startFadeIn() {
        if (fadingCount >= 10) {
            return;
        }

        FadeItem fade;
        if (currentFadeItem == null) {
            fade = new FadeItem(this);
            currentFadeItem = fade;

        }
        else {
            fade = currentFadeItem;
        }
        fade.owner.redraw();

        fade.startTime = AnimationUtils.currentAnimationTimeMillis();
        final ArrayList<Animator> animators = fade.animators;
        // The size is read on every pass because cancelling may remove finished animators.
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).cancel();
        }
        animators.clear();

        final ObjectAnimator animator = ObjectAnimator.ofInt(fade, FadeItem.ALPHA_PROPERTY, 0, fade.owner.pressAlpha);
        animator.setDuration(60);
        animator.setInterpolator(FadeItem.FADE_IN_INTERPOLATOR);
        animator.start();

        fade.animators.add(animator);
    }

    /**
     * Hands the current item to fadingItems and animates it from pressAlpha to 0 over 300 ms; the
     * end listener marks it finished so that draw drops it.
     */
    private void startFadeOut() {
        if (currentFadeItem == null) {
            return;
        }
        if (fadingItems == null) {
            fadingItems = new SelectorItem[10];
        }
        SelectorItem[] fadingItems = this.fadingItems;
        // The slot is free because the current item was created while fewer than 10 items were
        // fading, and only this method raises the count.
        fadingItems[fadingCount++] = currentFadeItem;

        final FadeItem fade = currentFadeItem;
        final ObjectAnimator animator =
                ObjectAnimator.ofInt(fade, FadeItem.ALPHA_PROPERTY, fade.owner.pressAlpha, 0);
        animator.setDuration(300);
        animator.setInterpolator(FadeItem.FADE_OUT_INTERPOLATOR);
        animator.addListener(fade.endListener);

        final long delay = AnimationUtils.currentAnimationTimeMillis() - fade.startTime;
        // The delay keeps the highlight up at least 100 ms after its fade-in began: a release 40
        // ms after the press waits 60 ms, and a release after 150 ms waits 0.
        animator.setStartDelay(
                delay > 0 && delay < 100 ? 100 - delay : 0);
        animator.start();

        fade.animators.add(animator);

        // Cleared so the next press creates a new item instead of reusing one that is fading out.
        currentFadeItem = null;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the view passes every state change to onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean pressed = false;
        boolean enabled = false;
        boolean selected = false;
        boolean activated = false;

        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_selected || state == android.R.attr.state_active) {
                selected = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            }
        }

        // For example, pressed with enabled shows the highlight, while pressed without enabled
        // does not.
        final boolean showPress = enabled && pressed || enabled && selected || enabled && activated;
        final boolean changed = this.pressed != showPress;
        if (changed) {
            this.pressed = showPress;

            if (this.pressed) {
                startFadeIn();
            }
            else {
                startFadeOut();
            }
        }

        // Returns the layers' own result; this drawable's redraws come from the animators instead.
        return super.onStateChange(states);
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs,
            Resources.Theme t) throws IOException, XmlPullParserException {
        // The attributes are read before super.inflate walks the parser, and click_color is
        // applied only after the layers are built.
        final TypedArray a;
        if (t == null) {
            a = r.obtainAttributes(attrs, R.styleable.ColorDrawable);
        } else {
            a = t.obtainStyledAttributes(attrs, R.styleable.ColorDrawable, 0, 0);
        }

        setPaddingMode(LayerDrawable.PADDING_MODE_STACK);

        super.inflate(r, parser, attrs, t);

        ColorStateList stateList = a.getColorStateList(R.styleable.ColorDrawable_click_color);
        if (stateList != null) {
            setPressColor(stateList);
        }

        a.recycle();
    }

    /**
     * Ignored, because the highlight's alpha comes only from the fade items.
     */
    @Override
    public void setAlpha(int alpha) {
        // Do nothing.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes to the paint that draw uses for the highlight rectangles.
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRect(getBounds());
        outline.setAlpha(getAlpha() / 255.0f);
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    /**
     * Every item's owner is this drawable, so each redraw call invalidates it again.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (currentFadeItem != null) {
            currentFadeItem.owner.redraw();
        }

        final int N = fadingCount;
        if (N > 0) {
            final SelectorItem[] items = fadingItems;
            for (int i = 0; i < N; i++) {
                items[i].owner.redraw();
            }
        }

        invalidateSelf();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        final boolean changed = super.setVisible(visible, restart);

        if (!visible) {
            if (currentFadeItem != null) {
                currentFadeItem.cancel();
                currentFadeItem = null;
                pressed = false;
            }

            if (fadingCount > 0) {
                final int N = fadingCount;
                final SelectorItem[] items = fadingItems;
                for (int i = 0; i < N; i++) {
                    items[i].cancel();
                }
                if (items != null) {
                    Arrays.fill(items, 0 /* start */, N /* end */, null);
                }
                fadingCount = 0;
            }

            invalidateSelf();
        } else if (changed) {
            if (pressed) {
                startFadeIn();
            }

            jumpToCurrentState();
        }

        return changed;
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        if (super.setDrawableByLayerId(id, drawable)) {
            return true;
        }
        return false;
    }

    /**
     * Ending the current item's animators snaps its alpha to the target but keeps the item. Fading
     * items are ended, which fires their end listeners, and are then discarded.
     */
    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();

        if (currentFadeItem != null) {
            currentFadeItem.cancel();
        }

        if (fadingCount > 0) {
            final int N = fadingCount;
            final SelectorItem[] items = fadingItems;
            for (int i = 0; i < N; i++) {
                items[i].cancel();
            }
            if (items != null) {
                Arrays.fill(items, 0 /* start */, N /* end */, null);
            }
            fadingCount = 0;
        }

        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        SelectorItem[] items = fadingItems;
        int N = fadingCount;

        // Remove dying items.
        {
            // Compacts the array in order, so [A finished, B, C finished] becomes [B] with a count
            // of 1 and the freed slots set to null.
            int o = 0;
            for (int i = 0; i < N; i++) {
                SelectorItem item = items[i];
                if (!item.finished) {
                    items[o++] = item;
                }
            }
            for (int i = o; i < N; i++) {
                items[i] = null;
            }
            fadingCount = o;
        }

        if (currentFadeItem == null && fadingCount <= 0) {
            return;
        }

        // Recreated if the public field was set to null.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }

        // If the current state has no color in the list, 0xfff1f1f1 is used.
        int pressColor = mPressColor.getColorForState(getState(), 0xfff1f1f1);
        paint.setColor(pressColor);

        {
            if (fadingCount > 0) {
                items = fadingItems;
                for (int i = 0; i < fadingCount; i++) {
                    // Every stored item is a FadeItem, because only startFadeOut fills this array
                    // and it stores only the current FadeItem.
                    FadeItem fade = (FadeItem) items[i];
                    fade.removeFinishedAnimators();

                    paint.setAlpha(fade.alpha);
                    canvas.drawRect(fade.owner.getBounds(), paint);
                }
            }

            // Painted after the fading items, so the current press is drawn on top.
            FadeItem fade = currentFadeItem;
            if (fade != null) {
                fade.removeFinishedAnimators();

                paint.setAlpha(fade.alpha);
                canvas.drawRect(fade.owner.getBounds(), paint);
            }
        }
    }

    /**
     * The single ColorDrawable layer only gives the LayerDrawable something to hold; the highlight
     * is painted in draw. The press color is set before defaultColor is stored, and the system
     * color callback is registered last.
     */
    public ListViewSelectorDrawable(Context context, int color) {
        super(new Drawable[] { new ColorDrawable() });

        final ColorStateList stateList = ColorStateList.valueOf(color);
        final boolean autoUseSysColor = ThemeIconUtils.getFollowSystemColor();

        if (stateList == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }

        setPressColor(stateList);
        defaultColor = stateList;
        ThemeIconUtils.setSystemColorOS4(context, autoUseSysColor, new SystemColorCallback(this, context));
    }
}
