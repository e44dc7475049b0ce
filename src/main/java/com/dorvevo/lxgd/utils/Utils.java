package com.dorvevo.lxgd.utils;

import java.util.List;

/**
 * Conversions between BLE frames (bytes) and their two-digit hex strings.
 */
public class Utils {

    /**
     * The whole frame as lower-case hex, two digits per byte, e.g. {0x06, 0x01} gives "0601".
     * Null or empty input gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * One two-digit lower-case hex string per byte, e.g. {0x06, 0x01} gives ["06", "01"].
     */
    public static String[] newBytesToHexString(byte[] src) {
        String[] result = new String[src.length];
        for (int i = 0; i < src.length; i++) {
            result[i] = String.format("%02x", src[i] & 0xFF);
        }
        return result;
    }

    /**
     * Parses each hex item into one byte, e.g. ["ff", "0a"] gives {(byte) 0xFF, 0x0A}.
     */
    public static byte[] fromListStringToByteArray(List<String> list) {
        byte[] result = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = (byte) Integer.parseInt(list.get(i), 16);
        }
        return result;
    }
}
