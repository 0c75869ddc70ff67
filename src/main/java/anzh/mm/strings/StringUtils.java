/*
 * Text helpers built on String and java.util.regex: literal splitting, cutting text around a
 * separator found forwards or backwards, collecting regex matches and building runs of line
 * breaks. textBefore and textAfter share indexOf, so the same from rule picks the separator for
 * both, and both give "" when it is absent.
 */
package anzh.mm.strings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text functions.
 */
public class StringUtils {

    /**
     * The text from index start on, e.g. substring("&a=1", 1) gives "a=1".
     */
    public static String substring(String text, int start) {
        return text.substring(start);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Splits on the separator taken literally (not as a regular expression), so "a|b" split on "|"
     * gives a and b. Empty pieces, a trailing one included, are kept; empty text gives an empty
     * array.
     */
    public static String[] split(String text, String separator) {
        // Without this check, "".split would give one empty piece, [""], instead of none.
        if (text.isEmpty()) {
            return new String[0];
        }
        // Pattern.quote makes "|" or "." match itself; the limit -1 stops split from dropping
        // trailing empty pieces, so "a|" gives "a" and "".
        return text.split(Pattern.quote(separator), -1);
    }

    /**
     * The text before the separator, searched for from index from, or from the end when from is
     * negative. For example textBefore("Host: a", ":", 1) gives "Host". "" when there is none.
     */
    public static String textBefore(String text, String separator, int from) {
        int index = indexOf(text, separator, from);
        // indexOf gives -1 when the separator is absent, which becomes "" here instead of an
        // exception from substring.
        return index < 0 ? "" : text.substring(0, index);
    }

    /**
     * The text after the separator, found as textBefore finds it. For example
     * textAfter("wx/nqq", "/n", -1) gives "qq". "" when there is none.
     */
    public static String textAfter(String text, String separator, int from) {
        int index = indexOf(text, separator, from);
        // Adding separator.length() leaves the separator out: in "wx/nqq" the last "/n" starts at
        // 2, so the text from 4 on, "qq", comes back.
        return index < 0 ? "" : text.substring(index + separator.length());
    }

    private static int indexOf(String text, String separator, int from) {
        // A from past the end makes indexOf give -1 rather than throw, so both callers give ""
        // then.
        return from < 0 ? text.lastIndexOf(separator) : text.indexOf(separator, from);
    }

    /**
     * Every match of the regular expression in the text, in order; an empty list when none.
     */
    public static List<String> findMatches(String text, String regex) {
        List<String> found = new ArrayList<>();
        // The pattern is compiled on every call; a bad one throws PatternSyntaxException to the
        // caller.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // group() is the whole match, not a capture group, and each find starts after the
            // previous match, so matches do not overlap.
            found.add(matcher.group());
        }
        return found;
    }

    /**
     * count line breaks: "\r\n" each when windows is true, otherwise "\n". Stored lists use the
     * "\n" form, so "\r\n" is replaced by it before splitting.
     */
    public static String lineBreaks(int count, boolean windows) {
        String lineBreak = windows ? "\r\n" : "\n";
        StringBuilder text = new StringBuilder();
        // A count of 0 or below gives ""; count 2 with windows true gives "\r\n\r\n".
        for (int i = 0; i < count; i++) {
            text.append(lineBreak);
        }
        return text.toString();
    }
}
