package in.mitenex.echosdk.util;

public class CommonMethodUtil {

    /**
     * True when every bit of bit (a mask such as 1, 2, 4, 8) is set in value.
     */
    public static boolean checkBit(int value, int bit) {
        return (value & bit) == bit;
    }
}
