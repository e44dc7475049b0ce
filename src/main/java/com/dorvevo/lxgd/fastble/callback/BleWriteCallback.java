package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.exception.BleException;

/**
 * <p>
 * 描述：ble写回调抽象类
 */
//数据写入的回调 用来告知写入成功与否
public abstract class BleWriteCallback extends BleBaseCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);//current 当前已经写入的 total 一共几个 justWrite 本次写入的数据

    /**
     * Reports a failed write, with the cause carried in the BleException.
     */
    public abstract void onWriteFailure(BleException exception);

}
