/*
 * Shows Toasty toasts of three kinds: plain with an optional icon, success and error, each short
 * or long. Each method either shows the toast at once when AppUtils.sIsUiThread() returns true, or
 * passes the identical call in a Runnable to AppUtils.sRunOnUiThread and returns without waiting.
 * Every toast uses AppUtils.sGetApp() as its context, and no state is kept between calls.
 */
package app.toast;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import hsh.anzh.jb.AppUtils;

public class ToastHelper {

    public static void showNormal(final String message, final boolean isLong, final Drawable icon) {
        // A null drawable turns the icon flag off, so callers pass null for a toast without an
        // icon.
        final var iconPresent = icon != null;
        if (AppUtils.sIsUiThread()) {
            try {
                Toasty.normal(AppUtils.sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, icon, iconPresent).show();
            } catch (Exception e) {
                // failures while showing a toast are ignored
            }
            // Returning here keeps the toast from also being posted through the Runnable below.
            return;
        }
        // The final parameters let the anonymous Runnable capture them, since the toast may appear
        // after this method returns.
        AppUtils.sRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toasty.normal(AppUtils.sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, icon, iconPresent).show();
                } catch (Exception e) {
                    // failures while showing a toast are ignored
                }
            }
        });
    }

    public static void showSuccess(final String message, final boolean isLong) {
        if (AppUtils.sIsUiThread()) {
            try {
                // The trailing true turns on Toasty's built-in success icon; isLong true gives
                // LENGTH_LONG, false gives LENGTH_SHORT.
                Toasty.success(AppUtils.sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, true).show();
            } catch (Exception e) {
                // failures while showing a toast are ignored
            }
            return;
        }
        AppUtils.sRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toasty.success(AppUtils.sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    // failures while showing a toast are ignored
                }
            }
        });
    }

    public static void showError(final String message, final boolean isLong) {
        if (AppUtils.sIsUiThread()) {
            try {
                // The error toast works like the success one but uses Toasty's error styling.
                Toasty.error(AppUtils.sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, true).show();
            } catch (Exception e) {
                // failures while showing a toast are ignored
            }
            return;
        }
        AppUtils.sRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toasty.error(AppUtils.sGetApp(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, true).show();
                } catch (Exception e) {
                    // failures while showing a toast are ignored
                }
            }
        });
    }
}
