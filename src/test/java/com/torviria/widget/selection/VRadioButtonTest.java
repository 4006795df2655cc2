/*
 * Tests VRadioButton under ROM version 14.0. Unchecked, it shows entry 1 of its state drawable,
 * reads Not selected and offers a Select click action. After a click it shows entry 0, paints
 * 0xFF579CF8 and reads Selected. It is then neither clickable nor offers a click label, matching a
 * radio button that a click cannot uncheck.
 */
package com.torviria.widget.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VRadioButtonTest {
    @Test
    public void radioShowsItsStatesAndOffersSelectOnlyWhileUnchecked() {
        ShadowSystemProperties.override("ro.vivo.rom.version", "14.0");
        VRadioButton radio = new VRadioButton(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(radio);
        AnimatedStateListDrawable states = (AnimatedStateListDrawable) radio.getButtonDrawable();
        // Skips the animation so the entry index is final when it is read.
        radio.jumpDrawablesToCurrentState();
        assertEquals(1, states.getCurrentIndex());
        radio.createAccessibilityNodeInfo();
        AccessibilityNodeInfo info = radio.createAccessibilityNodeInfo();
        assertEquals("Not selected", info.getStateDescription().toString());
        // The helper from VCheckBoxTest finds the click action's label, or returns null when there
        // is none.
        assertEquals("Select", VCheckBoxTest.clickLabel(info).toString());

        // performClick goes through the normal click path, so it is the widget itself that checks
        // the radio.
        radio.performClick();
        radio.jumpDrawablesToCurrentState();
        assertEquals(0, states.getCurrentIndex());
        assertTrue(VCheckBoxTest.paints(radio, 0xFF579CF8));
        info = radio.createAccessibilityNodeInfo();
        assertEquals("Selected", info.getStateDescription().toString());
        assertFalse(info.isClickable());
        assertNull(VCheckBoxTest.clickLabel(info));
    }
}
