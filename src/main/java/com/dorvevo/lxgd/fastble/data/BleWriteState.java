package com.dorvevo.lxgd.fastble.data;

/**
 * <p>
 * 描述：ble写状态
 */

public class BleWriteState {

    /**
     * This is the only write state defined here, with value 1.
     */
    public static final int DATA_WRITE_SINGLE = 1;       // 数据写

}
