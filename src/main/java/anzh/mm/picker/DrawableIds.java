/*
 * Turns a drawable's name into its resource id by asking ResourceUtils.
 */
package anzh.mm.picker;

import hsh.anzh.jb.ResourceUtils;

public class DrawableIds {
    /**
     * The id of the app's drawable of that name, 0 when there is none.
     */
    public static int byName(String name) {
        return ResourceUtils.getDrawableId(name);
    }
}
