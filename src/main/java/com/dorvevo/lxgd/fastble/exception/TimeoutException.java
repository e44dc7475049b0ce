/*
 * BleException subtype with the fixed code 100 and a fixed timeout message.
 */
package com.dorvevo.lxgd.fastble.exception;

/**
 * <p>
 * 描述：ble超时异常对象类
 */

public class TimeoutException extends BleException {

    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
