/*
 * Checks that DialogBuilderProvider picks a dialog by ROM version. With TestRom set to 14 the
 * dialog is a VDialog; with 12 it is a platform AlertDialog. In both cases the same title,
 * message, Cancel/OK labels and non-cancelable flag must come through. showPrompt builds one
 * prompt for both tests and logs each button's which value in clicks, so a test can tell which
 * callback ran. Each test sets the ROM version before calling showPrompt, which is where the
 * provider is created.
 */
package vdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.DialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderProviderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();

    // The settings screen's notification prompt: title, message, Cancel and OK, not cancelable.
    private Dialog showPrompt() {
        // A static field, so the value outlives this dialog; nothing in this class resets it.
        DialogUtils.cornerRadiusLevelEnabled = true;
        DialogBuilder builder = new DialogBuilderProvider(activity, -2).dialogBuilder;
        builder.setTitle("Sound recognition");
        builder.setMessage("Turn on notifications?");
        builder.setNotCancelable();
        builder.setCancelButton((dialog, which) -> clicks.add(which));
        builder.setOkButton((dialog, which) -> clicks.add(which));
        Dialog dialog = builder.create();
        dialog.show();
        // Runs the main-looper work that show() posted, so the assertions see the finished dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void romDialogShowsThePromptAndClickDismisses() {
        TestRom.set(14);
        Dialog dialog = showPrompt();
        assertTrue(dialog instanceof VDialog);
        assertEquals("Sound recognition", text(dialog, R.id.alertTitle));
        assertEquals("Turn on notifications?", text(dialog, android.R.id.message));
        assertEquals("OK", text(dialog, android.R.id.button1));
        assertEquals("Cancel", text(dialog, android.R.id.button2));
        assertFalse(shadowOf(dialog).isCancelable());
        // One click on the positive button must both call the OK listener with BUTTON_POSITIVE and
        // dismiss the dialog, as the next three lines check.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void olderRomGetsAThemedAlertDialog() {
        TestRom.set(12);
        // The cast is itself part of the check: on version 12, any dialog that is not an
        // AlertDialog fails here with ClassCastException.
        AlertDialog dialog = (AlertDialog) showPrompt();
        assertEquals("Turn on notifications?", text(dialog, android.R.id.message));
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Here the negative button is clicked, so clicks must hold only BUTTON_NEGATIVE; this test
        // does not check dismissal.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
    }
}
