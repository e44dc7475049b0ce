/*
 * An abstract error value that holds a type code and a reason. Neither field has a getter, so
 * toString is the only way the shown code exposes them, e.g. "BleException { code=100,
 * description='...' }".
 */
package com.dorvevo.lxgd.fastble.exception;

import java.io.Serializable;

/**
 * <p>
 * 描述：ble异常对象的基类：code 区分类型（100 超时，102 其他），description 说明原因
 */
public abstract class BleException implements Serializable {

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { " +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
