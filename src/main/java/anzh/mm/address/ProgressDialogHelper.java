package anzh.mm.address;

import android.app.Activity;

import hsh.anzh.jb.rg_jddhkl;

public class ProgressDialogHelper {
    /**
     * One shared dialog. Each show() first dismisses the one before and replaces it, so dismiss()
     * reaches the latest, or nothing before any show.
     */
    protected static rg_jddhkl dialog;

    public static void show(Activity activity, String title, String message) {
        dismiss();
        dialog = rg_jddhkl.rg_n9259(activity);
        if (dialog != null) {
            dialog.rg_n9156(title);
            dialog.rg_n9237(message);
            dialog.rg_n9158(false);
            dialog.rg_n9160(false);
            dialog.rg_n9179();
        }
    }

    public static void dismiss() {
        if (dialog != null)
            dialog.rg_n9182();
    }
}
