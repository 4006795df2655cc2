/*
 * Turns system color callbacks into new press colors for one ListViewSelectorDrawable, using the
 * context it was built with to resolve theme resources.
 */
package app.vclick;

import android.content.Context;
import android.content.res.ColorStateList;

import com.torviria.widget.vclickdrawable.R;

import app.theme.ColorResourceUtils;
import app.theme.ThemeIconUtils;
import app.theme.ThemeUtils;

public final class SystemColorCallback implements ThemeIconUtils.SystemColorCallback {

	public final Context context;
    public final ListViewSelectorDrawable owner;

    public SystemColorCallback(ListViewSelectorDrawable raw, Context context) {
        this.owner = raw;
        this.context = context;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Day mode takes the NEUTRAL_8 entry as a single color, so the owner's pressAlpha becomes
        // that color's alpha.
        ColorStateList colorStateList = ColorStateList.valueOf(systemColors[ThemeIconUtils.NEUTRAL_8]);
        owner.setPressColor(colorStateList);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        // Night mode takes the NEUTRAL_2 entry instead.
        ColorStateList colorStateList = ColorStateList.valueOf(systemColors[ThemeIconUtils.NEUTRAL_2]);
        owner.setPressColor(colorStateList);
    }

    /**
     * Leaves the press color unchanged.
     */
    @Override
    public void setSystemColorRom13AndLess(float mergedRomVersion) {
    }

    @Override
    public void setViewDefaultColor() {
        // With the whole theme enabled, the theme's named selector color is used if it resolves to
        // an id above 0, and the bundled background color otherwise. With the theme disabled, the
        // owner's constructor color is restored.
        boolean isThemeEnable = ThemeUtils.isWholeThemeEnabled(context);
        if (isThemeEnable) {
            int backgroundRes = R.color.torviria_vclickdrawable_background_rom13_5;
            int themeId = ThemeUtils.getResourceId(context, "vigour_color_list_selector_background", "color", "vivo");
            if (themeId > 0) {
                backgroundRes = themeId;
            }
            ColorStateList color = ColorResourceUtils.getColorStateListFromId(context, backgroundRes);
            owner.setPressColor(color);
        } else {
            owner.setPressColor(owner.defaultColor);
        }
    }
 }
