package anzh.mm.strings;

import java.util.List;

/**
 * StringUtils under the platform's names.
 */
public class rg_wbczgjl extends StringUtils {

    public static List<String> rg_n66707(String text, String regex) {
        return findMatches(text, regex);
    }

    public static String[] rg_n66867(String text, String separator) {
        return split(text, separator);
    }

    public static String rg_n67005(String text, String separator, int from) {
        return getPart(text, separator, from);
    }

    public static String rg_n67016(String text, String separator, int from) {
        return getSplitPart(text, separator, from);
    }

    public static String rg_n67037(int count, boolean windows) {
        return getDelimiter(count, windows);
    }
}
