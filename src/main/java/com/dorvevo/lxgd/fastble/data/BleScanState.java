/*
 * Scan state that carries an integer code per constant, -1 for idle and 1 for scanning, read
 * through getCode.
 */
package com.dorvevo.lxgd.fastble.data;

/**
 * <p>
 * 描述：ble扫描状态
 */

public enum BleScanState {
    /**
     * 扫描状态值：空闲
     */
    STATE_IDLE(-1),

    /**
     * 扫描状态值：正在扫描
     */
    STATE_SCANNING(1);


    private int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
