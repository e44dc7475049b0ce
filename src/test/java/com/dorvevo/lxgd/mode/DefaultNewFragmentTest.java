/*
 * Exercises the HTZM mode page reached through the mode tab of ModeFragment: it switches tabs,
 * sends a mode and sends speed. A second test checks that a device type event posted while the
 * mode page has no view leaves no subscriber failed.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.find;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.modeTab;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.tapText;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import android.view.View;

import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.device.DeviceType;
import com.dorvevo.lxgd.main.MainService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DefaultNewFragmentTest {
    private static final String LIGHT = "HTZM-01";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    @Test
    public void htzmModeTabsAndSpeed() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        DefaultNewFragment page = modeTab(app, ModeFragment.class, DefaultNewFragment.class);
        // With this page shown, the night label is hidden along with its box.
        assertEquals("the night label goes with its box", View.GONE, app.activity().findViewById(R.id.night_tv).getVisibility());
        // Tapping the tab title moves the pager, and the idle lets the Breathe page come up before
        // its row is tapped.
        tapText(page.getView(), "Breathe");
        app.idle();
        assertEquals(1, page.mViewPager.getCurrentItem());
        assertEquals(asList("07 0A"), frames(app, LIGHT, 1, () -> tapText(page.getView(), "Breathe red")));
        // The bar's left end is speed 0, sent as 255 − 0 = 0xFF.
        assertEquals("speed is sent inverted", asList("09 FF"), frames(app, LIGHT, 1, () -> slide(page.mSeekBar, false)));
    }

    /**
     * A light of another type reported while the mode page has no view (here: detached).
     */
    @Test
    public void typeReportedWhileThePageHasNoView() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        modeTab(app, ModeFragment.class, DefaultNewFragment.class);
        ModeFragment mode = find(app, ModeFragment.class);
        // commitNow detaches the page at once, so it has no view when the event is posted.
        mode.getParentFragmentManager().beginTransaction().detach(mode).commitNow();
        // Drops log lines from setup, so only those produced by the post below remain.
        ShadowLog.clear();
        // Posts a type other than the connected HTZM light's.
        EventAgent.post(new MainService.DeviceTypeEvent(DeviceType.JMC_B.getIndex()));
        AppHarness.assertNoSubscriberFailed();
    }
}
