/*
 * Drives ListViewSelectorDrawable through pressed and released states, letting the main looper run
 * a second each time so the fades finish. The first test expects the fade item created on press to
 * reach the alpha of the constructor colour. On release that item must fade to 0, be marked
 * finished and be dropped from currentFadeItem. The second test expects a click_color attribute
 * given to inflate to replace that alpha.
 */
package app.vclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Looper;

import com.torviria.widget.vclickdrawable.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListViewSelectorDrawableTest {
    @Test
    public void pressFadesInToThePressAlphaAndReleaseFadesOut() {
        ListViewSelectorDrawable selector = new ListViewSelectorDrawable(RuntimeEnvironment.getApplication(), 0x80FF0000);
        selector.setColorFilter(null);
        selector.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The item is kept in a local because currentFadeItem is null after release, yet its final
        // alpha and finished flag are still checked.
        FadeItem fade = selector.currentFadeItem;
        assertEquals(0x80, fade.alpha);

        selector.setState(new int[]{android.R.attr.state_enabled});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(selector.currentFadeItem);
        assertEquals(0, fade.alpha);
        assertTrue(fade.finished);
    }

    @Test
    public void inflatedClickColorSetsThePressAlpha() throws Exception {
        ListViewSelectorDrawable selector = new ListViewSelectorDrawable(RuntimeEnvironment.getApplication(), 0x80FF0000);
        XmlResourceParser parser = (XmlResourceParser) Robolectric.buildAttributeSet()
                .addAttribute(R.attr.click_color, "#33FF0000").build();
        selector.inflate(RuntimeEnvironment.getApplication().getResources(), parser, parser, null);
        selector.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 0x33 is the alpha byte of the inflated #33FF0000, not the 0x80 of the constructor
        // colour.
        assertEquals(0x33, selector.currentFadeItem.alpha);
    }
}
