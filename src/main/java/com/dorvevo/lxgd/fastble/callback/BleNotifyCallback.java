/*
 * Reports whether enabling notifications succeeded or failed with a BleException, then hands over
 * each changed characteristic value as a byte array.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble通知回调抽象类 ： 数据是 通过notified形式 返回的，只要建立了notif通知，就会不停的接受来自蓝牙设备的信息。
 */

public abstract class BleNotifyCallback extends BleBaseCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
