/*
 * Receives the outcome of enabling indications, either success or a BleException, then each
 * changed characteristic value as raw bytes.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble指示回调抽象类
 */
public abstract class BleIndicateCallback extends BleBaseCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
