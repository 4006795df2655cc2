/*
 * Tests VDialog's window placement, corner radius, landscape layout and touch handling. show()
 * builds a prompt through RomDialogBuilder with one or two buttons and the chosen cancelability,
 * then idles the main looper. touch() sends synthetic events straight to VDialog.onTouchEvent at x
 * 20 and a chosen y, bypassing view dispatch. The drag tests read their results from the y of the
 * window's LayoutParams.
 */
package vdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.VCustomRoundRectLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VDialog show(boolean cancelable, boolean withNegative) {
        RomDialogBuilder builder = new RomDialogBuilder(activity, -2);
        // The OK button is added even with a null listener; the first test relies on this when it
        // reads button1's layout params.
        builder.setTitle("Title").setMessage("Message").setOkButton(null);
        if (withNegative) {
            builder.setCancelButton(null);
        }
        if (!cancelable) {
            builder.setNotCancelable();
        }
        VDialog dialog = (VDialog) builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void touch(VDialog dialog, int action, float y) {
        // Down time 0, event time now; every event uses x 20, so only y differs between a down and
        // the moves that follow it.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, y, 0);
        event.setLocation(20, y);
        dialog.onTouchEvent(event);
    }

    private static int y(VDialog dialog) {
        return dialog.getWindow().getAttributes().y;
    }

    @Test
    public void phoneDialogSitsAtTheBottomAndCentresALoneButton() {
        VDialog dialog = show(false, false);
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // Compared with zero tolerance, so the dim amount must be exactly 0.3f.
        assertEquals(0.3f, dialog.getWindow().getAttributes().dimAmount, 0f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.findViewById(android.R.id.button1).getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(View.GONE, dialog.findViewById(android.R.id.button2).getVisibility());
    }

    @Test
    public void tabletDialogIsCentred() {
        // Setting the device type property to tablet must move the window gravity from BOTTOM to
        // CENTER.
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        assertEquals(Gravity.CENTER, show(false, true).getWindow().getAttributes().gravity);
        assertTrue(DialogUtils.isPadDevice(activity));
    }

    @Test
    public void cornerRadiusFollowsTheSystemFilletLevel() {
        // System fillet level 2 must give the level_3 radius dimension, and level 3 the level_4
        // one, so the expected resource is always one level above the system level.
        TestRom.fillet(2);
        VCustomRoundRectLayout panel = (VCustomRoundRectLayout) show(false, true).findViewById(R.id.parentPanel);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_3_rom14_0), panel.radius);
        TestRom.fillet(3);
        // The test calls updateRadius(null) itself so the panel reads the new level before radius
        // is checked.
        panel.updateRadius(null);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_4_rom14_0), panel.radius);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTitleScrollsWithTheContentUntilRotatedBack() {
        VDialog dialog = show(false, true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title_content_scroll_layout).getVisibility());
        assertSame(dialog.findViewById(R.id.title_content_scroll_view), dialog.findViewById(R.id.scroll_content).getParent());
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // The rotation back is simulated with a portrait copy of the current configuration.
        // Afterwards scroll_content must have moved into title_content_layout.
        activity.onConfigurationChanged(portrait);
        assertSame(dialog.findViewById(R.id.title_content_layout), dialog.findViewById(R.id.scroll_content).getParent());
    }

    @Test
    public void dragMovesTheWindowAndItSnapsBack() throws InterruptedException {
        VDialog dialog = show(false, true);
        dialog.slideHelper.lastFrameTime = 0;
        int rest = y(dialog);
        touch(dialog, MotionEvent.ACTION_DOWN, 20);
        touch(dialog, MotionEvent.ACTION_MOVE, 50);
        // A move from y 20 to y 50 is a 30 px drag down, and the window y must change by exactly
        // that amount: rest - 30.
        assertEquals(rest - 30, y(dialog));
        touch(dialog, MotionEvent.ACTION_UP, 50);
        // Snap-back is polled for up to 30 rounds, each a real 100 ms sleep plus 20 ms of looper
        // time. That is about 3 s of wall time, and the loop stops as soon as y is back at rest.
        for (int i = 0; i < 30 && y(dialog) != rest; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(rest, y(dialog));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void swipeDownDismissesACancelableDialog() {
        VDialog dialog = show(true, true);
        dialog.slideHelper.lastFrameTime = 0;
        touch(dialog, MotionEvent.ACTION_DOWN, 20);
        // The drag goes from 20 to 320, then the finger is released at 20. Right after release the
        // window y must still be off 0, and after 3 s of looper time the cancelable dialog must be
        // gone.
        touch(dialog, MotionEvent.ACTION_MOVE, 320);
        touch(dialog, MotionEvent.ACTION_UP, 20);
        assertNotEquals(0, y(dialog));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void outsideTouchCancelsOnlyACancelableDialog() {
        VDialog fixed = show(false, true);
        // y -500 lies above the window. The non-cancelable dialog must stay open, while the
        // cancelable one must close at once, without idling the looper.
        touch(fixed, MotionEvent.ACTION_DOWN, -500);
        assertTrue(fixed.isShowing());
        VDialog dialog = show(true, true);
        touch(dialog, MotionEvent.ACTION_DOWN, -500);
        assertFalse(dialog.isShowing());
    }
}
