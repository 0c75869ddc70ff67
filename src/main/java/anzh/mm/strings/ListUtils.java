/*
 * Copies a string list into a new array of the same size and order.
 */
package anzh.mm.strings;

import java.util.ArrayList;

public class ListUtils {
    public static String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[]{});
    }
}
