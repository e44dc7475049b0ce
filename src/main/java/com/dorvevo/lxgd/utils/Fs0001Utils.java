/*
 * Builds device command frames as lists of two-character hex strings and converts between such
 * lists, byte arrays, hex text and UTF-8 text. Public constant lists hold one-entry headers and
 * fixed three- or four-entry presets. Each get*Data builder copies a header (or a whole preset)
 * into a new list and appends values encoded by getHexStringsForInt. fromListStringToByteArray
 * then turns a frame into raw bytes, and the remaining methods render bytes as hex or text, or
 * parse hex text back into bytes.
 */
package com.dorvevo.lxgd.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Fs0001Utils {

    /**
     * Each character sits at the index equal to its digit value. byteArrayToHexString reads from
     * it, and charToByte looks up positions in it. Only uppercase letters appear here, which is
     * why hexStringToBytes upper-cases its input first.
     */
    private static final String HEXES = "0123456789ABCDEF";

    /**
     * Single-entry headers. Every builder copies them with addAll into a fresh list, so the lists
     * that builders return can be changed without touching these constants.
     */
    public final static List<String> musicColorHead = new ArrayList<String>(){{
        add("01");
    }};

    public final static List<String> setColorHead = new ArrayList<String>(){{
        add("03");
    }};

    public final static List<String> switchHead = new ArrayList<String>(){{
        add("04");
    }};

    public final static List<String> setSwitchHead = new ArrayList<String>(){{
        add("05");
    }};

    public final static List<String> speedHead = new ArrayList<String>(){{
        add("10");
    }};

    public final static List<String> modeHead = new ArrayList<String>(){{
        add("07");
    }};

    public final static List<String> deviceStateHead = new ArrayList<String>(){{
        add("F0");
    }};

    /**
     * Preset sequences of three or four entries, meant to be passed whole to getSetModeData. Each
     * begins with the same "07" that modeHead holds, so no separate header is added for them.
     */
    public final static List<String> slowChangeBlue = new ArrayList<String>(){{
        add("07");
        add("04");
        add("00");
    }};

    public final static List<String> slowChangeGreen = new ArrayList<String>(){{
        add("07");
        add("04");
        add("01");
    }};

    public final static List<String> slowChangeRed = new ArrayList<String>(){{
        add("07");
        add("04");
        add("02");
    }};
    public final static List<String> slowChangeCyan = new ArrayList<String>(){{
        add("07");
        add("04");
        add("03");
    }};
    public final static List<String> slowChangePurple = new ArrayList<String>(){{
        add("07");
        add("04");
        add("04");
    }};
    public final static List<String> slowChangeYellow = new ArrayList<String>(){{
        add("07");
        add("04");
        add("05");
    }};
    public final static List<String> slowChangeWhite = new ArrayList<String>(){{
        add("07");
        add("04");
        add("06");
    }};
    public final static List<String> slowChangeRedGreen = new ArrayList<String>(){{
        add("07");
        add("04");
        add("30");
    }};
    public final static List<String> slowChangeRedBlue = new ArrayList<String>(){{
        add("07");
        add("04");
        add("40");
    }};
    public final static List<String> slowChangeGreenBlue = new ArrayList<String>(){{
        add("07");
        add("04");
        add("50");
    }};
    public final static List<String> slowChangeSevenColor = new ArrayList<String>(){{
        add("07");
        add("04");
        add("20");
    }};
    public final static List<String> flashSevenColor = new ArrayList<String>(){{
        add("07");
        add("05");
        add("10");
    }};
    public final static List<String> flashBlue = new ArrayList<String>(){{
        add("07");
        add("05");
        add("00");
    }};
    public final static List<String> flashGreen = new ArrayList<String>(){{
        add("07");
        add("05");
        add("01");
    }};
    public final static List<String> flashRed = new ArrayList<String>(){{
        add("07");
        add("05");
        add("02");
    }};
    public final static List<String> flashCyan = new ArrayList<String>(){{
        add("07");
        add("05");
        add("03");
    }};
    public final static List<String> flashPurple = new ArrayList<String>(){{
        add("07");
        add("05");
        add("04");
    }};
    public final static List<String> flashYellow = new ArrayList<String>(){{
        add("07");
        add("05");
        add("05");
    }};
    public final static List<String> flashWhite = new ArrayList<String>(){{
        add("07");
        add("05");
        add("06");
    }};
    public final static List<String> shiningOne = new ArrayList<String>(){{
        add("07");
        add("06");
        add("01");
        add("00");
    }};
    public final static List<String> shiningTwo = new ArrayList<String>(){{
        add("07");
        add("01");
        add("08");
    }};
    public final static List<String> shiningThree = new ArrayList<String>(){{
        add("07");
        add("01");
        add("13");
    }};
    public final static List<String> shiningFour = new ArrayList<String>(){{
        add("07");
        add("03");
        add("01");
        add("00");
    }};
    public final static List<String> shiningFive = new ArrayList<String>(){{
        add("07");
        add("09");
        add("00");
    }};
    public final static List<String> shiningSix = new ArrayList<String>(){{
        add("07");
        add("09");
        add("01");
    }};
    public final static List<String> shiningSeven = new ArrayList<String>(){{
        add("07");
        add("0a");
        add("01");
    }};
    public final static List<String> shiningEight = new ArrayList<String>(){{
        add("07");
        add("0a");
        add("02");
    }};
    public final static List<String> shiningNine = new ArrayList<String>(){{
        add("07");
        add("01");
        add("01");
    }};
    public final static List<String> shiningTen = new ArrayList<String>(){{
        add("07");
        add("02");
        add("00");
    }};
    /**
     * Three-entry color lists, usable as the argument of getSetColorData(List). Lowercase digits
     * are fine because fromListStringToByteArray parses in base 16, which accepts either case.
     */
    public final static List<String> yellow = new ArrayList<String>(){{
        add("ff");
        add("ff");
        add("00");
    }};
    public final static List<String> white = new ArrayList<String>(){{
        add("ff");
        add("ff");
        add("ff");
    }};
    public final static List<String> red = new ArrayList<String>(){{
        add("ff");
        add("00");
        add("00");
    }};
    public final static List<String> blue = new ArrayList<String>(){{
        add("00");
        add("00");
        add("ff");
    }};
    public final static List<String> green = new ArrayList<String>(){{
        add("00");
        add("80");
        add("00");
    }};
    public final static List<String> cyan = new ArrayList<String>(){{
        add("00");
        add("ff");
        add("ff");
    }};
    public final static List<String> purple = new ArrayList<String>(){{
        add("ff");
        add("00");
        add("ff");
    }};
    public final static List<String> orange = new ArrayList<String>(){{
        add("ff");
        add("a5");
        add("00");
    }};

    /**
     * Encodes each channel separately. For example, (255, 128, 0) gives ["ff", "80", "00"]. A
     * channel outside 0 to 255 adds nothing, so the result can hold fewer than three entries;
     * (300, 0, 0) gives ["00", "00"].
     */
    public static List<String> convertToRGB(int r,int g,int b){
        List<String> list = new ArrayList<>();
        list.addAll(getHexStringsForInt(r));
        list.addAll(getHexStringsForInt(g));
        list.addAll(getHexStringsForInt(b));
        return list;
    }

    /**
     * Only indexes 0 to 2 are read. A shorter array throws ArrayIndexOutOfBoundsException, and
     * extra elements are ignored.
     */
    public static List<String> getMusicColorData(int[] rgb){
        List<String> headList = new ArrayList<>();
        headList.addAll(musicColorHead);
        headList.addAll(convertToRGB(rgb[0],rgb[1],rgb[2]));
        return headList;
    }

    public static List<String> getSetColorData(int r,int g,int b){
        List<String> headList = new ArrayList<>();
        headList.addAll(setColorHead);
        headList.addAll(convertToRGB(r,g,b));
        return headList;
    }

    /**
     * The color list is appended unchecked, so its length and content pass straight into the
     * frame. A null list makes ArrayList.addAll throw NullPointerException.
     */
    public static List<String> getSetColorData(List<String> color){
        List<String> headList = new ArrayList<>();
        headList.addAll(setColorHead);
        headList.addAll(color);
        return headList;
    }

    /**
     * Returns a frame holding only the switch header. It is a new list on each call.
     */
    public static List<String> getSwitchData(){
        List<String> headList = new ArrayList<>();
        headList.addAll(switchHead);
        return headList;
    }

    /**
     * The value must lie between 0 and 255 to be encoded. Any other value, including a negative
     * one, leaves a frame holding only the header.
     */
    public static List<String> getSwitchWithValueData(int value){
        List<String> headList = new ArrayList<>();
        headList.addAll(setSwitchHead);
        headList.addAll(getHexStringsForInt(value));
        return headList;
    }

    public static List<String> getDeviceStateData(){
        List<String> headList = new ArrayList<>();
        headList.addAll(deviceStateHead);
        return headList;
    }

    /**
     * Same encoding rule as getSwitchWithValueData. For example, value 16 gives ["10", "10"].
     */
    public static List<String> getSetModeSpeedData(int value){
        List<String> headList = new ArrayList<>();
        headList.addAll(speedHead);
        headList.addAll(getHexStringsForInt(value));
        return headList;
    }

    /**
     * Copies the preset as given and adds no header, so callers must pass a list that already
     * starts with its own leading code.
     */
    public static List<String> getSetModeData(List<String> modeList){
        List<String> headList = new ArrayList<>();
        headList.addAll(modeList);
        return headList;
    }

    // Values that do not fit in one or two hex digits yield an empty list.
    public static List<String> getHexStringsForInt(int d){
        // Integer.toHexString writes negatives in two's complement, for example -1 gives
        // "ffffffff", so they never match the one- or two-digit cases. For example, 10 gives "a",
        // which is padded to "0a", and 171 gives "ab". The output is lowercase.
        String hexString = Integer.toHexString(d);
        List<String> list = new ArrayList<>();
        if (hexString.length() == 1){
            list.add("0" + hexString);
        }else if (hexString.length() == 2){
            list.add(hexString);
        }
        return list;
    }

    /**
     * A null list yields an empty array. Each entry is parsed in base 16 and narrowed to a byte,
     * so "ff" becomes -1 and "100" (256) wraps to 0. A non-hex entry throws NumberFormatException.
     */
    public static byte[] fromListStringToByteArray(List<String> bytes){
        byte[] dataBytes = new byte[bytes == null ? 0 : bytes.size()];
        if(bytes != null && bytes.size() > 0){
            for (int i = 0; i < bytes.size(); i++) {
                dataBytes[i] = (byte) Integer.parseInt(bytes.get(i), 16);
            }
        }
        return dataBytes;
    }

    /**
     * Output is uppercase and unseparated, and an empty array gives "". Masking with 0xFF stops
     * the sign extension of negative bytes. For example, byte -1 becomes 255, whose high nibble 15
     * and low nibble 15 both map to 'F', giving "FF".
     */
    public static String byteArrayToHexString(final byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int bt;
        for (byte aByte : bytes) {
            bt = aByte & 0xFF;
            sb.append(HEXES.charAt((bt & 0xF0) >> 4));
            sb.append(HEXES.charAt((bt & 0x0F)));
        }
        return sb.toString();
    }

    /**
     * Unlike byteArrayToHexString, this returns null for a null or empty array, and its letters
     * are lowercase.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString drops leading zeros, so a single digit needs a '0' in front; byte 0x0a
            // gives "a", which becomes "0a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Same per-byte formatting as bytesToHexString, but each byte becomes its own array element.
     * For example, {10, -1} gives ["0a", "ff"].
     */
    public static String[] bytesToHexStringArray(byte[] src) {
        StringBuilder stringBuilder;
        if (src == null || src.length <= 0) {
            return null;
        }
        String[] str = new String[src.length];
        for (int i = 0; i < src.length; i++) {
            stringBuilder = new StringBuilder("");
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            str[i] = stringBuilder.append(hv).toString();
        }
        return str;
    }

    /**
     * Java platforms must support UTF-8, so the catch branch does not run in practice. If it did,
     * null would be returned.
     */
    public static String bytesToString(byte[] b){
        String outString = null;
        try {
            outString = new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return outString;
    }

    /**
     * Null or an empty string returns null. Two characters make one byte, so with an odd length
     * the last character is ignored. For example, "0aFf" is upper-cased to "0AFF" and gives {0x0A,
     * 0xFF}.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing is needed because charToByte only finds uppercase letters in HEXES.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first character supplies the high four bits and the second the low four. For
            // example, 'A' and 'F' give 10 << 4 | 15 = 175, which narrows to byte -81 (0xAF).
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * The index in HEXES equals the digit's value for '0' to '9' and 'A' to 'F'. Its callers
     * upper-case their input before calling it.
     */
    private static byte charToByte(char c) {
        return (byte) HEXES.indexOf(c);
    }
}
