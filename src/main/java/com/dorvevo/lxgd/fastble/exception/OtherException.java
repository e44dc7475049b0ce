/*
 * BleException subtype with the fixed code 102 and a caller-given description.
 */
package com.dorvevo.lxgd.fastble.exception;

/**
 * <p>
 * 描述：ble其他异常对象类
 */

public class OtherException extends BleException {

    public OtherException(String description) {
        super(102, description);
    }
}
