/*
 * Sets a LocalMedia item's path to the given string.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;

public class MediaPathUtils {
    public static void applyPath(LocalMedia media, String path) {
        media.setPath(path);
    }
}
