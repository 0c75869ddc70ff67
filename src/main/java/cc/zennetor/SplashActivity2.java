/*
 * Runs the opening screen: branding, register and login buttons, and an agreement checkbox, with a
 * version check chained into automatic login. onCreateActivity restores the saved agreement flag
 * and fires the version request. Both HTTP clients report to onHttpResponse, which either shows an
 * update dialog or, when the version matches, calls autoLogin with the phone number and password
 * saved in AppPrefs. A successful login saves the credentials again and routes by code to the next
 * activity. The agreed field is shared by the checkbox, the agreement dialog and both buttons,
 * which refuse to proceed until it is true.
 */
package cc.zennetor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.voldp.StatusBarUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ConfirmDialog;
import anzh.mm.strings.StringUtils;

import com.zennetor.cc.AppPrefs;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.model.LabelPair;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.AppUtils;
import hsh.anzh.jb.SystemUtils;
import app.toast.ToastHelper;

import java.util.Objects;

/** 开屏页
 */
public class SplashActivity2 extends BaseActivity {

	/**
	 * agreedIcon is shown when agreed is true and unagreedIcon otherwise; unagreedIcon is the same
	 * drawable the checkbox starts with in onInitAndroidActivity.
	 */
	protected static final int agreedIcon = R.drawable.qrxz, unagreedIcon = R.drawable.qxxz;
	
	protected LinearLayoutView rootContainer;
	protected LinearLayoutView contentGroup;
	protected ImageHolder logoImage;
	protected TextItemView titleText, subtitleText, descriptionText;
	protected LinearLayoutView buttonGroup;
	protected TextItemView registerButton, loginButton;
	protected LinearLayoutView agreementGroup;
	protected TextItemView agreeCheckBox, agreeText, privacyLink, middleText, userAgreementLink;
	
	// 用户协议
	protected boolean agreed = false;
	/**
	 * Both dialogs send their button callbacks to onDialogButton, which tells them apart by
	 * reference.
	 */
	protected ConfirmDialog agreementDialog = new ConfirmDialog(), updateDialog = new ConfirmDialog();
	
	// 自动登录
	protected HttpClient loginRequest = new HttpClient();
	/**
	 * Filled by autoLogin and passed to onLoginResult when the reply arrives, so the saved values
	 * are the ones that were sent.
	 */
	protected String phoneNumber = "", password = "";
	
	// 检查更新
	protected HttpClient versionRequest = new HttpClient();
	
	
	/**
	 * The dialogs and HTTP clients are created with the object, so their listeners are attached
	 * once here; each listener forwards to a single handler that switches on the sender.
	 */
	public SplashActivity2() {

		agreementDialog.messageHorizontalGravity = Gravity.LEFT;
		agreementDialog.setCancelListener(new ConfirmDialog.CancelListener() {
			public int dispatch(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag) {
				return onDialogButton(dialog, tag, buttonData, buttonTag);
			} }, 0);
		updateDialog.setCancelListener(new ConfirmDialog.CancelListener() {
			public int dispatch(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag) {
				return onDialogButton(dialog, tag, buttonData, buttonTag);
			} }, 0);
		
		loginRequest.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
				return onHttpResponse(sender, tag, data, url, message, statusCode);
			} }, 0);
		versionRequest.setHttpListener(new HttpClient.HttpListener() {
			public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
				return onHttpResponse(sender, tag, data, url, message, statusCode);
			} }, 0);
	}
	
	public AndroidViewGroup GetAndroidActivityContainer() { return rootContainer; }

	/**
	 * Each block wraps one layout view and sends its clicks to onViewClick, which identifies the
	 * source by reference.
	 */
	protected boolean onInitAndroidActivity() {

		if (! super.onInitAndroidActivity()) return false;
		setContentView(R.layout.rg_xzchk);
		{
			rootContainer = new LinearLayoutView(this, (LinearLayout)findViewById(R.id.rg_xzchk));
			rootContainer.onInitControlContent(this, null);
			AndComActivity.setWindowBackground(this, R.drawable.xzbjt2);
		}
		{
			contentGroup = new LinearLayoutView(this, (LinearLayout)findViewById(R.id.rg_n982));
			contentGroup.onInitControlContent(this, null);
		}
		{
			logoImage = new ImageHolder(this, (ImageView)findViewById(R.id.rg_n983));
			logoImage.onInitControlContent(this, null);
			logoImage.setImageResource(R.drawable.log3);
		}
		{
			titleText = new TextItemView(this, (TextView)findViewById(R.id.rg_n984));
			titleText.onInitControlContent(this, null);
			titleText.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			subtitleText = new TextItemView(this, (TextView)findViewById(R.id.rg_n985));
			subtitleText.onInitControlContent(this, null);
			subtitleText.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			descriptionText = new TextItemView(this, (TextView)findViewById(R.id.rg_n986));
			descriptionText.onInitControlContent(this, null);
			descriptionText.setText("友缘是专门为陌生人提供交友约会的一个平台，快速可靠的交友平台，给陌生人带来有趣、浪漫的独特体验");
			descriptionText.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			buttonGroup = new LinearLayoutView(this, (LinearLayout)findViewById(R.id.rg_n987));
			buttonGroup.onInitControlContent(this, null);
		}
		{
			registerButton = new TextItemView(this, (TextView)findViewById(R.id.rg_n988));
			registerButton.onInitControlContent(this, null);
			registerButton.setBackgroundResource(R.drawable.zcanbj);
			registerButton.setClickable(true);
			registerButton.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			loginButton = new TextItemView(this, (TextView)findViewById(R.id.rg_n989));
			loginButton.onInitControlContent(this, null);
			loginButton.setBackgroundResource(R.drawable.dlanbj);
			loginButton.setClickable(true);
			loginButton.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			agreementGroup = new LinearLayoutView(this, (LinearLayout)findViewById(R.id.rg_n990));
			agreementGroup.onInitControlContent(this, null);
		}
		{
			agreeCheckBox = new TextItemView(this, (TextView)findViewById(R.id.rg_n991));
			agreeCheckBox.onInitControlContent(this, null);
			// Starts unagreed; onCreateActivity flips it through toggleAgreement when the saved
			// flag is 1.
			agreeCheckBox.setBackgroundResource(R.drawable.qxxz);
			agreeCheckBox.setClickable(true);
			agreeCheckBox.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			agreeText = new TextItemView(this, (TextView)findViewById(R.id.rg_n992));
			agreeText.onInitControlContent(this, null);
			agreeText.setClickable(true);
			agreeText.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			privacyLink = new TextItemView(this, (TextView)findViewById(R.id.rg_n993));
			privacyLink.onInitControlContent(this, null);
			privacyLink.setClickable(true);
			privacyLink.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			middleText = new TextItemView(this, (TextView)findViewById(R.id.rg_n994));
			middleText.onInitControlContent(this, null);
			middleText.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		{
			userAgreementLink = new TextItemView(this, (TextView)findViewById(R.id.rg_n995));
			userAgreementLink.onInitControlContent(this, null);
			userAgreementLink.setClickable(true);
			userAgreementLink.setClickListener(new AndroidView.ClickListener() {
				public int dispatch(AndroidView view, int tag) {
					return onViewClick((TextItemView)view, tag);
				} }, 0);
		}
		
		return true;
	}
	
	
	/**
	 * The reply goes to onHttpResponse, where a matching version triggers autoLogin, so automatic
	 * login starts only after a non-empty version reply.
	 */
	protected void checkUpdate() {
		
		// 检查版本更新
		versionRequest.request(ServerConfig.baseUrl + "/hqgxsj", 0,
				null, null, null, true, null, 0, 5000, 0);
	}
	
	protected void autoLogin() {
		
		// 自动登录？
		phoneNumber = AppPrefs.getPref("登录手机号");
		password = AppPrefs.getPref("登录密码");
		// Both saved values must be non-empty; otherwise no request is sent and the screen waits
		// for the user.
		if (! password.equals("") && ! phoneNumber.equals("")) {
			
			String url = ServerConfig.baseUrl + "/api/dl";
			// Built by plain concatenation, e.g. phone 138 and password ab give 手机号=138&密码=ab,
			// sent with tag 1.
			String postData = "手机号=" + phoneNumber + "&" + "密码=" + password;
			loginRequest.request(url, 1,
					postData, null, null, true, null, 0, 5000, 0);
		}
	}

	
	/**
	 * The checks are separate ifs on one reference, so at most one branch runs; the checkbox and
	 * its label both toggle agreement.
	 */
	protected int onViewClick(TextItemView view, int tag) {
		
		if (view == agreeCheckBox) toggleAgreement();
		if (view == agreeText) toggleAgreement();
		if (view == registerButton) openRegisterOrLogin(true);
		if (view == loginButton) { new LabelPair(); openRegisterOrLogin(false); }

		// Both legal links open RechargeActivity, passing the page address in the bundle under the
		// key 充值地址.
		if (view == privacyLink) {

			Bundle bundle = new Bundle();
			bundle.putString("充值地址", "https://app.example/ysxy.html");
			AndComActivity.sStartNewActivity(this, RechargeActivity.class, bundle, 0, 0);
		}
		if (view == userAgreementLink) {

			Bundle bundle = new Bundle();
			bundle.putString("充值地址", "https://app.example/yhxy.html");
			AndComActivity.sStartNewActivity(this, RechargeActivity.class, bundle, 0, 0);
		}
		return 0;
	}

	/**
	 * Until agreed is true, either button only shows agreementDialog; its button reaches
	 * onDialogButton, which calls toggleAgreement, and the user then presses register or login
	 * again. Once agreed, the chosen screen is started and this one finished.
	 */
	protected void openRegisterOrLogin(boolean isRegister) {
		
		if (! agreed) agreementDialog.showDialog(this, "协议提示", "必须同意 《用户协议》 和 《隐私政策》 才能使用哦！", "同意", "拒绝",
				null, 0, true);
		else if (isRegister) {

			AndComActivity.sStartNewActivity(this, RegisterActivity2.class, null, 0, 0);
			AndComActivity.finishActivity(this);
		}
		else {

			AndComActivity.sStartNewActivity(this, LoginActivity.class, null, 0, 0);
			AndComActivity.finishActivity(this);
		}
	}

	/**
	 * Keeps the field, the checkbox image and the saved preference in step; the preference holds 1
	 * or 0 so onCreateActivity can restore it.
	 */
	protected void toggleAgreement() {

		if (agreed) {
			agreed = false;
			agreeCheckBox.setBackgroundResource(unagreedIcon);
			AppPrefs.putPref("协议同意", "0");
		} else {
			agreed = true;
			agreeCheckBox.setBackgroundResource(agreedIcon);
			AppPrefs.putPref("协议同意", "1");
		}
	}

	/**
	 * For agreementDialog this flips agreed. For updateDialog, buttonData is the update address
	 * passed as showDialog's data argument in onHttpResponse; it is opened and the process exits.
	 */
	protected int onDialogButton(ConfirmDialog dialog, int tag, Object buttonData, int buttonTag) {
		
		if (dialog == agreementDialog) toggleAgreement();
		else
		if (dialog == updateDialog) {
			
			AndComActivity.openUrl(this, Objects.toString(buttonData, ""));
			System.exit(0);
		}
		return 0;
	}

	/**
	 * Static, so the last press time outlives recreation of the activity within the same process.
	 */
	private static long lastBackPressTime = 0;
	public boolean onBackKeyPressed() {
		
		// Two presses within 2000 ms exit. The first press stamps, say, 10000; a second at 11500
		// gives a gap of 1500, not over 2000, so the process ends. A press at 12500 instead gives
		// 2500, shows the toast again and restamps.
		if (SystemUtils.getTimeMillis(true) - lastBackPressTime > 2000) {
			
			AppUtils.showToast("在按一次退出程序", false);
			lastBackPressTime = SystemUtils.getTimeMillis(true);
			return true;
		} else {
			System.exit(0);
			return super.onBackKeyPressed();
		}
	}
	
	public void onCreateActivity(Intent intent, Object[] args, int options) {
		super.onCreateActivity(intent, args, options);
		
		StatusBarUtil.setTranslucent(this, 0);
		checkUpdate();
		
		// Since agreed starts false, one toggle sets it true, rewrites 1 to the preference and
		// shows the agreed image.
		if (AppPrefs.getPref("协议同意").equals("1")) toggleAgreement();
	}
	
	/**
	 * An empty body is ignored, so a failed version check leaves the user on this screen without
	 * automatic login.
	 */
	protected int onHttpResponse(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
		
		String text = TextHelper.bytesToString(data);
		if (! text.equals("")) {
			
			if (sender == versionRequest) {
				
				String latestVersion = JsonUtils.getString(text, "最新版本", "");
				// Any difference from ServerConfig.appType, not only a higher value, shows the
				// update dialog.
				if (! latestVersion.equals(ServerConfig.appType)) {
					
					// The server text marks line breaks with the literal /n, which is replaced
					// with a real line break.
					String updateLog = JsonUtils.getString(text, "更新内容", "").replace("/n", StringUtils.lineBreaks(1, true));
					
					// The update address is passed as the dialog's data argument and comes back as
					// buttonData in onDialogButton.
					updateDialog.showDialog(this, "版本跟新", updateLog, "现在更新", "", JsonUtils.getString(text, "更新地址", ""),
							0, true); updateDialog.resizePopup();
				} else
					
					// 自动登录
					autoLogin();
			}
			if (sender == loginRequest) {
				
				// Only a reply whose stat is true goes on; a false or missing stat leaves the
				// screen as it is.
				if (JsonUtils.getBoolean(text, "stat", false))
					
					onLoginResult(JsonUtils.getInt(text, "code", 0), phoneNumber, password, JsonUtils.getString(text, "message", ""));
			}
		}
		return 0;
	}
	
	/**
	 * The message is always shown and the credentials are saved and bundled. Code 1 opens
	 * RegisterActivity and code 2 opens HomeActivity, each finishing this screen; any other code
	 * stays here.
	 */
	protected void onLoginResult(int code, String phoneNumber, String password, String message) {
		
		ToastHelper.showSuccess(message, false);
		
		Bundle bundle = new Bundle();
		bundle.putString("手机号", phoneNumber); bundle.putString("密码", password);
		
		AppPrefs.putPref("登录手机号", phoneNumber);
		AppPrefs.putPref("登录密码", password);
		
		if (code == 1) { AndComActivity.sStartNewActivity(this, RegisterActivity.class, bundle, 0, 0); AndComActivity.finishActivity(this); }
		
		if (code == 2) { AndComActivity.sStartNewActivity(this, HomeActivity.class, bundle, 0, 0); AndComActivity.finishActivity(this); }
	}

}
