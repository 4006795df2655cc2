/*
 * Stores, once, the helper a subclass builds for a view group. createHelper runs during
 * construction, before any subclass fields are assigned.
 */
package vdialog;

import android.view.ViewGroup;

/**
 * Holds a helper object that a subclass builds for a ViewGroup when constructed.
 */
public abstract class ViewGroupHelperHolder {
    public final Object helper;

    public ViewGroupHelperHolder(ViewGroup viewGroup) {
        this.helper = createHelper(viewGroup);
    }

    public abstract Object createHelper(ViewGroup viewGroup);
}
