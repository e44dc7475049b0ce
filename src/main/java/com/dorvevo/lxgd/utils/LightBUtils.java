/*
 * Holds fixed sequences of two-digit hex strings and turns light-mode choices and integer settings
 * into such sequences. Most public lists hold a group's shared first entry followed by one or two
 * more entries. Each get...WithParam lookup maps a 1-based param to one of those lists and returns
 * null outside its range. getDataWithTypeAndParam builds a new list from a head entry followed by
 * the list picked for a type and param. The get...WithValue methods and getColor put a fixed head
 * before hex text made from ints, while getSubModeList turns a type into ModeData entries built
 * from a string array resource. All state is static, filled once by the initializers, and nothing
 * in this class changes it afterwards.
 */
package com.dorvevo.lxgd.utils;

import android.content.Context;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.mode.SubJmcbModeFragment;

import java.util.ArrayList;
import java.util.List;

public class LightBUtils
{
    /**
     * Double-brace initialization: each list is an anonymous ArrayList subclass filled by an
     * instance initializer when the class loads. final fixes only the reference, so the contents
     * stay modifiable. This private head is copied first into every list getDataWithTypeAndParam
     * builds; it holds the same single entry as the public modeHeadForBStrs, which that method
     * does not read.
     */
    private final static List<String> modeHeadStrings = new ArrayList<String>()
    {
        {
            add("07");
        }
    };

    /**
     * Head that getColor places before the three color entries, giving a four-entry result.
     */
    public static final List<String> colorHeadForBStrs = new ArrayList<String>()
    {
        {
            add("03");
        }
    };

    /**
     * Single entry "04", the same text as the first entry of each breath list further down.
     */
    public static final List<String> switchForBStrs = new ArrayList<String>()
    {
        {
            add("04");
        }
    };

    public static final List<String> modeHeadForBStrs = new ArrayList<String>()
    {
        {
            add("07");
        }
    };


    /**
     * Lists returned by getSevenColorWaterFlowStrsWithParam for params 1 to 15, in declaration
     * order. Every one starts with "01". The second entries come in three runs of five whose high
     * digit steps 0, 1, 2, 3, 4: the single lists end in 1, the five lists end in 5 and the
     * runningWater lists end in 2.
     */
    public static final List<String> singleToRightStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("01");
        }
    };

    public static final List<String> singleToLeftStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("11");
        }
    };

    public static final List<String> singleToCenterStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("21");
        }
    };

    public static final List<String> singleToBothSideStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("31");
        }
    };

    public static final List<String> singleLeftRightCycleStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("41");
        }
    };

    public static final List<String> fiveToRightStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("05");
        }
    };

    public static final List<String> fiveToLeftStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("15");
        }
    };

    public static final List<String> fiveToCenterStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("25");
        }
    };

    public static final List<String> fiveToBothSideStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("35");
        }
    };

    public static final List<String> fiveLeftRightCycleStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("45");
        }
    };

    public static final List<String> runningWaterElevenStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("02");
        }
    };

    public static final List<String> runningWaterTwelveStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("12");
        }
    };

    public static final List<String> runningWaterThirteenStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("22");
        }
    };

    public static final List<String> runningWaterFourteenStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("32");
        }
    };

    public static final List<String> runningWaterFifteenStrs = new ArrayList<String>()
    {
        {
            add("01");
            add("42");
        }
    };

    /**
     * Lists returned by getCycleColorWaterFlowStrsWithParam for params 1 to 5. The second entry
     * equals param - 1, so param 3 gives toCenterStrs ["02", "02"].
     */
    public static final List<String> toRightStrs = new ArrayList<String>()
    {
        {
            add("02"); //七彩动态流水
            add("00"); //向右
        }
    };

    public static final List<String> toLeftStrs = new ArrayList<String>()
    {
        {
            add("02");
            add("01");
        }
    };

    public static final List<String> toCenterStrs = new ArrayList<String>()
    {
        {
            add("02");
            add("02");
        }
    };

    public static final List<String> toBothSideStrs = new ArrayList<String>()
    {
        {
            add("02");
            add("03");
        }
    };

    public static final List<String> leftRightCycleStrs = new ArrayList<String>()
    {
        {
            add("02");
            add("04");
        }
    };

    /**
     * Lists returned by getCycleDragStrsWithParam. For params 1 to 5 the second entry is param - 1
     * in hex. For params 6 to 10 it is param + 2, so param 8 gives doubleSideToCenterStrs ["03",
     * "0a"].
     */
    public static final List<String> singleSideToRightStrs = new ArrayList<String>()
    {
        {
            add("03"); //单历程拖影
            add("00"); //向右
        }
    };

    public static final List<String> singleSideToLeftStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("01");
        }
    };

    public static final List<String> singleSideToCenterStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("02");
        }
    };

    public static final List<String> singleSideToBothSideStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("03");
        }
    };

    public static final List<String> singleSideLeftRightCycleStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("04");
        }
    };

    public static final List<String> doubleSideToRightStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("08"); //向右
        }
    };

    public static final List<String> doubleSideToLeftStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("09");
        }
    };

    public static final List<String> doubleSideToCenterStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("0a");
        }
    };

    public static final List<String> doubleSideToBothSideStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("0b");
        }
    };

    public static final List<String> doubleSideLeftRightCycleStrs = new ArrayList<String>()
    {
        {
            add("03");
            add("0c");
        }
    };

    //闪烁
    public static final List<String> blueShineStrs = new ArrayList<String>()
    {
        {
            // Lists for getColorfulShineStrsWithParam, params 1 to 12, all starting with "05".
            // Params 1 to 7 use second entries 50 to 56, counting up by one. Params 8 to 12 jump
            // to 60, 70, 80, 90 and a0.
            add("05");
            add("50");
        }
    };

    public static final List<String> greenShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("51");
        }
    };

    public static final List<String> qingseShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("52");
        }
    };

    public static final List<String> redShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("53");
        }
    };

    public static final List<String> zhiseShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("54");
        }
    };

    public static final List<String> yellowShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("55");
        }
    };

    public static final List<String> whiteShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("56");
        }
    };

    public static final List<String> qicaiShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("60");
        }
    };


    public static final List<String> huancaiShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("70");
        }
    };


    public static final List<String> sevenSegmentShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("80");
        }
    };


    public static final List<String> huancaiSegmentShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("90");
        }
    };

    public static final List<String> randomSegmentShineStrs = new ArrayList<String>()
    {
        {
            add("05");
            add("a0");
        }
    };


    //渐变
    public static final List<String> blueBreathStrs = new ArrayList<String>()
    {
        {
            // Lists for getColorfulBreathStrsWithParam, params 1 to 11, all starting with "04".
            // Params 1 to 7 use param - 1 (00 to 06). Params 8 to 11 use 10, 20, 30 and 40.
            add("04");
            add("00");
        }
    };

    public static final List<String> greenBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("01");
        }
    };

    public static final List<String> qingseBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("02");
        }
    };

    public static final List<String> redBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("03");
        }
    };

    public static final List<String> zhiseBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("04");
        }
    };

    public static final List<String> yellowBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("05");
        }
    };

    public static final List<String> whiteBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("06");
        }
    };


    public static final List<String> sevenColorBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("10");
        }
    };


    public static final List<String> huancaiBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("20");
        }
    };


    public static final List<String> sevenSegmentBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("30");
        }
    };

    public static final List<String> huancaiSegmentBreathStrs = new ArrayList<String>()
    {
        {
            add("04");
            add("40");
        }
    };

    //叠色
    public static final List<String> blueLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            // Overlay lists for getColorfulOverlayStrsWithParam, params 1 to 9, have three
            // entries. Params 1 to 6 keep the middle entry "04" and vary the last one (08, 11, 1a,
            // 23, 2c, 05). Params 7 to 9 keep the last entry at "08" and vary the middle one.
            add("06");
            add("04");
            add("08");
        }
    };

    public static final List<String> greenLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("04");
            add("11");
        }
    };

    public static final List<String> qingseLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("04");
            add("1a");
        }
    };

    public static final List<String> redLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("04");
            add("23");
        }
    };

    public static final List<String> zhiseLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("04");
            add("2c");
        }
    };

    public static final List<String> yellowLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("04");
            add("05");
        }
    };


    public static final List<String> sevenColorLeftRightOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("1c");
            add("08");
        }
    };

    public static final List<String> sevenColorCenterOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("1a");
            add("08");
        }
    };

    public static final List<String> sevenColorBothSideOverlayStrs = new ArrayList<String>()
    {
        {
            add("06");
            add("1b");
            add("08");
        }
    };


    //铺灭
    public static final List<String> blueLeftRightOffStrs = new ArrayList<String>()
    {
        {
            // Off lists for getColorfulOffStrsWithParam, params 1 to 9, start with "07", the same
            // text as modeHeadStrings. Params 1 to 6 keep "04" in the middle, and their last
            // entries rise in steps of 8 from 47 to 6f. Params 7 to 9 share the last entry "47"
            // and use middles 14, 12 and 13.
            add("07");
            add("04");
            add("47");
        }
    };

    public static final List<String> greenLeftRightOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("04");
            add("4f");
        }
    };

    public static final List<String> qingseLeftRightOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("04");
            add("57");
        }
    };

    public static final List<String> redLeftRightOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("04");
            add("5f");
        }
    };

    public static final List<String> zhiseLeftRightOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("04");
            add("67");
        }
    };

    public static final List<String> yellowLeftRightOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("04");
            add("6f");
        }
    };


    public static final List<String> sevenColorLeftRightOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("14");
            add("47");
        }
    };

    public static final List<String> sevenColorCenterOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("12");
            add("47");
        }
    };

    public static final List<String> sevenColorBothSideOffStrs = new ArrayList<String>()
    {
        {
            add("07");
            add("13");
            add("47");
        }
    };


    //渐亮
    public static final List<String> blueLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            // Light-on lists for getColorfulLightOnStrsWithParam start with "08". Params 1 to 6
            // keep "04" in the middle, with last entries 38 to 3d rising by one. Params 7 to 9
            // share last "38" and use middles 0c, 0a and 0b.
            add("08");
            add("04");
            add("38");
        }
    };

    public static final List<String> greenLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("04");
            add("39");
        }
    };

    public static final List<String> qingseLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("04");
            add("3a");
        }
    };

    public static final List<String> redLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("04");
            add("3b");
        }
    };

    public static final List<String> zhiseLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("04");
            add("3c");
        }
    };

    public static final List<String> yellowLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("04");
            add("3d");
        }
    };

    public static final List<String> sevenColorLeftRightLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("0c");
            add("38");
        }
    };

    public static final List<String> sevenColorCenterLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("0a");
            add("38");
        }
    };

    public static final List<String> sevenColorBothSideLightOnStrs = new ArrayList<String>()
    {
        {
            add("08");
            add("0b");
            add("38");
        }
    };


    //追逐
    public static final List<String> blueColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            // Chase lists for getChaseStrsWithParam start with "09". Params 1 to 6 keep "04" in
            // the middle and vary the last entry. Params 7 to 9 share last "c8" and use the same
            // middles 14, 12 and 13 as the off lists.
            add("09");
            add("04");
            add("c8");
        }
    };

    public static final List<String> greenColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("04");
            add("d1");
        }
    };

    public static final List<String> qingseColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("04");
            add("da");
        }
    };

    public static final List<String> redColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("04");
            add("e3");
        }
    };

    public static final List<String> zhiseColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("04");
            add("ec");
        }
    };

    public static final List<String> yellowColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("04");
            add("c5");
        }
    };

    public static final List<String> sevenColorLeftRightChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("14");
            add("c8");
        }
    };

    public static final List<String> sevenColorCenterChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("12");
            add("c8");
        }
    };

    public static final List<String> sevenColorBothSideChaseStrs = new ArrayList<String>()
    {
        {
            add("09");
            add("13");
            add("c8");
        }
    };


    //飞入
    public static final List<String> blueColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            // Drag lists for getDragStrsWithParam start with "0a". Their last entries for params 1
            // to 6 are the same as the overlay lists' last entries. Params 7 to 9 use middles 14,
            // 12 and 13 with last "08".
            add("0a");
            add("04");
            add("08");
        }
    };

    public static final List<String> greenColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("04");
            add("11");
        }
    };

    public static final List<String> qingseColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("04");
            add("1a");
        }
    };

    public static final List<String> redColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("04");
            add("23");
        }
    };

    public static final List<String> zhiseColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("04");
            add("2c");
        }
    };

    public static final List<String> yellowColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("04");
            add("05");
        }
    };

    public static final List<String> sevenColorLeftRightDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("14");
            add("08");
        }
    };

    public static final List<String> sevenColorCenterDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("12");
            add("08");
        }
    };

    public static final List<String> sevenColorBothSideDragStrs = new ArrayList<String>()
    {
        {
            add("0a");
            add("13");
            add("08");
        }
    };



    //对击
    public static final List<String> blueDuiJiStrs = new ArrayList<String>()
    {
        {
            // Two-entry lists starting with "0b" for getDuiJiStrsWithParam, params 1 to 14. Params
            // 1 to 6 reuse the drag lists' last entries (08, 11, 1a, 23, 2c, 05). Params 7 to 14
            // use 48, 88, 91, 9a, a3, ac, 85 and c8.
            add("0b");
            add("08");
        }
    };

    public static final List<String> greenDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("11");
        }
    };

    public static final List<String> qingseDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("1a");
        }
    };

    public static final List<String> redDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("23");
        }
    };

    public static final List<String> zhiseDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("2c");
        }
    };

    public static final List<String> yellowDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("05");
        }
    };


    public static final List<String> sevenDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("48");
        }
    };


    public static final List<String> eightDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("88");
        }
    };

    public static final List<String> nineDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("91");
        }
    };

    public static final List<String> tenDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("9a");
        }
    };

    public static final List<String> elevenDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("a3");
        }
    };

    public static final List<String> twelveDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("ac");
        }
    };

    public static final List<String> thirteenDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("85");
        }
    };

    public static final List<String> fourteenDuiJiStrs = new ArrayList<String>()
    {
        {
            add("0b");
            add("c8");
        }
    };



    //交叉
    public static final List<String> blueGreenDJiaoChaStrs = new ArrayList<String>()
    {
        {
            // Three-entry lists starting with "0c" for getJiaoChaStrsWithParam. Each list for
            // params 8 to 14 equals the one for param - 7 with 0x40 added to the middle entry and
            // the last entry unchanged. For example, param 2 has middle 1a and param 9 has 5a,
            // both with last entry 28.
            add("0c");
            add("08");
            add("2c");
        }
    };


    public static final List<String> qingseRedDJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("1a");
            add("28");
        }
    };


    public static final List<String> zhiseYellowDJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("2c");
            add("29");
        }
    };

    public static final List<String> qingseZhiseDJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("22");
            add("2d");
        }
    };

    public static final List<String> qingGreenJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("0a");
            add("28");
        }
    };

    public static final List<String> redZhiJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("23");
            add("29");
        }
    };

    public static final List<String> yellowBlueJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("05");
            add("2a");
        }
    };


    public static final List<String> blueGreenOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("48");
            add("2c");
        }
    };


    public static final List<String> qingRedOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("5a");
            add("28");
        }
    };


    public static final List<String> zhiYellowOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("6c");
            add("29");
        }
    };

    public static final List<String> qingZhiOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("62");
            add("2d");
        }
    };

    public static final List<String> qingGreenOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("4a");
            add("28");
        }
    };

    public static final List<String> redZhiOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("63");
            add("29");
        }
    };

    public static final List<String> yellowBlueOneJiaoChaStrs = new ArrayList<String>()
    {
        {
            add("0c");
            add("45");
            add("2a");
        }
    };



    //随机
    public static final List<String> randomMixStrs = new ArrayList<String>()
    {
        {
            // Lists starting with "ff" for getMixStrsWithParam. The second entry is param - 1, so
            // param 1 gives "00" and param 2 gives "01".
            add("ff");
            add("00");
        }
    };

    public static final List<String> randomSequenceStrs = new ArrayList<String>()
    {
        {
            add("ff");
            add("01");
        }
    };



    //mode
    public static final List<String> modeSpeedHeadStrs = new ArrayList<String>()
    {
        {
            // Single-entry head lists holding 10 to 15. The same text appears as a literal in the
            // matching get...WithValue method: speed "10", bright "11", LED number "12", light
            // type "13", RGB queue "14" and segment "15". Those methods do not read these lists.
            add("10");
        }
    };

    public static final List<String> lightAlphaHeadStrs = new ArrayList<String>()
    {
        {
            add("11");
        }
    };

    public static final List<String> lightNumberHeadStrs = new ArrayList<String>()
    {
        {
            add("12");
        }
    };

    public static final List<String> lightTypeHeadStrs = new ArrayList<String>()
    {
        {
            add("13");
        }
    };

    public static final List<String> lightQueueHeadStrs = new ArrayList<String>()
    {
        {
            add("14");
        }
    };

    public static final List<String> lightSegmentHeadStrs = new ArrayList<String>()
    {
        {
            add("15");
        }
    };



    public static final List<String> rollingHeadStrs = new ArrayList<String>()
    {
        {
            // Holds "0D", the same text as the first entry of every rolling list below.
            add("0D");
        }
    };

    public static final List<String> rollingOneStrs = new ArrayList<String>()
    {
        {
            // Rolling lists for getRollingStrsWithParam, params 1 to 15. The second entry runs 00
            // to 04 for params 1 to 5, 08 to 0c for params 6 to 10 and 10 to 14 for params 11 to
            // 15.
            add("0D");
            add("00");
        }
    };

    public static final List<String> rollingTwoStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("01");
        }
    };

    public static final List<String> rollingThreeStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("02");
        }
    };

    public static final List<String> rollingFourStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("03");
        }
    };

    public static final List<String> rollingFiveStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("04");
        }
    };

    public static final List<String> rollingSixStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("08");
        }
    };

    public static final List<String> rollingSevenStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("09");
        }
    };

    public static final List<String> rollingEightStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("0a");
        }
    };

    public static final List<String> rollingNineStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("0b");
        }
    };

    public static final List<String> rollingTenStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("0c");
        }
    };

    public static final List<String> rollingElevenStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("10");
        }
    };

    public static final List<String> rollingTwelveStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("11");
        }
    };

    public static final List<String> rollingThirteenStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("12");
        }
    };

    public static final List<String> rollingFourteenStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("13");
        }
    };

    public static final List<String> rollingFifteenStrs = new ArrayList<String>()
    {
        {
            add("0D");
            add("14");
        }
    };



    /**
     * 根据上位机类型 获取对应的data集合
     */
    public static List<String> getDataWithTypeAndParam(final int type, int param)
    {
        // Example traces: type 1 with param 3 gives ["07", "01", "21"], and type 5 with param 1
        // gives ["07", "0c", "08", "2c"]. Type 0 gives just ["07"]. The list is new on every call,
        // so a caller may change it without altering the shared lists whose elements were copied
        // in.
        List<String> list = new ArrayList<>();
        list.addAll(modeHeadStrings);

        // Type values 1 to 7 follow the same numbering as getSubModeList, where each type picks
        // its sub-mode string array, so keep both switches in step. Any other type leaves the
        // result as just the head, with no sub-mode bytes. Within a type, param must be a value
        // the chosen helper maps. A null from the helper makes ArrayList.addAll throw a
        // NullPointerException.
        switch (type)
        {
            case 1:
                list.addAll(LightBUtils.getSevenColorWaterFlowStrsWithParam(param));
                break;
            case 2:
                list.addAll(LightBUtils.getCycleColorWaterFlowStrsWithParam(param));
                break;
            case 3:
                list.addAll(LightBUtils.getCycleDragStrsWithParam(param));
                break;
            case 4:
                list.addAll(LightBUtils.getDuiJiStrsWithParam(param));
                break;
            case 5:
                list.addAll(LightBUtils.getJiaoChaStrsWithParam(param));
                break;
            case 6:
                list.addAll(LightBUtils.getRollingStrsWithParam(param));
                break;
            case 7:
                list.addAll(LightBUtils.getMixStrsWithParam(param));
                break;
        }

        return list;
    }

    /**
     * Maps params 1 to 15 onto the "01" lists in declaration order and returns the shared static
     * list itself, not a copy, so a caller's change to it persists for every later lookup. Any
     * other param, including 0, gives null.
     */
    public static List<String> getSevenColorWaterFlowStrsWithParam(int param)
    {
        switch (param)
        {
            case 1:
                return singleToRightStrs;
            case 2:
                return singleToLeftStrs;
            case 3:
                return singleToCenterStrs;
            case 4:
                return singleToBothSideStrs;
            case 5:
                return singleLeftRightCycleStrs;
            case 6:
                return fiveToRightStrs;
            case 7:
                return fiveToLeftStrs;
            case 8:
                return fiveToCenterStrs;
            case 9:
                return fiveToBothSideStrs;
            case 10:
                return fiveLeftRightCycleStrs;
            case 11:
                return runningWaterElevenStrs;
            case 12:
                return runningWaterTwelveStrs;
            case 13:
                return runningWaterThirteenStrs;
            case 14:
                return runningWaterFourteenStrs;
            case 15:
                return runningWaterFifteenStrs;
        }
        return null;
    }

    /**
     * Handles type 2 in getDataWithTypeAndParam. Params 1 to 5 pick the "02" lists in declaration
     * order, and param 0 or 6 returns null.
     */
    public static final List<String> getCycleColorWaterFlowStrsWithParam(int param)
    {
        switch (param)
        {
            case 1:
                return toRightStrs;
            case 2:
                return toLeftStrs;
            case 3:
                return toCenterStrs;
            case 4:
                return toBothSideStrs;
            case 5:
                return leftRightCycleStrs;
        }
        return null;
    }

    /**
     * Handles type 3. Params 1 to 5 return the five singleSide lists and params 6 to 10 return the
     * five doubleSide lists, in the same name order (right, left, center, both sides, cycle).
     */
    public static List<String> getCycleDragStrsWithParam(int param)
    {
        switch (param)
        {
            case 1:
                return singleSideToRightStrs;
            case 2:
                return singleSideToLeftStrs;
            case 3:
                return singleSideToCenterStrs;
            case 4:
                return singleSideToBothSideStrs;
            case 5:
                return singleSideLeftRightCycleStrs;
            case 6:
                return doubleSideToRightStrs;
            case 7:
                return doubleSideToLeftStrs;
            case 8:
                return doubleSideToCenterStrs;
            case 9:
                return doubleSideToBothSideStrs;
            case 10:
                return doubleSideLeftRightCycleStrs;
        }
        return null;
    }


    /**
     * 彩色渐变 渐变模式
     */
    public static List<String> getColorfulBreathStrsWithParam(int param)
    {
        // Not among the seven helpers getDataWithTypeAndParam dispatches to, so its result reaches
        // a caller without the head entry that method prepends. Param 1 gives ["04", "00"], 11
        // gives ["04", "40"] and 12 gives null.
        switch (param)
        {
            case 1:
                return blueBreathStrs;
            case 2:
                return greenBreathStrs;
            case 3:
                return qingseBreathStrs;
            case 4:
                return redBreathStrs;
            case 5:
                return zhiseBreathStrs;
            case 6:
                return yellowBreathStrs;
            case 7:
                return whiteBreathStrs;
            case 8:
                return sevenColorBreathStrs;
            case 9:
                return huancaiBreathStrs;
            case 10:
                return sevenSegmentBreathStrs;
            case 11:
                return huancaiSegmentBreathStrs;
        }
        return null;
    }

    /**
     * 彩色渐变 闪烁模式
     */
    public static List<String> getColorfulShineStrsWithParam(int param)
    {
        // Param 12 is the last case and returns ["05", "a0"]; 13 and above fall through to null.
        // Like the breath lookup, it is called directly rather than through
        // getDataWithTypeAndParam.
        switch (param)
        {
            case 1:
                return blueShineStrs;
            case 2:
                return greenShineStrs;
            case 3:
                return qingseShineStrs;
            case 4:
                return redShineStrs;
            case 5:
                return zhiseShineStrs;
            case 6:
                return yellowShineStrs;
            case 7:
                return whiteShineStrs;
            case 8:
                return qicaiShineStrs;
            case 9:
                return huancaiShineStrs;
            case 10:
                return sevenSegmentShineStrs;
            case 11:
                return huancaiSegmentShineStrs;
            case 12:
                return randomSegmentShineStrs;
        }
        return null;
    }

    /**
     * 彩色渐变 叠色模式
     */
    public static List<String> getColorfulOverlayStrsWithParam(int param)
    {
        // Every list it returns has three entries; for example, param 7 gives ["06", "1c", "08"]
        // and param 10 gives null.
        switch (param)
        {
            case 1:
                return blueLeftRightOverlayStrs;
            case 2:
                return greenLeftRightOverlayStrs;
            case 3:
                return qingseLeftRightOverlayStrs;
            case 4:
                return redLeftRightOverlayStrs;
            case 5:
                return zhiseLeftRightOverlayStrs;
            case 6:
                return yellowLeftRightOverlayStrs;
            case 7:
                return sevenColorLeftRightOverlayStrs;
            case 8:
                return sevenColorCenterOverlayStrs;
            case 9:
                return sevenColorBothSideOverlayStrs;
        }
        return null;
    }

    /**
     * 彩色渐变 铺灭模式
     */
    public static List<String> getColorfulOffStrsWithParam(int param)
    {
        // Param 9 returns ["07", "13", "47"]. Params 1 to 6 return lists that differ only in their
        // last entry.
        switch (param)
        {
            case 1:
                return blueLeftRightOffStrs;
            case 2:
                return greenLeftRightOffStrs;
            case 3:
                return qingseLeftRightOffStrs;
            case 4:
                return redLeftRightOffStrs;
            case 5:
                return zhiseLeftRightOffStrs;
            case 6:
                return yellowLeftRightOffStrs;
            case 7:
                return sevenColorLeftRightOffStrs;
            case 8:
                return sevenColorCenterOffStrs;
            case 9:
                return sevenColorBothSideOffStrs;
        }
        return null;
    }

    /**
     * 彩色渐变 渐亮模式
     */
    public static List<String> getColorfulLightOnStrsWithParam(int param)
    {
        // Params 1 to 6 differ only in the last entry, 38 to 3d counting up by one, so param 4
        // gives ["08", "04", "3b"].
        switch (param)
        {
            case 1:
                return blueLeftRightLightOnStrs;
            case 2:
                return greenLeftRightLightOnStrs;
            case 3:
                return qingseLeftRightLightOnStrs;
            case 4:
                return redLeftRightLightOnStrs;
            case 5:
                return zhiseLeftRightLightOnStrs;
            case 6:
                return yellowLeftRightLightOnStrs;
            case 7:
                return sevenColorLeftRightLightOnStrs;
            case 8:
                return sevenColorCenterLightOnStrs;
            case 9:
                return sevenColorBothSideLightOnStrs;
        }
        return null;
    }

    /**
     * 彩色渐变 追逐模式
     */
    public static final List<String> getChaseStrsWithParam(int param)
    {
        // Uses the same param layout as the off, light-on and drag lookups: 1 to 6 pick the six
        // lists named by color, and 7 to 9 pick the sevenColor lists in left-right, center and
        // both-sides order.
        switch (param)
        {
            case 1:
                return blueColorLeftRightChaseStrs;
            case 2:
                return greenColorLeftRightChaseStrs;
            case 3:
                return qingseColorLeftRightChaseStrs;
            case 4:
                return redColorLeftRightChaseStrs;
            case 5:
                return zhiseColorLeftRightChaseStrs;
            case 6:
                return yellowColorLeftRightChaseStrs;
            case 7:
                return sevenColorLeftRightChaseStrs;
            case 8:
                return sevenColorCenterChaseStrs;
            case 9:
                return sevenColorBothSideChaseStrs;
        }
        return null;
    }

    /**
     * 彩色渐变 飞入模式
     */
    public static final List<String> getDragStrsWithParam(int param)
    {
        // Returns the "0a" lists; for example, param 5 gives ["0a", "04", "2c"] and param 8 gives
        // ["0a", "12", "08"].
        switch (param)
        {
            case 1:
                return blueColorLeftRightDragStrs;
            case 2:
                return greenColorLeftRightDragStrs;
            case 3:
                return qingseColorLeftRightDragStrs;
            case 4:
                return redColorLeftRightDragStrs;
            case 5:
                return zhiseColorLeftRightDragStrs;
            case 6:
                return yellowColorLeftRightDragStrs;
            case 7:
                return sevenColorLeftRightDragStrs;
            case 8:
                return sevenColorCenterDragStrs;
            case 9:
                return sevenColorBothSideDragStrs;
        }
        return null;
    }

    /**
     * 彩虹对击 模式
     */
    public static final List<String> getDuiJiStrsWithParam(int param)
    {
        // Handles type 4 with params 1 to 14. Param 14 gives ["0b", "c8"], so
        // getDataWithTypeAndParam(4, 14) yields ["07", "0b", "c8"].
        switch (param)
        {
            case 1:
                return blueDuiJiStrs;
            case 2:
                return greenDuiJiStrs;
            case 3:
                return qingseDuiJiStrs;
            case 4:
                return redDuiJiStrs;
            case 5:
                return zhiseDuiJiStrs;
            case 6:
                return yellowDuiJiStrs;
            case 7:
                return sevenDuiJiStrs;
            case 8:
                return eightDuiJiStrs;
            case 9:
                return nineDuiJiStrs;
            case 10:
                return tenDuiJiStrs;
            case 11:
                return elevenDuiJiStrs;
            case 12:
                return twelveDuiJiStrs;
            case 13:
                return thirteenDuiJiStrs;
            case 14:
                return fourteenDuiJiStrs;
        }
        return null;
    }



    /**
     * 彩虹交叉 模式
     */
    public static final List<String> getJiaoChaStrsWithParam(int param)
    {
        // Handles type 5, the only type whose lists have three entries. As a result,
        // getDataWithTypeAndParam(5, p) returns four entries, while the other types 1 to 7 return
        // three.
        switch (param)
        {
            case 1:
                return blueGreenDJiaoChaStrs;
            case 2:
                return qingseRedDJiaoChaStrs;
            case 3:
                return zhiseYellowDJiaoChaStrs;
            case 4:
                return qingseZhiseDJiaoChaStrs;
            case 5:
                return qingGreenJiaoChaStrs;
            case 6:
                return redZhiJiaoChaStrs;
            case 7:
                return yellowBlueJiaoChaStrs;
            case 8:
                return blueGreenOneJiaoChaStrs;
            case 9:
                return qingRedOneJiaoChaStrs;
            case 10:
                return zhiYellowOneJiaoChaStrs;
            case 11:
                return qingZhiOneJiaoChaStrs;
            case 12:
                return qingGreenOneJiaoChaStrs;
            case 13:
                return redZhiOneJiaoChaStrs;
            case 14:
                return yellowBlueOneJiaoChaStrs;
        }
        return null;
    }


    /**
     * 混色随机
     */
    public static final List<String> getMixStrsWithParam(int param)
    {
        // Handles type 7 and maps only params 1 and 2. getDataWithTypeAndParam(7, 2) therefore
        // yields ["07", "ff", "01"].
        switch (param)
        {
            case 1:
                return randomMixStrs;
            case 2:
                return randomSequenceStrs;
        }
        return null;
    }

    /**
     * Handles type 6 with params 1 to 15; for example, param 11 gives ["0D", "10"] and param 16
     * gives null.
     */
    public static final List<String> getRollingStrsWithParam(int param)
    {
        switch (param)
        {
            case 1:
                return rollingOneStrs;
            case 2:
                return rollingTwoStrs;
            case 3:
                return rollingThreeStrs;
            case 4:
                return rollingFourStrs;
            case 5:
                return rollingFiveStrs;
            case 6:
                return rollingSixStrs;

            case 7:
                return rollingSevenStrs;
            case 8:
                return rollingEightStrs;
            case 9:
                return rollingNineStrs;
            case 10:
                return rollingTenStrs;
            case 11:
                return rollingElevenStrs;
            case 12:
                return rollingTwelveStrs;

            case 13:
                return rollingThirteenStrs;
            case 14:
                return rollingFourteenStrs;
            case 15:
                return rollingFifteenStrs;
        }
        return null;
    }



    /**
     * 根据int值获取Hex值，用于配置协议
     */
    public static List<String> getHexStrsForInt(int value)
    {
        // Integer.toHexString gives lowercase unsigned hex with no leading zeros. Only 0 to 255
        // produce an entry: 5 gives "5", padded to "05", and 171 gives "ab". 256 gives "100", and
        // any negative value gives eight digits (-1 gives "ffffffff"), so both return an empty
        // list instead of throwing.
        String s = Integer.toHexString(value);
        List<String> list = new ArrayList<>();
        if (s.length() == 1)
        {
            list.add("0" + s);
        }
        else if (s.length() == 2)
        {
            list.add(s);
        }

        return list;
    }


    /**
     * 根据int值获取Hex值，用于配置协议
     * 如果数值太少则配置成两个byte
     */
    public static List<String> getHexStrsForTwoByteInt(int value)
    {
        // Splits the value into a high and a low byte, each two digits. 7 gives ["00", "07"], 150
        // gives ["00", "96"] and 65535 gives ["ff", "ff"]. Values of 65536 and up, and all
        // negatives, produce five or more digits, match no branch and return an empty list.
        String s = Integer.toHexString(value);
        List<String> list = new ArrayList<>();
        if (s.length() == 1)
        {
            // One or two digits fit in the low byte, so the high byte is written as "00"; 0 gives
            // ["00", "00"].
            list.add("00");
            list.add("0" + s);
        }
        else if (s.length() == 2)
        {
            list.add("00");
            list.add(s);
        }
        else if (s.length() == 3)
        {
            // Three digits: the first digit alone becomes the high byte, padded with "0", and the
            // last two become the low byte, so 300 ("12c") gives ["01", "2c"].
            list.add("0" + s.substring(0, 1));
            list.add(s.substring(1));
        }
        else if (s.length() == 4)
        {
            // Four digits divide evenly, first two as the high byte, last two as the low byte;
            // 4660 ("1234") gives ["12", "34"].
            list.add(s.substring(0, 2));
            list.add(s.substring(2));
        }

        return list;
    }

    public static List<String> getSpeedStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // Head "10" then one byte: 20 gives ["10", "14"]. An out-of-range value leaves only the
        // head, because getHexStrsForInt returns an empty list.
        list.add("10");
        list.addAll(getHexStrsForInt(value));

        return list;
    }

    public static List<String> getBrightStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // Head "11" plus one byte: 255 gives ["11", "ff"], while 256 gives just ["11"].
        list.add("11");
        list.addAll(getHexStrsForInt(value));

        return list;
    }

    public static List<String> getSetLEDNumberStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // The only setter here that uses the two-byte encoding, so every value from 0 to 65535
        // yields three entries; 300 gives ["12", "01", "2c"].
        list.add("12");
        list.addAll(getHexStrsForTwoByteInt(value));

        return list;
    }

    public static List<String> getSetLightTypeStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // Head "13" plus one byte, so 2 gives ["13", "02"].
        list.add("13");
        list.addAll(getHexStrsForInt(value));

        return list;
    }

    public static List<String> getSetRGBQueueStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // Head "14" plus one byte; value 16 gives ["14", "10"].
        list.add("14");
        list.addAll(getHexStrsForInt(value));

        return list;
    }

    public static List<String> getSetSegmentStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // Head "15" plus one byte; a value of 0 still yields a byte, giving ["15", "00"].
        list.add("15");
        list.addAll(getHexStrsForInt(value));

        return list;
    }

    public static List<String> getMusicTypeStrsWithValue(int value)
    {
        List<String> list = new ArrayList<>();
        // Head "16" has no matching head list among the fields, unlike the other setters; 10 gives
        // ["16", "0a"].
        list.add("16");
        list.addAll(getHexStrsForInt(value));

        return list;
    }

    // data holds red, green and blue in that order
    public static List<String> getColor(int[] data)
    {
        List<String> list = new ArrayList<String>();
        // data needs at least three elements: a shorter array throws
        // ArrayIndexOutOfBoundsException, and any extra elements are ignored. {255, 0, 16} gives
        // ["03", "ff", "00", "10"].
        list.addAll(colorHeadForBStrs);
        list.addAll(convertToRGB(data[0], data[1], data[2]));

        return list;
    }


    /**
     * 根据int值获取Hex值，用于配置协议
     */
    private static List<String> getHexStringsForInt(int value)
    {
        // Uses the same padding rule as getHexStrsForInt: one or two hex digits become one entry,
        // and anything longer gives an empty list. For example, 9 gives ["09"] and 300 gives [].
        String s = Integer.toHexString(value);
        List<String> list = new ArrayList<>();
        if (s.length() == 1)
        {
            list.add("0" + s);
        }
        else if (s.length() == 2)
        {
            list.add(s);
        }

        return list;
    }


    private static List<String> convertToRGB(int redColor, int greenColor, int blueColor)
    {
        // Pads only one-digit results and never drops a value, unlike getHexStrsForInt. So 300
        // yields "12c" and -1 yields "ffffffff" in its slot, making that entry longer than two
        // digits. The result always has three entries in red, green, blue order.
        String redHex = Integer.toHexString(redColor);
        String greenHex = Integer.toHexString(greenColor);
        String blueHex = Integer.toHexString(blueColor);

        if (redHex.length() == 1)
        {
            redHex = "0" + redHex;
        }
        if (greenHex.length() == 1)
        {
            greenHex = "0" + greenHex;
        }
        if (blueHex.length() == 1)
        {
            blueHex = "0" + blueHex;
        }

        List<String> list = new ArrayList<String>();
        list.add(redHex);
        list.add(greenHex);
        list.add(blueHex);

        return list;
    }

    public static List<SubJmcbModeFragment.ModeData> convertFromArrayToListNew(int type, int arrayId, String[] array)
    {
        List<SubJmcbModeFragment.ModeData> list = new ArrayList<SubJmcbModeFragment.ModeData>();
        // Reads only array.length and ignores the strings themselves. An empty array gives an
        // empty list, and a null array throws NullPointerException.
        for (int i = 0; i < array.length; i++)
        {
            // type and arrayId are the same for every entry; only the index differs, running from
            // 0 to length - 1, while the param lookups above count from 1.
            list.add(new SubJmcbModeFragment.ModeData(type, arrayId, i));
        }

        return list;
    }

    public static List<SubJmcbModeFragment.ModeData> getSubModeList(Context ctx, int type)
    {
        // For types 1 to 7, loads one string array resource through ctx and passes both its
        // resource id and its contents on. The result has one ModeData per array element. Any
        // other type returns null without touching ctx, so a null ctx fails only for types 1 to 7.
        switch (type)
        {
            case 1:
                return convertFromArrayToListNew(type, R.array.sub_mode_running_list_str, ctx.getResources().getStringArray(R.array.sub_mode_running_list_str));
            case 2:
                return convertFromArrayToListNew(type, R.array.sub_mode_wave_list_str, ctx.getResources().getStringArray(R.array.sub_mode_wave_list_str));
            case 3:
                return convertFromArrayToListNew(type, R.array.sub_mode_cycle_list_str, ctx.getResources().getStringArray(R.array.sub_mode_cycle_list_str));
            case 4:
                return convertFromArrayToListNew(type, R.array.sub_mode_duiji_list_str, ctx.getResources().getStringArray(R.array.sub_mode_duiji_list_str));
            case 5:
                return convertFromArrayToListNew(type, R.array.sub_mode_cross_list_str, ctx.getResources().getStringArray(R.array.sub_mode_cross_list_str));
            case 6:
                return convertFromArrayToListNew(type, R.array.sub_mode_rolling_list_str, ctx.getResources().getStringArray(R.array.sub_mode_rolling_list_str));
            case 7:
                return convertFromArrayToListNew(type, R.array.sub_mode_mix_list_str, ctx.getResources().getStringArray(R.array.sub_mode_mix_list_str));
        }

        return null;
    }

}
