package anzh.mm.postlist;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import hsh.anzh.jb.AssetHelper;
import hsh.anzh.jb.DensityUtil;
import hsh.anzh.jb.DrawableHelper;
import hsh.anzh.jb.HtmlImageLoader;

import java.io.IOException;
import java.io.InputStream;

public class SizedDrawableLoader extends HtmlImageLoader {
    public int height;
    public int width;
    
    // Loads the image from the given source and sets its bounds to the configured size.
    @Override
    public Drawable getDrawable(String source){
        Drawable drawable=null;
        // The first open only tests that the source exists, and decoding uses a fresh stream
        // opened below; both are closed here. Returns null when the source cannot be opened.
        try (InputStream probe = AssetHelper.openStream(source, 2)) {
            if (probe != null) {
                try (InputStream stream = AssetHelper.openStream(source, 2)) {
                    drawable = Drawable.createFromStream(stream, "");
                }
                Rect bounds = new Rect(0, 0, (int)DensityUtil.dip2px(width), (int)DensityUtil.dip2px(height));
                DrawableHelper.setBounds(drawable,bounds);
            }
        } catch (IOException e) {
        }
        return drawable;
    }
}
