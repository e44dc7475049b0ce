/*
 * Reports an MTU request: the size negotiated with the device, or a BleException when setting it
 * fails.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble mtu回调抽象类
 */

public abstract class BleMtuChangedCallback extends BleBaseCallback {
    public abstract void onSetMTUFailure(BleException exception);

    //返回与设备蓝牙协商后的mtu
    public abstract void onMtuChanged(int mtu);

}
