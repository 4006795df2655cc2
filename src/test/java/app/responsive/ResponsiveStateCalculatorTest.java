/*
 * Checks ResponsiveStateCalculator on a Robolectric activity under the landscape qualifier, with
 * the device-type system property overridden to tablet. It expects window mode 16 and device
 * category 2.
 */
package app.responsive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "land")
public class ResponsiveStateCalculatorTest {
    @Test
    public void windowModeFromOrientationAndCategoryFromDeviceType() {
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        // This flag is set to false after the property override, so calculate starts with the
        // device type unresolved.
        ResponsiveStateCalculator.deviceTypeResolved = false;
        ResponsiveState state = ResponsiveStateCalculator.calculate(Robolectric.setupActivity(Activity.class));
        assertEquals(16, state.windowMode);
        assertEquals(2, state.deviceCategory);
    }
}
