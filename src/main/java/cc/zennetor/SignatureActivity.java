/*
 * Lets the user edit a personal signature of at most 20 characters and saves it to the server.
 * onCreateActivity reads the phone number and password from the intent and prefills the field from
 * UserInfo.signature, and onInputChanged trims longer input. Every click listener leads to
 * onSaveClick, but only saveButton shows a progress dialog and posts the form. The single HTTP
 * client reports to onHttpResponse, which dismisses the dialog and shows the server message. On
 * success it closes the screen, and on code -9 it sends the user to login.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.zqzb.SessionManager;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import app.toast.ToastHelper;

public class SignatureActivity extends BaseActivity{

	protected LinearLayoutView contentLayout;
	protected FrameContainerView headerFrame;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected DividerView dividerView;
	protected LinearLayoutView inputLayout;
	protected EditTextView signatureInput;
	protected TextItemView noticeText;
	protected LinearLayoutView rootContainer;
	protected LinearLayoutView saveLayout;
	protected TextItemView saveButton;

	/**
	 * The listener is attached to the field-initialized client before any view exists, and a reply
	 * can only arrive after onSaveClick sends a request.
	 */
	public SignatureActivity() {
		httpClient.setHttpListener(new HttpClient.HttpListener() {
			@Override
			public int dispatch(HttpClient http,int tag,byte[] body, String url,String message,int statusCode) {
				return onHttpResponse(http,tag,body,url,message,statusCode);
			}
		},0);
	}

	@Override
	public AndroidViewGroup GetAndroidActivityContainer() {
		return rootContainer;
	}

	@Override
	protected boolean onInitAndroidActivity() {
		if (!super.onInitAndroidActivity()) {
			return false;
		}
		setContentView(R.layout.rg_gxqm);
		rootContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_gxqm));
		rootContainer.onInitControlContent(this, null);
		// 设置状态栏
		AndComActivity.setStatusBarColor(this,Color.WHITE);

		// 填充容器（主容器）
		contentLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n698));
		contentLayout.onInitControlContent(this, null);
		// 帧布局（标题区域）
		headerFrame = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n699));
		headerFrame.onInitControlContent(this, null);
		// 标题
		titleText = new TextItemView(this, (TextView) findViewById(R.id.rg_n700));
		titleText.onInitControlContent(this, null);
		// Title, notice and input clicks all go to onSaveClick, which acts only for saveButton, so
		// these clicks have no effect.
		titleText.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int tag) {
				return onSaveClick((TextItemView)ctrl,tag);
			}
		},0);
		// 返回按钮
		backButton = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n701));
		backButton.onInitControlContent(this, null);
		backButton.setImageResource(R.drawable.fanhuian);
		backButton.setClickable(true);
		backButton.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int tag) {
				return onBackClick((ImageHolder)ctrl,tag);
			}
		},0);
		// 分割线1
		dividerView = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n702));
		dividerView.onInitControlContent(this, null);
		dividerView.setColor(0xFFECECEC);
		dividerView.setAlpha(1.0);
		// 提示
		noticeText = new TextItemView(this, (TextView) findViewById(R.id.rg_n703));
		noticeText.onInitControlContent(this, null);
		noticeText.setText("请各位会员发布签名请勿涉及“淫秽色情”以及相关政治消息！");
		noticeText.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int tag) {
				return onSaveClick((TextItemView)ctrl,tag);
			}
		},0);
		// 输入框容器
		inputLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n704));
		inputLayout.onInitControlContent(this, null);
		inputLayout.setBackgroundResource(R.drawable.lxfsbjbk);
		// 输入框（个性签名）
		signatureInput = new EditTextView(this, (EditText) findViewById(R.id.rg_n705));
		signatureInput.onInitControlContent(this, null);
		signatureInput.setSingleLine(true);
		signatureInput.setHint("请输入20字以下的个性签名");
		signatureInput.setHintColor(Color.GRAY);
		signatureInput.setTextColor(Color.BLACK);
		signatureInput.setInputType(InputType.TYPE_NULL);
		signatureInput.setCursorVisible(true);
		signatureInput.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int tag) {
				return onSaveClick((TextItemView)ctrl,tag);
			}
		},0);
		// Every text change passes through onInputChanged, which holds the text to 20 characters.
		signatureInput.setOnTextChangedListener(new TextItemView.TextChangedListener() {
			@Override
			public int dispatch(TextItemView ctrl,int tag) {
				return onInputChanged((EditTextView)ctrl,tag);
			}
		},0);
		// 主要按钮容器
		saveLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n706));
		saveLayout.onInitControlContent(this, null);
		// 保存按钮
		saveButton = new TextItemView(this, (TextView) findViewById(R.id.rg_n707));
		saveButton.onInitControlContent(this, null);
		saveButton.setBackgroundResource(R.drawable.lxfsbcbj);
		saveButton.setClickable(true);
		saveButton.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int tag) {
				return onSaveClick((TextItemView)ctrl,tag);
			}
		},0);
		return true;
	}
	protected String phoneNumber = "";
	protected String password = "";
	@Override
	public void onCreateActivity(Intent intent, Object[] args, int options) {
		super.onCreateActivity(intent, args, options);

		Bundle extras = intent.getExtras();
		phoneNumber = extras.getString("手机号", "");
		password = extras.getString("密码", "");
		signatureInput.setText(UserInfo.signature);
		StatusBarUtil.setTranslucent(this, 0); // 状态栏透明
		AndComActivity.setLightStatusBar(this, true);
	}
	/**
	 * Closes without saving: typed text is dropped and UserInfo.signature is not changed here.
	 */
	protected int onBackClick(ImageHolder sender,int tag) {
		if(sender==backButton) {
			// 返回上一页
			AndComActivity.finishActivity(this);
		}
		return 0;
	}
	/**
	 * Length counts UTF-16 chars. Pasting 23 characters keeps indices 0 to 19 and moves the cursor
	 * to the end. If setText fires this listener again, the text is then exactly 20 long and the
	 * check stops.
	 */
	protected int onInputChanged(EditTextView sender,int tag) {
		if(sender==signatureInput) {
			if(String.valueOf(signatureInput.GetTextView().getText()).length()>20){
				signatureInput.setText(String.valueOf(signatureInput.GetTextView().getText()).substring(0,20));
				signatureInput.moveCursorToEnd();
			}
		}
		return 0;
	}
	/**
	 * The dialog shown here is dismissed only in onHttpResponse. Each value goes through
	 * ContactModifyActivity.encodeFormValue before being joined with = and & into the POST body.
	 */
	protected int onSaveClick(TextItemView sender,int tag) {
		if(sender==saveButton) {

			// 显示等待框
			ProgressDialogHelper.show(this,"提示：","正在修改个性签名");

			String apiUrl = ServerConfig.baseUrl + "/api/zck/xggxqm";
			String postData = "手机号=" + ContactModifyActivity.encodeFormValue(phoneNumber) + "&密码=" + ContactModifyActivity.encodeFormValue(password) + "&个性签名=" + ContactModifyActivity.encodeFormValue(String.valueOf(signatureInput.GetTextView().getText()));
			httpClient.request(
					apiUrl,
					1,              // method = POST
					postData,       // body
					null,
					null,
					true,
					null,
					0,
					5000,           // timeout
					0
			);

		}
		return 0;
	}
	protected HttpClient httpClient = new HttpClient();
	protected int onHttpResponse(HttpClient http, int tag, byte[] body, String url, String message, int statusCode) {
		String response = TextHelper.bytesToString(body);
		if (http == httpClient) {
			// Dismissed first so the dialog closes on every outcome below, including the early
			// return for an empty body.
			ProgressDialogHelper.dismiss();
			// An empty decoded body is reported as a connection failure before any JSON key is
			// read, and the screen stays open so the user can retry.
			if(response.equals("")){
				ToastHelper.showError("网络连接失败请重新尝试", false);
				return 0;
			}
			if(JsonUtils.getBoolean(response, "stat", false)){
				ToastHelper.showSuccess(JsonUtils.getString(response, "message", ""), false);
				AndComActivity.finishActivity(this);
			} else {
				ToastHelper.showError(JsonUtils.getString(response, "message", ""), false);
				// Code -9 also sends the user to login through SessionManager after the error
				// toast; other failure codes only show the message.
				if(JsonUtils.getInt(response,"code",0) == -9){
					SessionManager.redirectToLogin(this);
				}
			}
		}
		return 0;
	}
}
