/*
 * Passes an expired session on to LoginHelper.relogin, which opens login over a cleared task.
 */
package anzh.mm.zqzb;

import android.content.Context;

/**
 * Ends a session the server no longer accepts; the work is LoginHelper's.
 */
public class SessionManager {

    public static void redirectToLogin(Context context) {
        LoginHelper.relogin(context);
    }
}
