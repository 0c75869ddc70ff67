/*
 * Reads the display's pixel size from the system Resources, so no Context or Activity is needed.
 */
package anzh.mm.zqzb;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // The system Resources describe the whole default display, not any app window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The display height the system's metrics give; real and activity are not read.
     */
    public static int getScreenHeight(boolean real, Activity activity) {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
