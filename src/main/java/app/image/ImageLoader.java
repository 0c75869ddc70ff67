/*
 * Builds Glide requests from an activity and an image URL, optionally with an error image and a
 * rounded or circular transform. Each request is passed to GlideRequestHelper.loadInto for display
 * in an ImageHolder's view.
 */
package app.image;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.hsh.circle.Glide.GlideCircleTransform;
import com.hsh.circle.Glide.GlideRoundTransform;

import hsh.anzh.jb.ImageHolder;

public class ImageLoader {
    public static void load(Activity activity, String imageUrl, ImageHolder holder)
    {
        GlideRequestHelper.loadInto(Glide.with(activity).load(imageUrl),holder);
    }

    public static void loadRoundImage(Activity activity, String imageUrl, int radius,int errorResId,ImageHolder holder)
    {
        // errorResId is shown if the load fails; radius goes to GlideRoundTransform.
        GlideRequestHelper.loadInto(Glide.with(activity).load(imageUrl).error(errorResId).transform(new GlideRoundTransform(activity,radius)),holder);
    }

    public static void loadCircleImage(Activity activity, String imageUrl,int errorResId,ImageHolder holder)
    {
        // Same as loadRoundImage, but with GlideCircleTransform, which takes no radius.
        GlideRequestHelper.loadInto(Glide.with(activity).load(imageUrl).error(errorResId).transform(new GlideCircleTransform(activity)),holder);
    }

}
