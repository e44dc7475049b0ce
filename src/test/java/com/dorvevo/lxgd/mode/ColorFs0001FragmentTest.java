/*
 * Checks that an FS0001 light gets its brightness folded into each colour frame, walking through
 * red, night, purple at night and night off in that order. Night's state carries from one step to
 * the next, so the order matters. The last step checks that position 7 of the common row is the
 * add cell.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.find;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.swatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.main.ColorDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorFs0001FragmentTest {
    private static final String LIGHT = "FS0001-03";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    /**
     * FS0001 has no brightness command: every colour goes out scaled by the bar (max 255).
     */
    @Test
    public void coloursAreScaledByTheBrightnessBarNightIncluded() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        ColorFs0001Fragment page = find(app, ColorFs0001Fragment.class);
        assertEquals(asList("03 FF 00 00"), frames(app, LIGHT, 1, () -> swatch(page.mCommonRV, 1).performClick()));
        // Night scales red from 255 down to 30 (0x1E), so night stands for 30 on the 255 scale.
        assertEquals(asList("03 1E 00 00"), frames(app, LIGHT, 1, () -> app.activity().findViewById(R.id.night_btn).performClick()));
        // Purple is 128,0,128 at full brightness; 128 × 30 / 255 is 15.06, which is sent as 0F.
        assertEquals("purple at night", asList("03 0F 00 0F"), frames(app, LIGHT, 1, () -> swatch(page.mCommonRV, 6).performClick()));
        // With night off the bar is back at 255, so purple goes out unscaled as 80 00 80.
        assertEquals("night off restores full brightness", asList("03 80 00 80"),
                frames(app, LIGHT, 1, () -> app.activity().findViewById(R.id.night_btn).performClick()));

        // Position 7 is past the colours, so swatch returns the add button.
        swatch(page.mCommonRV, 7).performClick();
        assertTrue("the \"+\" cell opens ColorDialog", ShadowDialog.getLatestDialog() instanceof ColorDialog);
    }
}
