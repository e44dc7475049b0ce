/*
 * Builds command frames for a lamp as lists of lowercase two-character hex strings. Each public
 * method copies one single-entry head list into a new list and appends bytes encoded by
 * getHexStringsForInt or, for colours, convertToRGB. The head lists are only read here, so each
 * result is a fresh list the caller may change.
 */
package com.dorvevo.lxgd.utils;

import java.util.ArrayList;
import java.util.List;

public class LightCRGBUtils {
    private static final List<String> colorHeadStrings = new ArrayList<String>() {{
        add("03");//命令 tag
    }};
    public static final List<String> switchHeadStrings = new ArrayList<String>() {{
        add("04");//命令 tag
    }};
    private static final List<String> modeHeadStrings = new ArrayList<String>() {{
        add("07");//命令 模式
    }};
    private static final List<String> brightHeadStrings = new ArrayList<String>() {{
        add("08");//命令 亮度
    }};
    private static final List<String> speedHeadStrings = new ArrayList<String>() {{
        add("09");//命令 速度
    }};
    private static final List<String> delayOpenStrings = new ArrayList<String>() {{
        add("31");//定时开启
    }};
    private static final List<String> delayCloseStrings = new ArrayList<String>() {{
        add("32");//定时关闭
    }};
    /**
     * Written in uppercase, while entries built by getHexStringsForInt and convertToRGB are
     * lowercase.
     */
    private static final List<String> delayStatusString = new ArrayList<String>() {{
        add("3F");//定时开启/关闭状态
    }};

    /**
     * 获取C款灯光单色静色模式数据
     */
    public static List<String> getColor(int redColor, int greenColor, int blueColor) {
        // Example: (255, 0, 16) gives "03","ff","00","10". Channels are not clamped, so 256 would
        // add the three-character "100".
        List<String> list = new ArrayList<>();
        list.addAll(colorHeadStrings);
        list.addAll(convertToRGB(redColor, greenColor, blueColor));
        return list;
    }

    /**
     * 获取C款灯光打开和关闭数据
     */
    public static List<String> getSwitch(boolean open) {
        // The frame is always two entries: "04" then "01" when open or "00" when closed.
        List<String> list = new ArrayList<>();
        list.addAll(switchHeadStrings);
        if (open) {
            list.addAll(getHexStringsForInt(1));
        } else {
            list.addAll(getHexStringsForInt(0));
        }
        return list;
    }

    /**
     * 获取C款灯光速度数据
     *
     * @param speed 速度
     */
    public static List<String> getSpeed(int speed) {
        List<String> list = new ArrayList<>();
        list.addAll(speedHeadStrings);
        // A speed above 255 or below 0 encodes to nothing, so getSpeed(300) is just "09";
        // getBright and getMode behave the same.
        list.addAll(getHexStringsForInt(speed));
        return list;
    }

    /**
     * 获取C款灯光亮度数据
     *
     * @param bright 亮度
     */
    public static List<String> getBright(int bright) {
        List<String> list = new ArrayList<>();
        list.addAll(brightHeadStrings);
        list.addAll(getHexStringsForInt(bright));
        return list;
    }

    /**
     * 获取C款模式数据
     */
    public static List<String> getMode(int mode) {
        List<String> list = new ArrayList<>();
        list.addAll(modeHeadStrings);
        list.addAll(getHexStringsForInt(mode));
        return list;
    }

    /**
     * 获取相应的延时开的数据
     *
     * @param hour   小时
     * @param min    分钟
     * @param status 状态
     */
    public static List<String> getDelayOpen(int hour, int min, int status) {
        // Bytes go out as status, hour, minute, not in parameter order; (7, 30, 1) gives
        // "31","01","07","1e". A value outside 0 to 255 is left out and the later bytes move
        // forward.
        List<String> list = new ArrayList<>();
        list.addAll(delayOpenStrings);
        list.addAll(getHexStringsForInt(status));
        list.addAll(getHexStringsForInt(hour));
        list.addAll(getHexStringsForInt(min));
        return list;
    }

    /**
     * 获取相应的延时关的数据
     *
     * @param hour   小时
     * @param min    分钟
     * @param status 状态
     */
    public static List<String> getDelayClose(int hour, int min, int status) {
        // Same layout as getDelayOpen under the "32" head.
        List<String> list = new ArrayList<>();
        list.addAll(delayCloseStrings);
        list.addAll(getHexStringsForInt(status));
        list.addAll(getHexStringsForInt(hour));
        list.addAll(getHexStringsForInt(min));
        return list;
    }

    public static List<String> getDelayStatus() {
        List<String> list = new ArrayList<>();
        // A copy is returned, so the caller can change it without touching the shared head.
        list.addAll(delayStatusString);
        return list;
    }


    /**
     * 0 to 15 get a leading zero ("a" becomes "0a"), 16 to 255 pass through, and anything needing
     * more than two hex digits, every negative included, gives an empty list.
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
     * Each channel gets a leading zero only when it has one hex digit; longer results are kept
     * whole.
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
