/*
 * Tests how VCheckBox draws and announces its state. With ROM version 14.0 and type_id 1, the box
 * uses an AnimatedStateListDrawable whose current entry follows the checked and enabled states.
 * When checked it paints 0xFF579CF8 and describes its state and its click action in words. Without
 * the version property, the box reports type id -1.
 */
package com.torviria.widget.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.view.View;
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
public class VCheckBoxTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the label of the click action in the node's action list, or null when no click
     * action is offered.
     */
    static CharSequence clickLabel(AccessibilityNodeInfo info) {
        for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
            if (action.getId() == AccessibilityNodeInfo.ACTION_CLICK) {
                return action.getLabel();
            }
        }
        return null;
    }

    /** Whether the view, drawn at 48 x 48, paints a pixel of the given colour. */
    static boolean paints(View view, int color) {
        // Measured and laid out at exactly 48 x 48 so that the drawable has bounds to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 48, 48);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[48 * 48];
        bitmap.getPixels(pixels, 0, 48, 0, 0, 48, 48);
        for (int pixel : pixels) {
            // Whole ARGB ints are compared, so only an exact match of colour and alpha counts and
            // blended edge pixels do not.
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typedCheckBoxShowsItsStatesAndAnnouncesThem() {
        ShadowSystemProperties.override("ro.vivo.rom.version", "14.0");
        VCheckBox box = new VCheckBox(context, Robolectric.buildAttributeSet().addAttribute(R.attr.type_id, "1").build());
        // Attaches the box to a resumed activity's window before its drawable and accessibility
        // info are read.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(box);
        assertEquals(1, box.getCurrentTypeId());
        // Type 1 is expected to load the part-on drawable and leave the none-on one unset.
        assertTrue(box.allPartOnNormalDrawable != null && box.allNoneOnNormalDrawable == null);
        AnimatedStateListDrawable states = (AnimatedStateListDrawable) box.getButtonDrawable();

        box.setChecked(true);
        // Skips the state-change animation so that getCurrentIndex reports the target entry at
        // once.
        box.jumpDrawablesToCurrentState();
        // entries: 0 checked, 1 unchecked, 2 checked disabled, 3 unchecked disabled
        assertEquals(0, states.getCurrentIndex());
        assertTrue(paints(box, 0xFF579CF8));
        box.createAccessibilityNodeInfo();
        AccessibilityNodeInfo info = box.createAccessibilityNodeInfo();
        assertEquals("Selected", info.getStateDescription().toString());
        assertEquals("Unselect", clickLabel(info).toString());

        box.setChecked(false);
        box.setEnabled(false);
        box.jumpDrawablesToCurrentState();
        assertEquals(3, states.getCurrentIndex());
        assertEquals("Not selected", box.createAccessibilityNodeInfo().getStateDescription().toString());
    }

    @Test
    public void belowRom13TheSystemCheckBoxIsShown() {
        VCheckBox box = new VCheckBox(context);
        assertEquals(-1, box.getCurrentTypeId());
    }
}
