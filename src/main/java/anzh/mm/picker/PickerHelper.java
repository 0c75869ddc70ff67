/*
 * Wraps PictureSelector to start a media picker and read its result. startPicker configures a
 * PictureBuilder and launches it for result with requestCode. In the activity's result callback,
 * obtainSelectedMedia or obtainSelectedPaths must receive that same code as expectedRequestCode.
 * Both return null for a cancelled result or a different request code, which callers can tell
 * apart from an empty selection.
 */
package anzh.mm.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import hsh.Java.jb.ListUtils;
import hsh.anzh.media.PictureBuilder;
import app.media.MediaUtils;
import app.media.MediaPathUtils;

import java.util.ArrayList;
import java.util.List;

public class PickerHelper {

    public static List<LocalMedia> obtainSelectedMedia(int requestCode, int resultCode, Intent data, int expectedRequestCode) {
        // Both checks must pass; RESULT_CANCELED with a matching code still returns null.
        if (resultCode == Activity.RESULT_OK && requestCode == expectedRequestCode) {
            return PictureSelector.obtainMultipleResult(data);
        }
        return null;
    }

    public static ArrayList<String> obtainSelectedPaths(int requestCode, int resultCode, Intent data, int expectedRequestCode) {
        List<LocalMedia> selected = obtainSelectedMedia(requestCode, resultCode, data, expectedRequestCode);
        if (selected == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < selected.size(); i++) {
            LocalMedia media = selected.get(i);
            if (media != null) {
                // From API 29 on, each path comes from getAndroidQToPath; below that it comes from
                // getPath. Null entries are skipped.
                if (Build.VERSION.SDK_INT >= 29) {
                    ListUtils.addToList(paths, media.getAndroidQToPath());
                } else {
                    ListUtils.addToList(paths, media.getPath());
                }
            }
        }
        return paths;
    }

    public static void startPicker(Activity activity, int pickerMode, int maxCount, boolean multiSelect,
                                   String[] selectedPaths, int selectType, int cropMode, int requestCode) {
        PictureBuilder builder = new PictureBuilder(activity, true, pickerMode);
        // Single selection forces maxCount to 1 and turns the camera on, whatever maxCount the
        // caller passed.
        if (!multiSelect) {
            builder.setCamera(true);
            maxCount = 1;
        }
        builder.setMultiple(multiSelect);
        builder.setMaxCount(maxCount);
        // Previously chosen paths become LocalMedia entries so the picker opens with them already
        // selected. Null means no preselection.
        if (selectedPaths != null) {
            ArrayList<LocalMedia> existing = new ArrayList<LocalMedia>();
            for (int i = 0; i < selectedPaths.length; i++) {
                LocalMedia media = new LocalMedia();
                MediaPathUtils.applyPath(media, selectedPaths[i]);
                MediaUtils.addMedia(existing, media);
            }
            builder.setSelected(existing);
        }
        // A selectType matching none of the TYPE constants calls no choose method, which leaves
        // the builder's own default.
        if (selectType == PickerRequestCodes.TYPE_IMAGE) {
            builder.chooseImage();
        } else if (selectType == PickerRequestCodes.TYPE_ALL) {
            builder.chooseAll();
        } else if (selectType == PickerRequestCodes.TYPE_VIDEO) {
            builder.chooseVideo();
        } else if (selectType == PickerRequestCodes.TYPE_AUDIO) {
            builder.chooseAudio();
        } else if (selectType == PickerRequestCodes.TYPE_GIF) {
            builder.chooseGif();
        }
        // Only CROP_DEFAULT and CROP_CIRCLE trigger a crop call; any other value makes none.
        if (cropMode == PickerRequestCodes.CROP_DEFAULT) {
            builder.useCropDefault();
        } else if (cropMode == PickerRequestCodes.CROP_CIRCLE) {
            builder.useCircleCrop();
        }
        // Compression, preview, rotation and free-style are always switched on.
        builder.setCompress(true).setPreview(true).setRotate(true).setFreeStyle(true).forResult(requestCode);
    }
}
