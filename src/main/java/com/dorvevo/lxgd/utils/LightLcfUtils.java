/*
 * Turns rows of small integers into LCF mode frames and wraps them in LcfSubModeFragment.ModeData
 * entries. getModeData walks a names array and pairs each position with the matching row of a
 * *_PARAM table, and getMode encodes that row as "07" followed by one hex byte per value.
 */
package com.dorvevo.lxgd.utils;

import com.dorvevo.lxgd.mode.LcfSubModeFragment;

import java.util.ArrayList;
import java.util.List;

public class LightLcfUtils {

    /**
     * Rows differ in length, from one value to three, and getMode emits one byte per value, so the
     * frame length follows the row.
     */
    public static final int[][] PAOMA_PARAM = {{1, 1}, {1, 5}, {1, 10}, {1, 15}, {2, 0}};
    /**
     * Example: {3, 0, 16} becomes "07","03","00","10".
     */
    public static final int[][] TAIL_PARAM = {{3, 0, 16}, {3, 0, 17}, {3, 0, 18},
            {3, 0, 19}, {3, 0, 20}, {3, 0, 21}, {3, 0, 22},
            {3, 1, 0}, {3, 1, 1}, {3, 1, 2}, {3, 1, 3}, {3, 1, 4}, {3, 1, 5}, {3, 1, 6},
            {3, 2, 0}, {3, 3, 0}};
    public static final int[][] BTH_PARAM = {{4, 0}, {4, 1}, {4, 2}, {4, 3}, {4, 4}, {4, 5}, {4, 6}, {4, 16}, {4, 32}};
    public static final int[][] FLASH_PARAM = {{5, 0}, {5, 1}, {5, 2}, {5, 3}, {5, 4}, {5, 5}, {5, 6}, {5, 16}};
    /**
     * Every value here stays below 256 and so fits one byte; 101, for instance, encodes as "65".
     */
    public static final int[][] ROLL_PARAM = {{6, 0, 20}, {6, 0, 6}, {6, 0, 50}, {6, 0, 36},
            {6, 0, 65}, {6, 0, 82}, {6, 0, 101},
            {6, 1, 70}, {6, 1, 86}, {6, 1, 38}, {6, 1, 54},
            {6, 1, 22}, {6, 1, 6}, {6, 1, 100}, {6, 1, 101},
            {6, 1, 98}, {6, 1, 99}, {6, 1, 97}, {6, 1, 96},
            {6, 2, 20}, {6, 2, 52}, {6, 2, 82},
            {6, 2, 65}, {6, 2, 96}};
    public static final int[][] SHADE_PARAM = {{7, 0}, {7, 1}, {7, 2}, {7, 3}, {7, 4}, {7, 5}, {7, 6},
            {7, 7}, {7, 8}, {7, 9}, {7, 10}, {7, 11}, {7, 12},
            {7, 13}, {7, 14}, {7, 15}, {7, 16}};
    /**
     * Its single row {8} gives the two-entry frame "07","08".
     */
    public static final int[][] AUTO_PARAM = {{8}};

    /**
     * 获取LCF款灯光数据
     *
     * @param type       模式分组编号
     * @param namesArray 各模式的名称, 只用其个数
     * @param params     各模式的参数
     */
    public static ArrayList<LcfSubModeFragment.ModeData> getModeData(int type, String[] namesArray, int[][] params) {
        // params needs at least namesArray.length rows, or this throws
        // ArrayIndexOutOfBoundsException. Extra rows are ignored, and the index i is stored with
        // each entry.
        ArrayList<LcfSubModeFragment.ModeData> modeDatas = new ArrayList<>();
        for (int i = 0; i < namesArray.length; i++) {
            modeDatas.add(new LcfSubModeFragment.ModeData(type, i, getMode(params[i])));
        }
        return modeDatas;
    }

    /**
     * 获取LCF款灯光模式数据
     */
    public static List<String> getMode(int[] data) {
        List<String> list = new ArrayList<>();
        list.add("07");//模式头
        // An empty row gives just "07"; a value outside 0 to 255 adds nothing, so later values
        // move up one position.
        for (int aData : data) {
            list.addAll(getHexStringsForInt(aData));
        }
        return list;
    }

    /**
     * 获取LCF款灯光速度数据
     */
    public static List<String> getSpeed(int speed) {
        List<String> list = new ArrayList<>();
        // Speed 16 gives "10","10"; values above 255 leave the head alone.
        list.add("10");//速度头
        list.addAll(getHexStringsForInt(speed));
        return list;
    }

    /**
     * Pads 0 to 15 to two digits and returns an empty list for any value needing more hex digits,
     * negatives included.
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
}
