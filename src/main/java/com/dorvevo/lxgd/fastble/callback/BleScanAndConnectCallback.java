/*
 * Joins the connection callbacks with the scan callbacks. onLeScan does nothing unless overridden,
 * and a finished scan reports a single device.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.data.BleDevice;

/**
 * <p>
 * 描述：ble进行连接结果回调抽象类
 */

public abstract class BleScanAndConnectCallback extends BleGattCallback
        implements BleScanPresenterImp {

    public void onLeScan(BleDevice bleDevice) {

    }

    /**
     * 扫描结束
     */
    public abstract void onScanFinished(BleDevice scanResult);
}
