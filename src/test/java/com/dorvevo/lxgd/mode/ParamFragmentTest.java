/*
 * Checks the parameter page of a JMC-B light: each control sends one frame, an LED count outside
 * the accepted range shows a tip toast and sends nothing, and choices restored from saved
 * preferences when the page opens send no frame. Both tests open the page by clicking the param
 * tab and idling, then look up ParamFragment.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.find;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParamFragmentTest {
    private static final String LIGHT = "JMC-B-02";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    /**
     * (Spinners are set with setSelection(int, boolean): Robolectric's setSelection(int) also calls
     * the listener itself, on top of the platform's own call.) LED count 32 to 1024 (two bytes), light type as the spinner position, segment on/off and
     * music type as the position minus 1.
     */
    @Test
    public void jmcbParameters() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        // The page is reached through its tab, and the idle lets the fragment transaction finish
        // so find can see it.
        app.activity().findViewById(R.id.param_tab).performClick();
        app.idle();
        ParamFragment page = find(app, ParamFragment.class);

        page.mLedNumberInputTxt.setText("300");
        // 300 is 0x012C, so the count goes out high byte first as "01 2C".
        assertEquals(asList("12 01 2C"), frames(app, LIGHT, 1, () -> page.getView().findViewById(R.id.set_led_number_ok_tv).performClick()));
        // 20 is below the lower limit of 32.
        page.mLedNumberInputTxt.setText("20");
        // Frames are cleared so the empty check below sees only what this click sends.
        app.lights().clearFrames();
        page.getView().findViewById(R.id.set_led_number_ok_tv).performClick();
        app.idle();
        assertEquals(app.activity().getString(R.string.input_value_tips), ShadowToast.getTextOfLatestToast());
        assertTrue("an out-of-range count is not sent", app.lights().frames(LIGHT).isEmpty());

        // Position 2 is sent as is ("13 02"), while the music spinner below sends position 1 minus
        // 1 ("16 00").
        assertEquals(asList("13 02"), frames(app, LIGHT, 1, () -> page.mDeviceTypeSpinner.setSelection(2, false)));
        assertEquals(asList("15 01"), frames(app, LIGHT, 1, () -> page.mSegmentCb.performClick()));
        assertEquals(asList("16 00"), frames(app, LIGHT, 1, () -> page.mMusicTypeSpinner.setSelection(1, false)));
    }

    @Test
    public void openingWithSavedChoicesSendsNothing() {
        // All four choices are saved before AppHarness.start, so the page finds them when it is
        // first created.
        MyApplication.getInstance().savePreference(ParamFragment.DEVICE_TYPE_STR, 2);
        MyApplication.getInstance().savePreference(ParamFragment.RGB_QUEUE_KEY_STR, 3);
        MyApplication.getInstance().savePreference(ParamFragment.MUSIC_KEY_STR, 1);
        MyApplication.getInstance().savePreference(ParamFragment.SEGMENT_KEY_STR, 1);
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        // Frames sent while connecting are cleared, leaving only those caused by opening the page.
        app.lights().clearFrames();
        app.activity().findViewById(R.id.param_tab).performClick();
        app.idle();
        assertEquals(2, find(app, ParamFragment.class).mDeviceTypeSpinner.getSelectedItemPosition());
        assertTrue(find(app, ParamFragment.class).mSegmentCb.isChecked());
        // The frame list is the failure message, so any unexpected frame is shown.
        assertTrue(app.lights().frames(LIGHT).toString(), app.lights().frames(LIGHT).isEmpty());
    }
}
