/*
 * Shows one image full screen and closes when it is tapped. onInitAndroidActivity wraps the
 * layout's root and image views and wires the tap handler. onCreateActivity then reads the image
 * address from the launching intent and hands it, with the image wrapper, to ImageLoader, so
 * imageView must already be set by initialization.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.LinearLayoutView;

public class ImagePreviewActivity extends BaseActivity {

	protected LinearLayoutView rootContainer;
	protected ImageHolder imageView;
	
	protected String imageUrl = "";
	
	
	public AndroidViewGroup GetAndroidActivityContainer() { return rootContainer; }

	protected boolean onInitAndroidActivity() {

		if (! super.onInitAndroidActivity()) return false;
		setContentView(R.layout.rg_yltp);
		{
			rootContainer = new LinearLayoutView(this, (LinearLayout)findViewById(R.id.rg_yltp));
			rootContainer.onInitControlContent(this, null);
			AndComActivity.setStatusBarColor(this, Color.BLACK);
		}
		{
			imageView = new ImageHolder(this, (ImageView)findViewById(R.id.rg_n661));
			imageView.onInitControlContent(this, null);
			imageView.setClickable(true);
			imageView.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onImageClick((ImageHolder)view, tag);
				} }, 0);
		}
		
		return true;
	}

	public void onCreateActivity(Intent intent, Object[] args, int options) {
		super.onCreateActivity(intent, args, options);
		
		// A missing key yields an empty address, but getExtras() returns null for an intent with
		// no extras, so the launcher has to supply a bundle.
		imageUrl = intent.getExtras().getString("图片地址", "");
		
		ImageLoader.load(this, imageUrl, imageView);
	}
	
	/**
	 * Any tap on the image finishes the activity; the 0 is returned to the click dispatcher.
	 */
	protected int onImageClick(ImageHolder view, int tag) {
		
		AndComActivity.finishActivity(this);
		return 0;
	}

}
