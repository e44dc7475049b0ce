/*
 * Tests MainService: its foreground notification, a posted colour becoming one frame to a
 * connected light, and the checks run when each kind of light connects. The test instance
 * registers itself with EventBus after starting the harness and collects CheckOldNewDeviceEvent
 * and DeviceTypeEvent posts into events. An HTZM light is sent the 0F query, and the answer is
 * posted as deviceType 2. An FS0002 light gets no query; its type comes from its name, is saved
 * with the name and is posted.
 */
package com.dorvevo.lxgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.device.DeviceType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private AppHarness app;
    /**
     * A thread-safe list, because with EventBus's default posting mode each event arrives on
     * whichever thread posted it.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(MainService.CheckOldNewDeviceEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(MainService.DeviceTypeEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // Unregistered in tearDown because EventBus.getDefault() is shared across tests.
        EventBus.getDefault().unregister(this);
        if (app != null)
            app.close();
    }

    @Test
    public void runsInTheForegroundWithItsNotification() {
        // Started with no lights; the service controller exposes the running MainService.
        app = AppHarness.start();
        MainService service = app.service().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(MainService.GRAY_SERVICE_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(MyApplication.getInstance().string(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MyApplication.getInstance().string(R.string.app_is_running), notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must be on the channel with id "default".
        assertEquals("default", notification.getChannelId());
    }

    @Test
    public void colourReachesTheLightAsOneFrame() {
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        // Red (255, 0, 0) must reach the light as the single frame 03 FF 00 00.
        EventBus.getDefault().post(new MainService.ColorEvent(new int[]{255, 0, 0}));
        app.idle();
        assertTrue(app.lights().frames("HTZM-01").contains("03 FF 00 00"));
    }

    @Test
    public void htzmLightIsAskedWhetherItIsNewAndItsAnswerIsPosted() {
        app = AppHarness.start("HTZM-01");
        // Registered after start and before the tap, so only events caused by this connection are
        // collected.
        EventBus.getDefault().register(this);
        app.tap("HTZM-01");
        app.idle();
        assertTrue(app.lights().isNotifying("HTZM-01"));
        // The HTZM light is subscribed for notifications and sent 0F, and its answer comes back as
        // a CheckOldNewDeviceEvent with deviceType 2.
        assertTrue(app.lights().frames("HTZM-01").contains("0F"));
        assertTrue(events.stream().anyMatch(e -> e instanceof MainService.CheckOldNewDeviceEvent
                && ((MainService.CheckOldNewDeviceEvent) e).deviceType == 2));
    }

    @Test
    public void lightTypeIsTakenFromTheNameSavedAndPosted() {
        app = AppHarness.start("FS0002-04");
        EventBus.getDefault().register(this);
        app.tap("FS0002-04");
        app.idle();
        assertTrue(app.lights().isNotifying("FS0002-04"));
        // An FS0002 light is not sent 0F; its type is saved under DEVICE_TYPE and its name under
        // CONNECTED_DEVICE_INFO instead.
        assertFalse(app.lights().frames("FS0002-04").contains("0F"));
        assertEquals(DeviceType.FS0002.getIndex(), MyApplication.getInstance().readInt(MainService.DEVICE_TYPE, -1));
        assertEquals("FS0002-04", MyApplication.getInstance().readString(MainService.CONNECTED_DEVICE_INFO, ""));
        assertTrue(events.stream().anyMatch(e -> e instanceof MainService.DeviceTypeEvent
                && ((MainService.DeviceTypeEvent) e).deviceType == DeviceType.FS0002.getIndex()));
    }
}
