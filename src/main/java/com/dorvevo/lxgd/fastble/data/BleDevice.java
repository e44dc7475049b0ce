/*
 * Holds one scan result as passed in: the system device, its signal strength and the raw
 * advertisement bytes. The name and MAC are read from the system device on each call.
 */
package com.dorvevo.lxgd.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;


/**
 * <p>
 * 描述：扫描到的ble设备：系统的 BluetoothDevice、信号强度和广播数据。MAC 地址是它在各处的键
 */
public class BleDevice {

    private BluetoothDevice mDevice;
    private int mRssi;
    private byte[] mScanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.mDevice = device;
        this.mRssi = rssi;
        this.mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * The Bluetooth permission lint check is suppressed here, so the caller must already hold that
     * permission.
     */
    @SuppressLint("MissingPermission")
    public String getName() {
        return mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Returns the stored array itself, so a caller's changes show up in this object.
     */
    public byte[] getScanRecord() {
        return mScanRecord;
    }
}
