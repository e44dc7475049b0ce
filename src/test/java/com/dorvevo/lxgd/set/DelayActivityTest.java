/*
 * Drives the timer screen opened from the settings menu: switch boxes, preset buttons and wheel
 * drags each send one timer frame to the light, and reopening the screen restores the switches and
 * the wheel times. Frames are never cleared, so expect keeps a running count and checks that
 * exactly that many have arrived and that the last one matches; each action must therefore send
 * one frame, in order.
 */
package com.dorvevo.lxgd.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelayActivityTest {
    private static final String LIGHT = "HTZM-01";
    private AppHarness mHarness;
    /**
     * Running count of frames over the whole test, so frame n is at index n - 1.
     */
    private int mSent;

    @After
    public void tearDown() {
        mHarness.close();
    }

    @Test
    public void switchesWheelsAndPresetsSendTheTimerToTheLightAndAreRestored() {
        mHarness = AppHarness.start(LIGHT);
        mHarness.connect(LIGHT);
        ActivityController<DelayActivity> timer = openTimer();
        DelayActivity screen = timer.get();
        // The on switch starts checked, so the first click unchecks it and sends flag 00.
        assertTrue(((CheckBox) screen.findViewById(R.id.on_switch_box)).isChecked());

        // Frames: 31 (on) or 32 (off), the switch flag, hour, minute.
        click(screen, R.id.on_switch_box, "31 00 00 00");
        int[] on = {R.id.on_one_tv, R.id.on_two_tv, R.id.on_three_tv, R.id.on_four_tv, R.id.on_five_tv, R.id.on_six_tv, R.id.on_senven_tv};
        int[] off = {R.id.off_one_tv, R.id.off_two_tv, R.id.off_three_tv, R.id.off_four_tv, R.id.off_five_tv, R.id.off_six_tv, R.id.off_senven_tv};
        // Hour and minute in hex: "00 1E" is 0:30 and "17 3B" is 23:59.
        String[] times = {"00 1E", "01 00", "02 00", "04 00", "08 00", "10 00", "17 3B"};
        for (int i = 0; i < times.length; i++) {
            // The on frames keep flag 00 because the on switch is now unchecked, while the off
            // frames carry 01.
            click(screen, on[i], "31 00 " + times[i]);
            click(screen, off[i], "32 01 " + times[i]);
        }
        // Dragging a wheel down by one item turns it back by one.
        drag(screen, R.id.on_hour_view, 1, "31 00 16 3B");
        drag(screen, R.id.on_minute_view, 1, "31 00 16 3A");
        drag(screen, R.id.off_hour_view, 2, "32 01 15 3B");
        drag(screen, R.id.off_minute_view, 3, "32 01 15 38");
        // Two clicks turn the off switch off and on again, sending flag 00 then 01 with the time
        // unchanged.
        click(screen, R.id.off_switch_box, "32 00 15 38");
        click(screen, R.id.off_switch_box, "32 01 15 38");
        // The screen is destroyed so the next openTimer builds a new instance that must read the
        // saved state back.
        timer.pause().stop().destroy();

        // Reopened: the switches as left, and the wheels turn on from the saved times.
        DelayActivity again = openTimer().get();
        assertFalse(((CheckBox) again.findViewById(R.id.on_switch_box)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.off_switch_box)).isChecked());
        // Dragging up turns forward: on hour 22 to 23 with minute 58 gives "17 3A"; off minute 56
        // to 57 gives "15 39".
        drag(again, R.id.on_hour_view, -1, "31 00 17 3A");
        drag(again, R.id.off_minute_view, -1, "32 01 15 39");
    }

    /**
     * Menu item 1 starts DelayActivity; the started intent is captured from the shadow and the
     * activity is built from it.
     */
    private ActivityController<DelayActivity> openTimer() {
        SettingsMenu.choose(mHarness.activity(), 1);
        Intent intent = shadowOf(mHarness.activity()).getNextStartedActivity();
        assertEquals(DelayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DelayActivity.class, intent).setup();
    }

    private void click(Activity screen, int id, String frame) {
        screen.findViewById(id).performClick();
        expect(frame);
    }

    /**
     * Drags the finger down by the given number of items (negative: up). With offset 0 the wheel
     * is one item high.
     */
    private void drag(Activity screen, int id, int items, String frame) {
        View wheel = screen.findViewById(id);
        // The wheel is one item high, so its height times items is the drag distance for that many
        // items.
        float y = wheel.getHeight() * items;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        expect(frame);
    }

    private void expect(String frame) {
        // mSent is raised before waiting, so the wait is for one more frame than before.
        List<String> frames = mHarness.awaitFrames(LIGHT, ++mSent);
        assertEquals(mSent, frames.size());
        assertEquals(frame, frames.get(mSent - 1));
    }
}
