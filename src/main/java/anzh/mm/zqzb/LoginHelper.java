/*
 * Starts the login screen over a cleared task, for when the server ends a session.
 */
package anzh.mm.zqzb;

import android.content.Context;
import android.content.Intent;

import cc.zennetor.LoginActivity;

/**
 * Sends the user back to the login screen, as the server asks with code -9 when the session is
 * no longer valid.
 */
public class LoginHelper {

    /**
     * Opens LoginActivity in a new task and clears the old one, so every screen of the session
     * (home included) is closed and back from the login screen does not return to them. Works
     * from any Context, not only an Activity.
     */
    public static void relogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed when context is not an Activity; CLEAR_TASK, which only works
        // together with it, finishes the old activities as login starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
