package com.dorvevo.lxgd.fastble.callback;

import com.dorvevo.lxgd.fastble.data.BleDevice;

/**
 * <p>
 * 描述：ble扫描的接口回调
 */

public interface BleScanPresenterImp {
    //扫描开启的回调
    void onScanStarted(boolean success);

    //扫描过程中的回调 每扫描到一个设备返回一个
    void onScanning(BleDevice bleDevice);
}
