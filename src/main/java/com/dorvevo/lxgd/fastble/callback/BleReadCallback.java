/*
 * Reports one characteristic read: the bytes read on success, or a BleException describing the
 * failure.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble读回调抽象类
 */

public abstract class BleReadCallback extends BleBaseCallback {

    public abstract void onReadSuccess(byte[] data);//返回从硬件设备得到的数据

    public abstract void onReadFailure(BleException exception);

}
