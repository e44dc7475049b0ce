/*
 * Reports a signal strength reading: the RSSI value on success, or a BleException on failure.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble rssi回调抽象类
 */

public abstract class BleRssiCallback extends BleBaseCallback {

    public abstract  void onRssiFailure(BleException exception);

    public abstract  void onRssiSuccess(int rssi);
}
