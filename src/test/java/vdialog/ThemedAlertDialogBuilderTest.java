/*
 * Checks ThemedAlertDialogBuilder's choice lists on a platform AlertDialog. Initial checks must
 * show on the ListView, a row click must reach the listener with its index and new state, and a
 * null checked array must still work. Unlike the ROM builder tests, rows are clicked without
 * idling the looper afterwards. The assertions that follow therefore need the listener to have run
 * within performItemClick itself.
 */
package vdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemedAlertDialogBuilderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(activity, -2);
    private final CharSequence[] items = {"Baby crying", "Car horn"};
    private final List<String> clicks = new ArrayList<>();

    private ListView show() {
        AlertDialog dialog = (AlertDialog) builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // All three tests set choice items before show(), so the AlertDialog has a list to return
        // here.
        return dialog.getListView();
    }

    @Test
    public void multiChoiceChecksRowsAndReportsClicks() {
        boolean[] checked = {true, false};
        builder.setMultiChoiceItems(items, checked, (d, which, isChecked) -> clicks.add(which + " " + isChecked));
        ListView list = show();
        assertTrue(list.isItemChecked(0));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(List.of("1 true"), clicks);
        // The listener got true for row 1, and the caller's array now holds the same value, so the
        // array passed in is updated in place.
        assertTrue(checked[1]);
    }

    @Test
    public void multiChoiceWithoutInitialChecksReportsClicks() {
        builder.setMultiChoiceItems(items, null, (d, which, isChecked) -> clicks.add(which + " " + isChecked));
        ListView list = show();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // With no initial checks, the first click on row 0 must report that row as checked.
        assertEquals(List.of("0 true"), clicks);
    }

    @Test
    public void singleChoiceShowsTheCheckedItem() {
        builder.setSingleChoiceItems(items, 1, (d, which) -> clicks.add("single " + which));
        ListView list = show();
        assertEquals(1, list.getCheckedItemPosition());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(List.of("single 0"), clicks);
    }
}
