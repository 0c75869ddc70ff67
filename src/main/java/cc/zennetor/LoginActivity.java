/*
 * Builds a phone-and-password login screen by wrapping the layout's views, checks the input
 * locally, posts the credentials to the server's login endpoint, and routes on the JSON reply. The
 * constructor registers the reply listener, and onInitAndroidActivity must run before any handler,
 * because every handler tells events apart by comparing the sender with fields that method fills.
 * Clicks and text changes from all widgets go into three dispatch methods that branch on which
 * widget sent them. On success, handleLoginResult saves the credentials to preferences and passes
 * them in a Bundle to the next activity, chosen by the reply's code.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.voldp.StatusBarUtil;

import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.strings.StringUtils;

import com.zennetor.cc.AppPrefs;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import app.toast.ToastHelper;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.FrameContainerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.TextItemView;

/**
 * 用户登录Activity
 */
public class LoginActivity extends BaseActivity {
    /**手机号输入框*/
    protected EditTextView phoneInput;
    /**密码输入框*/
    protected EditTextView passwordInput;
    /**登录按钮*/
    protected TextItemView loginButton;
    /**是否显示密码*/
    protected boolean passwordVisible = false;
    /**关闭密码显示图标*/
    protected int passwordHiddenIcon = R.drawable.ksg;
    /**打开密码显示图标*/
    protected int passwordShownIcon = R.drawable.ksk;
    /**忘记密码*/
    protected TextItemView forgotPasswordText;
    /**登录界面关闭按钮*/
    protected ImageHolder closeButton;
    /**登录网络请求*/
    protected HttpClient loginRequest = new HttpClient();

    /**
     * Wrapper for the layout holding the forgot-password link; it is set up but no handler refers
     * to it.
     */
    protected LinearLayoutView optionsLayout;
    
    protected LinearLayoutView phoneRow;

    /**显示/隐藏密码图标*/
    protected ImageHolder passwordToggle;

    protected LinearLayoutView formLayout;

    protected LinearLayoutView rootLayout;

    protected FrameContainerView headerFrame;

    protected ImageHolder phoneIcon;

    protected TextItemView headerText;

    protected  LinearLayoutView passwordRow;
    protected  ImageHolder passwordIcon;

    /**
     * 创建LoginActivity
     */
    public LoginActivity() {
        // Field initializers run before this body, so loginRequest already exists here and has its
        // handler before any request can be sent.
        loginRequest.setHttpListener(new HttpClient.HttpListener() {
            public int dispatch(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
                return onLoginResponse(sender, tag, data, url, message, statusCode);
            }
        }, 0);
    }

    /**
     * 返回布局容器
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        // Null until onInitAndroidActivity has run.
        return rootLayout;
    }

    /**
     * 初始化容器
     */
    @Override
    protected boolean onInitAndroidActivity() {
        // Base setup must succeed first; returning false stops the rest of the wiring.
        if (!super.onInitAndroidActivity()) return false;
        // The layout must be inflated before the findViewById calls below, which look up views
        // inside it.
        setContentView(R.layout.rg_dlchk);
        rootLayout = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_dlchk));
        // Every widget follows the same two steps: wrap the found view, then call
        // onInitControlContent before setting any property.
        rootLayout.onInitControlContent(this, null);

        AndComActivity.setWindowBackground(this, R.drawable.zcbjt);

        headerFrame = new FrameContainerView(this, (android.widget.FrameLayout) findViewById(R.id.rg_n1223));
        headerFrame.onInitControlContent(this, null);

        closeButton = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1224));
        closeButton.onInitControlContent(this, null);
        closeButton.setImageResource(R.drawable.fanhuian);
        closeButton.setClickable(true);
        // onImageClick handles this sender by reopening SplashActivity2 and finishing this screen.
        closeButton.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onImageClick((ImageHolder) sender, tag);
            }
        }, 0);

        headerText = new TextItemView(this, (android.widget.TextView) findViewById(R.id.rg_n1225));
        headerText.onInitControlContent(this, null);
        // onTextViewClick has no branch for the header, so a click here returns 0 and does
        // nothing.
        headerText.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onTextViewClick((TextItemView) sender, tag);
            }
        }, 0);

        formLayout = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_n1226));
        formLayout.onInitControlContent(this, null);

        phoneRow = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_n1227));
        phoneRow.onInitControlContent(this, null);
        phoneRow.setBackgroundResource(R.drawable.bkbjt2);

        phoneIcon = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1228));
        phoneIcon.onInitControlContent(this, null);
        phoneIcon.setImageResource(R.drawable.sjlog);
        // onImageClick has no branch for this icon, so its clicks take no action.
        phoneIcon.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onImageClick((ImageHolder) sender, tag);
            }
        }, 0);

        phoneInput = new EditTextView(this, (android.widget.EditText) findViewById(R.id.rg_n1229));
        phoneInput.onInitControlContent(this, null);
        phoneInput.setMaxLength(0);
        phoneInput.setHint("输入手机号");
        phoneInput.setHintColor(Color.GRAY);
        phoneInput.setTextColor(Color.BLACK);
        // The numeric keypad limits which characters can be typed; the 11-digit length limit is
        // enforced in inputTextChanged.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setSingleLine(true);
        phoneInput.setCursorVisible(true);
        // The cast relies on EditTextView being usable as a TextItemView; onTextViewClick matches
        // only the forgot-password text and the login button, so clicks on the input fall through.
        phoneInput.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onTextViewClick((TextItemView) sender, tag);
            }
        }, 0);
        // Every edit goes to inputTextChanged, which cuts text longer than 11 characters.
        phoneInput.setOnTextChangedListener(new TextItemView.TextChangedListener() {
            public int dispatch(TextItemView sender, int tag) {
                return inputTextChanged((EditTextView) sender, tag);
            }
        }, 0);

        passwordRow = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_n1230));
        passwordRow.onInitControlContent(this, null);
        passwordRow.setBackgroundResource(R.drawable.bkbjt2);

        passwordIcon = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1231));
        passwordIcon.onInitControlContent(this, null);
        passwordIcon.setImageResource(R.drawable.mmlog);
        passwordIcon.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onImageClick((ImageHolder) sender, tag);
            }
        }, 0);

        passwordInput = new EditTextView(this, (android.widget.EditText) findViewById(R.id.rg_n1232));
        passwordInput.onInitControlContent(this, null);
        passwordInput.setMaxLength(0);
        passwordInput.setHint("输入长度为6-18位密码");
        passwordInput.setHintColor(Color.GRAY);
        passwordInput.setTextColor(Color.BLACK);
        passwordInput.setSingleLine(true);
        // The password variation hides the characters; onImageClick swaps between this and the
        // visible variation.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setCursorVisible(true);
        passwordInput.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onTextViewClick((TextItemView) sender, tag);
            }
        }, 0);
        passwordInput.setOnTextChangedListener(new TextItemView.TextChangedListener() {
            public int dispatch(TextItemView sender, int tag) {
                return inputTextChanged((EditTextView) sender, tag);
            }
        },0);

        passwordToggle = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1233));
        passwordToggle.onInitControlContent(this, null);
        passwordToggle.setClickable(true);
        // This starts on the same drawable as passwordHiddenIcon, which matches passwordVisible
        // being false, so the first tap reveals the text.
        passwordToggle.setImageResource(R.drawable.ksg);
        passwordToggle.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onImageClick((ImageHolder) sender, tag);
            }
        }, 0);

        optionsLayout = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_n1234));
        optionsLayout.onInitControlContent(this, null);

        forgotPasswordText = new TextItemView(this, (android.widget.TextView) findViewById(R.id.rg_n1235));
        forgotPasswordText.onInitControlContent(this, null);
        forgotPasswordText.setClickable(true);
        forgotPasswordText.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onTextViewClick((TextItemView) sender, tag);
            }
        }, 0);

        loginButton = new TextItemView(this, (android.widget.TextView) findViewById(R.id.rg_n1236));
        loginButton.onInitControlContent(this, null);
        loginButton.setClickable(true);
        loginButton.setBackgroundResource(R.drawable.xybbj);
        loginButton.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView sender, int tag) {
                return onTextViewClick((TextItemView) sender, tag);
            }
        }, 0);

        return true;
    }

    /**
     * 输入框文本变化监听器（长度验证）
     */
    protected int inputTextChanged(EditTextView sender,int tag){
        // Senders are compared by identity. Pasting 13 digits keeps the first 11, and after the
        // cut the text is short enough that a later call takes no branch.
        if (sender ==phoneInput){
            if (String.valueOf(phoneInput.GetTextView().getText()).length() > 11) {
                phoneInput.setText(String.valueOf(phoneInput.GetTextView().getText()).substring(0, 11));
                // Keeps the caret after the last kept character once setText has replaced the
                // text.
                phoneInput.moveCursorToEnd();
            }
        }
        // Same cut for the password at 18 characters; for example, a 20-character paste keeps its
        // first 18.
        if (sender ==passwordInput){
            if (String.valueOf(passwordInput.GetTextView().getText()).length() >18){
                passwordInput.setText(String.valueOf(passwordInput.GetTextView().getText()).substring(0,18));
                passwordInput.moveCursorToEnd();
            }
        }

        return 0;
    }

    /**
     * TextView点击事件监听
     */
    protected int onTextViewClick(TextItemView sender, int tag) {
        // This activity is not finished here, so backing out of the reset screen returns to login.
        if (sender == forgotPasswordText)
            AndComActivity.sStartNewActivity(this, ResetPasswordActivity.class, null, 0, 0);
        //若登录按钮点击后：
        if (sender == loginButton) {
            //如果用户输入的手机号不为11位或者第一位数不为1，提示"手机号输入错误"
            if (String.valueOf(phoneInput.GetTextView().getText()).length() != 11 ||
                    !String.valueOf(phoneInput.GetTextView().getText()).substring(0, 1).equals("1")) {
                ToastHelper.showError("手机号输入错误", false);
            } else {
                // The pattern needs a leading letter followed by 5 to 17 word characters, 6 to 18
                // in total. "a12345" passes, while "123456" (leading digit) and "abc1" (too short)
                // give no match, and an empty match list triggers the error.
                if (StringUtils.findMatches(String.valueOf(passwordInput.GetTextView().getText()), "^[a-zA-Z]\\w{5,17}$").size() == 0) {
                    ToastHelper.showError("请输入6-18位长度字母开头密码", false);
                } else {
                    // The dialog stays up until onLoginResponse dismisses it, on every reply path.
                    ProgressDialogHelper.show(this, "提示：", "正在尝试用户登录...");
                    String url = ServerConfig.baseUrl + "/api/dl";
                    // The body uses the same two Chinese field names that handleLoginResult puts
                    // in the Bundle.
                    String postData = "手机号=" + phoneInput.GetTextView().getText() + "&密码=" + passwordInput.GetTextView().getText();
                    // The reply comes back to onLoginResponse through the listener set in the
                    // constructor.
                    loginRequest.request(url, 1, postData, null, null, true, null, 0, 5000, 0);
                }
            }
        }
        return 0;
    }
    

    /**
     * ImageView点击事件监听
     */
    protected int onImageClick(ImageHolder sender, int tag) {
        // passwordVisible, the input type and the icon always change together, so the icon shows
        // the current state.
        if (sender == passwordToggle) {
            if (!passwordVisible) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(passwordShownIcon);
                passwordVisible = true;
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageResource(passwordHiddenIcon);
                passwordVisible = false;
            }
            // Puts the caret after the text after every switch.
            passwordInput.moveCursorToEnd();
        }
        if (sender == closeButton) {
            // Opening SplashActivity2 and then finishing this activity takes the login screen off
            // the back stack.
            AndComActivity.sStartNewActivity(this,SplashActivity2.class,null,0,0);
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    /**
     * 登录网络请求监听判断请求成功或失败
     */
    protected int onLoginResponse(HttpClient sender, int tag, byte[] data, String url, String message, int statusCode) {
        // The dialog is dismissed before any checks, so it closes on every path, including the
        // early return.
        String response = TextHelper.bytesToString(data);
        ProgressDialogHelper.dismiss();
        // An empty body counts as a network failure, whichever request sent it.
        if (response.equals("")) {
            ToastHelper.showError("网络连接失败请重新尝试", false);
            return 0;
        }
        else if (sender == loginRequest) {
            // A missing "stat" defaults to false, so the server's "message" (or an empty string)
            // is shown as an error.
            if (JsonUtils.getBoolean(response, "stat", false)) {
                // Phone and password are read again from the inputs when the reply arrives, not
                // taken from the request that was sent.
                handleLoginResult(
                        JsonUtils.getInt(response, "code", 0),
                        String.valueOf(phoneInput.GetTextView().getText()),
                        String.valueOf(passwordInput.GetTextView().getText()),
                        JsonUtils.getString(response, "message", "")
                );
            } else
                ToastHelper.showError(JsonUtils.getString(response, "message", ""), false);
        }
        return 0;
    }

    /**
     * 处理登录结果：保存手机号/密码，并根据返回码跳转页面
     */
    protected void handleLoginResult(int code, String phone, String password, String message) {
        // The toast and the saved preferences happen for every code; only codes 1 and 2 leave this
        // screen, and any other code keeps the user here.
        ToastHelper.showSuccess(message, false);
        Bundle data = new Bundle();
        data.putString("手机号", phone);
        data.putString("密码", password);

        AppPrefs.putPref("登录手机号", phone);
        AppPrefs.putPref("登录密码", password);

        // Code 1 opens RegisterActivity and code 2 opens HomeActivity; each passes the Bundle and
        // finishes this activity.
        if (code == 1) {
            AndComActivity.sStartNewActivity(this, RegisterActivity.class, data, 0, 0);
            AndComActivity.finishActivity(this);
        }
        if (code == 2) {
            AndComActivity.sStartNewActivity(this, HomeActivity.class, data, 0, 0);
            AndComActivity.finishActivity(this);
        }
    }


    /**
     * 返回键：先打开SplashActivity2，再执行默认处理
     */
    @Override
    public boolean onBackKeyPressed() {
        // SplashActivity2 is opened first, then the base handling runs and its result is returned.
        AndComActivity.sStartNewActivity(this,SplashActivity2.class,null,0,0);

        return super.onBackKeyPressed();
    }

    /**
     * 窗口创建：设置状态栏/透明
     */
    @Override
    public void onCreateActivity(Intent intent, Object[] args, int flags) {
        // The base window setup runs first, then the status bar is made translucent with argument
        // 0 and the title is removed.
        super.onCreateActivity(intent, args, flags);
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setNoTitle(this, true);
    }
}
