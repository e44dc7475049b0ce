package com.dorvevo.lxgd.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.main.MainService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    /**
     * Stays null if AppHarness.start throws, which is why tearDown checks for null before closing.
     */
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    private ListView list() {
        return app.activity().findViewById(R.id.lv);
    }

    private View row(String name) {
        // Asks the adapter for a fresh view at the light's current position rather than reading an
        // on-screen child, so each call reflects the adapter's state at that moment.
        return list().getAdapter().getView(app.position(name), null, list());
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void scanListsEachMatchingLightOnce() {
        // Three lights are advertised, but the assertions show that only HTZM-01 and FS0002-02 are
        // listed; TV-03 has position -1.
        app = AppHarness.start("HTZM-01", "FS0002-02", "TV-03");
        app.connect("HTZM-01");
        // a pull-down keeps the connected row and finds both lights again
        ((DeviceFragment) app.activity().getSupportFragmentManager().findFragmentById(R.id.device_container)).onRefresh();
        app.finishScan();

        // Two rows after the rescan means the connected light found again was not added a second
        // time.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(-1, app.position("TV-03"));
        assertEquals(app.lights().mac("FS0002-02"), ((TextView) row("FS0002-02").findViewById(R.id.device_address_tv)).getText().toString());
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, app.activity().findViewById(R.id.empty_layout).getVisibility());
        // Once the scan finishes, the pull-to-refresh spinner must have stopped.
        assertFalse(((SwipeRefreshLayout) app.activity().findViewById(R.id.pull_refresh_layout)).isRefreshing());
    }

    @Test
    public void noLightShowsTheEmptyView() {
        // Started with no lights, so the scan finds nothing and the empty layout replaces the
        // list.
        app = AppHarness.start();
        assertEquals(View.VISIBLE, app.activity().findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        assertFalse(((SwipeRefreshLayout) app.activity().findViewById(R.id.pull_refresh_layout)).isRefreshing());
    }

    @Test
    public void tappingALightConnectsIt() {
        app = AppHarness.start("HTZM-01");
        app.tap("HTZM-01");
        // Checked before idling, so the row is caught in its connecting state with the spinner
        // shown and no success icon.
        assertTrue(shows(row("HTZM-01"), R.id.connecting_img));
        assertFalse(shows(row("HTZM-01"), R.id.connect_success_img));

        // After the main looper runs, the connection completes and the row shows both the success
        // and the disconnect icons.
        app.idle();
        assertTrue(app.lights().isConnected("HTZM-01"));
        assertFalse(shows(row("HTZM-01"), R.id.connecting_img));
        assertTrue(shows(row("HTZM-01"), R.id.connect_success_img));
        assertTrue(shows(row("HTZM-01"), R.id.disconnect_img));
    }

    @Test
    public void unreachableLightSpinsThroughTheRetriesThenShowsFailed() {
        app = AppHarness.start("HTZM-01");
        app.lights().setReachable("HTZM-01", false);
        app.tap("HTZM-01");
        // At 3 seconds after the tap on an unreachable light, the row still shows the spinner
        // because retries are still running.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shows(row("HTZM-01"), R.id.connecting_img));

        // After a further 3 seconds (6 in all) the attempts have given up, and the row shows
        // neither the spinner nor the success icon.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(app.lights().isConnected("HTZM-01"));
        assertFalse(shows(row("HTZM-01"), R.id.connecting_img));
        assertFalse(shows(row("HTZM-01"), R.id.connect_success_img));
    }

    @Test
    public void disconnectIconDropsTheLightAndForgetsIt() {
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        // The row's disconnect icon is clicked directly on a freshly built row view whose listener
        // targets this light.
        row("HTZM-01").findViewById(R.id.disconnect_img).performClick();
        app.idle();

        assertFalse(app.lights().isConnected("HTZM-01"));
        assertFalse(shows(row("HTZM-01"), R.id.connect_success_img));
        // The saved set of connected addresses is read back from the cache, and it must no longer
        // hold this light's MAC.
        MainService.ConnectSuccessAddress saved = (MainService.ConnectSuccessAddress) CacheManager.readObject(MainService.CONNECT_SUCCESS_ADDRESS_KEY);
        assertFalse(saved.addresses.contains(app.lights().mac("HTZM-01")));
        // A red colour (255, 0, 0) is posted after the disconnect, and the light must receive no
        // frame, showing it is no longer a send target.
        EventBus.getDefault().post(new MainService.ColorEvent(new int[]{255, 0, 0}));
        app.idle();
        assertTrue(app.lights().frames("HTZM-01").isEmpty());
    }

    @Test
    public void longPressRenamesTheLightWithoutTappingIt() {
        app = AppHarness.start("HTZM-01");
        int position = app.position("HTZM-01");
        // Consumed, so the list does not also take it as a tap that connects the light.
        assertTrue(list().getOnItemLongClickListener().onItemLongClick(list(), row("HTZM-01"), position, position));
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();

        // Confirming with an empty name shows the input-empty toast and leaves the dialog open.
        dialog.findViewById(R.id.confirm_btn).performClick();
        app.idle();
        assertEquals(MyApplication.getInstance().string(R.string.input_empty_strs), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.name_input_et)).setText("Desk");
        // With a name entered, confirming closes the dialog, and the rebuilt row shows the new
        // name.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Desk", ((TextView) row("HTZM-01").findViewById(R.id.device_name_tv)).getText().toString());
    }

    @Test
    public void savedLightConnectsByItselfWhenTheNextLaunchFindsIt() {
        app = AppHarness.start("HTZM-01");
        app.connect("HTZM-01");
        // Closing and starting a new harness simulates the next launch; the remembered address
        // makes the light connect without a tap.
        app.close();

        app = AppHarness.start("HTZM-01");
        app.idle();
        assertTrue(app.lights().isConnected("HTZM-01"));
        assertTrue(shows(row("HTZM-01"), R.id.connect_success_img));
    }

    @Test
    public void scanResultsWhileTheListHasNoView() {
        app = AppHarness.start("HTZM-01");
        FragmentManager manager = app.activity().getSupportFragmentManager();
        DeviceFragment devices = (DeviceFragment) manager.findFragmentById(R.id.device_container);
        // Detaching keeps the fragment object but removes its view, so the refresh and scan below
        // deliver results while the list has no view.
        manager.beginTransaction().detach(devices).commitNow();
        // The log is emptied first, so the check after the scan starts from this refresh's output
        // only.
        ShadowLog.clear();
        devices.onRefresh();
        app.finishScan();
        AppHarness.assertNoSubscriberFailed();
    }
}
