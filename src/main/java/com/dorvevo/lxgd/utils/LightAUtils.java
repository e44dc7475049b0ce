/*
 * Builds lamp command frames as lists of lowercase two-character hex strings, one string per byte.
 * Fixed byte tables in static lists are picked by getShineStrs, getBreathStrs or getMixStrs and
 * appended after a one-entry head list. getColor, getMode and getSpeed instead encode their
 * integer arguments through the two private hex helpers. Every public builder fills a new
 * ArrayList, but the three selectors hand back the shared static lists themselves.
 */
package com.dorvevo.lxgd.utils;

import java.util.ArrayList;
import java.util.List;

public class LightAUtils {
    /**
     * Each list is filled once by an anonymous ArrayList subclass's instance initializer and stays
     * public and mutable, so code that alters one changes every frame built from it afterwards.
     */
    public static final List<String> colorHeadForAStrs = new ArrayList<String>() {{
        add("01");//命令 tag
    }};
    public static final List<String> colorHeadModeAStrs = new ArrayList<String>() {{
        add("02");//命令 tag
    }};
    /**
     * The seven single-colour shine tables share one seven-entry layout. A shine table and the
     * breath table at the same index differ only in their fifth and sixth entries, e.g. "ff","09"
     * here against "0f","04" in redBreathStrs.
     */
    public static final List<String> redShineStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("00");
        add("00");
        add("ff");
        add("09");
        add("ff");
    }};
    public static final List<String> greenShineStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("ff");
        add("00");
        add("ff");
        add("09");
        add("ff");
    }};
    public static final List<String> blueShineStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("00");
        add("ff");
        add("ff");
        add("09");
        add("ff");
    }};
    public static final List<String> yellowShineStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("ff");
        add("00");
        add("ff");
        add("09");
        add("ff");
    }};
    public static final List<String> qingseShineStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("ff");
        add("ff");
        add("ff");
        add("09");
        add("ff");
    }};
    public static final List<String> zhiseShineStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("00");
        add("ff");
        add("ff");
        add("09");
        add("ff");
    }};
    public static final List<String> whiteShineStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("ff");
        add("ff");
        add("ff");
        add("09");
        add("ff");
    }};
    /**
     * Unlike the seven-entry tables, this one holds nineteen entries: a leading "03" and then
     * three six-entry groups.
     */
    public static final List<String> xunhuanShineStrs = new ArrayList<String>() {{
        add("03");
        add("ff");
        add("00");
        add("00");
        add("ff");
        add("0b");
        add("01");
        add("00");
        add("ff");
        add("00");
        add("ff");
        add("0b");
        add("01");
        add("00");
        add("00");
        add("ff");
        add("ff");
        add("0b");
        add("01");
    }};

    public static final List<String> redBreathStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("00");
        add("00");
        add("0f");
        add("04");
        add("ff");
    }};
    public static final List<String> greenBreathStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("ff");
        add("00");
        add("0f");
        add("04");
        add("ff");
    }};
    public static final List<String> blueBreathStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("00");
        add("ff");
        add("0f");
        add("04");
        add("ff");
    }};
    public static final List<String> yellowBreathStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("ff");
        add("00");
        add("0f");
        add("04");
        add("ff");
    }};
    public static final List<String> qingseBreathStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("ff");
        add("ff");
        add("0f");
        add("04");
        add("ff");
    }};
    public static final List<String> zhiseBreathStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("00");
        add("ff");
        add("0f");
        add("04");
        add("ff");
    }};
    public static final List<String> whiteBreathStrs = new ArrayList<String>() {{
        add("01");
        add("ff");
        add("ff");
        add("ff");
        add("0f");
        add("04");
        add("ff");
    }};
    /**
     * Same nineteen-entry layout as xunhuanShineStrs, with each group's fourth and fifth entries
     * "0f","02" instead of "ff","0b".
     */
    public static final List<String> xunhuanBreathStrs = new ArrayList<String>() {{
        add("03");
        add("ff");
        add("00");
        add("00");
        add("0f");
        add("02");
        add("01");
        add("00");
        add("ff");
        add("00");
        add("0f");
        add("02");
        add("01");
        add("00");
        add("00");
        add("ff");
        add("0f");
        add("02");
        add("01");
    }};
    /**
     * The three mix tables also hold "03" plus three six-entry groups (the blank lines separate
     * them), but the groups differ from one another.
     */
    public static final List<String> mixOneStrs = new ArrayList<String>() {{
        add("03");
        add("ff");
        add("00");
        add("00");
        add("ff");
        add("05");
        add("03");

        add("ff");
        add("ff");
        add("00");
        add("0f");
        add("02");
        add("02");

        add("00");
        add("00");
        add("ff");
        add("ff");
        add("05");
        add("03");
    }};
    public static final List<String> mixTwoStrs = new ArrayList<String>() {{
        add("03");
        add("ff");
        add("00");
        add("ff");
        add("0f");
        add("02");
        add("05");

        add("00");
        add("ff");
        add("ff");
        add("ff");
        add("05");
        add("05");

        add("ff");
        add("ff");
        add("00");
        add("0f");
        add("02");
        add("05");
    }};
    public static final List<String> mixThreeStrs = new ArrayList<String>() {{
        add("03");
        add("ff");
        add("00");
        add("00");
        add("0f");
        add("02");
        add("05");

        add("00");
        add("ff");
        add("00");
        add("0f");
        add("02");
        add("05");

        add("ff");
        add("ff");
        add("ff");
        add("ff");
        add("05");
        add("03");
    }};
    /**
     * Four entries with no head of its own; getSwitch sends it as the whole frame.
     */
    public static final List<String> closeStrs = new ArrayList<String>() {{
        add("01");
        add("00");
        add("00");
        add("00");
    }};

    /**
     * 获取A款灯光模式数据
     *
     * @param mode  1为闪烁  2为呼吸  3为混合
     * @param param 闪烁/呼吸时为1-8, 8为循环;  混合时为1-3
     */
    public static List<String> getStrsWithTypeAndParams(int mode, int param) {
        // The result always starts with the "02" head, for mix tables too; for example mode 2 with
        // param 4 gives "02" and then yellowBreathStrs, eight entries in all.
        List<String> list = new ArrayList<>();
        list.addAll(colorHeadModeAStrs);
        // A mode other than 1, 2 or 3 matches no case and returns the head alone. A param outside
        // the chosen selector's range makes it return null, and ArrayList.addAll(null) throws
        // NullPointerException.
        switch (mode) {
            case 1:
                list.addAll(getShineStrs(param));
                break;
            case 2:
                list.addAll(getBreathStrs(param));
                break;
            case 3:
                list.addAll(getMixStrs(param));
                break;
        }
        return list;
    }

    /**
     * Maps 1 to 7 onto the seven-entry shine tables in field order and 8 onto the nineteen-entry
     * one; any other value gives null. The static field itself is returned, so copy it before
     * changing it, as getStrsWithTypeAndParams does.
     */
    public static List<String> getShineStrs(int param) {
        switch (param) {
            case 1:
                return redShineStrs;
            case 2:
                return greenShineStrs;
            case 3:
                return blueShineStrs;
            case 4:
                return yellowShineStrs;
            case 5:
                return qingseShineStrs;
            case 6:
                return zhiseShineStrs;
            case 7:
                return whiteShineStrs;
            case 8:
                return xunhuanShineStrs;
        }
        return null;
    }

    /**
     * Same mapping over the breath tables, also returning the shared field rather than a copy.
     */
    public static List<String> getBreathStrs(int param) {
        switch (param) {
            case 1:
                return redBreathStrs;
            case 2:
                return greenBreathStrs;
            case 3:
                return blueBreathStrs;
            case 4:
                return yellowBreathStrs;
            case 5:
                return qingseBreathStrs;
            case 6:
                return zhiseBreathStrs;
            case 7:
                return whiteBreathStrs;
            case 8:
                return xunhuanBreathStrs;
        }
        return null;
    }

    /**
     * Only 1, 2 and 3 are accepted here; 8, valid for the other two selectors, returns null.
     */
    public static List<String> getMixStrs(int param) {
        switch (param) {
            case 1:
                return mixOneStrs;
            case 2:
                return mixTwoStrs;
            case 3:
                return mixThreeStrs;
        }
        return null;
    }

    /**
     * 获取A款灯光单色静色模式数据
     *
     * @param data [r,g,b]
     */
    public static List<String> getColor(int[] data) {
        // data needs at least three elements or data[2] throws ArrayIndexOutOfBoundsException;
        // extra elements are ignored. Example: {255, 8, 0} gives "01","ff","08","00".
        List<String> list = new ArrayList<>();
        list.addAll(colorHeadForAStrs);
        list.addAll(convertToRGB(data[0], data[1], data[2]));
        return list;
    }

    /**
     * true yields a copy of the four closeStrs entries; false yields "02" followed by mixOneStrs,
     * twenty entries. Both are copied in, so editing the result leaves the tables alone.
     */
    public static List<String> getSwitch(boolean open) {
        List<String> list = new ArrayList<>();
        if (open) {
            list.addAll(closeStrs);
        } else {
            list.addAll(colorHeadModeAStrs);
            list.addAll(mixOneStrs);//默认打开为混合1
        }
        return list;
    }

    /**
     * Example: type 1, mode 10 gives "07","01","0a". A value outside 0 to 255 adds no entry, so
     * type 300 leaves just "07" and the mode byte.
     */
    public static List<String> getMode(int type, int mode) {
        List<String> list = new ArrayList<>();
        list.add("07");
        list.addAll(getHexStringsForInt(type));
        list.addAll(getHexStringsForInt(mode));
        return list;
    }

    public static List<String> getMode(int mode) {
        List<String> list = new ArrayList<>();
        list.add("07");
        list.addAll(getHexStringsForInt(mode));
        return list;
    }

    public static List<String> getSpeed(int speed) {
        List<String> list = new ArrayList<>();
        list.add("09");
        list.addAll(getHexStringsForInt(speed));
        return list;
    }

    /**
     * tag goes in unchanged, with no padding, case change or check, ahead of the speed byte.
     */
    public static List<String> getSpeed(String tag, int speed) {
        List<String> list = new ArrayList<>();
        list.add(tag);
        list.addAll(getHexStringsForInt(speed));
        return list;
    }

    /**
     * Integer.toHexString gives lowercase digits and treats negatives as unsigned 32-bit. So 0 to
     * 15 are padded ("a" becomes "0a") and 16 to 255 pass as is ("ff"). Anything from 256 up, and
     * every negative ("ffffffff"), has more than two digits and yields an empty list, so the frame
     * silently lacks that byte.
     */
    private static List<String> getHexStringsForInt(int value) {
        String hexString = Integer.toHexString(value);
        List<String> hexStrings = new ArrayList<>();
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
            hexStrings.add(hexString);
        } else if (hexString.length() == 2) {
            hexStrings.add(hexString);
        }
        return hexStrings;
    }

    /**
     * Pads a one-digit channel with a leading zero but, unlike getHexStringsForInt, keeps longer
     * results whole: 256 becomes "100" and -1 becomes "ffffffff". Example: (0, 128, 15) gives
     * "00","80","0f".
     */
    private static List<String> convertToRGB(int r, int g, int b) {
        String redStr = Integer.toHexString(r);
        String greenStr = Integer.toHexString(g);
        String blueStr = Integer.toHexString(b);
        redStr = redStr.length() == 1 ? "0" + redStr : redStr;
        greenStr = greenStr.length() == 1 ? "0" + greenStr : greenStr;
        blueStr = blueStr.length() == 1 ? "0" + blueStr : blueStr;
        List<String> colorList = new ArrayList<>();
        colorList.add(redStr);
        colorList.add(greenStr);
        colorList.add(blueStr);
        return colorList;
    }
}
