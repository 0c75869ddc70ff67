/*
 * Fetches the system vibrator service through the app context and vibrates for a given number of
 * milliseconds.
 */
package hsh.anzh.vibration;

import android.os.Vibrator;

import hsh.anzh.jb.AppUtils;

public class VibratorUtils {

    public static Vibrator getVibrator() {
        return (Vibrator) AppUtils.sGetApp().getSystemService("vibrator");
    }

    public static void vibrate(Vibrator vibrator, long milliseconds) {
        vibrator.vibrate(milliseconds);
    }

}
