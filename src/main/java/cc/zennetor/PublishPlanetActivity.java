/*
 * Screen for composing and publishing a planet post from a title, body text and one optional
 * picked image. onInitAndroidActivity wraps the layout views and routes their clicks and text
 * changes to a few handler methods, while onCreateActivity reads the account phone and password
 * from the launching intent. Picking an image goes out through PickerHelper with request code 2000
 * and comes back in onActivityResultReceived, which stores the path in imagePath. onPublishClick
 * posts the fields and image through httpClient, whose byte listener hands every reply to
 * onHttpResponse, which ends the progress dialog and either closes the screen or shows the error.
 */
package cc.zennetor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.InputType;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.picker.PickerHelper;
import anzh.mm.picker.PickerRequestCodes;
import anzh.mm.net.HttpRequestHelper;
import anzh.mm.zqzb.LoginHelper;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.image.ImageLoader;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.FrameContainerView;
import app.toast.ToastHelper;

import java.util.ArrayList;

/**
 * 
 * 发布星球页面
 * 
 */

public class PublishPlanetActivity extends BaseActivity {

	protected LinearLayoutView rootLayout;
	protected LinearLayoutView containerTop;
	protected FrameContainerView headerFrame;
	protected TextItemView tvTitle;
	protected ImageHolder ivBack;
	protected TextItemView btnPublish;
	protected LinearLayoutView containerTitle;
	protected EditTextView etTitle;
	protected LinearLayoutView containerContent;
	protected EditTextView etContent;
	protected LinearLayoutView containerImage;
	protected ImageHolder ivAddPhoto;

	/**
	 * Read from the intent in onCreateActivity and sent with every publish request; empty string
	 * when the extra is absent.
	 */
	protected String phone = "";
	protected String password = "";
	/**
	 * Path of the chosen image, or empty when none has been picked; onPublishClick and
	 * onActivityResultReceived both treat the empty string as meaning no image.
	 */
	protected String imagePath = "";
	
	protected HttpRequestHelper httpClient = null;
	/**
	 * The client and its listener are set up at construction, before any view exists, so every
	 * byte reply from this client is handed to onHttpResponse and its return value passed back to
	 * the client.
	 */
	public PublishPlanetActivity()
	{
		this.httpClient = new HttpRequestHelper();
		this.httpClient.setBytesListener(new HttpRequestHelper.ByteDispatcher() {
			@Override
			public int dispatch(HttpRequestHelper sender, int tag,
					byte[] bytes, int statusCode, Object requestData) {
				return PublishPlanetActivity.this.onHttpResponse(sender, tag, bytes, statusCode, requestData);
			}
		}, 0);
	}
	
	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		// Null until onInitAndroidActivity has run.
		return this.rootLayout;
	}

	@Override
	protected boolean onInitAndroidActivity() {
		// If the base init fails, the layout is never inflated and every view field stays null.
		if (!super.onInitAndroidActivity()) {
			return false;
		}
		// The layout must be set before any findViewById below; each wrapper then takes the
		// looked-up view and is initialised with onInitControlContent.
		setContentView(R.layout.rg_dtfb);
		this.rootLayout = new LinearLayoutView(
				this,
				(LinearLayout)this.findViewById(R.id.rg_dtfb));
		this.rootLayout.onInitControlContent(this, null);
		
		AndComActivity.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		this.containerTop = new LinearLayoutView(
				this,
				(LinearLayout)this.findViewById(R.id.rg_n621));
		this.containerTop.onInitControlContent(this, null);
		
		this.headerFrame = new FrameContainerView(
				this,
				(FrameLayout)this.findViewById(R.id.rg_n622));
		this.headerFrame.onInitControlContent(this, null);
		
		this.tvTitle = new TextItemView(
				this,
				(TextView)this.findViewById(R.id.rg_n623));
		this.tvTitle.onInitControlContent(this, null);
		// onPublishClick acts only for btnPublish, so a click on the title text returns 0 with no
		// effect.
		this.tvTitle.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView view, int tag) {
				return PublishPlanetActivity.this.onPublishClick((TextItemView)view, tag);
			}
		}, 0);
		
		this.ivBack = new ImageHolder(
				this,
				(ImageView)this.findViewById(R.id.rg_n624));
		this.ivBack.onInitControlContent(this, null);
		this.ivBack.setImageResource(R.drawable.fanhuian);
		this.ivBack.setClickable(true);
		// onIconClick closes the screen when the sender is ivBack.
		this.ivBack.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView view, int tag) {
				return PublishPlanetActivity.this.onIconClick((ImageHolder)view, tag);
			}
		}, 0);
		
		this.btnPublish = new TextItemView(
				this,
				(TextView)this.findViewById(R.id.rg_n625));
		this.btnPublish.onInitControlContent(this, null);
		this.btnPublish.setBackgroundResource(R.drawable.lxfsbcbj);
		this.btnPublish.setClickable(true);
		this.btnPublish.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView view, int tag) {
				return PublishPlanetActivity.this.onPublishClick((TextItemView)view, tag);
			}
		}, 0);
		
		this.containerTitle = new LinearLayoutView(
				this,
				(LinearLayout)this.findViewById(R.id.rg_n626));
		this.containerTitle.onInitControlContent(this, null);
		this.containerTitle.setBackgroundColor(0xffececec);
		this.containerTitle.setLayoutWeight(1.0);
		
		this.etTitle = new EditTextView(
				this,
				(EditText)this.findViewById(R.id.rg_n627));
		this.etTitle.onInitControlContent(this, null);
		this.etTitle.setSingleLine(true);
		this.etTitle.setHint("输入这个星球的标题(限20字)");
		this.etTitle.setHintColor(Color.GRAY);
		this.etTitle.setClearable(true);
		this.etTitle.setInputType(InputType.TYPE_NULL);
		// Every text change runs limitTitleLength, which caps this field at 20 characters.
		this.etTitle.setOnTextChangedListener(new TextItemView.TextChangedListener() {
			@Override
			public int dispatch(TextItemView sender, int tag) {
				return PublishPlanetActivity.this.limitTitleLength((EditTextView)sender, tag);
			}
		}, 0);
		this.etTitle.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView view, int tag) {
				return PublishPlanetActivity.this.onPublishClick((TextItemView)view, tag);
			}
		}, 0);
		
		this.containerContent = new LinearLayoutView(
				this,
				(LinearLayout)this.findViewById(R.id.rg_n628));
		this.containerContent.onInitControlContent(this, null);
		this.containerContent.setLayoutWeight(1.0);
		this.containerContent.setBackgroundColor(0xff808080);
		
		this.etContent = new EditTextView(
				this,
				(EditText)this.findViewById(R.id.rg_n629));
		this.etContent.onInitControlContent(this, null);
		this.etContent.setHint("来吧！尽情发挥...");
		this.etContent.setHintColor(Color.GRAY);
		this.etContent.setInputType(InputType.TYPE_NULL);
		// etContent shares limitTitleLength, but that method trims only etTitle, so the body text
		// has no length cap.
		this.etContent.setOnTextChangedListener(new TextItemView.TextChangedListener() {
			@Override
			public int dispatch(TextItemView sender, int tag) {
				return PublishPlanetActivity.this.limitTitleLength((EditTextView)sender, tag);
			}
		}, 0);
		this.etContent.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView view, int tag) {
				return PublishPlanetActivity.this.onPublishClick((TextItemView)view, tag);
			}
		}, 0);
		
		this.containerImage = new LinearLayoutView(
				this,
				(LinearLayout)this.findViewById(R.id.rg_n630));
		this.containerImage.onInitControlContent(this, null);
		this.containerImage.setLayoutWeight(1.0);
		this.containerImage.setBackgroundColor(0xff808080);
		
		this.ivAddPhoto = new ImageHolder(
				this,
				(ImageView)this.findViewById(R.id.rg_n631));
		this.ivAddPhoto.onInitControlContent(this, null);
		this.ivAddPhoto.setImageResource(R.drawable.xqdtpt);
		this.ivAddPhoto.setClickable(true);
		this.ivAddPhoto.setRoundRadius(6);
		// onIconClick opens the image picker for this view; the result arrives in
		// onActivityResultReceived.
		this.ivAddPhoto.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView view, int tag) {
				return PublishPlanetActivity.this.onIconClick((ImageHolder)view, tag);
			}
		}, 0);
		
		return true;
	}
	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options) {
		super.onCreateActivity(intent, args, options);
		// getString falls back to an empty string when the key is absent, but getExtras() returns
		// null when the intent carries no extras, so the launching intent has to carry extras.
		this.phone = intent.getExtras().getString("手机号","");
		this.password = intent.getExtras().getString("密码","");
		StatusBarUtil.setTranslucent(this,0); //透明化状态栏
		AndComActivity.setStatusBarVisible(this, true);
	}
	@Override
	public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
		super.onActivityResultReceived(requestCode, resultCode, data);
		// Only results for request code 2000, the code passed to startPicker in onIconClick, with
		// RESULT_OK are handled; a cancelled pick leaves the previous imagePath and thumbnail as
		// they were.
		if(requestCode == 2000 && resultCode == Activity.RESULT_OK){
			ArrayList<String> selectedPaths = PickerHelper.obtainSelectedPaths(requestCode, resultCode, data,2000);
			if(selectedPaths != null && selectedPaths.size() > 0){
				// Only the first selected path is kept; an empty path is stored but not loaded
				// into ivAddPhoto.
				this.imagePath = selectedPaths.get(0);
				if(!this.imagePath.equals("")) ImageLoader.load(this, this.imagePath, this.ivAddPhoto);
			}
        }
	}
	
	protected int limitTitleLength(EditTextView sender,int tag){
		// Example: a 23-character title fails the length check, is cut to its first 20 characters
		// by substring(0, 20), and the cursor is moved to the end so typing continues after the
		// cut.
		if(sender == this.etTitle && String.valueOf(this.etTitle.GetTextView().getText()).length() > 20){
			this.etTitle.setText(String.valueOf(this.etTitle.GetTextView().getText()).substring(0, 20));
			this.etTitle.moveCursorToEnd();
		}
		return 0;
	}
	protected int onIconClick(ImageHolder sender,int tag){
		// The two checks are independent, and a sender matches at most one of them.
		if(sender == this.ivBack) AndComActivity.finishActivity(this);
		// Request code 2000 here must match the check in onActivityResultReceived and the code
		// given to obtainSelectedPaths.
		if(sender == this.ivAddPhoto) PickerHelper.startPicker(this, 1,1,false,null,PickerRequestCodes.TYPE_IMAGE,PickerRequestCodes.CROP_CIRCLE,2000);
		return 0;
	}
	protected int onPublishClick(TextItemView sender,int tag){
		if(sender == this.btnPublish)
		{
			// The post is blocked only when title, body and image are all empty; for example, an
			// image with no text still publishes.
			if(String.valueOf(this.etTitle.GetTextView().getText()).equals("") && String.valueOf(this.etContent.GetTextView().getText()).equals("") && this.imagePath.equals("")) {
				ToastHelper.showError("不能发布空星球",false);
			} else 
			{
				// The dialog stays up until onHttpResponse dismisses it.
				ProgressDialogHelper.show(this, "提示：", "正在发布星球");
				String url = ServerConfig.baseUrl + "/api/zck/fbxq";
				// Each value goes through ContactModifyActivity.encodeFormValue before being
				// joined with & into a key=value body; the image is not in this string but is
				// passed to request separately, with imagePath and the name 配图.
				String postData  = "手机号=" + ContactModifyActivity.encodeFormValue(this.phone) +
				         "&密码=" + ContactModifyActivity.encodeFormValue(this.password) +
				         "&标题=" + ContactModifyActivity.encodeFormValue(String.valueOf(this.etTitle.GetTextView().getText())) +
						 "&内容=" + ContactModifyActivity.encodeFormValue(String.valueOf(this.etContent.GetTextView().getText()));
				this.httpClient.request(
						url, 
						1, 
						postData, 
						"",
						"",
						false,
						0,
						null,
						this.imagePath,
						"配图",
						true, 
						null, 
						null, 
						null, 
						null, 
						false);
			}
		}
		return 0;
	}
	protected int onHttpResponse(
			HttpRequestHelper sender,
			int tag,
			byte[] bytes,
			int statusCode, 
			Object requestData)
	{
		// The dialog is dismissed before any check, so it closes on success, on failure and on
		// empty replies alike.
		String response = TextHelper.bytesToString(bytes);
		ProgressDialogHelper.dismiss();
		// An empty body is reported as a failed connection; a non-empty one is read as JSON with
		// stat, message and code fields.
		if(!response.equals("") && sender == this.httpClient)
		{
			// stat defaults to false, so a reply without it is shown as an error.
			if(JsonUtils.getBoolean(response, "stat", false))
			{
				ToastHelper.showSuccess(JsonUtils.getString(response, "message", ""), false);
				AndComActivity.finishActivity(this);
			}
			else
			{
				ToastHelper.showError(JsonUtils.getString(response, "message", ""),false);
				// After the error toast, code -9 sends the user through LoginHelper.relogin.
				if(JsonUtils.getInt(response, "code", 0) == -9) LoginHelper.relogin(this);
			}
		}
		else if(response.equals("") && sender == this.httpClient)
		{
			ToastHelper.showError("网络连接失败请重新尝试", false);
		}
		return 0;
	}
}
