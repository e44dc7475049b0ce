/*
 * Checks an FS0002 light's mode page: one tab is chosen, then one effect on it sends its mode
 * frame.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.modeTab;
import static com.dorvevo.lxgd.mode.LightPages.tapText;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fs0002ModeFragmentTest {
    private static final String LIGHT = "FS0002-04";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    @Test
    public void fs0002Modes() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        Fs0002ModeFragment page = modeTab(app, ModeFragment.class, Fs0002ModeFragment.class);
        // Tapping the tab title switches the pager, and the idle lets the style 2 page come up
        // before its effect is tapped.
        tapText(page.getView(), "Style 2");
        app.idle();
        assertEquals(asList("07 02 11"), frames(app, LIGHT, 1, () -> tapText(page.getView(), "Effect 2-1")));
    }
}
