/*
 * Colours a switch's track through the theme callback: ThemeIconUtils decides which of the four
 * callbacks applies, and each one funnels a single colour into applyColor. Only the checked state
 * gets that colour; every other state shows light grey.
 */
package com.torviria.widget.components.switches;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Switch;

import app.theme.ThemeIconUtils;

/**
 * Tints the track of a checked switch with the system colour when it follows the system colour,
 * else with the theme main colour; an unchecked track stays grey.
 */
public final class BoolButtonDelegate implements ThemeIconUtils.SystemColorCallback {
    public final Switch button;

    public BoolButtonDelegate(Switch button) {
        this.button = button;
    }

    public void setFollowSystemColor(boolean follow) {
        // ThemeIconUtils calls back exactly one of this delegate's colour methods, depending on
        // the follow flag and the ROM.
        ThemeIconUtils.setSystemColorOS4(button.getContext(), follow, this);
    }

    @Override
    public void setViewDefaultColor() {
        applyColor(ThemeIconUtils.getThemeMainColor(button.getContext()));
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {
        applyColor(ThemeIconUtils.getSystemPrimaryColor());
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colorList) {
        // Night mode takes entry 1 of the colour list and day mode takes entry 2, so the list must
        // hold at least three entries.
        applyColor(colorList[1]);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colorList) {
        applyColor(colorList[2]);
    }

    private void applyColor(int color) {
        // ColorStateList picks the first matching state set, so the checked entry must come before
        // the empty set, which matches every state.
        int[][] states = {{android.R.attr.state_checked}, {}};
        button.setTrackTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
    }
}
