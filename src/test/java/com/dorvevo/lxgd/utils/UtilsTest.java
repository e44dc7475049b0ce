package com.dorvevo.lxgd.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class UtilsTest {

    @Test
    public void notifiedFrameBecomesOneHexStringPerByte() {
        byte[] frame = {0x0F, 0x01, (byte) 0xFF, (byte) 0x80, 0x00};
        assertEquals("0f01ff8000", Utils.bytesToHexString(frame));
        // MainService acts only on frames of 2 or 5 strings and parses each one in base 16.
        assertArrayEquals(new String[]{"0f", "01", "ff", "80", "00"}, Utils.newBtesToHexString(frame));
        // An empty notification is skipped through TextUtils.isEmpty.
        assertNull(Utils.bytesToHexString(new byte[0]));
    }

    @Test
    public void hexListBecomesWritePayload() {
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x0A, 0x00, 0x7E},
                Utils.fromListStringToByteArray(Arrays.asList("ff", "0A", "00", "7e")));
    }
}
