/*
 * Builds a background that shows pressedColor while pressed and normalColor otherwise.
 * StateListDrawable uses the first entry that matches, so the pressed state must be added before
 * the wildcard, which matches every state.
 */
package anzh.mm.picker;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import hsh.anzh.jb.DrawableUtils;

public class PressedColorDrawables {
    private static final int STATE_PRESSED = android.R.attr.state_pressed;
    private static final int[] STATE_WILD_CARD = StateSet.WILD_CARD;

    public static StateListDrawable createPressedDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        DrawableUtils.addState(drawable, new int[]{STATE_PRESSED}, new ColorDrawable(pressedColor));
        DrawableUtils.addState(drawable, STATE_WILD_CARD, new ColorDrawable(normalColor));
        return drawable;
    }
}
