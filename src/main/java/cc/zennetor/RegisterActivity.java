/*
 * Shows the payment offer after sign-up and polls the server until the account is paid, then opens
 * HomeActivity. The constructor routes the choice dialog, both HTTP clients and the countdown
 * timer to handler methods. onCreateActivity reads the phone number and password from the intent,
 * requests the offer data and starts the timer. The offer reply fills the four labels, the pay
 * button text and the payment method list that the pay button shows in a dialog, and picking a
 * method opens RechargeActivity. Each timer tick posts a status check, and a true "stat" or a set
 * GlobalFlags.loggedIn stops polling and moves on.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.voldp.StatusBarUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anzh.mm.address.ChoiceDialog;
import anzh.mm.strings.StringUtils;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.model.LabelPair;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.CountdownTimer;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.SpanUtils;
import hsh.anzh.jb.SystemUtils;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.AppUtils;

public class RegisterActivity extends BaseActivity{

	protected FrameContainerView titleBarFrame;
	protected LinearLayoutView contentLayout;
	protected LinearLayoutView tipBoxLayout;
	protected TextItemView titleText;
	protected ImageHolder backButton;
	protected LinearLayoutView rootContainer;
	protected TextItemView labelText1;
	protected TextItemView labelText2;
	protected TextItemView labelText3;
	protected TextItemView labelText4;
	protected TextItemView payButton;

	/**
	 * Field initializers run before this body, so payMethodDialog, payCheckTimer and both clients
	 * already exist here even though they are declared further down the class.
	 */
	public RegisterActivity() {
		// 菜单
		payMethodDialog.inputDefault = "请选择支付方式";
		payMethodDialog.inputTextColor = 0xFFC0C0C0;
		payMethodDialog.inputTextSize = 13.0;
		// Sets the tick interval, but the timer is only started later, in onCreateActivity.
		payCheckTimer.interval = 10000;
		payMethodDialog.setItemListener(new ChoiceDialog.ItemListener() {
			@Override
			public int dispatch(ChoiceDialog dialog,int tag,int position,String selected) {
				return onPayOptionSelected(dialog,tag,position,selected);
			}
		},0);
		// Both clients report to the same onHttpResponse, which tells the offer reply from the
		// status reply by comparing the http argument with each field.
		payCheckClient.setHttpListener(new HttpClient.HttpListener() {
			@Override
			public int dispatch(HttpClient http,int tag,byte[] body, String url,String message, int statusCode) {
				return onHttpResponse(http,tag,body,url,message,statusCode);
			}
		},0);
		payInfoClient.setHttpListener(new HttpClient.HttpListener() {
			@Override
			public int dispatch(HttpClient http,int tag,byte[] body, String url,String message, int statusCode) {
				return onHttpResponse(http,tag,body,url,message,statusCode);
			}
		},0);
        payCheckTimer.setTickCallback(new CountdownTimer.TickCallback() {
            @Override
            public int dispatch(CountdownTimer timer, int tag) {
                return onPayCheckTick(timer, tag);
            }
        }, 0);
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
		setContentView(R.layout.rg_ffchk);
		// GetAndroidActivityContainer returns this field, so it stays null until this point.
		rootContainer = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_ffchk));
		rootContainer.onInitControlContent(this, null);
		// 设置窗口背景
		AndComActivity.setWindowBackground(this,R.drawable.ffbjt);
		
		// 帧布局
		titleBarFrame = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n185));
		titleBarFrame.onInitControlContent(this, null);
		// 返回按钮
		backButton = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n186));
		backButton.onInitControlContent(this, null);
		backButton.setImageResource(R.drawable.fanhuian);
		backButton.setClickable(true);
		backButton.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onBackClick((ImageHolder)ctrl,param);
			}
		},0);
		// 标题
		titleText = new TextItemView(this, (TextView) findViewById(R.id.rg_n187));
		titleText.onInitControlContent(this, null);
		// The title and the four labels share onTextClick, which ignores every sender except
		// payButton, so these clicks do nothing.
		titleText.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onTextClick((TextItemView)ctrl,param);
			}
		},0);
		// 容器
		contentLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n188));
		contentLayout.onInitControlContent(this, null);
		tipBoxLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n189));
		tipBoxLayout.onInitControlContent(this, null);
		tipBoxLayout.setBackgroundResource(R.drawable.zftsbjt);
		// 标题1
		labelText1 = new TextItemView(this, (TextView) findViewById(R.id.rg_n190));
		labelText1.onInitControlContent(this, null);
		labelText1.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onTextClick((TextItemView)ctrl,param);
			}
		},0);
		// 标题2
		labelText2 = new TextItemView(this, (TextView) findViewById(R.id.rg_n191));
		labelText2.onInitControlContent(this, null);
		labelText2.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onTextClick((TextItemView)ctrl,param);
			}
		},0);
		// 标题3
		labelText3 = new TextItemView(this, (TextView) findViewById(R.id.rg_n192));
		labelText3.onInitControlContent(this, null);
		labelText3.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onTextClick((TextItemView)ctrl,param);
			}
		},0);
		// 标题4
		labelText4 = new TextItemView(this, (TextView) findViewById(R.id.rg_n193));
		labelText4.onInitControlContent(this, null);
		labelText4.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onTextClick((TextItemView)ctrl,param);
			}
		},0);
		// 开通按钮
		payButton = new TextItemView(this, (TextView) findViewById(R.id.rg_n194));
		payButton.onInitControlContent(this, null);
		payButton.setClickable(true);
		payButton.setBackgroundResource(R.drawable.ffan2);
		payButton.setClickListener(new AndroidView.ClickListener() {
			@Override
			public int dispatch(AndroidView ctrl,int param) {
				return onTextClick((TextItemView)ctrl,param);
			}
		},0);
		return true;
	}
	/**
	 * Exits only on a second press less than 2000 apart from the stored one. A press at 10000
	 * stores 10000 and shows a toast. A press at 11500 is 1500 apart, so it stops polling and
	 * falls through to the base handler, while a press at 12500 shows the toast again and restarts
	 * the window. Returning true consumes the key.
	 */
	@Override
	public boolean onBackKeyPressed(){
		if(SystemUtils.getTimeMillis(true)-lastBackPressTime>2000) {
			AppUtils.showToast("在按一次退出程序", false);
			lastBackPressTime = SystemUtils.getTimeMillis(true);
			return true;
		}else {
			payCheckTimer.stop();
			return super.onBackKeyPressed();
		}
	}
	/**
	 * Static, so it is shared by every instance and outlives this activity; starting at 0 puts the
	 * first press outside the window.
	 */
	private static long lastBackPressTime;
	protected String phoneNumber = "";
	protected String password = "";
	protected LabelPair labelPair = new LabelPair();
	/**
	 * Stops the timer before leaving so it does not keep posting checks, then opens
	 * SplashActivity2 and finishes this screen.
	 */
	protected int onBackClick(ImageHolder sender,int param) {
		if(sender==backButton) {
			payCheckTimer.stop();
			// 返回上一页
			AndComActivity.sStartNewActivity(this, SplashActivity2.class,null,0,0);
			AndComActivity.finishActivity(this);
		}
		return 0;
	}
	protected ChoiceDialog payMethodDialog = new ChoiceDialog();

	protected String extraText1 = "";
	protected String extraText2 = "";
	protected String extraText3 = "";
	/**
	 * Only payButton reacts, offering payMethods, which only the offer reply fills.
	 */
	protected int onTextClick(TextItemView sender,int param) {
		if(sender==payButton) {
			payMethodDialog.show(this, payMethods, "", Color.BLACK, "取消", Color.RED, true, true);
		}
		return 0;
	}
	// 时钟回调：定时查询支付状态
	protected int onPayCheckTick(CountdownTimer timer, int tag) {
		if (timer == payCheckTimer) {
			checkPaymentStatus();
		}
		return 0;
	}
	protected CountdownTimer payCheckTimer = new CountdownTimer();
	protected HttpClient payCheckClient = new HttpClient();
	protected HttpClient payInfoClient = new HttpClient();
	protected String[] payMethods;
	// 查询支付状态
	protected void checkPaymentStatus() {
		// Posts the phone number and password captured in onCreateActivity as the form body.
		String apiUrl = ServerConfig.baseUrl + "/cx/zc/zf";
		String postData = "手机号=" + phoneNumber + "&密码=" + password;
		SystemUtils.dbg_log(apiUrl, "");
		payCheckClient.request(
				apiUrl,   // url
				1,  // method=POST
				postData,  // body
				null,
				null,
				true,
				null,
				0,
				5000,   // timeout
				0
		);
	}
	/**
	 * Builds the recharge address from the phone number and the chosen label; phone 123 choosing A
	 * gives .../pay/api/zc/zf?user=123&fs=A, passed under "充值地址". This screen is not finished and
	 * keeps polling.
	 */
	protected int onPayOptionSelected(ChoiceDialog dialog, int tag, int position, String selected) {
		if (dialog == payMethodDialog) {
			Bundle options = new Bundle();
			options.putString("充值地址", ServerConfig.baseUrl+"/pay/api/zc/zf?user="+phoneNumber+"&fs="+selected);
			AndComActivity.sStartNewActivity(this, RechargeActivity.class, options,0, 0);
		}
		return 0;
	}
	protected int onHttpResponse(HttpClient http, int tag, byte[] body, String url, String message, int statusCode) {
		// The body is decoded and logged once, before the client check.
		String response = TextHelper.bytesToString(body);
		SystemUtils.dbg_log(response, "");
		if (http == payInfoClient) {
			String buttonText = JsonUtils.getString(response, "按钮", "");
			// The span runs from 0 to the length of the text StringUtils.textBefore returns for a
			// space, so a 4-character result strikes indices 0 to 3 of the button text.
			SpannableString spannable = new SpannableString(buttonText);
			String originalPrice = StringUtils.textBefore(buttonText, " ", 1);
			SpanUtils.setSpan(spannable, new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			payButton.setSpannedText(spannable);
			labelText1.setText(JsonUtils.getString(response, "标题1", ""));
			labelText2.setText(JsonUtils.getString(response, "标题2", ""));
			labelText3.setText(JsonUtils.getString(response, "标题3", ""));
			labelText4.setText(JsonUtils.getString(response, "标题4", ""));
			// The "菜单" value is split on "|" into dialog entries, so "A|B|C" gives three options.
			payMethods = StringUtils.split(JsonUtils.getString(response, "菜单", ""),"|");
		}
		if (http == payCheckClient) {
			// 解析 JSON
			boolean isSuccess = JsonUtils.getBoolean(response, "stat", false);
			if (isSuccess) {
				// Polling stops before handing over to HomeActivity, which receives the same phone
				// number and password.
				payCheckTimer.stop();
				// 跳转到主页
				Bundle intentBundle = new Bundle();
				intentBundle.putString("手机号", phoneNumber);
				intentBundle.putString("密码", password);
				AndComActivity.sStartNewActivity(this, HomeActivity.class, intentBundle,0, 0);
				AndComActivity.finishActivity(this);
			}
		}
		return 0;
	}
	@Override
	public void onCreateActivity(Intent intent, Object[] extra, int requestCode) {
		super.onCreateActivity(intent, extra, requestCode);

		// Both values must be stored before the timer starts, since every tick posts them. The
		// offer request and the checks then run independently of each other.
		Bundle bundle = intent.getExtras();
		phoneNumber = bundle.getString("手机号", "");
		password = bundle.getString("密码", "");
		StatusBarUtil.setTranslucent(this, 0); // 状态栏透明
		AndComActivity.setLightStatusBar(this, true);
		payInfoClient.request(
				ServerConfig.baseUrl + "/api/zfsj",
				0,              // method=GET (0)
				null,           // body
				null,
				null,
				true,
				null,
				0,
				5000,           // timeout
				0
		);
		payCheckTimer.start();
	}
	@Override
	public void onLoadData() {
		super.onLoadData();

		// The flag is cleared before acting, so each setting of it triggers one jump to
		// HomeActivity, repeating the success path of the status check.
		if (GlobalFlags.loggedIn) {
			GlobalFlags.loggedIn = false;
			payCheckTimer.stop();
			// 跳转到主页
			Bundle intentBundle = new Bundle();
			intentBundle.putString("手机号", phoneNumber);
			intentBundle.putString("密码", password);
			AndComActivity.sStartNewActivity(this, HomeActivity.class, intentBundle, 0,0);
			AndComActivity.finishActivity(this);
		}

	}
}
