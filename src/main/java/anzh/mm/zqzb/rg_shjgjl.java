package anzh.mm.zqzb;

/**
 * DateUtils under the platform's name.
 */
public class rg_shjgjl extends DateUtils {

    public static String rg_n65331(String pattern) {
        return format(pattern);
    }
}
