/*
 * Turns integer codes into Glide disk-cache and priority settings on a request builder and returns
 * the builder for chaining. It starts a request into an ImageHolder's view, directly on the UI
 * thread or through AppUtils.sRunOnUiThread from any other thread.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsh.anzh.jb.AppUtils;
import hsh.anzh.jb.ImageHolder;

public class GlideRequestHelper {
    // disk cache
    public static final int CACHE_SOURCE = 0;
    public static final int CACHE_RESULT = 1;
    public static final int CACHE_NONE = 2;

    // priority
    public static final int PRIORITY_NORMAL = 2;

    public static GenericRequestBuilder applyDiskCacheStrategy(GenericRequestBuilder builder, int strategy) {
        // Codes 0, 1 and 2 map to SOURCE, RESULT and NONE; 3 and any other value, such as -1 or 7,
        // give ALL.
        DiskCacheStrategy cacheStrategy = (strategy == CACHE_SOURCE) ? DiskCacheStrategy.SOURCE :
                (strategy == CACHE_RESULT) ? DiskCacheStrategy.RESULT :
                        (strategy == CACHE_NONE) ? DiskCacheStrategy.NONE :
                                (strategy == 3) ? DiskCacheStrategy.ALL : DiskCacheStrategy.ALL;
        return builder.diskCacheStrategy(cacheStrategy);
    }

    public static GenericRequestBuilder applyPriority(GenericRequestBuilder builder, int priority) {
        // 0 gives IMMEDIATE, 1 HIGH, 2 NORMAL, 3 LOW; any other value, such as 5, gives NORMAL.
        Priority glidePriority = (priority == 0) ? Priority.IMMEDIATE :
                (priority == 1) ? Priority.HIGH :
                        (priority == PRIORITY_NORMAL) ? Priority.NORMAL :
                                (priority == 3) ? Priority.LOW : Priority.NORMAL;
        return builder.priority(glidePriority);
    }

    // Glide requests must be started on the UI thread
    public static void loadInto(final GenericRequestBuilder request, final ImageHolder holder)
    {
       if(AppUtils. sIsUiThread())
        {
            try {
                // GetView's result is cast to ImageView; any exception, including a failed cast,
                // is swallowed and nothing is loaded.
                request.into((ImageView) holder.GetView());
            }catch (Exception ex)
            {

            }
        }else
       {
           // Off the UI thread the work is handed over, so this method may return before the
           // request starts.
           AppUtils.sRunOnUiThread(new Runnable() {
               @Override
               public void run() {
                   try {
                       request.into((ImageView) holder.GetView());
                   }catch (Exception ex)
                   {

                   }
               }
           });
       }
    }

}
