package util;

/**
 * Array helpers.
 */
public class ArrayHelper {

    /** The largest value, or -1 for an empty array (such as a layout's last visible positions). */
    public static int findMax(int[] values) {
        int max = -1;
        for (int v : values) {
            if (v > max) max = v;
        }
        return max;
    }
}
