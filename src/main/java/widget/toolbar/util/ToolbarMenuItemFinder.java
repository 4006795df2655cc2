/*
 * Finds the view for a toolbar menu item by walking down a VToolbar's hierarchy, taking the first
 * direct child of the expected type at each level. It matches item ids on the menu item views and
 * falls back to the menu's action views. It also gives a boolean icon decision from its three
 * arguments alone: font scale, a mode and a fold flag.
 */
package widget.toolbar.util;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.VActionMenuItemViewInternal;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.widget.toolbar.VToolbar;

/**
 * 类描述：工具栏菜单项查找工具类
 * 功能：
 * 1. 根据MenuItem的ID值查找对应的ActionMenuItemView，支持在ActionMenuView中查找
 * 2. 根据传入的数值与模式判断图标的加载决策
 */
@SuppressLint("RestrictedApi")
public final class ToolbarMenuItemFinder {
    
    /**
     * 根据MenuItem的itemId在VToolbar中查找对应的View
     * 支持查找ActionMenuView中的ActionMenuItemView
     * 
     * @param toolbar VToolbar实例
     * @param itemId MenuItem的ID值
     * @return 找到的View，如果未找到则返回null
     */
    public static View findMenuItemView(VToolbar toolbar, int itemId) {
        // 查找VToolbarInternal
        ViewGroup toolbarInternal = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Only direct children are searched and the first VToolbarInternal wins, so a nested
            // one would not be found.
            if (child instanceof VToolbarInternal) {
                toolbarInternal = (VToolbarInternal) child;
                break;
            }
        }
        
        // 查找ActionMenuView
        VActionMenuViewInternal actionMenuView = null;
        if (toolbarInternal != null) {
            for (int i = 0; i < toolbarInternal.getChildCount(); i++) {
                View child = toolbarInternal.getChildAt(i);
                if (child instanceof VActionMenuViewInternal) {
                    actionMenuView = (VActionMenuViewInternal) child;
                    break;
                }
            }
        }
        
        // Without an action menu view there is nothing to match, so null is returned before any id
        // comparison.
        if (actionMenuView == null) return null;
        
        // 在ActionMenuView的子View中查找对应ID的ActionMenuItemView
        View result = null;
        for (int i = 0; i < actionMenuView.getChildCount(); i++) {
            View child = actionMenuView.getChildAt(i);
            if (child instanceof VActionMenuItemViewInternal) {
                VActionMenuItemViewInternal menuItemView = (VActionMenuItemViewInternal) child;
                // Children of other types are skipped, and the first item view whose item data id
                // equals itemId is kept.
                if (menuItemView.getItemData().getItemId() == itemId) {result = menuItemView;break;}
            }
        }
        if (result == null) {
            Menu menu = actionMenuView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // The fallback returns the action view of the first menu item with a matching id,
                // even when that view is null, and searches no further.
                if (item.getItemId() == itemId) return item.getActionView();
            }
        }
        return result;
    }
    
    
    /**
     * 根据 fontScale 判断图标的加载决策。
     *
     * 规则：
     * - accessibilityMode == 1: 当 fontScale <= 4.5（或非数值）时返回 true。
     * - 其它模式: 若 isFoldedNoAdapt 为 true 则返回 false；否则：
     *   - fontScale >= 14.0 时返回 false；
     *   - 13.0 <= fontScale <= 13.5 时返回 true；
     *   - fontScale < 11.0（或非数值）时返回 true；
     *   - 11.0 <= fontScale < 13.0 时返回 false；
     *   - 13.5 < fontScale < 14.0 时返回 true。
     *
     * @param fontScale         当前字体缩放比例
     * @param accessibilityMode 模式开关
     * @param isFoldedNoAdapt   为 true 时在非 1 模式下直接返回 false
     * @return 判断结果
     */
    public static boolean shouldShrinkIcon(float fontScale, int accessibilityMode, boolean isFoldedNoAdapt) {
        if (accessibilityMode == 1) {
            // Written as a negation, so a NaN scale, which fails every comparison, yields true;
            // 4.5 itself yields true and 4.6 yields false.
            return !(fontScale > 4.5f);
        }

        if (isFoldedNoAdapt) return false;
        if (fontScale >= 14.0f) return false;
        if (fontScale <= 13.5f && fontScale >= 13.0f) return true;
        // Worked cases: 10.0 and NaN return true here; 12.0 falls through and returns false; 13.8
        // falls through and returns true because it is not below 13.0.
        if (!(11.0 <= fontScale)) return true;
        return !(fontScale < 13.0f);
    }
}
