package com.dorvevo.lxgd.fastble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.dorvevo.lxgd.fastble.data.BleDevice;
import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble连接结果回调抽象类
 * onStartConnect () 开始进行连接；
 * onConnectFail (BleDevice bleDevice, BleException exception) 连接失败；
 * onConnectSuccess (BleDevice bleDevice, BluetoothGatt gatt, int status) 连接成功；
 * onDisConnected (boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) 连接中断；
 */

public abstract class BleGattCallback extends BluetoothGattCallback {

    /**
     * 开始进行连接
     */
    public abstract void onStartConnect();

    /**
     * 连接失败
     */
    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /**
     * 连接成功
     */

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /**
     * 连接中断，isActiveDisConnected 表示是否是主动断开连接
     */

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device,
                                        BluetoothGatt gatt, int status);

}
