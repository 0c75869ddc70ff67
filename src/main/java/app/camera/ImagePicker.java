package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImagePicker {
    protected Activity activity;

    private String Path;

    private boolean iscut;

    /*/照片==================================*/
    private PhotoCallback photoCallback;
    private int photoCallbackTag;
    private String photopath;

    private Camera mCamera;
    private Camera.Parameters mParameters;

    public void capturePhoto(String path, Activity mActivity) {
        // Kept so the capture path is still known when the camera result returns.
        this.photopath = path;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri InUri = Uri.fromFile(new File(path));
        File sss = new File(path);
        // The camera app writes the full-size image to this file instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, InUri);

        // The result arrives in the activity's onActivityResult with request code 1.
        mActivity.startActivityForResult(intent, 1);
    }

    public interface PhotoCallback {
        int dispatch(ImagePicker manager, int tag, String path);
    }

    /*/录像==================================*/
    private VideoCallback videoCallback;
    private int videoCallbackTag;
    private String videopath;


    public interface VideoCallback {
        int dispatch(ImagePicker manager, int tag, String path);
    }
    public void pickImage(Activity activity){
        iscut=false;

        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery result comes back with request code 3.
        activity.startActivityForResult(intent, 3);
    }

    public int notifyPhoto(String mphoto) {
        PhotoCallback callback;
        int tag;
        // Read callback and tag together under the lock so they always match.
        synchronized (this) {
            callback = photoCallback;
            tag = photoCallbackTag;
        }

        int rv = 0;
        // Dispatch runs outside the lock, so a callback can replace itself; returns 0 if none is
        // set.
        if (callback != null)
            rv = callback.dispatch(this, tag, mphoto);
        return rv;
    }

    public int notifyVideo(String mvideo) {
        VideoCallback callback;
        int tag;
        synchronized (this) {
            callback = videoCallback;
            tag = videoCallbackTag;
        }

        int rv = 0;
        if (callback != null)
            rv = callback.dispatch(this, tag, mvideo);
        return rv;
    }


    public void setPhotoCallback(PhotoCallback callback, int tag) {
        // Set both under one lock so a reader never sees a new callback with an old tag.
        synchronized (this) {
            photoCallback = callback;
            photoCallbackTag = tag;
        }
    }

    public void setVideoCallback(VideoCallback callback, int tag) {
        synchronized (this) {
            videoCallback = callback;
            videoCallbackTag = tag;
        }
    }

}
