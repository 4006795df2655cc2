/*
 * An ActionMenuItemView subtype that adds nothing; the toolbar's action menu presenter creates it
 * with null attributes.
 */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * View of one item in the action menu of VToolbar.
 */
public class VActionMenuItemViewInternal extends ActionMenuItemView {
    public VActionMenuItemViewInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
