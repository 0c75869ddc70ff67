/*
 * Adds a LocalMedia to any collection, turning a thrown exception into false.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collection;

public final class MediaUtils {
    /**
     * Also false when the collection declines the item, e.g. a set already holding it.
     */
    public static boolean addMedia(Collection<LocalMedia> medias, final LocalMedia media) {
        boolean success = false;
        try {
            success = medias.add(media);
        } catch (Exception ignored) {
        }
        return success;
    }
}
