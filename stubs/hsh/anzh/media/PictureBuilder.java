// Stand-in for the app platform's runtime class hsh.anzh.media.PictureBuilder (not served by any registry).
package hsh.anzh.media;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the options of one PictureSelector request and starts it for a result with
 * forResult. The picker shows its pictures through Glide.
 */
public class PictureBuilder
{
	protected final Activity activity;
	protected final boolean gallery;
	protected final int orientation;
	protected int mimeType = PictureMimeType.ofAll();
	/** Whether GIFs are shown among the pictures. */
	protected boolean gif;
	protected boolean camera;
	protected boolean multiple = true;
	protected int maxCount = 9;
	protected boolean crop;
	protected boolean circleCrop;
	protected boolean compress;
	protected boolean preview;
	protected boolean rotate;
	protected boolean freeStyle;
	protected List<LocalMedia> selected = new ArrayList<LocalMedia>();

	/**
	 * gallery: true opens the gallery, false the camera. orientation is the picker screens'
	 * ActivityInfo screen orientation (0 landscape, 1 portrait).
	 */
	public PictureBuilder(Activity activity, boolean gallery, int orientation)
	{
		this.activity = activity;
		this.gallery = gallery;
		this.orientation = orientation;
	}

	/** Whether the gallery's first cell takes a new picture. */
	public void setCamera(boolean camera)
	{
		this.camera = camera;
	}

	public void setMultiple(boolean multiple)
	{
		this.multiple = multiple;
	}

	public void setMaxCount(int maxCount)
	{
		this.maxCount = maxCount;
	}

	/** The items shown as already chosen when the picker opens. */
	public void setSelected(List<LocalMedia> selected)
	{
		this.selected = selected;
	}

	public void chooseImage()
	{
		mimeType = PictureMimeType.ofImage();
		gif = false;
	}

	public void chooseAll()
	{
		mimeType = PictureMimeType.ofAll();
		gif = false;
	}

	public void chooseVideo()
	{
		mimeType = PictureMimeType.ofVideo();
		gif = false;
	}

	public void chooseAudio()
	{
		mimeType = PictureMimeType.ofAudio();
		gif = false;
	}

	public void chooseGif()
	{
		mimeType = PictureMimeType.ofImage();
		gif = true;
	}

	public void useCropDefault()
	{
		crop = true;
		circleCrop = false;
	}

	public void useCircleCrop()
	{
		crop = true;
		circleCrop = true;
	}

	public PictureBuilder setCompress(boolean compress)
	{
		this.compress = compress;
		return this;
	}

	public PictureBuilder setPreview(boolean preview)
	{
		this.preview = preview;
		return this;
	}

	/** Whether the crop screen lets the picture be turned. */
	public PictureBuilder setRotate(boolean rotate)
	{
		this.rotate = rotate;
		return this;
	}

	/** Whether the crop frame may be dragged to any shape. */
	public PictureBuilder setFreeStyle(boolean freeStyle)
	{
		this.freeStyle = freeStyle;
		return this;
	}

	/** Starts the picker; the activity gets its choice in onActivityResult under requestCode. */
	public void forResult(int requestCode)
	{
		PictureSelector selector = PictureSelector.create(activity);
		PictureSelectionModel model = gallery ? selector.openGallery(mimeType) : selector.openCamera(mimeType);
		model.imageEngine(GlideEngine.INSTANCE)
			.setRequestedOrientation(orientation)
			.selectionMode(multiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
			.maxSelectNum(maxCount)
			.isCamera(camera)
			.isGif(gif)
			.isEnableCrop(crop)
			.circleDimmedLayer(circleCrop)
			.showCropFrame(!circleCrop)
			.showCropGrid(!circleCrop)
			.isCompress(compress)
			.isPreviewImage(preview)
			.isPreviewVideo(preview)
			.rotateEnabled(rotate)
			.freeStyleCropEnabled(freeStyle)
			.selectionData(selected);
		model.forResult(requestCode);
	}

	/** Loads the picker's pictures with Glide 3. */
	private static final class GlideEngine implements ImageEngine
	{
		static final GlideEngine INSTANCE = new GlideEngine();

		@Override
		public void loadImage(Context context, String url, ImageView imageView)
		{
			Glide.with(context).load(url).into(imageView);
		}

		@Override
		public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback)
		{
			loadImage(context, url, imageView);
		}

		@Override
		public void loadFolderImage(Context context, String url, ImageView imageView)
		{
			Glide.with(context).load(url).asBitmap().centerCrop().into(imageView);
		}

		@Override
		public void loadGridImage(Context context, String url, ImageView imageView)
		{
			Glide.with(context).load(url).centerCrop().into(imageView);
		}
	}
}
