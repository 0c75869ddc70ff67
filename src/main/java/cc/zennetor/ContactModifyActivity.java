/*
 * Lets a user edit a WeChat ID and a QQ number and send them to the server. onInitAndroidActivity
 * binds the layout's views to wrapper fields and wires their click and text-change listeners.
 * onCreateActivity reads the phone number and password from the intent and prefills both inputs,
 * which needs the views bound first. Pressing save posts a URL-encoded form through the single
 * httpClient, whose listener, set in the constructor, hands the reply to onHttpResponse. A
 * successful reply closes the screen, and a failed one shows the server's message.
 */
package cc.zennetor;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.voldp.StatusBarUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import anzh.mm.address.ProgressDialogHelper;
import anzh.mm.zqzb.LoginHelper;

import hsh.Java.gn.JSON.JsonUtils;
import hsh.Java.jb.TextHelper;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.HttpClient;
import hsh.anzh.jb.DividerNativeView;
import hsh.anzh.jb.EditTextView;
import hsh.anzh.jb.BaseActivity;
import hsh.anzh.jb.DividerView;
import hsh.anzh.jb.ImageHolder;
import hsh.anzh.jb.TextItemView;
import hsh.anzh.jb.LinearLayoutView;
import hsh.anzh.jb.FrameContainerView;
import app.toast.ToastHelper;



public class ContactModifyActivity extends BaseActivity  {






    /**
     * The response handler is registered here, not in onInitAndroidActivity. Field initializers
     * run before the constructor body, so httpClient is already non-null at this point.
     */
    public  ContactModifyActivity() {



        {
            // Route network responses to onHttpResponse
            httpClient.setHttpListener(new HttpClient.HttpListener() {
                @Override
                public int dispatch(HttpClient client, int tag, byte[] responseBody, String url, String message, int statusCode) {
                    return onHttpResponse(client, tag, responseBody, url, message, statusCode);
                }
            }, 0);
        }
    }

    /**
     * Returns the root wrapper, which stays null until onInitAndroidActivity has bound it.
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return rootLayout;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        // If base initialisation fails, no view is bound and every view field stays null.
        if (!super.onInitAndroidActivity())
            return false;
        // The content view must be set before the findViewById lookups below, which search this
        // layout.
        setContentView(R.layout.rg_ljfsh );
        rootLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_ljfsh ));
        rootLayout.onInitControlContent(this, null);
        AndComActivity.setStatusBarColor(this, Color.WHITE);
        titleBarLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n407));
        titleBarLayout.onInitControlContent(this, null);
        titleBarFrame = new FrameContainerView(this, (FrameLayout) findViewById(R.id.rg_n408));
        titleBarFrame.onInitControlContent(this, null);
        titleText = new TextItemView(this, (TextView) findViewById(R.id.rg_n409));
        titleText.onInitControlContent(this, null);
        {
            // The title, the notice and both inputs also route clicks to onSaveClick. That method
            // acts only when the view is saveButton, so clicks on these views do nothing.
            titleText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView view, int tag) {
                    return onSaveClick((TextItemView) view, tag);
                }
            }, 0);
        }
        backButton = new ImageHolder(this, (ImageView) findViewById(R.id.rg_n410));
        backButton.onInitControlContent(this, null);
        backButton.setImageResource(R.drawable.fanhuian);
        backButton.setClickable(true);
        {
            backButton.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView view, int tag) {
                    return onBackClick((ImageHolder) view, tag);
                }
            }, 0);
        }
        divider = new DividerView(this, (DividerNativeView) findViewById(R.id.rg_n411));
        divider.onInitControlContent(this, null);
        // The color is an ARGB value, so the leading FF makes the line fully opaque.
        divider.setColor(0xFFececec);
        divider.setLineWidth(1.0);
        noticeText = new TextItemView(this, (TextView) findViewById(R.id.rg_n412));
        noticeText.onInitControlContent(this, null);
        noticeText.setText("设置联系方式后，切勿直接与陌生人进行金钱交友,私下转账出现问题本平台无法为您追回！请保护好直接的财产。");
        {
            noticeText.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView view, int tag) {
                    return onSaveClick((TextItemView) view, tag);
                }
            }, 0);
        }
        wechatInputLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n413));
        wechatInputLayout.onInitControlContent(this, null);
        wechatInputLayout.setBackgroundResource(R.drawable.lxfsbjbk);
        wechatInput = new EditTextView(this, (EditText) findViewById(R.id.rg_n414));
        wechatInput.onInitControlContent(this, null);
        wechatInput.setCursorVisible(true);
        wechatInput.setHint("请输入微信号");
        wechatInput.setHintColor(Color.GRAY);
        wechatInput.setTextColor(Color.BLACK);
        wechatInput.setMaxLength(0);
        wechatInput.setSingleLine(true);
        {
            wechatInput.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView view, int tag) {
                    return onSaveClick((TextItemView) view, tag);
                }
            }, 0);
        }
        {
            // Each edit runs limitInputLength. If its setText fires this listener again, the
            // second pass finds the text within the cap and changes nothing.
            wechatInput.setOnTextChangedListener(new TextItemView.TextChangedListener() {
                @Override
                public int dispatch(TextItemView textView, int tag) {
                    return limitInputLength((EditTextView) textView, tag);
                }
            }, 0);
        }
        qqInputLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n415));
        qqInputLayout.onInitControlContent(this, null);
        qqInputLayout.setBackgroundResource(R.drawable.lxfsbjbk);
        qqInput = new EditTextView(this, (EditText) findViewById(R.id.rg_n416));
        qqInput.onInitControlContent(this, null);
        qqInput.setCursorVisible(true);
        qqInput.setHint("请输入QQ号");
        qqInput.setHintColor(Color.GRAY);
        qqInput.setTextColor(Color.BLACK);
        qqInput.setMaxLength(0);
        // The number input type brings up a numeric keyboard for the QQ field.
        qqInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        qqInput.setSingleLine(true);
        {
            qqInput.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView view, int tag) {
                    return onSaveClick((TextItemView) view, tag);
                }
            }, 0);
        }
        {
            qqInput.setOnTextChangedListener(new TextItemView.TextChangedListener() {
                @Override
                public int dispatch(TextItemView textView, int tag) {
                    return limitInputLength((EditTextView) textView, tag);
                }
            }, 0);
        }
        saveButtonLayout = new LinearLayoutView(this, (LinearLayout) findViewById(R.id.rg_n417));
        saveButtonLayout.onInitControlContent(this, null);
        saveButton = new TextItemView(this, (TextView) findViewById(R.id.rg_n418));
        saveButton.onInitControlContent(this, null);
        saveButton.setBackgroundResource(R.drawable.lxfsbcbj);
        saveButton.setClickable(true);
        {
            saveButton.setClickListener(new AndroidView.ClickListener() {
                @Override
                public int dispatch(AndroidView view, int tag) {
                    return onSaveClick((TextItemView) view, tag);
                }
            }, 0);
        }
        return true;
    }

    /**
     * Set from the intent extras in onCreateActivity and sent with every save request to identify
     * the account.
     */
    protected String phoneNumber = "";
    protected String password = "";
    /**
     * The only client on this screen. onHttpResponse checks replies against this instance and
     * ignores any from another client.
     */
    protected HttpClient httpClient = new HttpClient();;

    @Override
    public void onCreateActivity(Intent intent, Object[] args, int options) {
        super.onCreateActivity(intent, args, options);
        // getString with a default yields "" for a missing key, so these fields never hold null
        // when they reach encodeFormValue.
        phoneNumber = intent.getExtras().getString( "手机号", "");
        password = intent.getExtras().getString( "密码", "");
        // Prefills the current contact details from UserInfo. Moving the caret to the end
        // afterwards lets the user keep typing after the existing text.
        wechatInput.setText( UserInfo.wechat);
        qqInput.setText(UserInfo.qq);
        qqInput.moveCursorToEnd();
        wechatInput.moveCursorToEnd();
                StatusBarUtil.setTranslucent(this,0);
                AndComActivity.setLightStatusBar(this,true);
    }
    protected LinearLayoutView rootLayout;
    protected LinearLayoutView titleBarLayout;
    protected FrameContainerView titleBarFrame;
    protected TextItemView titleText;
    protected ImageHolder backButton;
    protected DividerView divider;
    protected TextItemView noticeText;
    protected LinearLayoutView wechatInputLayout;
    protected EditTextView wechatInput;
    protected LinearLayoutView qqInputLayout;
    protected EditTextView qqInput;
    protected LinearLayoutView saveButtonLayout;
    protected TextItemView saveButton;
    /**
     * Closes the screen only when the tapped view is backButton. Like every handler here, it
     * returns 0.
     */
    protected int onBackClick(ImageHolder view, int tag) {
        if(view == backButton){
            AndComActivity.finishActivity(this);
        }
        return 0;
    }

    /**
     * Sends the save request only when at least one of the two inputs is non-empty. An empty field
     * is still sent, as an empty value.
     */
    protected int onSaveClick(TextItemView view, int tag) {
        if(view == saveButton){
            if(String.valueOf(wechatInput.GetTextView().getText()).equals("")&&String.valueOf(qqInput.GetTextView().getText()).equals("")){
                // With both fields empty, only an error toast is shown and no request goes out.
                ToastHelper.showError("请留下微信或者QQ", false);
            }else {
                // The progress dialog stays up until onHttpResponse dismisses it when the reply
                // arrives.
                ProgressDialogHelper.show(this, "提示：", "正在修改联系方式");
                String url = ServerConfig.baseUrl + "/api/zck/xglxfs";
                // Only the values are encoded, and the keys are written as they are. For example,
                // WeChat "a b&c" with an empty QQ ends in "&微信=a+b%26c&QQ=", so an ampersand typed
                // by the user cannot split a field.
                String postData = "手机号="+encodeFormValue(phoneNumber)+"&密码="+encodeFormValue(password)+"&微信="+encodeFormValue(String.valueOf(wechatInput.GetTextView().getText()))+"&QQ="+encodeFormValue(String.valueOf(qqInput.GetTextView().getText()));
                httpClient.request(url, 1, postData, null, null, true, null, 0, 5000, 0);
            }

        }
        return 0;
    }

    /**
     * Form-encodes a value as UTF-8: a space becomes "+" and non-ASCII characters become
     * percent-escaped bytes. Java always supports UTF-8, so the checked exception is only rethrown
     * unchecked.
     */
    static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected int onHttpResponse(HttpClient client, int tag,  byte[] responseBody, String url, String message, int statusCode){

        // The body is converted before the client check, and the resulting text decides between
        // the error and result branches below.
        String content = TextHelper.bytesToString(responseBody);
        if(client==httpClient){
            // Dismissing first ensures the dialog closes on success, on a server failure and on an
            // empty body alike.
            ProgressDialogHelper.dismiss();
            // An empty body, such as one from a failed request, shows a network error.
            if(!content.equals("")){
                // A reply counts as successful only when "stat" reads true. Because false is
                // passed as the default, a body without it takes the failure branch.
                if(JsonUtils.getBoolean(content, "stat", false) ){
                            // The server's own message is shown, with "" as the fallback text if
                            // the body has no message.
                            ToastHelper.showSuccess(JsonUtils.getString(content, "message", ""), false);
                            // The screen is finished only after a successful reply. On any failure
                            // it stays open with the typed values intact.
                            AndComActivity.finishActivity(ContactModifyActivity.this);
                }else{
                    ToastHelper.showError(JsonUtils.getString(content, "message", ""), false);
                    // Only code -9 triggers the extra LoginHelper call. Every other failure just
                    // shows the server message.
                    if(JsonUtils.getInt(content, "code", 0)==-9)
                    {
                        LoginHelper.relogin(ContactModifyActivity.this);
                    }
                }
            }else{
                ToastHelper.showError("网络连接失败请重新尝试", false);
            }
        }
        return 0;
    }
    // Caps the WeChat ID at 20 and the QQ number at 12 characters
    protected int limitInputLength(EditTextView view, int tag) {
                if(view==wechatInput&&(String.valueOf(wechatInput.GetTextView().getText()).length()>20)){
                    wechatInput.setText(String.valueOf(wechatInput.GetTextView().getText()).substring(0,20));
                    // Moves the caret after the shortened text so typing continues at the end.
                    wechatInput.moveCursorToEnd();
                }
                // The two checks are independent, so each edit trims only the field that fired the
                // listener.
                if(view==qqInput&&(String.valueOf(qqInput.GetTextView().getText()).length()>12)){
                    qqInput.setText(String.valueOf(qqInput.GetTextView().getText()).substring(0,12));
                    qqInput.moveCursorToEnd();
                }
        return 0;
    }
}
