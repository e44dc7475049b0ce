/*
 * Checks an FS0002 light's colour page: a swatch sends its colour unchanged, and the brightness
 * bar and the night button send a separate brightness frame.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.find;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.swatch;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFs0002FragmentTest {
    private static final String LIGHT = "FS0002-04";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    /**
     * Brightness goes out as 08 with the bar's progress plus 10.
     */
    @Test
    public void colourBrightnessAndNight() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        ColorFs0002Fragment page = find(app, ColorFs0002Fragment.class);
        // Swatch 4 is yellow, sent unscaled.
        assertEquals(asList("03 FF FF 00"), frames(app, LIGHT, 1, () -> swatch(page.mCommonRV, 4).performClick()));
        // The bar's left end gives 0 + 10 = 0x0A.
        assertEquals(asList("08 0A"), frames(app, LIGHT, 1, () -> slide(page.mSeekBar, false)));
        // Night sends 0x28, which is 40, or progress 30 under the +10 rule.
        assertEquals(asList("08 28"), frames(app, LIGHT, 1, () -> app.activity().findViewById(R.id.night_btn).performClick()));
        assertEquals(asList("08 0A"), frames(app, LIGHT, 1, () -> app.activity().findViewById(R.id.night_btn).performClick()));
    }
}
