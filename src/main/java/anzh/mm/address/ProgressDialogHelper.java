package anzh.mm.address;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHelper {
    /**
     * One shared dialog. Each show() first dismisses the one before and replaces it, so dismiss()
     * reaches the latest, or nothing before any show.
     */
    protected static ProgressDialog dialog;

    public static void show(Activity activity, String title, String message) {
        dismiss();
        dialog = new ProgressDialog(activity);
        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public static void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
