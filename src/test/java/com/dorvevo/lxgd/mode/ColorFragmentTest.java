/*
 * Checks the colour page of three light types by driving its views with LightPages and comparing
 * the hex frames each light receives. The HTZM-01 test steps in order through the wheel, a common
 * swatch, adding and then deleting a custom colour, the brightness bar and the night button. Each
 * step starts from the state the previous one left. The JMC tests each press one common swatch.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.confirmDialog;
import static com.dorvevo.lxgd.mode.LightPages.find;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.press;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.swatch;
import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import android.widget.SeekBar;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.main.ColorAdapter;
import com.dorvevo.lxgd.widget.ColorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorFragmentTest {
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    @Test
    public void htzmColourPage() {
        String light = "HTZM-01";
        app = AppHarness.start(light);
        app.connect(light);
        ColorFragment page = find(app, ColorFragment.class);

        ColorView wheel = page.mColorView;
        // Pressing the wheel's right edge at mid height hits pure red, and both the down and the
        // up send it, giving two identical frames.
        assertEquals("dragging and releasing on the red rim", asList("03 FF 00 00", "03 FF 00 00"),
                frames(app, light, 2, () -> press(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f)));
        // Swatch 2 of the common row is green.
        assertEquals(asList("03 00 FF 00"), frames(app, light, 1, () -> swatch(page.mCommonRV, 2).performClick()));

        // "+" of the empty custom row: ColorDialog, seeded with green; red raised to 16.
        swatch(page.mCustomRV, 0).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.red_progress_bar)).setProgress(16);
        confirmDialog(app);
        assertEquals(asList("03 10 FF 00"), frames(app, light, 1, () -> swatch(page.mCustomRV, 0).performClick()));

        // A long press asks to delete the custom colour; confirming empties the row and writes the
        // empty list to the cache.
        swatch(page.mCustomRV, 0).performLongClick();
        confirmDialog(app);
        assertEquals(0, page.mCustomAdapter.getCount());
        assertEquals("the deletion is saved", 0, ((ColorAdapter.ColorItems) CacheManager.readObject("CUSTOM_COLOR")).colorItems.size());

        // The bar's left end sends brightness 0.
        assertEquals(asList("08 00"), frames(app, light, 1, () -> slide(page.mSeekBar, false)));
        // Night sends 0x1E, which is 30, whatever the bar shows; turning it off sends the bar's 0
        // again.
        assertEquals(asList("08 1E"), frames(app, light, 1, () -> app.activity().findViewById(R.id.night_btn).performClick()));
        assertEquals("night off restores the brightness", asList("08 00"),
                frames(app, light, 1, () -> app.activity().findViewById(R.id.night_btn).performClick()));
    }

    @Test
    public void jmcAColourHasItsOwnCommand() {
        app = AppHarness.start("JMC-A-07");
        app.connect("JMC-A-07");
        ColorFragment page = find(app, ColorFragment.class);
        // Swatch 1 is red, and JMC-A sends it as 01 where the JMC-B light below sends 03.
        assertEquals(asList("01 FF 00 00"), frames(app, "JMC-A-07", 1, () -> swatch(page.mCommonRV, 1).performClick()));
    }

    @Test
    public void jmcBColour() {
        app = AppHarness.start("JMC-B-02");
        app.connect("JMC-B-02");
        ColorFragment page = find(app, ColorFragment.class);
        assertEquals(asList("03 FF 00 00"), frames(app, "JMC-B-02", 1, () -> swatch(page.mCommonRV, 1).performClick()));
    }
}
