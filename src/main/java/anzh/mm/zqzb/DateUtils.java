/*
 * Formats the current time with a caller-given pattern in the default locale.
 */
package anzh.mm.zqzb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time functions.
 */
public class DateUtils {

    /**
     * The current time in the SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss" gives
     * "2020-01-31 08:05:09".
     */
    public static String format(String pattern) {
        // A new SimpleDateFormat per call keeps threads apart; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
