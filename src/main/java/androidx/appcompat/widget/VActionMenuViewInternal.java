/*
 * The constructor builds this view's own menu: a MenuBuilder whose selections go to the inherited
 * click listener, and a presenter that makes VActionMenuItemViewInternal views. The presenter is
 * registered with that menu and set on this view.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.VActionMenuItemViewInternal;

/**
 * Action menu of VToolbar. Its items show as actions, each as a
 * VActionMenuItemViewInternal, and a click goes to the menu item click listener.
 */
public class VActionMenuViewInternal extends ActionMenuView {
    public VActionMenuViewInternal(Context context) {
        super(context);
        MenuBuilder menu = new MenuBuilder(context);
        // Items added without their own show-as-action flag appear on the bar, not in the
        // overflow.
        menu.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                // With no listener set, the selection counts as unhandled and false is returned.
                return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder builder) {
            }
        });
        ActionMenuPresenter presenter = new ActionMenuPresenter(context) {
            @Override
            public MenuView.ItemView createItemView(ViewGroup parent) {
                // Item views are made with the parent's context and no attributes.
                return new VActionMenuItemViewInternal(parent.getContext(), null);
            }
        };
        menu.addMenuPresenter(presenter, context);
        setPresenter(presenter);
    }
}
