/*
 * Formats a string array for display: null gives "", and {"a", "b"} gives "[a, b]".
 */
package anzh.mm.util;

import java.util.Arrays;

public class ArrayStrings {
    public static String arrayToString(String[] array) {
        if (array == null) {
            return "";
        }
        return Arrays.toString(array);
    }
}
