package anzh.mm.zqzb;

import android.content.Context;

/**
 * LoginHelper under the platform's name.
 */
public class rg_yygjl extends LoginHelper {

    public static void rg_n65223(Context context) {
        relogin(context);
    }
}
