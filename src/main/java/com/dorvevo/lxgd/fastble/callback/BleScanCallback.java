/*
 * Scan listener whose onLeScan does nothing by default and whose onScanFinished receives the
 * devices found as a list.
 */
package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.data.BleDevice;

import java.util.List;

/**
 * <p>
 * 描述：ble扫描结果回调抽象类
 */

public abstract class BleScanCallback implements BleScanPresenterImp {

    public void onLeScan(BleDevice bleDevice) {

    }

    /**
     * 扫描结束
     */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
