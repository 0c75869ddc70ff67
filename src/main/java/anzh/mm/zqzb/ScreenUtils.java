package anzh.mm.zqzb;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The display height the system's metrics give, or with real true and an activity the whole
     * display's height, system bars included.
     */
    public static int getScreenHeight(boolean real, Activity activity) {
        if (real && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        }
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
