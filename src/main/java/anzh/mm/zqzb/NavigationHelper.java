/*
 * Restarts the app at its launcher activity, on a cleared task so no earlier screen stays open.
 */
package anzh.mm.zqzb;

import android.content.Context;
import android.content.Intent;

/**
 * After logout: the app starts over from its launcher screen in place of every open screen.
 */
public class NavigationHelper {

    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The same flag pair as LoginHelper.relogin: a new task, with every screen of the old one
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
