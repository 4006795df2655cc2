/*
 * Drives RomDialogBuilder's list and custom-view paths through a real VDialog. JUnit makes a new
 * instance for each test method, so every test gets a fresh builder, item array and click log.
 * Each test fills the builder, calls show() to create and display the dialog, and clicks rows
 * through click(). A plain list must call the item listener and dismiss. Single choice must move
 * the check and keep the dialog open. Multi choice must write the new state back into the caller's
 * array.
 */
package vdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.widget.dialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RomDialogBuilderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RomDialogBuilder builder = new RomDialogBuilder(activity, -2);
    private final CharSequence[] items = {"Baby crying", "Car horn", "Smoke alarm"};
    private final List<String> clicks = new ArrayList<>();
    private VDialog dialog;

    /**
     * create() is called here, so every builder setting must be made before show().
     */
    private ListView show() {
        dialog = (VDialog) builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.controller.listView;
    }

    private void click(ListView list, int position) {
        // Clicks through a child view, so the position must be a row that is laid out; getChildAt
        // returns null past the shown rows. The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plainListClickCallsTheListenerAndDismisses() {
        // The plain-item case writes items and itemClickListener straight into the nested params,
        // with no choice mode set.
        builder.builder.params.items = items;
        builder.builder.params.itemClickListener = (d, which) -> clicks.add("item " + which);
        ListView list = show();
        assertEquals("Car horn", ((TextView) list.getChildAt(1)).getText().toString());
        click(list, 2);
        assertEquals(List.of("item 2"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceShowsTheCheckedItemAndStaysOpen() {
        builder.setSingleChoiceItems(items, 1, (d, which) -> clicks.add("single " + which));
        ListView list = show();
        assertEquals(1, list.getCheckedItemPosition());
        click(list, 0);
        assertEquals(List.of("single 0"), clicks);
        assertEquals(0, list.getCheckedItemPosition());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void multiChoiceTracksTheChecks() {
        boolean[] checked = {false, true, false};
        builder.setMultiChoiceItems(items, checked, (d, which, isChecked) -> clicks.add("multi " + which + " " + isChecked));
        ListView list = show();
        assertTrue(list.isItemChecked(1));
        click(list, 0);
        assertEquals(List.of("multi 0 true"), clicks);
        // The caller's array is changed in place: row 0 goes from false to true, matching the
        // reported isChecked.
        assertTrue(checked[0]);
    }

    @Test
    public void customViewGoesIntoTheCustomPanel() {
        View view = new View(activity);
        builder.setView(view);
        show();
        // The custom view's parent must be the container with id custom, and the customPanel
        // container must be visible.
        assertSame(dialog.findViewById(R.id.custom), view.getParent());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.customPanel).getVisibility());
    }
}
