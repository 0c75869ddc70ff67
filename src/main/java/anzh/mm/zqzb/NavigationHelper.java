package anzh.mm.zqzb;

import android.content.Context;

/**
 * After logout: the login screen in place of every open screen; the work is LoginHelper's.
 */
public class NavigationHelper {

    public static void navigate(Context context) {
        LoginHelper.relogin(context);
    }
}
