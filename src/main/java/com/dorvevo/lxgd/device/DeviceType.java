/*
 * Lists the supported device kinds, each with an int index and a display string.
 */
package com.dorvevo.lxgd.device;

public enum DeviceType {

    JMC_A(1, "JMC-A"),

    JMC_B(2, "JMC-B"),

    HTZM(3, "HTZM"),

    /**
     * HTZM, MAGIC_SHOE and MAGIC_LAMP share index 3, so an index alone does not identify one
     * constant.
     */
    MAGIC_SHOE(3, "MAGIC_SHOE"),

    MAGIC_LAMP(3, "MAGIC_LAMP"),

    LCF(4, "LCF"),

    COOL_STRIP_MIC(5, "CoolStripMic"),

    CRGB(6, "CRGB"),

    FS0001(7, "FS0001"),

    FS0002(8, "FS0002");

    private int index;
    private String value;

    private DeviceType(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the values seen by
     * all code that uses the constant.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
