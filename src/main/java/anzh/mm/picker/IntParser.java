package anzh.mm.picker;

import hsh.anzh.jb.NumberUtils;

public class IntParser {
    /**
     * What null or non-numeric text returns depends entirely on NumberUtils.toInt.
     */
    public static int parseInt(String text) {
        return NumberUtils.toInt(text);
    }
}
