/*
 * Checks an FS0001 light's mode page: a row of the first pager page sends a mode frame, and the
 * speed bar's two ends show the speed formula and its floor.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.modeTab;
import static com.dorvevo.lxgd.mode.LightPages.pageOf;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.tapRow;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fs0001ModeFragmentTest {
    private static final String LIGHT = "FS0001-03";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    /**
     * Speed is max - (progress + 15), and never below 0 at the top of the bar.
     */
    @Test
    public void fs0001ModesAndSpeed() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        Fs0001ModeFragment page = modeTab(app, ModeFragment.class, Fs0001ModeFragment.class);
        SubFs0001ModeFragment fade = pageOf(page.mViewPager, 0);
        // Row 0 of the pager's first page.
        assertEquals(asList("07 04 02"), frames(app, LIGHT, 1, () -> tapRow(fade.mLv, 0)));
        // At the left end progress is 0, so 255 − (0 + 15) = 240, sent as 0xF0.
        assertEquals(asList("10 F0"), frames(app, LIGHT, 1, () -> slide(page.mSeekBar, false)));
        // At the right end the formula would go below zero, so it is held at 0.
        assertEquals(asList("10 00"), frames(app, LIGHT, 1, () -> slide(page.mSeekBar, true)));
    }
}
