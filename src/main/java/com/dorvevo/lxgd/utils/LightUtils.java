/*
 * Builds lamp command frames, each a new list of lowercase two-character hex strings: a one-entry
 * head list, then bytes from getHexStringsForInt or, for colour data, convertToRGB. Music colour,
 * plain colour, mode, brightness and the three microphone settings each use their own head. The
 * builders share only the head lists, which they read but never change.
 */
package com.dorvevo.lxgd.utils;

import java.util.ArrayList;
import java.util.List;

public class LightUtils {

    private static final List<String> musicHeadStrings = new ArrayList<String>() {{
        add("01");//命令 tag
    }};
    private static final List<String> colorHeadStrings = new ArrayList<String>() {{
        add("03");//命令 tag
    }};
    public static final List<String> switchHeadStrings = new ArrayList<String>() {{
        add("04");//命令 tag
    }};
    private static final List<String> modeHeadStrings = new ArrayList<String>() {{
        add("07");//命令 tag
    }};
    private static final List<String> brightHeadStrings = new ArrayList<String>() {{
        add("08");//命令 tag
    }};
    /**
     * The microphone heads are numbered switch "10", speed "11", mode "12", the reverse of their
     * order here.
     */
    private static final List<String> micModeHeadStrings = new ArrayList<String>() {{
        add("12");//命令 tag
    }};
    private static final List<String> micSpeedHeadStrings = new ArrayList<String>() {{
        add("11");//命令 tag
    }};
    private static final List<String> micSwitchHeadStrings = new ArrayList<String>() {{
        add("10");//命令 tag
    }};

    /**
     * 获取音乐模式的数据帧
     *
     * @param data  [r,g,b] args
     * @param level 灵敏度
     */
    public static List<String> getMusicColor(int[] data, int level) {
        List<String> colorSendStrings;
        // data needs at least three elements; extra ones are ignored.
        List<String> colorList = convertToRGB(data[0], data[1], data[2]);
        // Copying the head through the constructor keeps musicHeadStrings unchanged when the
        // colour bytes are added.
        colorSendStrings = new ArrayList<>(musicHeadStrings);
        colorSendStrings.addAll(colorList);
        // Example: {255, 0, 0} with level 5 gives "01","ff","00","00","05"; a level above 255 or
        // negative is left out, making the frame four entries.
        colorSendStrings.addAll(getHexStringsForInt(level));
        return colorSendStrings;
    }

    /**
     * 获取相应灯光的颜色数据帧
     *
     * @param data [r,g,b]
     */
    public static List<String> getColor(int[] data) {
        // Same [r,g,b] precondition as getMusicColor, under the "03" head and with no level byte.
        List<String> colorSendStrings = new ArrayList<>();
        colorSendStrings.addAll(colorHeadStrings);
        colorSendStrings.addAll(convertToRGB(data[0], data[1], data[2]));
        return colorSendStrings;
    }

    /**
     * 获取相应灯光的模式的数据帧
     *
     * @param type  灯的类型
     * @param value 模式
     */
    public static List<String> getMode(int type, int value) {
        // Example: type 2, value 11 gives "07","02","0b"; either value outside 0 to 255 is dropped
        // without error.
        List<String> modeSendStrings = new ArrayList<>();
        modeSendStrings.addAll(modeHeadStrings);
        modeSendStrings.addAll(getHexStringsForInt(type));
        modeSendStrings.addAll(getHexStringsForInt(value));
        return modeSendStrings;
    }

    /**
     * 获取相应灯光的音乐模式的数据帧
     */
    public static List<String> getMicMode(int value) {
        List<String> modeSendStrings = new ArrayList<>();
        modeSendStrings.addAll(micModeHeadStrings);
        modeSendStrings.addAll(getHexStringsForInt(value));
        return modeSendStrings;
    }

    /**
     * 获取相应灯光的音乐速度的数据帧
     *
     * @param speed 值
     */
    public static List<String> getMicSpeed(int speed) {
        List<String> speedSendStrings = new ArrayList<>();
        speedSendStrings.addAll(micSpeedHeadStrings);
        speedSendStrings.addAll(getHexStringsForInt(speed));
        return speedSendStrings;
    }

    /**
     * 获取相应灯光的亮度的数据帧
     *
     * @param value 亮度值
     */
    public static List<String> getBright(int value) {
        List<String> brightSendStrings = new ArrayList<>();
        brightSendStrings.addAll(brightHeadStrings);
        brightSendStrings.addAll(getHexStringsForInt(value));
        return brightSendStrings;
    }

    /**
     * 获取相应灯光的音乐开关的数据帧
     *
     * @param flag 开关值
     */
    public static List<String> getMicSwitch(int flag) {
        // flag is not limited to 0 or 1: any value from 0 to 255 is sent as its byte, e.g. 16 as
        // "10".
        List<String> switchSendStrings = new ArrayList<>();
        switchSendStrings.addAll(micSwitchHeadStrings);
        switchSendStrings.addAll(getHexStringsForInt(flag));
        return switchSendStrings;
    }

    /**
     * 0 to 15 get a leading zero, 16 to 255 pass as is, and larger or negative values produce an
     * empty list.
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
     * Channels are padded to two digits but never shortened, so out-of-range values such as 300
     * ("12c") add longer entries.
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
