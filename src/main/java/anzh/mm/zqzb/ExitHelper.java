/*
 * Ends the app by finishing the given activity and every activity below it in its task.
 */
package anzh.mm.zqzb;

import android.app.Activity;

/**
 * Leaving the app.
 */
public class ExitHelper {

    /**
     * Closes every activity of the app's task, the given one included; message is not read.
     */
    public static void exitApp(Activity activity, String message) {
        activity.finishAffinity();
    }
}
