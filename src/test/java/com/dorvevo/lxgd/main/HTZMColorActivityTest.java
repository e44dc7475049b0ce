package com.dorvevo.lxgd.main;

import static com.dorvevo.lxgd.mode.LightPages.confirmDialog;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.swatch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.lxgd.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HTZMColorActivityTest {
    private static final String LIGHT = "HTZM-01";
    private AppHarness app;
    private ActivityController<HTZMColorActivity> screen;

    @After
    public void tearDown() {
        if (screen != null)
            screen.pause().stop().destroy();
        if (app != null)
            app.close();
    }

    /**
     * The grid starts with 8 built-in colours that cannot be deleted; added colours can, and the
     * deletion is saved.
     */
    @Test
    public void gridOfColoursWithAddAndDelete() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        HTZMColorActivity.startActivity(app.activity());
        screen = Robolectric.buildActivity(HTZMColorActivity.class, shadowOf(app.activity()).getNextStartedActivity()).setup();
        app.idle();
        HTZMColorActivity activity = screen.get();

        assertEquals(asList("03 FF 00 00"), frames(app, LIGHT, 1, () -> swatch(activity.mRv, 0).performClick()));
        swatch(activity.mRv, 8).performClick();
        confirmDialog(app);
        assertEquals(9, activity.mAdapter.getCount());
        swatch(activity.mRv, 0).performLongClick();
        app.idle();
        assertEquals(9, activity.mAdapter.getCount());
        swatch(activity.mRv, 8).performLongClick();
        app.idle();
        assertEquals(8, activity.mAdapter.getCount());
        assertEquals(8, ((ColorAdapter.ColorItems) CacheManager.readObject("HTZM_CUSTOM_COLOR")).colorItems.size());
    }
}
