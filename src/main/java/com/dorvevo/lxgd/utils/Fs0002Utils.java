/*
 * Builds device payloads as lists of two-character lowercase hex strings, and converts between
 * those lists, byte arrays and hex text. Fixed payloads are the public constant lists, each
 * starting with "07" and grouped by the second element. Variable payloads come from the builder
 * methods, which put a one-element leading marker before the values encoded by
 * getHexStringsForInt. fromListStringToByteArray turns a finished list into the bytes to send, and
 * the bytesTo... methods and hexStringToBytes convert received or stored data back and forth.
 * Apart from the public constant lists, the methods share no state, so they can be called in any
 * order.
 */
package com.dorvevo.lxgd.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Fs0002Utils {
    /**
     * Constants with second element "01", each a three-element sequence. Like every constant
     * below, it is an anonymous ArrayList subclass filled by an instance initializer. The final
     * modifier fixes only the reference, so any caller can still add to or remove from the list,
     * and that change is then seen by all other users. getSetModeData returns a copy to keep
     * constants out of the caller's hands.
     */
    public static final List<String> subModeOne1=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("21");
        }
    };
    public static final List<String> subModeOne2=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("23");
        }
    };
    public static final List<String> subModeOne3=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("25");
        }
    };
    public static final List<String> subModeOne4=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("2a");
        }
    };
    public static final List<String> subModeOne5=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("2f");
        }
    };
    public static final List<String> subModeOne6=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("34");
        }
    };
    public static final List<String> subModeOne7=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("01");
        }
    };
    public static final List<String> subModeOne8=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("03");
        }
    };
    public static final List<String> subModeOne9=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("05");
        }
    };
    public static final List<String> subModeOne10=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("0a");
        }
    };
    public static final List<String> subModeOne11=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("0f");
        }
    };
    public static final List<String> subModeOne12=new ArrayList<String>(){
        {
            add("07");
            add("01");
            add("14");
        }
    };
    /**
     * Constants with second element "02", each three elements long. The last element's second hex
     * digit is either 1 or 0 in alternating pairs.
     */
    public static final List<String> subModeTwo1=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("11");
        }
    };
    public static final List<String> subModeTwo2=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("10");
        }
    };
    public static final List<String> subModeTwo3=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("21");
        }
    };
    public static final List<String> subModeTwo4=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("20");
        }
    };
    public static final List<String> subModeTwo5=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("31");
        }
    };
    public static final List<String> subModeTwo6=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("30");
        }
    };
    public static final List<String> subModeTwo7=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("41");
        }
    };
    public static final List<String> subModeTwo8=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("40");
        }
    };
    public static final List<String> subModeTwo9=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("51");
        }
    };
    public static final List<String> subModeTwo10=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("50");
        }
    };
    public static final List<String> subModeTwo11=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("61");
        }
    };
    public static final List<String> subModeTwo12=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("60");
        }
    };
    public static final List<String> subModeTwo13=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("71");
        }
    };
    public static final List<String> subModeTwo14=new ArrayList<String>(){
        {
            add("07");
            add("02");
            add("70");
        }
    };


    /**
     * Constants with second element "03" and third element "10", each four elements long. The
     * fourth element runs from "00" to "06". subModeThree8 onward switch the third element to "00"
     * with the same run of fourth elements.
     */
    public static final List<String> subModeThree1=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("00");
        }
    };
    public static final List<String> subModeThree2=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("01");
        }
    };
    public static final List<String> subModeThree3=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("02");
        }
    };
    public static final List<String> subModeThree4=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("03");
        }
    };
    public static final List<String> subModeThree5=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("04");
        }
    };
    public static final List<String> subModeThree6=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("05");
        }
    };
    public static final List<String> subModeThree7=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("10");
            add("06");
        }
    };
    public static final List<String> subModeThree8=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("00");
        }
    };
    public static final List<String> subModeThree9=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("01");
        }
    };
    public static final List<String> subModeThree10=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("02");
        }
    };
    public static final List<String> subModeThree11=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("03");
        }
    };
    public static final List<String> subModeThree12=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("04");
        }
    };
    public static final List<String> subModeThree13=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("05");
        }
    };
    public static final List<String> subModeThree14=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("00");
            add("06");
        }
    };

    /**
     * Same four-element layout as the subModeThree group but with third element "11", and "01"
     * from subModeFour8 onward. The fourth element again runs "00" to "06".
     */
    public static final List<String> subModeFour1=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("00");
        }
    };
    public static final List<String> subModeFour2=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("01");
        }
    };
    public static final List<String> subModeFour3=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("02");
        }
    };
    public static final List<String> subModeFour4=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("03");
        }
    };
    public static final List<String> subModeFour5=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("04");
        }
    };
    public static final List<String> subModeFour6=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("05");
        }
    };
    public static final List<String> subModeFour7=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("11");
            add("06");
        }
    };
    public static final List<String> subModeFour8=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("00");
        }
    };
    public static final List<String> subModeFour9=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("01");
        }
    };
    public static final List<String> subModeFour10=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("02");
        }
    };
    public static final List<String> subModeFour11=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("03");
        }
    };
    public static final List<String> subModeFour12=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("04");
        }
    };
    public static final List<String> subModeFour13=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("05");
        }
    };
    public static final List<String> subModeFour14=new ArrayList<String>(){
        {
            add("07");
            add("03");
            add("01");
            add("06");
        }
    };
    /**
     * Constants with second element "04", each three elements long. The first seven end in "00" to
     * "06" and the rest in multiples of 0x10.
     */
    public static final List<String> subModeFive1=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("00");
        }
    };
    public static final List<String> subModeFive2=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("01");
        }
    };
    public static final List<String> subModeFive3=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("02");
        }
    };
    public static final List<String> subModeFive4=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("03");
        }
    };
    public static final List<String> subModeFive5=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("04");
        }
    };
    public static final List<String> subModeFive6=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("05");
        }
    };
    public static final List<String> subModeFive7=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("06");
        }
    };
    public static final List<String> subModeFive8=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("30");
        }
    };
    public static final List<String> subModeFive9=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("40");
        }
    };
    public static final List<String> subModeFive10=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("50");
        }
    };
    public static final List<String> subModeFive11=new ArrayList<String>(){
        {
            add("07");
            add("04");
            add("20");
        }
    };
    /**
     * Constants with second element "05", each three elements long. The first ends in "10" and the
     * others end in "00" to "06".
     */
    public static final List<String> subModeSix1=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("10");
        }
    };
    public static final List<String> subModeSix2=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("00");
        }
    };
    public static final List<String> subModeSix3=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("01");
        }
    };
    public static final List<String> subModeSix4=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("02");
        }
    };
    public static final List<String> subModeSix5=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("03");
        }
    };
    public static final List<String> subModeSix6=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("04");
        }
    };
    public static final List<String> subModeSix7=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("05");
        }
    };
    public static final List<String> subModeSix8=new ArrayList<String>(){
        {
            add("07");
            add("05");
            add("06");
        }
    };

    /**
     * Four-element constants with second element "06", following the same third/fourth element
     * pattern as the subModeThree group.
     */
    public static final List<String> subModeSeven1=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("00");
        }
    };
    public static final List<String> subModeSeven2=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("01");
        }
    };
    public static final List<String> subModeSeven3=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("02");
        }
    };
    public static final List<String> subModeSeven4=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("03");
        }
    };
    public static final List<String> subModeSeven5=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("04");
        }
    };
    public static final List<String> subModeSeven6=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("05");
        }
    };
    public static final List<String> subModeSeven7=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("10");
            add("06");
        }
    };
    public static final List<String> subModeSeven8=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("00");
        }
    };
    public static final List<String> subModeSeven9=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("01");
        }
    };
    public static final List<String> subModeSeven10=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("02");
        }
    };
    public static final List<String> subModeSeven11=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("03");
        }
    };
    public static final List<String> subModeSeven12=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("04");
        }
    };
    public static final List<String> subModeSeven13=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("05");
        }
    };
    public static final List<String> subModeSeven14=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("00");
            add("06");
        }
    };

    /**
     * A mixed group whose lengths vary: three elements, four elements, and subModeEight13 with
     * only two. The third element here is three characters long, so fromListStringToByteArray
     * parses it as hex like any other entry.
     */
    public static final List<String> subModeEight1=new ArrayList<String>(){
        {
            add("07");
            add("0b");
            add("010");
        }
    };
    public static final List<String> subModeEight2=new ArrayList<String>(){
        {
            add("07");
            add("0c");
            add("10");
            add("00");
        }
    };
    public static final List<String> subModeEight3=new ArrayList<String>(){
        {
            add("07");
            add("0c");
            add("11");
            add("00");
        }
    };
    public static final List<String> subModeEight4=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("11");
            add("00");
        }
    };
    public static final List<String> subModeEight5=new ArrayList<String>(){
        {
            add("07");
            add("09");
            add("00");
        }
    };
    public static final List<String> subModeEight6=new ArrayList<String>(){
        {
            add("07");
            add("09");
            add("01");
        }
    };
    public static final List<String> subModeEight7=new ArrayList<String>(){
        {
            add("07");
            add("0a");
            add("01");
        }
    };
    public static final List<String> subModeEight8=new ArrayList<String>(){
        {
            add("07");
            add("0a");
            add("02");
        }
    };
    public static final List<String> subModeEight9=new ArrayList<String>(){
        {
            add("07");
            add("0b");
            add("00");
        }
    };
    public static final List<String> subModeEight10=new ArrayList<String>(){
        {
            add("07");
            add("0c");
            add("00");
            add("00");
        }
    };
    public static final List<String> subModeEight11=new ArrayList<String>(){
        {
            add("07");
            add("0c");
            add("01");
            add("00");
        }
    };
    public static final List<String> subModeEight12=new ArrayList<String>(){
        {
            add("07");
            add("06");
            add("01");
            add("00");
        }
    };
    /**
     * The shortest constant, holding only the common "07" prefix and one more element.
     */
    public static final List<String> subModeEight13=new ArrayList<String>(){
        {
            add("07");
            add("0f");
        }
    };

    /**
     * Returns up to three strings, one per component, each encoded by getHexStringsForInt. A
     * component outside 0..255 adds nothing, so the list can come back shorter and the later
     * components shift left. For example, (255, 300, 0) gives ["ff", "00"].
     */
    public static List<String> convertToRGB(int red, int green, int blue) {
        List<String> values=new ArrayList<>();
        values.addAll(getHexStringsForInt(red));
        values.addAll(getHexStringsForInt(green));
        values.addAll(getHexStringsForInt(blue));
        return values;
    }

    /**
     * Reads only color[0], color[1] and color[2]. A shorter array throws
     * ArrayIndexOutOfBoundsException, and any extra elements are ignored. The result is the "01"
     * marker followed by the RGB strings, e.g. {16, 32, 48} gives ["01", "10", "20", "30"].
     */
    public static List<String> getMusicColorData(int []color){
        List<String>  dataList=new ArrayList<>();
        dataList.add("01");
        dataList.addAll(convertToRGB(color[0],color[1],color[2]));
        return dataList;
    }

    /**
     * Same layout as getMusicColorData but takes three ints and uses marker "03". Red 255, green
     * 0, blue 10 gives ["03", "ff", "00", "0a"].
     */
    public static List<String> getSetColorData(int red, int green, int blue){
        List<String>  dataList=new ArrayList<>();
        dataList.add("03");
        dataList.addAll(convertToRGB(red,green,blue));
        return dataList;
    }


    /**
     * Marker "08" followed by one encoded byte. A speed outside 0..255 leaves only the marker,
     * e.g. 256 gives ["08"].
     */
    public static List<String> getSetSpeed(int speed){
        List<String>  dataList=new ArrayList<>();
        dataList.add("08");
        dataList.addAll(getHexStringsForInt(speed));
        return dataList;
    }


    /**
     * Marker "05" plus the value as one hex byte. For example, 1 gives ["05", "01"].
     */
    public static List<String> getSwitchWithValueData(int value){
        List<String>  dataList=new ArrayList<>();
        dataList.add("05");
        dataList.addAll(getHexStringsForInt(value));
        return dataList;
    }


    /**
     * Marker "10" plus the speed as one hex byte. It shares the single-byte range rule of
     * getHexStringsForInt.
     */
    public static List<String> getSetModeSpeedData(int speed){
        List<String>  dataList=new ArrayList<>();
        dataList.add("10");
        dataList.addAll(getHexStringsForInt(speed));
        return dataList;
    }

    /**
     * Returns a new list with the same elements, so the caller can change the result without
     * touching a shared constant such as subModeOne1. The strings themselves are shared, which is
     * harmless because String is immutable. A null argument makes addAll throw
     * NullPointerException.
     */
    public static List<String> getSetModeData(List<String> data){
        List<String>  dataList=new ArrayList<>();
        dataList.addAll(data);
        return dataList;
    }

    /**
     * Marker "11" followed by one encoded byte. For example, 128 gives ["11", "80"].
     */
    public static List<String> getSetRGBData(int value){
        List<String>  dataList=new ArrayList<>();
        dataList.add("11");
        dataList.addAll(getHexStringsForInt(value));
        return dataList;
    }

    /**
     * Marker "12" followed by one encoded byte. A value of 0 still adds "00", so only out-of-range
     * values drop the second element.
     */
    public static List<String> getSetRGBDotNumber(int value){
        List<String>  dataList=new ArrayList<>();
        dataList.add("12");
        dataList.addAll(getHexStringsForInt(value));
        return dataList;
    }

    /**
     * A single-element payload with no arguments. A fresh list is built on each call, so callers
     * may change it.
     */
    public static List<String> getDeviceStateData(){
        List<String>  dataList=new ArrayList<>();
        dataList.add("f0");
        return dataList;
    }

    // Values that don't fit into a single byte yield an empty list
    public static List<String> getHexStringsForInt(int value) {
        // Integer.toHexString gives lowercase digits with no leading zeros. Negative ints give
        // eight characters in two's complement, so they also produce an empty list. For example,
        // 10 gives "a", which is padded to "0a"; 200 gives "c8"; 300 gives "12c", which is
        // dropped.
        String hexString = Integer.toHexString(value);
        List<String> hexStrings = new ArrayList<>();
        if (hexString.length() == 1) {
            hexStrings.add("0" + hexString);
        } else if (hexString.length() == 2) {
            hexStrings.add(hexString);
        }
        return hexStrings;
    }

    /**
     * Converts each hex string to one byte, in list order. The array is sized from data.size()
     * before the null check, so a null list throws NullPointerException rather than returning. An
     * empty list gives a zero-length array.
     */
    public static byte[] fromListStringToByteArray(List<String> data){
        byte []dataBytes=new byte[data.size()];
        if (data!=null && data.size()>0){
            for (int i=0;i<data.size();i++){
                // Parsing in base 16 and then narrowing to byte keeps only the low eight bits.
                // "ff" parses to 255 and is stored as -1; a non-hex string throws
                // NumberFormatException.
                dataBytes[i]= (byte) Integer.parseInt(data.get(i),16);
            }
        }
        return dataBytes;
    }

    /**
     * Uppercase digit table indexed by nibble value. charToByte also uses it to map characters
     * back to values.
     */
    private static final String HEXES = "0123456789ABCDEF";
    /**
     * Produces uppercase hex with exactly two characters per byte and no separators. For example,
     * {10, -1} gives "0AFF". A zero-length array gives "" and a null array throws
     * NullPointerException.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // b is promoted to int with sign extension, but masking with 0xF0 keeps only bits 4 to
            // 7. For b = -1, (b & 0xF0) is 0xF0, and shifting right by 4 gives 15, i.e. 'F'.
            hexString.append(HEXES.charAt((b & 0xF0) >> 4))
                    .append(HEXES.charAt((b & 0x0F)));
        }
        return hexString.toString();
    }

    /**
     * Lowercase counterpart of byteArrayToHexString. Unlike that method, it returns null rather
     * than "" for a null or empty array.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255. Without it, a byte of -1 would
            // format as "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 give one digit and get a leading '0'. For example, 0x05 becomes
            // "05", which keeps every byte two characters wide.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns one lowercase two-character string per byte, the same shape as the lists the builder
     * methods produce. The array is allocated from src.length before the null check, so a null
     * input throws NullPointerException, while an empty one returns null.
     */
    public static String[] bytesToHexStringArray(byte[] src) {
        String[] dataStr=new String[src.length];
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            StringBuilder stringBuilder = new StringBuilder("");
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            dataStr[i]=stringBuilder.toString();
        }
        return dataStr;
    }


    /**
     * Decodes the bytes as UTF-8 text. Invalid sequences become replacement characters rather than
     * errors. Every Java platform must support UTF-8, so the catch branch is not expected to run,
     * and msg would stay null if it did.
     */
    public static String bytesToString(byte[]src){
        String msg = null;
        try {
            msg = new String(src,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }


    /**
     * Maps an uppercase hex character to its value 0..15 by its position in HEXES.
     * hexStringToBytes uppercases its input first, so lowercase digits also match here.
     */
    private static byte charToByte(char c) {
        return (byte) HEXES.indexOf(c);
    }

    /**
     * Reads two characters per byte, high nibble first. For example, "0a1F" is uppercased to
     * "0A1F" and yields {0x0A, 0x1F}. Null or "" returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing is needed because HEXES holds only uppercase letters; without it, "ff" would
        // not be found by indexOf.
        hexString = hexString.toUpperCase();
        // Integer division means a trailing unpaired character is ignored. For example, "ABC"
        // yields only {0xAB}.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high character's value is shifted into the upper nibble and ORed with the low
            // character's value. For 'A' and '5', (10 << 4) | 5 = 165, which is stored as the byte
            // -91.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }
}
