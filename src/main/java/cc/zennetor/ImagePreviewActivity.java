package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.rg_tpk;
import hsh.anzh.jb.rg_xxbjq;

public class ImagePreviewActivity extends BaseActivity {

	protected rg_xxbjq rootContainer;
	protected rg_tpk imageView;
	
	protected String imageUrl = "";
	
	
	public AndroidViewGroup GetAndroidActivityContainer() { return rootContainer; }

	protected boolean onInitAndroidActivity() {

		if (! super.onInitAndroidActivity()) return false;
		setContentView(R.layout.rg_yltp);
		{
			rootContainer = new rg_xxbjq(this, (LinearLayout)findViewById(R.id.rg_yltp));
			rootContainer.onInitControlContent(this, null);
			AndComActivity.setStatusBarColor(this, Color.BLACK);
		}
		{
			imageView = new rg_tpk(this, (ImageView)findViewById(R.id.rg_n661));
			imageView.onInitControlContent(this, null);
			imageView.rg_n7251(true);
			imageView.rl_AndroidView_n7229(new AndroidView.re_n7229() {
				public int dispatch(AndroidView view, int controlValue) {
					return onImageClick((rg_tpk)view, controlValue);
				} }, 0);
		}
		
		return true;
	}

	public void onCreateActivity(Intent intent, Object[] cache, int activityCode) {
		super.onCreateActivity(intent, cache, activityCode);
		
		Bundle bundle = intent.getExtras();
		
		imageUrl = bundle.getString("图片地址", "");
		
		ImageLoader.load(this, imageUrl, imageView);
	}
	
	protected int onImageClick(rg_tpk view, int controlValue) {
		
		AndComActivity.finishActivity(this);
		return 0;
	}

}
