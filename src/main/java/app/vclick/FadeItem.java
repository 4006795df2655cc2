package app.vclick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Property;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;

public final class FadeItem extends SelectorItem {
    /**
     * Fade-in and fade-out use the same curve.
     */
    public static final PathInterpolator FADE_IN_INTERPOLATOR = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
    public static final PathInterpolator FADE_OUT_INTERPOLATOR = new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
    public static final Property<FadeItem, Integer> ALPHA_PROPERTY =
            new OpacityProperty<FadeItem>() {
                @Override
                public Integer get(FadeItem object) {
                    return object.alpha;
                }
            };

    /**
     * Animators of this item. draw and the end listener prune the stopped ones.
     */
    public final ArrayList<Animator> animators = new ArrayList<Animator>();
    /** Listener that marks this item finished and removes completed animators from the list. */
    public final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Only fade-out animators get this listener, so finished means the fade-out ended,
            // either on its own or through cancel.
            finished = true;

            removeFinishedAnimators();
        }
    };

    /** Current opacity. */
    public int alpha = 0;

    public FadeItem(ListViewSelectorDrawable owner) {
        super(owner);
    }

    @Override
    public void cancel() {
        // Uses end() rather than cancel(), so each animator jumps to its final alpha and fires its
        // end listeners.
        // Ends a copy of the list, because ending an animator removes finished ones from the list.
        final ArrayList<Animator> animators = new ArrayList<Animator>(this.animators);
        for (int i = 0; i < animators.size(); i++) {
            Animator tween = animators.get(i);
            tween.end();
        }
        this.animators.clear();
    }

    public void removeFinishedAnimators() {
        final ArrayList<Animator> animators = this.animators;
        if (!animators.isEmpty()) {
            // Walks backwards so a removal never skips the next entry.
            for (int i = animators.size() - 1; i >= 0; i--) {
                Animator tween = animators.get(i);
                if (!tween.isRunning()) {
                    animators.remove(i);
                }
            }
        }
    }
}
