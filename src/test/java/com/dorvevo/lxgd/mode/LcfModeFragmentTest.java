/*
 * Checks an LCF light's mode page: the Trail tab's first row sends its mode frame, and the speed
 * bar sends 200 minus its progress.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.modeTab;
import static com.dorvevo.lxgd.mode.LightPages.pageOf;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.tapRow;
import static com.dorvevo.lxgd.mode.LightPages.tapText;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LcfModeFragmentTest {
    private static final String LIGHT = "LCF-06";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    @Test
    public void lcfModesAndSpeed() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        LcfModeFragment page = modeTab(app, ModeFragment.class, LcfModeFragment.class);
        tapText(page.getView(), "Trail");
        app.idle();
        // Read from the pager's current item after tapping Trail.
        LcfSubModeFragment trail = pageOf(page.mViewPager, page.mViewPager.getCurrentItem());
        assertEquals(asList("07 03 00 10"), frames(app, LIGHT, 1, () -> tapRow(trail.mLv, 0)));
        // At the left end progress is 0, so the speed is 200, or 0xC8.
        assertEquals("speed is 200 minus the bar", asList("10 C8"), frames(app, LIGHT, 1, () -> slide(page.mSeekBar, false)));
    }
}
