package app.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "440dpi")
public class FontSizeLimitUtilsTest {
    @Test
    public void densityFactorIsTheDisplayDensityOverTheDefault() {
        assertEquals(1f, FontSizeLimitUtils.getDisplayDensityFactor(), 0f);
        RuntimeEnvironment.setQualifiers("480dpi");
        assertEquals(480f / 440f, FontSizeLimitUtils.getDisplayDensityFactor(), 0.0001f);
    }
}
