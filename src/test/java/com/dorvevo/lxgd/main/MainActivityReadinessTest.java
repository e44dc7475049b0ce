/*
 * Each test switches off one readiness condition before launching the main screen: the Bluetooth
 * adapter, the location permissions or the GPS provider. It then checks the prompt that follows.
 * AppHarness.launch is used with lights installed beforehand, so the change is in place when
 * MainActivity first checks. dialogText reads the message of the latest dialog, which the
 * permission and GPS prompts share.
 */
package com.dorvevo.lxgd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.lights.StandInLights;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Bluetooth, location permission and GPS are checked in that order when MainActivity starts; the
 * scan runs once all are ready.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityReadinessTest {
    /**
     * Stays null if launch fails, which is why tearDown checks for null before closing.
     */
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    private static String dialogText() {
        // Reads the content_tv text of the latest dialog, the layout used by both the permission
        // and the GPS prompts.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString();
    }

    @Test
    public void bluetoothOffAsksToEnableItAndScansOnceItIsOn() {
        StandInLights lights = StandInLights.install("HTZM-01");
        // The adapter is disabled before launch, so the first check on start finds Bluetooth off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app = AppHarness.launch(lights);
        // The enable request is started for a result, and its intent is kept so the same request
        // can be answered below.
        Intent request = shadowOf(app.activity()).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        app.idle();
        // While Bluetooth stays off, no scan starts and the spinner does not show.
        assertFalse("no scan, no spinner", ((SwipeRefreshLayout) app.activity().findViewById(R.id.pull_refresh_layout)).isRefreshing());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The adapter is enabled before RESULT_OK is delivered, so the check that runs on the
        // result passes and the scan starts.
        shadowOf(app.activity()).receiveResult(request, Activity.RESULT_OK, null);
        app.finishScan();
        assertTrue(app.position("HTZM-01") >= 0);
    }

    @Test
    public void missingLocationPermissionExplainsThenAsks() {
        StandInLights lights = StandInLights.install();
        // Both location permissions are denied, so the explanation dialog comes before any system
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        app = AppHarness.launch(lights);
        assertEquals(MyApplication.getInstance().string(R.string.location_permission_tips), dialogText());

        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        app.idle();
        // Confirming requests coarse and fine location together, in that order.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(app.activity()).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void gpsOffOffersTheLocationSettings() {
        StandInLights lights = StandInLights.install();
        // With the GPS provider disabled, the later GPS check shows its notice instead of
        // scanning.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app = AppHarness.launch(lights);
        assertEquals(MyApplication.getInstance().string(R.string.gpsNotifyMsg), dialogText());

        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Confirming opens the system location settings for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app.activity()).getNextStartedActivityForResult().intent.getAction());
    }
}
