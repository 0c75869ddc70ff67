/*
 * Styles the Android view inside an AndroidView wrapper: fades its existing background, or
 * replaces the background with a pressed-state drawable from PressedColorDrawables.
 */
package anzh.mm.zqzb;

import android.graphics.drawable.Drawable;

import anzh.mm.picker.PressedColorDrawables;

import hsh.anzh.jb.AndroidView;

/**
 * Background looks for the view wrappers.
 */
public class ViewStyler {

    /**
     * Makes the view's current background translucent: alpha runs from 0 (clear) to 255
     * (opaque). The text stays opaque. A view without background is left as it is, so set the
     * background color first.
     */
    public static void setBackgroundAlpha(AndroidView view, int alpha) {
        Drawable background = view.GetView().getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so the alpha does not spread to other
            // views that share the drawable, such as ones loaded from the same resource.
            background.mutate().setAlpha(alpha);
        }
    }

    /**
     * A background of normalColor that shows pressedColor while the view is pressed.
     */
    public static void styleBackground(AndroidView view, int normalColor, int pressedColor) {
        // This replaces any background, so call setBackgroundAlpha after it, not before.
        view.GetView().setBackground(PressedColorDrawables.createPressedDrawable(normalColor, pressedColor));
    }
}
