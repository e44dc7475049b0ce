package com.dorvevo.lxgd.main;

import static com.dorvevo.lxgd.mode.LightPages.confirmDialog;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.swatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Fs0002ColorActivityTest {
    private static final String LIGHT = "FS0002-04";
    private AppHarness app;
    private ActivityController<Fs0002ColorActivity> screen;

    @After
    public void tearDown() {
        if (screen != null)
            screen.pause().stop().destroy();
        if (app != null)
            app.close();
    }

    /**
     * Colours (added and deleted) and brightness are kept under FS0002's own keys, apart from the FS0001 page's.
     */
    @Test
    public void coloursAndBrightnessUnderItsOwnKeys() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        Fs0002ColorActivity.startActivity(app.activity());
        // The screen is built from the intent that startActivity queued on the main activity, so
        // the extras it receives are the real ones.
        screen = Robolectric.buildActivity(Fs0002ColorActivity.class, shadowOf(app.activity()).getNextStartedActivity()).setup();
        app.idle();
        Fs0002ColorActivity activity = screen.get();

        // Swatch 2 sends 03 followed by its red, green and blue bytes, here 255, 255, 0.
        assertEquals(asList("03 FF FF 00"), frames(app, LIGHT, 1, () -> swatch(activity.mRv, 2).performClick()));
        // Sliding to the low end sends one brightness frame and sets the label to 0%; the stored
        // brightness below is then 0.
        assertEquals(asList("08 0A"), frames(app, LIGHT, 1, () -> slide(activity.mSeekBar, false)));
        assertEquals("0%", activity.mBrightTv.getText().toString());
        // Index 8 is the add slot after the built-in colours, and confirming its dialog adds a
        // ninth saved colour.
        swatch(activity.mRv, 8).performClick();
        confirmDialog(app);
        assertEquals(9, ((ColorAdapter.ColorItems) CacheManager.readObject("FS0002_CUSTOM_COLOR")).colorItems.size());
        assertEquals(0, MyApplication.getInstance().readInt("FS0002_BRIGHT", -1));
        // Null and the -1 default show that nothing was written under the FS0001 keys.
        assertNull(CacheManager.readObject("FS0001_CUSTOM_COLOR"));
        assertEquals(-1, MyApplication.getInstance().readInt("FS0001_BRIGHT", -1));
        // A long press on the added colour deletes it, and the cached list drops back to 8.
        swatch(activity.mRv, 8).performLongClick();
        app.idle();
        assertEquals("the deletion is saved", 8, ((ColorAdapter.ColorItems) CacheManager.readObject("FS0002_CUSTOM_COLOR")).colorItems.size());
    }
}
