package com.dorvevo.lxgd.fastble.callback;

/**
 * <p>
 * 描述：ble操作回调的基类（通知、写、读等），本身不声明任何回调方法
 */
public abstract class BleBaseCallback {

}
