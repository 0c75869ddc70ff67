/*
 * Launches the system camera or gallery picker from an activity and relays finished photo or video
 * paths to a registered callback. Each callback and its integer tag are written and read together
 * under this object's lock. notifyPhoto and notifyVideo pass that tag and the path back to the
 * callback.
 */
package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImagePicker {
    protected Activity activity;

    private String path;

    private boolean crop;

    /*/照片==================================*/
    private PhotoCallback photoCallback;
    private int photoCallbackTag;
    private String photoPath;

    private Camera camera;
    private Camera.Parameters cameraParameters;

    public void capturePhoto(String path, Activity activity) {
        this.photoPath = path;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));

        // The outcome returns to that activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    public interface PhotoCallback {
        int dispatch(ImagePicker picker, int tag, String path);
    }

    /*/录像==================================*/
    private VideoCallback videoCallback;
    private int videoCallbackTag;
    private String videoPath;


    public interface VideoCallback {
        int dispatch(ImagePicker picker, int tag, String path);
    }
    public void pickImage(Activity activity){
        crop=false;

        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image's content URI arrives in the result Intent's data, under request code
        // 3.
        activity.startActivityForResult(intent, 3);
    }

    public int notifyPhoto(String path) {
        PhotoCallback callback;
        int tag;
        // Callback and tag are copied together so they come from the same setPhotoCallback call,
        // and the callback then runs without the lock held.
        synchronized (this) {
            callback = photoCallback;
            tag = photoCallbackTag;
        }

        // Returns 0 when no callback is set; otherwise whatever the callback returns.
        int result = 0;
        if (callback != null)
            result = callback.dispatch(this, tag, path);
        return result;
    }

    public int notifyVideo(String path) {
        VideoCallback callback;
        int tag;
        synchronized (this) {
            callback = videoCallback;
            tag = videoCallbackTag;
        }

        int result = 0;
        if (callback != null)
            result = callback.dispatch(this, tag, path);
        return result;
    }


    public void setPhotoCallback(PhotoCallback callback, int tag) {
        synchronized (this) {
            photoCallback = callback;
            photoCallbackTag = tag;
        }
    }

    public void setVideoCallback(VideoCallback callback, int tag) {
        // Setting both under one lock means a concurrent notifyVideo never pairs a new callback
        // with an old tag.
        synchronized (this) {
            videoCallback = callback;
            videoCallbackTag = tag;
        }
    }

}
