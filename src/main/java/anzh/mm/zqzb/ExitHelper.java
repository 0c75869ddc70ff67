package anzh.mm.zqzb;

import android.app.Activity;

import hsh.anzh.jb.AppUtils;

/**
 * Leaving the app.
 */
public class ExitHelper {

    /**
     * Shows the message, unless it is empty, and closes every activity of the app's task, the
     * given one included.
     */
    public static void showMessage(Activity activity, String message) {
        if (!message.isEmpty()) {
            AppUtils.showMessage(message, false);
        }
        activity.finishAffinity();
    }
}
