package cc.zennetor;

import android.content.Intent;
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
    protected EditTextView phonenumber;
    /**密码输入框*/
    protected EditTextView password;
    /**登录按钮*/
    protected TextItemView loginButton;
    /**是否显示密码*/
    protected boolean isOpenPassword = false;
    /**关闭密码显示图标*/
    protected int closeimg = R.drawable.ksg;
    /**打开密码显示图标*/
    protected int openimg = R.drawable.ksk;
    /**忘记密码*/
    protected TextItemView cannotLogin;
    /**登录界面关闭按钮*/
    protected ImageHolder exitlogin;
    /**登录网络请求*/
    protected HttpClient netLogin = new HttpClient();

    protected LinearLayoutView optionsLayout;
    
    protected LinearLayoutView phoneRow;

    /**显示/隐藏密码图标*/
    protected ImageHolder eye;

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
        netLogin.setHttpListener(new HttpClient.HttpListener() {
            public int dispatch(HttpClient request, int action, byte[] data, String url, String info, int resultCode) {
                return onLoginResponse(request, action, data, url, info, resultCode);
            }
        }, 0);
    }

    /**
     * 返回布局容器
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return rootLayout;
    }

    /**
     * 初始化容器
     */
    @Override
    protected boolean onInitAndroidActivity() {
        if (!super.onInitAndroidActivity()) return false;
        setContentView(R.layout.rg_dlchk);
        rootLayout = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_dlchk));
        rootLayout.onInitControlContent(this, null);

        AndComActivity.setWindowBackground(this, R.drawable.zcbjt);

        headerFrame = new FrameContainerView(this, (android.widget.FrameLayout) findViewById(R.id.rg_n1223));
        headerFrame.onInitControlContent(this, null);

        exitlogin = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1224));
        exitlogin.onInitControlContent(this, null);
        exitlogin.setImageResource(R.drawable.fanhuian);
        exitlogin.setClickable(true);
        exitlogin.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onImageClick((ImageHolder) compon_id, action);
            }
        }, 0);

        headerText = new TextItemView(this, (android.widget.TextView) findViewById(R.id.rg_n1225));
        headerText.onInitControlContent(this, null);
        headerText.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onTextViewClick((TextItemView) compon_id, action);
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
        phoneIcon.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onImageClick((ImageHolder) compon_id, action);
            }
        }, 0);

        phonenumber = new EditTextView(this, (android.widget.EditText) findViewById(R.id.rg_n1229));
        phonenumber.onInitControlContent(this, null);
        phonenumber.setMaxLength(0);
        phonenumber.setHint("输入手机号");
        phonenumber.setHintColor(0xff888888);
        phonenumber.setTextColor(0xff000000);
        phonenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        phonenumber.setSingleLine(true);
        phonenumber.setCursorVisible(true);
        phonenumber.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onTextViewClick((TextItemView) compon_id, action);
            }
        }, 0);
        phonenumber.setOnTextChangedListener(new TextItemView.TextChangedListener() {
            public int dispatch(TextItemView compon_id, int action) {
                return inputTextChanged((EditTextView) compon_id, action);
            }
        }, 0);

        passwordRow = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_n1230));
        passwordRow.onInitControlContent(this, null);
        passwordRow.setBackgroundResource(R.drawable.bkbjt2);

        passwordIcon = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1231));
        passwordIcon.onInitControlContent(this, null);
        passwordIcon.setImageResource(R.drawable.mmlog);
        passwordIcon.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onImageClick((ImageHolder) compon_id, action);
            }
        }, 0);

        password = new EditTextView(this, (android.widget.EditText) findViewById(R.id.rg_n1232));
        password.onInitControlContent(this, null);
        password.setMaxLength(0);
        password.setHint("输入长度为6-18位密码");
        password.setHintColor(0xff888888);
        password.setTextColor(0xff000000);
        password.setSingleLine(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setCursorVisible(true);
        password.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onTextViewClick((TextItemView) compon_id, action);
            }
        }, 0);
        password.setOnTextChangedListener(new TextItemView.TextChangedListener() {
            public int dispatch(TextItemView compon_id, int action) {
                return inputTextChanged((EditTextView) compon_id, action);
            }
        },0);

        eye = new ImageHolder(this, (android.widget.ImageView) findViewById(R.id.rg_n1233));
        eye.onInitControlContent(this, null);
        eye.setClickable(true);
        eye.setImageResource(R.drawable.ksg);
        eye.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onImageClick((ImageHolder) compon_id, action);
            }
        }, 0);

        optionsLayout = new LinearLayoutView(this, (android.widget.LinearLayout) findViewById(R.id.rg_n1234));
        optionsLayout.onInitControlContent(this, null);

        cannotLogin = new TextItemView(this, (android.widget.TextView) findViewById(R.id.rg_n1235));
        cannotLogin.onInitControlContent(this, null);
        cannotLogin.setClickable(true);
        cannotLogin.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onTextViewClick((TextItemView) compon_id, action);
            }
        }, 0);

        loginButton = new TextItemView(this, (android.widget.TextView) findViewById(R.id.rg_n1236));
        loginButton.onInitControlContent(this, null);
        loginButton.setClickable(true);
        loginButton.setBackgroundResource(R.drawable.xybbj);
        loginButton.setClickListener(new AndroidView.ClickListener() {
            public int dispatch(AndroidView compon_id, int action) {
                return onTextViewClick((TextItemView) compon_id, action);
            }
        }, 0);

        return true;
    }

    /**
     * 输入框文本变化监听器（长度验证）
     */
    protected int inputTextChanged(EditTextView compon_id,int action){
        if (compon_id ==phonenumber){
            if (String.valueOf(phonenumber.GetTextView().getText()).length() > 11) {
                phonenumber.setText(String.valueOf(phonenumber.GetTextView().getText()).substring(0, 11));
                phonenumber.moveCursorToEnd();
            }
        }
        if (compon_id ==password){
            if (String.valueOf(password.GetTextView().getText()).length() >18){
                password.setText(String.valueOf(password.GetTextView().getText()).substring(0,18));
                password.moveCursorToEnd();
            }
        }

        return 0;
    }

    /**
     * TextView点击事件监听
     */
    protected int onTextViewClick(TextItemView compon_id, int action) {
        if (compon_id == cannotLogin)
            AndComActivity.sStartNewActivity(this, ResetPasswordActivity.class, null, 0, 0);
        //若登录按钮点击后：
        if (compon_id == loginButton) {
            //如果用户输入的手机号不为11位或者第一位数不为1，提示"手机号输入错误"
            if (String.valueOf(phonenumber.GetTextView().getText()).length() != 11 ||
                    !String.valueOf(phonenumber.GetTextView().getText()).substring(0, 1).equals("1")) {
                ToastHelper.showError("手机号输入错误", false);
            } else {
                if (StringUtils.findMatches(String.valueOf(password.GetTextView().getText()), "^[a-zA-Z]\\w{5,17}$").size() == 0) {
                    ToastHelper.showError("请输入6-18位长度字母开头密码", false);
                } else {
                    ProgressDialogHelper.show(this, "提示：", "正在尝试用户登录...");
                    String u = ServerConfig.baseUrl + "/api/dl";
                    String p = "手机号=" + phonenumber.GetTextView().getText() + "&密码=" + password.GetTextView().getText();
                    netLogin.request(u, 1, p, null, null, true, null, 0, 5000, 0);
                }
            }
        }
        return 0;
    }
    

    /**
     * ImageView点击事件监听
     */
    protected int onImageClick(ImageHolder compon_id, int action) {
        if (compon_id == eye) {
            if (!isOpenPassword) {
                password.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eye.setImageResource(openimg);
                isOpenPassword = true;
            } else {
                password.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eye.setImageResource(closeimg);
                isOpenPassword = false;
            }
            password.moveCursorToEnd();
        }
        if (compon_id == exitlogin) {
            AndComActivity.sStartNewActivity(this,SplashActivity2.class,null,0,0);
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    /**
     * 登录网络请求监听判断请求成功或失败
     */
    protected int onLoginResponse(HttpClient compon_id, int action, byte[] data, String url, String info, int resultCode) {
        String s = TextHelper.bytesToString(data);
        ProgressDialogHelper.dismiss();
        if (s.equals("")) {
            ToastHelper.showError("网络连接失败请重新尝试", false);
            return 0;
        }
        else if (compon_id == netLogin) {
            if (JsonUtils.getBoolean(s, "stat", false)) {
                handleLoginResult(
                        JsonUtils.getInt(s, "code", 0),
                        String.valueOf(phonenumber.GetTextView().getText()),
                        String.valueOf(password.GetTextView().getText()),
                        JsonUtils.getString(s, "message", "")
                );
            } else
                ToastHelper.showError(JsonUtils.getString(s, "message", ""), false);
        }
        return 0;
    }

    /**
     * 处理登录结果：保存手机号/密码，并根据返回码跳转页面
     */
    protected void handleLoginResult(int state, String phone, String pwd, String message) {
        ToastHelper.showSuccess(message, false);
        Bundle data = new Bundle();
        data.putString("手机号", phone);
        data.putString("密码", pwd);

        AppPrefs.putPref("登录手机号", phone);
        AppPrefs.putPref("登录密码", pwd);

        if (state == 1) {
            AndComActivity.sStartNewActivity(this, RegisterActivity.class, data, 0, 0);
            AndComActivity.finishActivity(this);
        }
        if (state == 2) {
            AndComActivity.sStartNewActivity(this, HomeActivity.class, data, 0, 0);
            AndComActivity.finishActivity(this);
        }
    }


    /**
     * 返回键：先打开SplashActivity2，再执行默认处理
     */
    @Override
    public boolean onBackKeyPressed() {
        AndComActivity.sStartNewActivity(this,SplashActivity2.class,null,0,0);

        return super.onBackKeyPressed();
    }

    /**
     * 窗口创建：设置状态栏/透明
     */
    @Override
    public void onCreateActivity(Intent intent, Object[] objs, int flags) {
        super.onCreateActivity(intent, objs, flags);
        StatusBarUtil.setTranslucent(this, 0);
        AndComActivity.setNoTitle(this, true);
    }
}
