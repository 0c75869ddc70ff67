package app.image;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.hsh.circle.Glide.GlideCircleTransform;
import com.hsh.circle.Glide.GlideRoundTransform;

import hsh.anzh.jb.ImageHolder;

public class ImageLoader {
    public static void load(Activity mact, String imagename, ImageHolder mholder)
    {
        // Unlike the round and circle variants, no error image is set here.
        GlideRequestHelper.loadInto(Glide.with(mact).load(imagename),mholder);
    }

    public static void loadRoundImage(Activity mact, String imagename, int radius,int errrorres,ImageHolder mholder)
    {
        // errrorres is shown if the load fails; radius goes to GlideRoundTransform.
        GlideRequestHelper.loadInto(Glide.with(mact).load(imagename).error(errrorres).transform(new GlideRoundTransform(mact,radius)),mholder);
    }

    public static void loadCircleImage(Activity mact, String imagename,int errrorres,ImageHolder mholder)
    {
        GlideRequestHelper.loadInto(Glide.with(mact).load(imagename).error(errrorres).transform(new GlideCircleTransform(mact)),mholder);
    }

}
