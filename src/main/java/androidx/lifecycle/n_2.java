package androidx.lifecycle;

import android.view.ViewGroup;

/**
 * Holds a helper object that a subclass builds for a ViewGroup when constructed.
 */
public abstract class n_2 {
    public final Object a;

    public n_2(ViewGroup viewGroup) {
        this.a = a(viewGroup);
    }

    public abstract Object a(ViewGroup viewGroup);
}
