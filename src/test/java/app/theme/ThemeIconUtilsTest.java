/*
 * Exercises ThemeIconUtils against Settings.System values and the ROM version system property.
 * Each test sets the version and settings first and only then calls init. tearDown calls release
 * after every test. The first test registers a fillet listener and expects a later change to the
 * fillet setting to reach both the listener and getSystemFillet. The second expects nothing to be
 * read when the version is below 13.
 */
package app.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import vivo.app.themeicon.SystemFilletListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeIconUtilsTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void tearDown() {
        ThemeIconUtils.release();
    }

    @Test
    public void readsSystemColorAndFilletAndFollowsChanges() {
        // The version string has a prefix before the number, and getCurrentRomVersion must still
        // yield 14 from it, as asserted below.
        ShadowSystemProperties.override(RomVersionUtils.ROM_VERSION_PROPERTY, "rom_14.0");
        Settings.System.putInt(resolver, "system_color_mode", 1);
        // A comma-separated wheel of fifteen values; isBlackSystemColor is expected to return true
        // for the list read from it.
        Settings.System.putString(resolver, "system_color_wheel", "1,-1,3,4,5,6,7,8,9,10,11,12,13,14,15");
        Settings.System.putInt(resolver, "system_fillet_level", 2);
        int[] changed = new int[2];
        ThemeIconUtils.init(null, null, (SystemFilletListener) (level, fillet) -> {
            changed[0] = level;
            changed[1] = fillet;
        });

        assertEquals(14f, RomVersionUtils.getCurrentRomVersion(), 0f);
        assertEquals(true, ThemeIconUtils.isSystemColorModeEnable());
        assertEquals(true, ThemeIconUtils.isBlackSystemColor(ThemeIconUtils.getSystemColorList()));
        // The returned id, 5, is the third of the four candidates passed in; the fillet level
        // stored above is 2.
        assertEquals(5, ThemeIconUtils.getSystemFilletRadiusResIdByLevel(4, 1, 5, 6));

        Settings.System.putInt(resolver, "system_fillet", 24);
        // the settings provider tells observers of the change (Robolectric's settings do not)
        resolver.notifyChange(Settings.System.getUriFor("system_fillet"), null);
        // The listener is checked only after the main looper is drained, so a callback delivered
        // through it is counted.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{2, 24}, changed);
        assertEquals(24, ThemeIconUtils.getSystemFillet());
    }

    @Test
    public void belowRom13NothingIsRead() {
        // A plain version below 13; even with a colour wheel stored, init must leave
        // getSystemColorList null.
        ShadowSystemProperties.override(RomVersionUtils.ROM_VERSION_PROPERTY, "12.0");
        Settings.System.putString(resolver, "system_color_wheel", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15");
        ThemeIconUtils.init(null, null, null);
        assertNull(ThemeIconUtils.getSystemColorList());
    }
}
