/*
 * Checks that getDisplayDensityFactor divides the display density by the 160 dpi baseline: under
 * the 420dpi qualifier it must return 420 / 160 = 2.625, within 0.0001.
 */
package app.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "420dpi")
public class FontSizeLimitUtilsTest {
    @Test
    public void densityFactorIsTheDisplayDensityOverTheDefault() {
        assertEquals(420f / 160f, FontSizeLimitUtils.getDisplayDensityFactor(), 0.0001f);
    }
}
