/*
 * Publishes a post with a generated picture through the backend, then reads the stored picture
 * path back from the post detail. It opens the preview screen on the full address and waits for
 * the image to load. It then checks one pixel's colour, taps the image and expects the screen to
 * close.
 */
package cc.zennetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import hsh.Java.gn.JSON.JsonUtils;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewTest extends AppTestBase
{
	@Test
	public void showsThePictureAtItsAddressAndATapClosesIt() throws IOException
	{
		backend.register("13800000061", HomeTest.PW, "小红", "女");
		post("/api/zck/fbxq", "手机号=13800000061&密码=" + HomeTest.PW + "&标题=晚安", "配图", HomeTest.png(0x0000FF));
		String picture = JsonUtils.getString(post("/api/zck/xq", "id=0", null, null), "配图", "");
		Bundle bundle = new Bundle();
		bundle.putString("图片地址", ServerConfig.baseUrl + picture);
		ImagePreviewActivity preview = launch(ImagePreviewActivity.class, bundle);
		ImageView image = preview.findViewById(R.id.rg_n661);
		waitFor("the picture", () -> image.getDrawable() != null);
		Drawable shown = image.getDrawable();
		// A crossfading load leaves a TransitionDrawable whose layer 1 is the incoming bitmap, so
		// that layer holds the loaded picture.
		if (shown instanceof TransitionDrawable)
			shown = ((TransitionDrawable) shown).getDrawable(1);
		assertEquals(0xFF0000FF, ((GlideBitmapDrawable) shown).getBitmap().getPixel(5, 5));
		click(preview, R.id.rg_n661);
		assertTrue(preview.isFinishing());
	}
}
