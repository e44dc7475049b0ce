// Stands in for the physical Bluetooth LE lights (HTZM, JMC, FS, CRGB, LCF ...), which are a
// device and not rebuilt here. Under Robolectric each named light advertises service fff0 with its
// name, accepts a GATT connection offering service fff0 with characteristic fff1 (write, notify,
// 0x2902 descriptor), records and prints every frame written to fff1, and answers the 0F query as
// a new HTZM light does.
package com.dorvevo.lxgd.lights;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInLights {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** What a new HTZM light answers to the 0F query. */
    static final String NEW_HTZM_ANSWER = "0F 01 00 00 00";

    private final Map<String, String> mMacs = new LinkedHashMap<>();
    private final Map<String, List<String>> mFrames = new HashMap<>();
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    private final Set<String> mUnreachable = new HashSet<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    /**
     * Bluetooth on, BLE feature, location granted, GPS on, and the named lights advertising.
     */
    public static StandInLights install(String... names) {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StandInLights lights = new StandInLights();
        for (int i = 0; i < names.length; i++) {
            lights.add(adapter, names[i], String.format("C0:FF:EE:00:00:%02X", i + 1));
        }
        return lights;
    }

    private void add(BluetoothAdapter adapter, final String name, String mac) {
        mMacs.put(name, mac);
        mFrames.put(name, Collections.synchronizedList(new ArrayList<String>()));
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> accept(name, gatt));
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream advert = new ByteArrayOutputStream();
        advert.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF}, 0, 7); // flags, service fff0
        advert.write(nameBytes.length + 1);
        advert.write(0x09); // complete local name
        advert.write(nameBytes, 0, nameBytes.length);
        ScanRecord record = ScanRecord.parseFromBytes(advert.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
    }

    /** A new GATT connection to the light: offer fff0/fff1, record writes, then connect (or fail). */
    private void accept(final String name, final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        shadow.setGattCallback(new Recorder(name, shadow.getGattCallback()));
        mGatts.put(name, gatt);
        final String mac = mMacs.get(name);
        mMain.post(() -> {
            if (mUnreachable.contains(name)) {
                shadow.getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            } else {
                shadow.notifyConnection(mac);
            }
        });
    }

    public String mac(String name) {
        return mMacs.get(name);
    }

    /** Every packet written to fff1, in order, as upper-case hex ("03 FF 00 00"). */
    public List<String> frames(String name) {
        synchronized (mFrames.get(name)) {
            return new ArrayList<>(mFrames.get(name));
        }
    }

    public void clearFrames() {
        for (List<String> frames : mFrames.values()) {
            frames.clear();
        }
    }

    /** The light sends a notification on fff1; only once notifications were enabled, as a real one. */
    public void push(String name, String hexFrame) {
        BluetoothGatt gatt = mGatts.get(name);
        if (!isNotifying(name))
            return;
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE).getCharacteristic(CHARACTERISTIC);
        byte[] value = fromHex(hexFrame);
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
    }

    public boolean isConnected(String name) {
        BluetoothGatt gatt = mGatts.get(name);
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    /** Whether the app enabled notifications of fff1 (wrote 01 00 to its 0x2902 descriptor). */
    public boolean isNotifying(String name) {
        BluetoothGatt gatt = mGatts.get(name);
        if (!isConnected(name) || gatt.getService(SERVICE) == null)
            return false;
        BluetoothGattDescriptor cccd = gatt.getService(SERVICE).getCharacteristic(CHARACTERISTIC).getDescriptor(CCCD);
        return Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** An unreachable light (switched off, out of range) answers every connection attempt with GATT error 133. */
    public void setReachable(String name, boolean reachable) {
        if (reachable) {
            mUnreachable.remove(name);
        } else {
            mUnreachable.add(name);
        }
    }

    /** The light goes away while connected (switched off). */
    public void drop(String name) {
        shadowOf(mGatts.get(name)).notifyDisconnection(mMacs.get(name));
    }

    private void received(String name, byte[] value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        mFrames.get(name).add(hex.toString());
        System.out.println("[light " + name + "] received " + hex);
        if (name.startsWith("HTZM") && hex.toString().equals("0F")) {
            mMain.post(() -> push(name, NEW_HTZM_ANSWER));
        }
    }

    private static byte[] fromHex(String hex) {
        String[] parts = hex.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    /** Sits between the gatt and the app's callback to see what the app writes to fff1. */
    private class Recorder extends BluetoothGattCallback {
        private final String mName;
        private final BluetoothGattCallback mApp;

        Recorder(String name, BluetoothGattCallback app) {
            mName = name;
            mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (CHARACTERISTIC.equals(characteristic.getUuid()) && status == BluetoothGatt.GATT_SUCCESS)
                received(mName, characteristic.getValue().clone());
            mApp.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            mApp.onCharacteristicChanged(gatt, characteristic, value);
        }
    }
}
