/*
 * Drives the colour and mode pages for a CRGB light through the app harness and checks the exact
 * frames the light receives for each control, and that each colour preset logs its own analytics
 * event. Each test starts the app, connects the one light and finds the page fragment. Each frame
 * assertion passes an action and an expected frame count to frames, then compares the returned
 * list, so an extra or missing frame fails the test as well as a wrong byte.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.find;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.modeTab;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModeCRGBFragmentTest {
    private static final String LIGHT = "CRGB-05";
    private AppHarness app;

    @After
    public void tearDown() {
        // The guard skips closing when a test failed before AppHarness.start returned.
        if (app != null)
            app.close();
    }

    @Test
    public void crgbColourAndModePages() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        ColorCRGBFragment colour = find(app, ColorCRGBFragment.class);
        // slide with false moves the red slider to one end and yields a single frame.
        assertEquals(asList("03 00 FF FF"), frames(app, LIGHT, 1, () -> slide(colour.mRedSeekBar, false)));
        // A preset moves the three sliders (each sends the preset) and then sends it itself.
        assertEquals(Collections.nCopies(4, "03 FF 00 00"), frames(app, LIGHT, 4, () -> colour.getView().findViewById(R.id.red_layout).performClick()));
        // The brightness slider and the night-light button both send frames that start with 08 and
        // differ only in the second byte.
        assertEquals(asList("08 00"), frames(app, LIGHT, 1, () -> slide(colour.mBrightSeekBar, false)));
        assertEquals(asList("08 1E"), frames(app, LIGHT, 1, () -> colour.mNightLightBtn.performClick()));
        assertEquals(asList("04 00"), frames(app, LIGHT, 1, () -> colour.mSwitchBox.performClick()));

        // The mode page sits inside ModeCRGBFragment, so modeTab is given both the host class and
        // the inner CRGBModeFragment class, and returns the inner page.
        CRGBModeFragment modes = modeTab(app, ModeCRGBFragment.class, CRGBModeFragment.class);
        // Row 6 sends 0A as its second byte, so the byte is not the row position itself.
        assertEquals(asList("07 0A"), frames(app, LIGHT, 1, () -> tapRow(modes.mLv, 6)));
        assertEquals(asList("09 FF"), frames(app, LIGHT, 1, () -> slide(modes.seekBar, false)));
    }

    /**
     * Each preset is counted under its own colour by the analytics service (here its stand-in's log).
     */
    @Test
    public void presetsAreCountedUnderTheirOwnColour() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        ColorCRGBFragment colour = find(app, ColorCRGBFragment.class);
        // presets and names are parallel arrays: the view at index i must log the event name at
        // the same index.
        int[] presets = {R.id.blue_layout, R.id.cyan_layout, R.id.purple_layout, R.id.yellow_layout};
        String[] names = {"clickBlue", "clickCyan", "clickPurple", "clickYellow"};
        for (int i = 0; i < presets.length; i++) {
            // Clearing before each click means a match can only come from this preset, not from an
            // earlier one still in the log.
            ShadowLog.clear();
            colour.getView().findViewById(presets[i]).performClick();
            // idle runs the queued main-looper work, so the event is logged before the check reads
            // it.
            app.idle();
            String name = names[i];
            assertTrue(name, ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("onEvent " + name)));
        }
    }
}
