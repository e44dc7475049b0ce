package com.dorvevo.lxgd.main;

import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.slide;
import static com.dorvevo.lxgd.mode.LightPages.tapText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HTZMModeActivityTest {
    private static final String LIGHT = "HTZM-01";
    private AppHarness app;
    private ActivityController<HTZMModeActivity> screen;

    @After
    public void tearDown() {
        if (screen != null)
            screen.pause().stop().destroy();
        if (app != null)
            app.close();
    }

    @Test
    public void modesAndSpeedWithItsLabel() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        HTZMModeActivity.startActivity(app.activity());
        screen = Robolectric.buildActivity(HTZMModeActivity.class, shadowOf(app.activity()).getNextStartedActivity()).setup();
        app.idle();
        HTZMModeActivity activity = screen.get();
        // With no speed saved, the label reads 50%.
        assertEquals("the saved speed, 127 by default", "50%", activity.mSpeedTv.getText().toString());

        // "Cool" is tapped and idled outside any frame count, so only the "Cool auto" tap is
        // measured on the next line.
        tapText(activity.getWindow().getDecorView(), "Cool");
        app.idle();
        assertEquals(asList("07 F0"), frames(app, LIGHT, 1, () -> tapText(activity.getWindow().getDecorView(), "Cool auto")));
        // Sliding to the low end sends one speed frame and sets the label to 0%.
        assertEquals(asList("09 FF"), frames(app, LIGHT, 1, () -> slide(activity.mSeekBar, false)));
        assertEquals("0%", activity.mSpeedTv.getText().toString());
    }
}
